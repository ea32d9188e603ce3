/*
 * Carries one url string as an immutable data class with value-based equality.
 */
package app.api

data class DownloadVideoResponse(
    val url: String
)
