/*
 * Returns tag suggestions from the repository, answering a blank query with an empty success and
 * no repository call.
 */
package app.media

import outcome.Outcome

class TagSuggestionsFetcher(
    private val repository: VideoRepository
) {
    suspend fun fetchTags(characters: String): Outcome<List<String>> {
        if (characters.isBlank()) return Outcome.Success(emptyList())
        return repository.getTags(characters)
    }
}
