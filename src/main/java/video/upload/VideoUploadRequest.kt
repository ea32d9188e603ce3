package video.upload

/**
 * Emoji is nullable, unlike tags and gender, which are always required.
 */
data class VideoUploadRequest(
    val tags: String,
    val gender: Int,
    val emoji: List<Int>?
)
