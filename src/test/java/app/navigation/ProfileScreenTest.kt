package app.navigation

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apiserver.ApiServer
import app.download.SearchVideoViewModel
import app.prefs2.module as prefsModule
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.lootcopter.texviapp.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import talvozo.flow.orchestrator.OrchestratorScreenHost
import java.time.Duration

/** The profile screen in the home host, with the app's own modules, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    private val server = ApiServer.start()
    private val older = server.addClip("alice", "cat", 2, listOf(1), byteArrayOf(1)).apply { interactions = 3 }
    private val newer = server.addClip("alice", "dog,sun", 2, listOf(1), byteArrayOf(2)).apply { interactions = 4 }
    private val others = server.addClip("bob", "car", 3, listOf(2), byteArrayOf(3))

    @Before
    fun koin() {
        val http = OkHttpClient.Builder().addInterceptor {
            it.proceed(it.request().newBuilder().header("Authorization", "alice.1").build())
        }.build()
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(app.di2.getAppModule(), app.di5.module, app.profile.searchModule,
                di.module, media.module, remote.module, prefsModule, data.module, domain.module, app.tagger.di.taggerModule, module {
                // What issue 6's RestApiDiModule and app.download.appModule bind, until they compile.
                single<Retrofit>(named("api")) {
                    Retrofit.Builder().baseUrl(server.baseUrl).client(http)
                        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                        .build()
                }
                viewModel { SearchVideoViewModel(androidContext(), get(named("app_prefs")), get(), get(), get(), get()) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out")
    }

    @Test
    fun listsTheUsersUploadsPlaysDeletesAndReloads() {
        val host = Robolectric.buildActivity(OrchestratorScreenHost::class.java).setup().get()
        host.findViewById<ImageView>(R.id.imageProfile)!!.performClick()
        waitUntil { host.supportFragmentManager.findFragmentByTag("profile_screen")?.view != null }
        val screen = host.supportFragmentManager.findFragmentByTag("profile_screen")!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
        fun rows(count: Int): List<View> {
            waitUntil { list.adapter!!.itemCount == count && list.findViewHolderForAdapterPosition(count - 1) != null }
            return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        }
        fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

        // Bob's upload is not listed; the newest comes first.
        val shown = rows(2)
        assertEquals(listOf("# dog,sun", "# cat"), shown.map { it.text(R.id.textTags) })
        assertEquals(listOf("4", "3"), shown.map { it.text(R.id.textInteractionCount) })
        assertEquals(listOf("2", "7"), listOf(text(R.id.textVideoCount), text(R.id.textInteractionCount)))

        shown[1].findViewById<View>(R.id.imageThumbnail)!!.performClick()
        val player = ShadowDialog.getLatestDialog().findViewById<StyledPlayerView>(R.id.playerView)!!.player!!
        assertEquals("${server.baseUrl}share/${older.id}.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        waitUntil { player.playerError != null } // one byte is no video: let the loader finish before closing
        ShadowDialog.getLatestDialog().dismiss()

        shown[0].findViewById<View>(R.id.imageDelete)!!.performClick()
        assertEquals("# cat", rows(1).single().text(R.id.textTags))
        assertEquals(listOf("1", "3"), listOf(text(R.id.textVideoCount), text(R.id.textInteractionCount)))
        assertEquals(listOf(older, others), server.clips())
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        assertFalse(refresh.isRefreshing)

        // Pull to refresh: the layout's listener, as a drag calls it.
        server.addClip("alice", "moon", 1, listOf(1), byteArrayOf(4))
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(listOf("# moon", "# cat"), rows(2).map { it.text(R.id.textTags) })
        assertEquals("2", text(R.id.textVideoCount))
        assertFalse(refresh.isRefreshing)
    }
}
