/*
 * Drives VideoDownloader.download against the local API server in three cases: a good download, a
 * file the server cannot serve, and a write to a full device. download() starts the flow on the
 * main dispatcher and records each progress value in progress. It puts any throwable in error and
 * sets done when the flow ends. finish() then pumps the main looper, jumps its clock to each
 * scheduled wait and returns the virtual time that passed. Koin's dispatchers all point at Main,
 * so every step of the downloader, its delays included, runs on the looper that finish() controls.
 */
package app.media

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import apiserver.ApiServer
import app.core.DispatcherProvider
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import outcome.Failure
import outcome.toFailure
import java.io.File
import java.time.Duration
import kotlin.random.Random

/** VideoDownloader through the app's own Koin (guest signed in), against the API stand-in; its waits run on the main looper's clock. */
@RunWith(RobolectricTestRunner::class)
class VideoDownloaderTest {
    /**
     * The base URL property is set while the test object is built, before any test method takes
     * the downloader from Koin.
     */
    private val server = ApiServer.start().also { System.setProperty("app.api.base.url", it.baseUrl) }
    private val app = RuntimeEnvironment.getApplication()
    private val target = File(app.cacheDir, "download.mp4")
    private val progress = mutableListOf<Int>()
    private var error: Throwable? = null

    @Before
    fun koin() {
        FirebaseAuth.getInstance().signInAnonymously()
        loadKoinModules(module {
            // With real IO or default threads the retry delays would take wall time and bypass the
            // looper clock, so the 18-second check could not be exact.
            single<DispatcherProvider> { object : DispatcherProvider {
                override val main: MainCoroutineDispatcher get() = Dispatchers.Main
                override val io get() = Dispatchers.Main
                override val default get() = Dispatchers.Main
            } }
        })
    }

    @After
    fun stop() {
        // Koin is stopped, then the server, and the property is cleared, so the next test starts
        // from nothing.
        stopKoin()
        server.stop()
        System.clearProperty("app.api.base.url")
    }

    /**
     * Set by the coroutine in download once collection ends, whether it succeeded or failed;
     * finish polls it.
     */
    private var done = false

    private fun download(id: String, file: File = target) {
        val downloader = GlobalContext.get().get<VideoDownloader>()
        // Reset on each call, so a second download in the same test waits for its own end.
        done = false
        CoroutineScope(Dispatchers.Main).launch {
            // runCatching catches a failing collect, so error holds the throwable and done still
            // becomes true.
            runCatching { downloader.download(id, file.name, Uri.fromFile(file)).collect { progress += it } }
                .onFailure { error = it }
            done = true
        }
    }

    /** Runs the main looper until the download ends, its clock jumping to each wait; gives the time that passed on it. */
    private fun finish(): Long {
        val looper = shadowOf(Looper.getMainLooper())
        val start = SystemClock.uptimeMillis()
        // Each round idles the looper and checks done. If a task is scheduled, the clock jumps to
        // it. A zero next time means nothing is queued, so the test sleeps 5 ms of wall time and
        // lets other threads, such as the HTTP client, deliver.
        repeat(2000) {
            looper.idle()
            if (done) return SystemClock.uptimeMillis() - start
            if (looper.nextScheduledTaskTime > Duration.ZERO) looper.runToNextTask() else Thread.sleep(5)
        }
        // Reached only after 2000 rounds without the coroutine finishing.
        throw AssertionError("Timed out")
    }

    @Test
    fun progressGoesFromUnknownToAHundredAndTheFileHoldsTheServedBytes() {
        // A seeded 300 KiB payload is the same on every run and large enough to give intermediate
        // percentages.
        val bytes = Random(1).nextBytes(300 * 1024)
        download(server.addClip("alice", "cat", 2, listOf(1), bytes).id)
        finish()

        assertEquals(null, error)
        assertEquals(-1, progress.first())
        assertEquals(100, progress.last())
        // Between them, rising percentages; on one thread conflate() passes on the first one and the last.
        val percentages = progress.drop(1).dropLast(1)
        // The message shows the full list. The middle values must exist, lie in 0..99 and rise
        // strictly, since sorted().distinct() equals the list only when no value repeats or falls.
        assertTrue("$progress", percentages.isNotEmpty() && percentages.all { it in 0..99 } && percentages == percentages.sorted().distinct())
        assertArrayEquals(bytes, target.readBytes())
        // The finished file, and only that path, is handed to the media scanner.
        assertEquals(setOf(target.absolutePath), ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test
    fun aFileTheServerCannotServeIsTriedThreeTimesThenFailsAsADownloadError() {
        val clip = server.addClip("alice", "cat", 2, listOf(1), byteArrayOf(1, 2, 3))
        // The clip stays known to the server but its bytes are gone, so the URL lookup succeeds
        // and the transfer fails.
        clip.file.delete()
        download(clip.id)
        // Three attempts with waits of 3, 6 and 9 seconds after them.
        val took = finish()
        // Exact equality holds because the clock moves only by the jumps to scheduled waits: 3000
        // + 6000 + 9000 ms.
        assertTrue("$took", took == 18_000L)
        assertTrue("$error", error!!.toFailure() is Failure.DownloadError)
        // Only the unknown marker was emitted, since no bytes ever arrived.
        assertEquals(listOf(-1), progress)
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty())

        // A video that the server does not know fails at the URL lookup, without waiting.
        error = null
        download("missing")
        val lookup = finish()
        // Zero virtual time passed: the lookup failure is not retried with a wait.
        assertTrue("$lookup", lookup == 0L)
        assertTrue("$error", error!!.toFailure() is Failure.ApiError)
    }

    @Test
    fun aWriteThatFailsEndsTheDownloadWithTheFileClosed() {
        // Linux's /dev/full opens normally but fails every write, so the download's first write
        // throws an IOException.
        val full = File("/dev/full")
        download(server.addClip("alice", "cat", 2, listOf(1), Random(2).nextBytes(300 * 1024)).id, full)
        finish()
        assertTrue("$error", error is java.io.IOException)
        // Lists this process's open file descriptors; none may resolve to /dev/full, which shows
        // the output stream was closed after the failed write.
        assertTrue(File("/proc/self/fd").listFiles()!!.none { it.canonicalPath == full.path })
    }
}
