/*
 * Request fields for a video upload, where the emoji list may be null.
 */
package video.upload

data class VideoUploadRequest(
    val tags: String,
    val gender: Int,
    val emoji: List<Int>?
)
