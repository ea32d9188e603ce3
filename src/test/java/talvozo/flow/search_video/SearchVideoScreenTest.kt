/*
 * Exercises the search screen as a fragment in OrchestratorScreenHost, found by its fragment tag.
 * Before each test three clips are added, the base URL property is set and the guest signs in; the
 * host is built lazily, so all of that happens before the app starts. Typing goes through the
 * SearchView's query and then waits until the list holds the expected row count and its last row
 * is bound. The tests cover the suggestion rows and their spans, chips, the create-tag row and the
 * search that starts the merge result screen.
 */
package talvozo.flow.search_video

import testing.waitUntil
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.lootcopter.texviapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talvozo.flow.orchestrator.OrchestratorScreenHost

/** The search screen on the home screen through the app's own Koin, the guest signed in, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchVideoScreenTest {
    private val server = ApiServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clips() {
        // Two clips carry "cat" and one "car"; only alice's clip has mood 1, which the search test
        // relies on.
        server.addClip("alice", "cat", 2, listOf(1), byteArrayOf(1))
        server.addClip("bob", "car", 3, listOf(2), byteArrayOf(2))
        server.addClip("bob", "cat", 3, listOf(2), byteArrayOf(3))
        System.setProperty("app.api.base.url", server.baseUrl)
        FirebaseAuth.getInstance().signInAnonymously()
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty("app.api.base.url")
    }

    /**
     * Lazy so the activity is first built inside a test, after clips() has set the URL property
     * and signed in.
     */
    private val host by lazy { Robolectric.buildActivity(OrchestratorScreenHost::class.java).setup().get() }
    /**
     * The cast fails if a different fragment holds this tag.
     */
    private val screen get() = host.supportFragmentManager.findFragmentByTag("search_video_screen") as SearchVideoScreen
    private fun <T : View> view(id: Int) = screen.requireView().findViewById<T>(id)!!
    private val list get() = view<RecyclerView>(R.id.recyclerView)
    private val chips get() = view<ChipGroup>(R.id.chipGroup).children.map { it as Chip }.toList()
    /**
     * Fails unless the row at [position] is currently bound to a view.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun type(text: String, rows: Int) {
        view<SearchView>(R.id.searchView).setQuery(text, false)
        // Waiting for the last row to be bound as well as the count keeps row() from finding no
        // view holder.
        waitUntil { list.adapter!!.itemCount == rows && list.findViewHolderForAdapterPosition(rows - 1) != null }
    }

    private fun addChip(tag: String) {
        // The exact tag is expected to give one suggestion row, which is clicked to make the chip.
        type(tag, 1)
        row(0).performClick()
        assertEquals(tag, chips.last().text.toString())
    }

    @Test
    fun typingSuggestsHighlightedTagsThatBecomeChipsOrTheCreateRow() {
        // "ca" matches both car and cat, listed as car then cat.
        type("ca", 2)
        val rows = (0..1).map { (row(it) as TextView).text as Spanned }
        assertEquals(listOf("car", "cat"), rows.map { it.toString() })
        rows.forEach { text ->
            assertEquals(Typeface.BOLD, text.getSpans(0, 2, StyleSpan::class.java).single().style)
            val colours = text.getSpans(0, 3, ForegroundColorSpan::class.java).associate { text.getSpanStart(it) to it.foregroundColor }
            // Colours keyed by where each span starts: for "cat", "ca" from 0 is primary and "t"
            // from 2 is secondary.
            assertEquals(mapOf(0 to app.getColor(R.color.suggestion_primary), 2 to app.getColor(R.color.suggestion_secondary)), colours)
        }

        // Row 1 is "cat"; choosing it adds a removable chip and empties the query.
        row(1).performClick()
        assertEquals(listOf("cat"), chips.map { it.text.toString() })
        assertTrue(chips.single().isCloseIconVisible)
        assertEquals("", view<SearchView>(R.id.searchView).query.toString())
        chips.single().performCloseIconClick()
        assertEquals(0, chips.size)

        type("zebra", 1)
        assertEquals(app.getString(R.string.create_video_for_tag, "zebra", "zebra"), row(0).findViewById<TextView>(R.id.suggestionText)!!.text)
        // The create button starts the recorder.
        row(0).findViewById<View>(R.id.buttonCreateTag)!!.performClick()
        assertEquals("action.recorder_screen_host.open", shadowOf(host).nextStartedActivity.action)
        // Another tag with no match shows in that same row.
        view<SearchView>(R.id.searchView).setQuery("zebu", false)
        // The row is waited on by its text because the same row updates rather than the list
        // changing size.
        waitUntil { row(0).findViewById<TextView>(R.id.suggestionText)!!.text.toString() == app.getString(R.string.create_video_for_tag, "zebu", "zebu") }

        // Emptied input clears the list.
        type("ca", 2)
        // An empty query leaves no rows, even right after two were shown.
        view<SearchView>(R.id.searchView).setQuery("", false)
        waitUntil { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun searchWithChipsAndAMoodOpensTheMergedVideo() {
        // With no chips, searching only shows a snackbar and starts nothing.
        view<View>(R.id.buttonSearch).performClick()
        waitUntil { screen.snackbars.isNotEmpty() }
        val message = screen.snackbars.last().view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(app.getString(R.string.enter_search_tags), message.text.toString())
        assertEquals(null, shadowOf(host).nextStartedActivity)

        addChip("cat")
        view<View>(R.id.detailsLabel).performClick()
        view<View>(R.id.emoji_1).performClick()
        view<View>(R.id.buttonSearch).performClick()
        lateinit var result: android.content.Intent
        // Captures the first started activity once the search completes.
        waitUntil { shadowOf(host).nextStartedActivity?.also { result = it } != null }

        assertEquals("action.merge_result_screen_host.open", result.action)
        // The extras follow the server's routes for this id, the shape the merge result test
        // builds.
        val id = result.getStringExtra("video_id")!!
        assertEquals("${server.baseUrl}share/$id.mp4", result.getStringExtra("video_remote_uri"))
        assertEquals("${server.baseUrl}$id?extension=mp4", result.getStringExtra("video_share_link"))
        assertEquals(listOf("cat"), result.getStringArrayExtra("video_tags")!!.toList())
        // Only alice's "cat" clip has the first mood.
        assertEquals(listOf(1, 0, 0), server.clips().map { it.interactions })
        // The loading overlay is hidden once the result screen has been started.
        assertEquals(View.GONE, host.findViewById<View>(R.id.layoutLoadingOrchestrator)!!.visibility)
    }
}
