/*
 * Robolectric tests of SearchVideoViewModel against an in-test VideoRepository that records each
 * tag asked for, answers "cat" and "slow" with two tags and anything else with none, and holds
 * "slow" until slowAnswer completes. searchVideos and getDownloadUrl throw if reached.
 * suggestionsFor starts a search and polls the main looper until the last replayed state is a
 * Success. Koin is stopped after each test.
 */
package app.download

import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.environment2.DispatcherProviderImpl
import app.media.MergedVideo
import app.media.TagSuggestionsFetcher
import app.media.VideoRepository
import app.media.VideoSearchUseCase
import app.prefs2.PrefsCache
import app.render.error.LoadState
import app.tagger.DefaultEmojis
import app.tagger.Emoji
import app.tagger.VocalType
import com.lootcopter.texviapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import outcome.Outcome

/** Suggestion styling and the empty-input branch of the search view model. */
@RunWith(RobolectricTestRunner::class)
class SearchVideoViewModelTest {
    @org.junit.After
    fun stopKoin() = org.koin.core.context.stopKoin()

    private val app = RuntimeEnvironment.getApplication()
    private val asked = mutableListOf<String>()
    private val slowAnswer = CompletableDeferred<Unit>()
    private val repository = object : VideoRepository {
        override suspend fun getTags(tag: String): Outcome<List<String>> {
            if (tag == "slow") slowAnswer.await()
            // The tag is recorded only after the answer is ready, so a "slow" lookup counts only
            // once slowAnswer completes.
            return Outcome.Success(if (tag == "cat" || tag == "slow") listOf("Bobcats", "dog") else emptyList<String>()).also { asked += tag }
        }
        override suspend fun searchVideos(tags: List<String>, vocal: VocalType?, emojis: Set<Emoji>?): Outcome<MergedVideo> = TODO()
        override suspend fun getDownloadUrl(id: String): Outcome<String> = TODO()
    }
    private val viewModel = SearchVideoViewModel(app, PrefsCache(app, "test"), DefaultEmojis(),
        TagSuggestionsFetcher(repository), VideoSearchUseCase(repository), DispatcherProviderImpl())

    /**
     * Returns the value of the first Success found within 200 rounds of 10 ms; a Success carrying
     * null returns null, and no Success at all fails the test.
     */
    private fun suggestionsFor(text: String): SuggestionsUiItem? {
        viewModel.searchTag(text)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.tagResults.replayCache.last() as? LoadState.Success)?.let { return it.value }
            Thread.sleep(10)
        }
        throw AssertionError("No suggestions")
    }

    @Test
    fun matchIsBoldInThePrimaryColourAndTheRestSecondary() {
        // "cat" sits inside "Bobcats" from index 3 up to but not including 6, which is what the
        // two indices hold.
        val (bobcats, dog) = suggestionsFor("cat")!!.suggestions
        assertEquals(listOf(3, 6), listOf(bobcats.tagStartIndex, bobcats.tagEndIndex))
        val text = bobcats.suggestion as Spanned
        val spans = text.getSpans(0, text.length, Any::class.java).map {
            val what = (it as? ForegroundColorSpan)?.foregroundColor ?: (it as StyleSpan).style
            Triple(text.getSpanStart(it), text.getSpanEnd(it), what)
        }.toSet()
        val primary = app.getColor(R.color.suggestion_primary)
        val secondary = app.getColor(R.color.suggestion_secondary)
        // Expected: secondary colour on "Bob" (0..3), bold and primary colour on "cat" (3..6),
        // secondary on "s" (6..7); comparing as sets ignores span order.
        assertEquals(setOf(Triple(0, 3, secondary), Triple(3, 6, Typeface.BOLD), Triple(3, 6, primary), Triple(6, 7, secondary)), spans)
        // A tag without the text stays plain.
        assertEquals(Suggestion("dog", 0, 0), dog)

        // "bird" gets no tags from the repository, and the list then holds only defaultSuggestion.
        assertEquals(listOf(defaultSuggestion), suggestionsFor("bird")!!.suggestions)
    }

    @Test
    fun emptyInputClearsWithoutAsking() {
        // Empty text gives a Success of null and never reaches the repository, so nothing is
        // recorded.
        assertEquals(null, suggestionsFor(""))
        assertEquals(emptyList<String>(), asked)
    }

    @Test
    fun newerInputOrAnEmptyBoxDropsTheLookupStillRunning() {
        val states = mutableListOf<LoadState<SuggestionsUiItem?>>()
        // Collects every emitted state so the test can check afterwards that the replaced lookup
        // produced no Failure.
        viewModel.viewModelScope.launch { viewModel.tagResults.collect { states += it } }
        // The "slow" lookup stays waiting; the "cat" search must take its place and be the one
        // suggestionsFor sees.
        viewModel.searchTag("slow")
        assertEquals("cat", suggestionsFor("cat")!!.tag)
        assertTrue("$states", states.none { it is LoadState.Failure })

        viewModel.searchTag("slow")
        assertEquals(null, suggestionsFor(""))
        // Releasing the waiting lookup only after the box is emptied checks that its late answer
        // does not replace the cleared state.
        slowAnswer.complete(Unit)
        // Time for a lookup still running to style its answer off the main thread and emit it.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(LoadState.Success(null), viewModel.tagResults.replayCache.last())
    }
}
