package app.media

import filters.Emoji
import filters.VocalType
import model.SearchResult
import outcome.Outcome

/**
 * Source for video search, download URLs and tag suggestions; every result comes wrapped in
 * Outcome.
 */
interface VideoRepository {
    suspend fun searchVideos(
        tags: List<String>,
        vocal: VocalType?,
        emojis: Set<Emoji>?
    ): Outcome<SearchResult>
    suspend fun getDownloadUrl(id: String): Outcome<String>
    suspend fun getTags(tag: String): Outcome<List<String>>
}
