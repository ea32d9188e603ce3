package app.api

/**
 * gender and emoji may be null, but tags may not be null.
 */
data class SearchVideoRequest(
    val tags: List<String>,
    val gender: Int?,
    val emoji: List<Int>?
)
