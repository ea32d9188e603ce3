/*
 * Implements VideoRepository on top of VideoApi. Each request runs on the IO dispatcher, and its
 * result is returned as Outcome.Success, or as Outcome.Error built from whatever it threw. Server
 * tag suggestions are extended with a matching locally known tag, and tag searches and video
 * creation are reported to the event tracker.
 */
package app.search2

import app.analytics.EventTracker
import app.api.SearchTagRequest
import app.api.SearchVideoRequest
import app.api.error.toAppError
import app.core.DispatcherProvider
import app.media.MergedVideo
import app.media.VideoRepository
import app.media.toMergedVideo
import app.tagger.Emoji
import app.tagger.KnownTags
import app.tagger.VocalType
import kotlinx.coroutines.withContext
import outcome.Outcome

internal class SearchVideoRepositoryImpl(
    private val api: VideoApi,
    private val dispatcherProvider: DispatcherProvider,
    private val tracker: EventTracker,
) : VideoRepository {

    /**
     * The set keeps insertion order and drops duplicates, so server tags come first and a
     * KnownTags name equal to the search, ignoring case, is appended only once. For example,
     * search "rock" with server tags ["Rock Pop"] and known tag "Rock" gives ["Rock Pop", "Rock"].
     */
    private fun mergeLocalTags(search: String, tags: List<String>): List<String> {
        val combined = mutableSetOf<String>()
        val suggestedTags = tags.toSet()

        combined.addAll(tags)
        KnownTags.names.forEach { tag ->
            if (tag.equals(search, ignoreCase = true) && tag !in suggestedTags) {
                combined.add(tag)
            }
        }

        return combined.toList()
    }

    override suspend fun getDownloadUrl(id: String): Outcome<String> =
        withContext(dispatcherProvider.io) {
            try {
                Outcome.Success(api.downloadVideo(id).url)
            } catch (e: Throwable) {
                Outcome.Error(e.toAppError())
            }
        }

    override suspend fun getTags(search: String): Outcome<List<String>> =
        withContext(dispatcherProvider.io) {
            try {
                val tags = mergeLocalTags(
                    search,
                    tags = api.searchTags(SearchTagRequest(search))
                )

                // This event is sent only after the tag request succeeds, so a failed search
                // records no search_result event.
                tracker.trackEvent("search_result", params = mapOf(
                    "has_result" to if (tags.isEmpty()) "NO" else "YES",
                    "search_length" to search.length,
                ))

                Outcome.Success(tags)
            } catch (e: Throwable) {
                Outcome.Error(e.toAppError())
            }
        }

    override suspend fun searchVideos(
        tags: List<String>,
        vocal: VocalType?,
        emoji: Set<Emoji>?,
    ): Outcome<MergedVideo> {
        // Sent before the request, so it is recorded even when merging fails. A filter counts as
        // used if vocal or emoji is non-null, even when emoji is an empty set.
        tracker.trackEvent("create_video", params = mapOf(
            "used_filter" to if (vocal == null && emoji == null) "NO" else "YES",
            "tag_count" to tags.size,
        ))
        return withContext(dispatcherProvider.io) {
            try {
                // A missing vocal type or emoji filter is sent as a null field rather than an
                // empty value.
                val mergedVideo = api.mergeVideos(
                    SearchVideoRequest(
                        tags,
                        gender = vocal?.number,
                        emoji = emoji?.map { it.number },
                    )
                )

                Outcome.Success(mergedVideo.toMergedVideo(tags))
            } catch (e: Throwable) {
                Outcome.Error(e.toAppError())
            }
        }
    }
}
