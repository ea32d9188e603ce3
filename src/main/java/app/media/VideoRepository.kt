/*
 * Declares the suspend data calls the media classes use, for video search, download-URL lookup and
 * tag lookup, each returning an Outcome.
 */
package app.media

import app.tagger.Emoji
import app.tagger.VocalType
import outcome.Outcome

interface VideoRepository {
    suspend fun searchVideos(
        tags: List<String>,
        vocal: VocalType?,
        emojis: Set<Emoji>?
    ): Outcome<MergedVideo>
    suspend fun getDownloadUrl(id: String): Outcome<String>
    suspend fun getTags(tag: String): Outcome<List<String>>
}
