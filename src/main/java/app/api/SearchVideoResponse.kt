package app.api

/**
 * id, link and shareLink are all non-null strings.
 */
data class SearchVideoResponse(
    val id: String,
    val link: String,
    val shareLink: String
)
