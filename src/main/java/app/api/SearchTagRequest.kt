package app.api

/**
 * Request carrying exactly one tag, which is a non-null string.
 */
data class SearchTagRequest(
    val tag: String
)
