package app.api

/**
 * Single-field payload whose url is a non-null string.
 */
data class DownloadVideoResponse(
    val url: String
)
