/*
 * Wraps a single tag string in a data class compared by value.
 */
package app.api

data class SearchTagRequest(
    val tag: String
)
