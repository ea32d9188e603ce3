package video.upload

/**
 * Holds the upload url as a plain, unparsed string.
 */
data class VideoUploadUrl(
    val url: String
)
