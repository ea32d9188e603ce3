/*
 * Runs two searches for the download screen and publishes each as a LoadState on its own shared
 * flow: tag suggestions for the text being typed, and videos for chosen tags, vocal type and
 * emojis. Each search emits Loading first, then the Outcome turned into a LoadState by
 * renderResult, with createErrorRenderOption supplying the error display. A thrown exception
 * becomes a Failure the same way. Tag lookups share searchJob, so starting one cancels the one
 * before it. Matching suggestions are restyled on the io dispatcher into spanned text that marks
 * the typed part.
 */
package app.download

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.dialog.DialogUtils
import app.media.TagSuggestionsFetcher
import app.media.MergedVideo
import app.media.VideoSearchUseCase
import app.prefs.Preferences
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import app.tagger.DefaultEmojis
import app.tagger.Emoji
import app.tagger.VocalType
import com.lootcopter.texviapp.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import outcome.Outcome
import outcome.fold
import outcome.toFailure
import app.core.DispatcherProvider

class SearchVideoViewModel(
    private val appContext: Context,
    private val keyValueStorage: Preferences,
    private val getEmojiSet: DefaultEmojis,
    private val _searchTag: TagSuggestionsFetcher,
    private val _searchVideo: VideoSearchUseCase,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel(), ErrorRenderer {

    /**
     * The tag lookup that is running, if any; searchTag cancels it before starting another, so a
     * lookup for older input is stopped.
     */
    private var searchJob: Job? = null

    /**
     * replay = 1 keeps the latest state, so a collector that subscribes later still gets it at
     * once; Success(null) means there are no suggestions to show.
     */
    val tagResults = MutableSharedFlow<LoadState<SuggestionsUiItem?>>(replay = 1)
    /**
     * Also replays its latest state to new collectors.
     */
    val videoResults = MutableSharedFlow<LoadState<MergedVideo>>(replay = 1)

    val emojiSet: Set<Emoji>
        get() = getEmojiSet.defaultEmojis()



    fun searchTag(characters: String) {
        // Empty input clears the suggestions without calling the fetcher, and stops a lookup
        // still running so its result cannot follow.
        if (characters.isEmpty()) {
            searchJob?.cancel()
            viewModelScope.launch { tagResults.emit(LoadState.Success(null)) }
            return
        }

        // Cancel first, then store the new job so the next call can cancel this one in turn.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            tagResults.emit(LoadState.Loading()) // Emit a loading state
            try {
                // A fetch error passes through as Outcome.Error; a tag list becomes a
                // SuggestionsUiItem that carries the characters it was fetched for.
                _searchTag.fetchTags(characters)
                    .fold({ Outcome.Error(it) }) {
                        Outcome.Success<SuggestionsUiItem?>(SuggestionsUiItem(
                            characters,
                            when {
                                // An empty tag list still yields one entry, the fixed default
                                // suggestion, rather than an empty list.
                                it.isNotEmpty() -> styleSuggestions(characters, it)
                                else -> listOf(defaultSuggestion)
                            }
                        ))
                    }
                    .run {
                        // Converts the Outcome into the LoadState emitted below, building the
                        // error display from the app context.
                        renderResult { error ->
                            createErrorRenderOption(appContext, error)
                        }
                    }.let { tagResults.emit(it) }
            } catch (e: Throwable) {
                // A lookup cancelled by newer input ends quietly; the newer one owns tagResults.
                if (e is CancellationException) throw e
                // Any other exception is reported as a Failure rather than ending the coroutine
                // with an error.
                val failure = e.toFailure()
                tagResults.emit(LoadState.Failure(failure, createErrorRenderOption(appContext, failure)))
            }
        }
    }

    /**
     * Calls are not tracked, so a later search does not cancel an earlier one, and each emits its
     * own Loading and result.
     */
    fun searchVideo(tags: List<String>, vocalType: VocalType?, emojis: Set<Emoji>?) {
        viewModelScope.launch {
            videoResults.emit(LoadState.Loading()) // Emit a loading state
            try {
                _searchVideo.search(tags, vocalType, emojis)
                    .run {
                        renderResult { error ->
                            createErrorRenderOption(appContext, error)
                        }
                    }.let { videoResults.emit(it) }
            } catch (e: Throwable) {
                val failure = e.toFailure()
                videoResults.emit(LoadState.Failure(failure, createErrorRenderOption(appContext, failure)))
            }
        }
    }

    /**
     * Creates a list of suggestions where each suggestion is styled depending on the search input [input].
     * See [Suggestion] for more information.
     *
     * @param input the user's search input
     * @param suggestions list of suggestions from user's input
     * @return a list of [Suggestion]
     */
    private suspend fun styleSuggestions(input: String, suggestions: List<String>) =
        withContext(dispatcherProvider.io) {
            suggestions.map {
                // Case-insensitive search for the first occurrence of the input; for example,
                // input "ca" in "Toccata" gives i = 3 and iEnd = 5.
                val i = it.indexOf(input, 0 , true)
                // No match: the text is returned unstyled, with an empty 0..0 range.
                if (i == -1) {
                    Suggestion(it, 0, 0)
                } else {
                    // Each span below starts at builder.length minus the length just appended, so
                    // it covers exactly the piece that was added.
                    val iEnd = i + input.length
                    val builder = SpannableStringBuilder()
                    // Set color for prefix characters before input index
                    if (i > 0) {
                        val secondarySpannableColor = ForegroundColorSpan(
                            DialogUtils.getColor(appContext, R.color.suggestion_secondary))
                        // In the example this is "Toc", colored secondary over 0..3.
                        builder.append(it.substring(0, i)).setSpan(
                            secondarySpannableColor,
                            builder.length - i,
                            builder.length,
                            SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    val primarySpannableColor = ForegroundColorSpan(
                            DialogUtils.getColor(appContext, R.color.suggestion_primary))
                    // Set bold and primary color for characters that match input
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    // The matched part keeps the suggestion's own casing, "ca" over 3..5 in the
                    // example, and gets both bold and the primary color.
                    builder.append(it.substring(i, iEnd)).setSpan(
                        boldSpan,
                        builder.length - (iEnd - i),
                        builder.length,
                        SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(
                        primarySpannableColor,
                        builder.length - (iEnd - i),
                        builder.length,
                        SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                    // Set color for suffix characters after input index
                    if (iEnd < it.length) {
                        val secondarySpannableColor = ForegroundColorSpan(
                            DialogUtils.getColor(appContext, R.color.suggestion_secondary))
                        // Suffix "ta" over 5..7 in the example.
                        builder.append(it.substring(iEnd, it.length)).setSpan(
                            secondarySpannableColor,
                            builder.length - (it.length - iEnd),
                            builder.length,
                            SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    val suggestion = SpannedString(builder)
                    // The prefix is kept in the built text, so i and iEnd are positions in both
                    // the original suggestion and the spanned text.
                    Suggestion(suggestion, i, iEnd)
                }
            }
        }
}
