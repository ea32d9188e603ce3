/*
 * Wraps a single URL string used for video uploads.
 */
package video.upload

data class VideoUploadUrl(
    val url: String
)
