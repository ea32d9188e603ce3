/*
 * Builds OrchestratorScreenHost with Robolectric and checks its navigation between tagged
 * fragments. The search screen shows first, and the profile icon switches to the profile screen.
 * Back returns to search and then finishes the activity, and a removed fragment is made again on
 * back. Recreation keeps the top screen, a start extra opens the screen it names, and a share link
 * plays in a popup. title() reads the toolbar, and shown() holds when the tagged fragment is added
 * and not hidden. The main looper is idled after clicks and backs so fragment transactions
 * complete.
 */
package talvozo.flow.orchestrator

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import apiserver.ApiServer
import app.media.ShareUrlBuilder
import app.navigation.ProfileScreen
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.firebase.auth.FirebaseAuth
import com.lootcopter.texviapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The home through the app's own Koin: bottom menu, back, recreation, the start extra and a share link, with the search and profile screens. */
@RunWith(RobolectricTestRunner::class)
class OrchestratorScreenHostTest {
    /**
     * The property is set while the test object is built, before any activity that a test starts.
     */
    private val server = ApiServer.start().also { System.setProperty("app.api.base.url", it.baseUrl) }

    init {
        // A guest is signed in before each test builds the host.
        FirebaseAuth.getInstance().signInAnonymously()
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty("app.api.base.url")
    }

    private fun title(host: OrchestratorScreenHost) = host.findViewById<TextView>(R.id.toolbarTitle)!!.text.toString()
    private fun shown(host: OrchestratorScreenHost, tag: String) =
        host.supportFragmentManager.findFragmentByTag(tag)?.let { it.isAdded && !it.isHidden } ?: false

    @Test
    fun menuShowsProfileAndBackReturnsThenFinishes() {
        val host = Robolectric.buildActivity(OrchestratorScreenHost::class.java).setup().get()
        assertEquals("Search videos", title(host))
        assertTrue(shown(host, "search_video_screen"))

        host.findViewById<ImageView>(R.id.imageProfile)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("My uploads", title(host))
        assertTrue(shown(host, "profile_screen"))
        assertTrue(host.supportFragmentManager.findFragmentByTag("profile_screen") is ProfileScreen)
        assertFalse(shown(host, "search_video_screen"))
        // The profile icon now draws the drawable created from bottom_menu_profile_color.
        assertEquals(R.drawable.bottom_menu_profile_color,
            shadowOf(host.findViewById<ImageView>(R.id.imageProfile)!!.drawable).createdFromResId)

        host.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Search videos", title(host))
        assertTrue(shown(host, "search_video_screen"))
        assertFalse(host.isFinishing)

        host.onBackPressed()
        // A back press on the start screen finishes the host.
        assertTrue(host.isFinishing)
    }

    @Test
    fun backMakesAgainAScreenWhoseFragmentIsGone() {
        val host = Robolectric.buildActivity(OrchestratorScreenHost::class.java).setup().get()
        host.findViewById<ImageView>(R.id.imageProfile)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = host.supportFragmentManager
        // commitNow removes the search fragment at once, so the following back press has to create
        // it again.
        fragments.beginTransaction().remove(fragments.findFragmentByTag("search_video_screen")!!).commitNow()

        host.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Search videos", title(host))
        assertTrue(shown(host, "search_video_screen"))
    }

    @Test
    fun recreationKeepsTheScreenOnTop() {
        val controller = Robolectric.buildActivity(OrchestratorScreenHost::class.java).setup()
        controller.get().findViewById<ImageView>(R.id.imageProfile)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() replaces the activity, so the host read below is a new instance restored from
        // saved state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val host = controller.get()
        assertEquals("My uploads", title(host))
        assertTrue(shown(host, "profile_screen"))
        // The back stack survived recreation as well as the top screen.
        host.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Search videos", title(host))
    }

    @Test
    fun startExtraOpensThatScreen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrchestratorScreenHost::class.java)
            .putExtra("target_screen_nav_tag", "profile_screen")
        val host = Robolectric.buildActivity(OrchestratorScreenHost::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("My uploads", title(host))
        assertTrue(shown(host, "profile_screen"))
    }

    @Test
    fun shareLinkPlaysInThePopup() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://link.videoapp.example/share/abc123?extension=mp4"))
        // Limited to the app's package, the link resolves to exactly one activity, the host.
        assertEquals(OrchestratorScreenHost::class.java.name,
            app.packageManager.queryIntentActivities(link.setPackage(app.packageName), 0).single().activityInfo.name)

        Robolectric.buildActivity(OrchestratorScreenHost::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val played = dialog.findViewById<StyledPlayerView>(R.id.playerView)!!.player!!.currentMediaItem!!
        // The expected URL comes from the same ShareUrlBuilder the app uses, so the test does not
        // fix the share host itself.
        val expected = GlobalContext.get().get<ShareUrlBuilder>().buildShareUrl("abc123", "mp4")
        assertEquals(expected, played.localConfiguration!!.uri.toString())
    }
}
