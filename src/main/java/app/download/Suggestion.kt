package app.download

/**
 * A tag suggestion with the range of the part matching the search input.
 * Also used as a default suggestion when the source returns no tags.
 */
data class Suggestion(
    val suggestion: CharSequence,
    val tagStartIndex: Int,
    val tagEndIndex: Int,
)
