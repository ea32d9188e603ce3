/*
 * Groups three strings, id, link and shareLink, into one value-compared data class.
 */
package app.api

data class SearchVideoResponse(
    val id: String,
    val link: String,
    val shareLink: String
)
