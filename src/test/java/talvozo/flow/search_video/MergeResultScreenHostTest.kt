/*
 * Drives the merge result screen under Robolectric, reaching it the way the search screen does:
 * each test builds the intent with ScreenIntents, lets the manifest resolve it to an activity
 * class and sets that activity up. Each test gets a fresh server, with its base URL in a system
 * property set before any screen is built, plus the app's Koin with Environment2 pinned to SDK 28.
 * The tests check the player, the share chooser, the downloaded file and the report dialog against
 * what the server recorded. The report tests find views by their visible text and advance the main
 * looper 100 ms after each tap so the dialog's sheets can change.
 */
package talvozo.flow.search_video

import testing.waitUntil
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.appcompat.app.AppCompatActivity
import apiserver.ApiServer
import app.core.Environment2
import app.environment2.AppEnvironmentImpl
import app.intents.ScreenIntents
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.firebase.auth.FirebaseAuth
import com.lootcopter.texviapp.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import ui.MessageRenderer
import java.io.File
import java.net.URI
import java.time.Duration

/**
 * The result screen opened with the extras the search screen sends, through the app's own Koin with the guest signed
 * in, against the API server stand-in. Below API 29 (as the Environment2 loaded over the app's says) the download is
 * a file in the public Movies folder, shared through the FileProvider (Robolectric has no MediaStore).
 */
@RunWith(RobolectricTestRunner::class)
class MergeResultScreenHostTest {
    /**
     * A var because the retry test stops this server and starts another on the same port; JUnit
     * builds a new instance per test, so every test starts with its own empty server.
     */
    private var server = ApiServer.start().also { System.setProperty("app.api.base.url", it.baseUrl) }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Signs in once per test instance; this uid is the last field of every report the server is
     * expected to have recorded.
     */
    private val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid

    @Before
    fun koin() {
        // FileProvider keeps each authority's roots in a static map, which outlives the test (and its folders) that filled it.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Added over the modules the app already started, so the screen resolves this
        // Environment2: by delegation every member comes from AppEnvironmentImpl except
        // sdkVersion.
        loadKoinModules(module {
            single<Environment2> { object : Environment2 by AppEnvironmentImpl(androidContext()) { override val sdkVersion = 28 } }
        })
    }

    @After
    fun stop() {
        // Stopping Koin drops the override module, so the next test's application starts from the
        // app's own modules; the server and property are torn down after it.
        stopKoin()
        server.stop()
        System.clearProperty("app.api.base.url")
    }

    /** Starts the screen that the manifest gives for the search screen's intent. */
    private fun open(id: String): AppCompatActivity {
        // The media URL uses the server's share/<id>.mp4 route and the share link its
        // <id>?extension=mp4 route; the tags cat and dog later show as "# cat dog".
        val intent = ScreenIntents.createMergeResultIntent(app, "${server.baseUrl}share/$id.mp4", "${server.baseUrl}$id?extension=mp4", listOf("cat", "dog"), id)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<AppCompatActivity>
        // setup() takes the activity through create, start and resume, so its views and player
        // exist when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id)!!

    /**
     * The cast throws unless the screen implements MessageRenderer; last() reads the most recently
     * shown snackbar and fails if none was shown.
     */
    private fun AppCompatActivity.lastSnackbarText() = (this as MessageRenderer).snackbars.last().view
        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()

    /**
     * nextStartedActivity removes the start it returns, so each call checks a newer start; the
     * share must be wrapped in a chooser, and the inner intent is returned.
     */
    private fun AppCompatActivity.sharedIntent(): Intent {
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun playsTheVideoSharesTheLinkDownloadsAndSharesTheFile() {
        // 200,000 bytes counting 0 to 250 and wrapping (index 251 is 0 again), so a truncated,
        // padded or reordered copy fails the byte comparison.
        val bytes = ByteArray(200_000) { (it % 251).toByte() }
        val id = server.addClip("alice", "cat", 2, listOf(1), bytes).id
        val screen = open(id)
        // Robolectric keeps its public folders apart from its external storage; a device has them inside it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())

        // Both non-null assertions make the test fail if the player view has no player attached
        // yet.
        val player = screen.findViewById<StyledPlayerView>(R.id.playerView)!!.player!!
        assertEquals(Uri.parse("${server.baseUrl}share/$id.mp4"), player.currentMediaItem!!.localConfiguration!!.uri)
        // The item is loaded but not set to start playing on its own.
        assertFalse(player.playWhenReady)
        assertEquals("# cat dog", screen.text(R.id.textTags).text.toString())

        screen.text(R.id.labelShareLink).performClick()
        assertEquals("${server.baseUrl}$id?extension=mp4", screen.sharedIntent().getStringExtra(Intent.EXTRA_TEXT))

        val button = screen.text(R.id.labelDownloadVideo)
        assertEquals(app.getString(R.string.download_video), button.text.toString())
        // Granted before the click, since the SDK 28 path writes to the public Movies folder.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        button.performClick()
        // The button is disabled while the download runs and re-enabled once it ends.
        assertFalse(button.isEnabled)
        waitUntil { button.text.toString() == app.getString(R.string.share_video) }
        assertTrue(button.isEnabled)
        assertEquals("Downloaded Successfully", screen.lastSnackbarText())
        // single() demands exactly one file in Movies/VideoApp, so a second or partial file also
        // fails.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoApp").listFiles()!!.single()
        assertArrayEquals(bytes, saved.readBytes())

        // The same button, now labelled for sharing, shares the saved file instead of downloading
        // again.
        button.performClick()
        val shared = screen.sharedIntent()
        assertEquals("video/*", shared.type)
        @Suppress("DEPRECATION")
        val stream = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.example.videoapp.file_provider", stream.authority)
        // Reading through the content resolver shows the provider maps the shared URI back to the
        // downloaded bytes.
        assertArrayEquals(bytes, app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
    }

    @Test
    fun aVideoTheServerCannotServeEndsInTheErrorAndKeepsTheDownloadButton() {
        // No clip with this id was added, so the server cannot serve it.
        val screen = open("missing")
        val button = screen.text(R.id.labelDownloadVideo)
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        button.performClick()
        // Re-enabling marks the end of the failed download; the label must stay on download, not
        // switch to share.
        waitUntil { button.isEnabled }
        assertEquals("No video missing", screen.lastSnackbarText())
        assertEquals(app.getString(R.string.download_video), button.text.toString())
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.layoutLoading)!!.visibility)
    }

    /**
     * Depth-first search for the first TextView whose whole text equals [text]; null when no view
     * in the tree matches.
     */
    private fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.withText(text) }

