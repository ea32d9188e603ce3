/*
 * Bundles a required tag list with a nullable gender and nullable emoji list.
 */
package app.api

data class SearchVideoRequest(
    val tags: List<String>,
    val gender: Int?,
    val emoji: List<Int>?
)
