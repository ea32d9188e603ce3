/*
 * Holds the typed tag text together with the suggestions produced for it.
 */
package app.download

data class SuggestionsUiItem(
    val tag: String,
    val suggestions: List<Suggestion>,
)