    /** The topmost dialog or sheet, where the report flow shows itself. */
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Fails with a null assertion when no view in the current dialog shows [text].
     */
    private fun tap(text: String) {
        dialog().withText(text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Opens the screen's menu from the dots icon, then picks the report type whose string resource
     * is [type].
     */
    private fun startReport(screen: AppCompatActivity, type: Int) {
        screen.findViewById<View>(R.id.imageDots)!!.performClick()
        tap(app.getString(type))
    }

    /**
     * False both when the view is hidden and when the current dialog has no such view.
     */
    private fun shown(id: Int) = dialog().findViewById<View>(id)?.visibility == View.VISIBLE

    @Test
    fun blockVideoWithTwoTagsTickedEndsInSuccessAndCloseClosesTheScreen() {
        val screen = open("v1")
        startReport(screen, R.string.block_video)
        // Kept so later taps can check that the same Next button is still the one shown.
        val next = dialog().withText(app.getString(R.string.report_next))!!
        tap("cat")
        // A second tap unticks, leaving nothing ticked, so Next is disabled.
        tap("cat")
        assertFalse(next.isEnabled)
        tap(app.getString(R.string.report_next))
        // Tapping the disabled Next leaves the sheet where it was.
        assertEquals(next, dialog().withText(app.getString(R.string.report_next)))
        tap("cat")
        tap("dog")
        // With two tags ticked, Next is enabled again.
        assertTrue(next.isEnabled)
        tap(app.getString(R.string.report_next))
        tap(app.getString(R.string.confirm_yes))
        waitUntil { shown(R.id.groupSuccess) }
        assertEquals(app.getString(R.string.block_video_success), dialog().findViewById<TextView>(R.id.textSuccess)!!.text.toString())
        tap(app.getString(R.string.report_close))
        // Closing the success view also finishes the screen.
        assertTrue(screen.isFinishing)
        // Exactly one report, with both ticked tags in tap order, reached the server.
        assertEquals(listOf(ApiServer.Report("v1", null, 3, listOf("cat", "dog"), null, uid)), server.reports())
    }

    @Test
    fun aReportWithAReasonSentWhileTheServerIsDownShowsTheErrorAndRetrySendsItOnceItIsBack() {
        val screen = open("v1")
        startReport(screen, R.string.report_video)
        tap("dog")
        tap(app.getString(R.string.report_next))
        tap(app.getString(R.string.report_reason_violence))
        // The port is kept so the restarted server answers at the same base URL the screen already
        // holds.
        val port = URI(server.baseUrl).port
        server.stop()
        tap(app.getString(R.string.confirm_yes))
        waitUntil { shown(R.id.groupError) }
        assertEquals(app.getString(R.string.internet_required_exception), dialog().findViewById<TextView>(R.id.textError)!!.text.toString())
        // Reassigned so @After stops this server rather than the one already stopped.
        server = ApiServer.start(port)
        tap(app.getString(R.string.report_retry))
        waitUntil { shown(R.id.groupSuccess) }
        // The new server holds only the retried report, sent once with the one ticked tag.
        assertEquals(listOf(ApiServer.Report("v1", 2, 1, listOf("dog"), null, uid)), server.reports())
    }

    @Test
    fun backGoesOneSheetBackWithNothingTicked() {
        val next = app.getString(R.string.report_next)
        // Goes back one sheet, lets the change run, then asserts every given text is on the sheet
        // now shown.
        fun back(vararg texts: Int) {
            dialog().findViewById<View>(R.id.imageBack)!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            for (text in texts) assertTrue(dialog().withText(app.getString(text)) != null)
        }
        startReport(open("v1"), R.string.report_video)
        tap("dog")
        tap(next)
        back(R.string.report_next)
        tap(next)
        // The second back leaves the tag sheet for the menu, showing all three report types.
        back(R.string.block_video, R.string.block_user, R.string.report_video)
        tap(app.getString(R.string.report_video))
        tap("cat")
        tap(next)
        tap(app.getString(R.string.report_reason_violence))
        tap(app.getString(R.string.confirm_yes))
        waitUntil { shown(R.id.groupSuccess) }
        // Only cat is in the report: the dog ticked before going back was not kept.
        assertEquals(listOf(ApiServer.Report("v1", 2, 1, listOf("cat"), null, uid)), server.reports())
    }
}
