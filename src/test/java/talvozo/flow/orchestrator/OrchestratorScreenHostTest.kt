package talvozo.flow.orchestrator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.environment2.AppEnvironmentImpl
import app.core.Environment2
import app.media.ShareUrlBuilder
import app.navigation2.NavigationHost
import app.navigation3.NavTagResolver
import app.navigation3.ScreenConfig
import app.navigation3.ScreenFragmentCreator
import app.navigation3.ScreenLifecycle
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.lootcopter.texviapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Stands in for the search and profile screens, which ScreenFragmentFactory creates once they compile. */
class PlaceholderScreen : Fragment(), ScreenLifecycle {
    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View = FrameLayout(i.context)
}

@RunWith(RobolectricTestRunner::class)
class OrchestratorScreenHostTest {
    /**
     * The app's own bindings for the host, except the fragment creator: app.di2's core module needs
     * ScreenFragmentFactory, which waits for the search and profile screens (left out for now).
     */
    @Before
    fun koin() {
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(di.module, media.module, remote.module, module {
                single<Environment2> { AppEnvironmentImpl(androidContext()) }
                single<NavTagResolver> { NavigationHost() }
                single<ScreenFragmentCreator> { object : ScreenFragmentCreator {
                    override fun createFragment(screenInfo: ScreenConfig, argBundle: Bundle?): Fragment = PlaceholderScreen()
                } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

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
        assertFalse(shown(host, "search_video_screen"))
        assertEquals(R.drawable.bottom_menu_profile_color,
            shadowOf(host.findViewById<ImageView>(R.id.imageProfile)!!.drawable).createdFromResId)

        host.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Search videos", title(host))
        assertTrue(shown(host, "search_video_screen"))
        assertFalse(host.isFinishing)

        host.onBackPressed()
        assertTrue(host.isFinishing)
    }

    @Test
    fun recreationKeepsTheScreenOnTop() {
        val controller = Robolectric.buildActivity(OrchestratorScreenHost::class.java).setup()
        controller.get().findViewById<ImageView>(R.id.imageProfile)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val host = controller.get()
        assertEquals("My uploads", title(host))
        assertTrue(shown(host, "profile_screen"))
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
        assertEquals(OrchestratorScreenHost::class.java.name,
            app.packageManager.queryIntentActivities(link.setPackage(app.packageName), 0).single().activityInfo.name)

        Robolectric.buildActivity(OrchestratorScreenHost::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val played = dialog.findViewById<StyledPlayerView>(R.id.playerView)!!.player!!.currentMediaItem!!
        val expected = GlobalContext.get().get<ShareUrlBuilder>().buildShareUrl("abc123", "mp4")
        assertEquals(expected, played.localConfiguration!!.uri.toString())
    }
}
