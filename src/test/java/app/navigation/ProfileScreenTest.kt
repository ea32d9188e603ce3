/*
 * Opens the home host and moves to the profile screen through the bottom menu. It then checks the
 * list: only the guest's uploads, newest first, with the header totals. A thumbnail tap plays its
 * share URL in a dialog. A delete updates the rows, the totals and the server, and a pull to
 * refresh reloads. The clips are created in field initializers, so the server holds them before
 * the activity starts. waitUntil covers the fragment and the rows, which appear only after
 * loading.
 */
package app.navigation

import testing.waitUntil
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apiserver.ApiServer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.firebase.auth.FirebaseAuth
import com.lootcopter.texviapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talvozo.flow.orchestrator.OrchestratorScreenHost

/** The profile screen in the home host through the app's own Koin, the guest signed in, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    private val server = ApiServer.start().also { System.setProperty("app.api.base.url", it.baseUrl) }
    /**
     * The guest's uid owns the two clips below; bob's clip belongs to another user and must not be
     * listed.
     */
    private val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
    /**
     * Interaction counts of 3 and 4 give the header total of 7.
     */
    private val older = server.addClip(uid, "cat", 2, listOf(1), byteArrayOf(1)).apply { interactions = 3 }
    private val newer = server.addClip(uid, "dog,sun", 2, listOf(1), byteArrayOf(2)).apply { interactions = 4 }
    private val others = server.addClip("bob", "car", 3, listOf(2), byteArrayOf(3))

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty("app.api.base.url")
    }

    @Test
    fun listsTheUsersUploadsPlaysDeletesAndReloads() {
        val host = Robolectric.buildActivity(OrchestratorScreenHost::class.java).setup().get()
        host.findViewById<ImageView>(R.id.imageProfile)!!.performClick()
        // The profile fragment's view exists only after the fragment transaction has run.
        waitUntil { host.supportFragmentManager.findFragmentByTag("profile_screen")?.view != null }
        val screen = host.supportFragmentManager.findFragmentByTag("profile_screen")!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
        fun rows(count: Int): List<View> {
            // Waits both for the adapter's count and for the last row to be bound, so every view
            // holder read below exists.
            waitUntil { list.adapter!!.itemCount == count && list.findViewHolderForAdapterPosition(count - 1) != null }
            return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        }
        fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

        // Bob's upload is not listed; the newest comes first.
        val shown = rows(2)
        assertEquals(listOf("# dog,sun", "# cat"), shown.map { it.text(R.id.textTags) })
        assertEquals(listOf("4", "3"), shown.map { it.text(R.id.textInteractionCount) })
        // The header shows 2 videos and 3 + 4 = 7 interactions.
        assertEquals(listOf("2", "7"), listOf(text(R.id.textVideoCount), text(R.id.textInteractionCount)))

        shown[1].findViewById<View>(R.id.imageThumbnail)!!.performClick()
        val player = ShadowDialog.getLatestDialog().findViewById<StyledPlayerView>(R.id.playerView)!!.player!!
        // The player's URI is the server's base URL followed by share/, the clip's id and .mp4.
        assertEquals("${server.baseUrl}share/${older.id}.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        waitUntil { player.playerError != null } // one byte is no video: let the loader finish before closing
        ShadowDialog.getLatestDialog().dismiss()

        // Deletes the first row, the newer dog,sun clip.
        shown[0].findViewById<View>(R.id.imageDelete)!!.performClick()
        assertEquals("# cat", rows(1).single().text(R.id.textTags))
        // One video and 7 - 4 = 3 interactions remain.
        assertEquals(listOf("1", "3"), listOf(text(R.id.textVideoCount), text(R.id.textInteractionCount)))
        // The server has dropped the deleted clip and keeps the older one and bob's.
        assertEquals(listOf(older, others), server.clips())
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        assertFalse(refresh.isRefreshing)

        // Pull to refresh: the layout's listener, as a drag calls it.
        server.addClip(uid, "moon", 1, listOf(1), byteArrayOf(4))
        // SwipeRefreshLayout has no public getter for its listener, so the private field is read
        // by reflection.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The new moon clip is the newest, so it comes before cat.
        assertEquals(listOf("# moon", "# cat"), rows(2).map { it.text(R.id.textTags) })
        assertEquals("2", text(R.id.textVideoCount))
        // The refresh indicator is off again once the reload has finished.
        assertFalse(refresh.isRefreshing)
    }
}
