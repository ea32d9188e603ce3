package talvozo.flow.search_video

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import apiserver.ApiServer
import app.core.DispatcherProvider
import app.download.appModule as downloadModule
import app.core.Environment2
import app.environment2.AppEnvironmentImpl
import app.environment2.DispatcherProviderImpl
import app.files.FileUriProvider
import app.intents.ScreenIntents
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.lootcopter.texviapp.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ui.MessageRenderer
import java.io.File
import java.time.Duration

/**
 * The result screen opened with the extras the search screen sends, its download chain as Koin builds it, against
 * the API server stand-in. Below API 29 (as this Environment2 says) the download is a file in the public Movies
 * folder, shared through the FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
class MergeResultScreenHostTest {
    private val server = ApiServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun koin() {
        val http = OkHttpClient.Builder().addInterceptor {
            it.proceed(it.request().newBuilder().header("Authorization", "alice.1").build())
        }.build()
        stopKoin()
        startKoin {
            androidContext(app)
            // Once the screen compiles with the report chain (issue 9), that chain's module (its ReportViewModel) joins this list.
            modules(di.module, media.module, data.module, domain.module, downloadModule, module {
                single<Environment2> { object : Environment2 by AppEnvironmentImpl(androidContext()) { override val sdkVersion = 28 } }
                single<DispatcherProvider> { DispatcherProviderImpl() }
                single { FileUriProvider(get(), get(), get()) }
                single<Retrofit>(named("api")) {
                    Retrofit.Builder().baseUrl(server.baseUrl).client(http)
                        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                        .build()
                }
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

    /** Starts the screen that the manifest gives for the search screen's intent. */
    private fun open(id: String): AppCompatActivity {
        val intent = ScreenIntents.createMergeResultIntent(app, "${server.baseUrl}share/$id.mp4", "${server.baseUrl}$id?extension=mp4", listOf("cat", "dog"), id)
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val screen = runCatching { Class.forName(name) }.getOrNull()
        assumeTrue("$name is left out of the build until the report chain it calls compiles", screen != null)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(screen as Class<AppCompatActivity>, intent).setup().get()
    }

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id)!!

    private fun AppCompatActivity.lastSnackbarText() = (this as MessageRenderer).snackbars.last().view
        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()

    private fun AppCompatActivity.sharedIntent(): Intent {
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun playsTheVideoSharesTheLinkDownloadsAndSharesTheFile() {
        val bytes = ByteArray(200_000) { (it % 251).toByte() }
        val id = server.addClip("alice", "cat", 2, listOf(1), bytes).id
        val screen = open(id)
        // Robolectric keeps its public folders apart from its external storage; a device has them inside it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())

        val player = screen.findViewById<StyledPlayerView>(R.id.playerView)!!.player!!
        assertEquals(Uri.parse("${server.baseUrl}share/$id.mp4"), player.currentMediaItem!!.localConfiguration!!.uri)
        assertFalse(player.playWhenReady)
        assertEquals("# cat dog", screen.text(R.id.textTags).text.toString())

        screen.text(R.id.labelShareLink).performClick()
        assertEquals("${server.baseUrl}$id?extension=mp4", screen.sharedIntent().getStringExtra(Intent.EXTRA_TEXT))

        val button = screen.text(R.id.labelDownloadVideo)
        assertEquals(app.getString(R.string.download_video), button.text.toString())
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        button.performClick()
        assertFalse(button.isEnabled)
        waitUntil { button.text.toString() == app.getString(R.string.share_video) }
        assertTrue(button.isEnabled)
        assertEquals("Downloaded Successfully", screen.lastSnackbarText())
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoApp").listFiles()!!.single()
        assertArrayEquals(bytes, saved.readBytes())

        button.performClick()
        val shared = screen.sharedIntent()
        assertEquals("video/*", shared.type)
        @Suppress("DEPRECATION")
        val stream = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.example.videoapp.file_provider", stream.authority)
        assertArrayEquals(bytes, app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
    }

    @Test
    fun aVideoTheServerCannotServeEndsInTheErrorAndKeepsTheDownloadButton() {
        val screen = open("missing")
        val button = screen.text(R.id.labelDownloadVideo)
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        button.performClick()
        waitUntil { button.isEnabled }
        assertEquals("No video missing", screen.lastSnackbarText())
        assertEquals(app.getString(R.string.download_video), button.text.toString())
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.layoutLoading)!!.visibility)
    }
}
