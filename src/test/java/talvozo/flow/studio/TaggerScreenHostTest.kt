/*
 * Follows a video from the recorder's gallery import into the tagger and uploads it to the server.
 * Each test instance starts a server, writes a 4-byte picked video and a 1-byte recording, and
 * signs in as guest; @After stops Koin and the server and clears the property. upload() fills the
 * form the same way every time, and each test then checks what the server holds, which activity
 * started and whether the recording file still exists. A successful upload is expected to remove
 * the recording and open the profile screen; blank tags or a refused upload leave it in place and
 * start nothing.
 */
package talvozo.flow.studio

import testing.waitUntil
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import apiserver.ApiServer
import app.intents.ScreenIntents
import com.google.firebase.auth.FirebaseAuth
import com.lootcopter.texviapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recorder.RecorderFileProvider
import java.io.File

/** The recorder's gallery path into the tagger, and the upload through the app's own Koin (guest signed in) to the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class TaggerScreenHostTest {
    private val server = ApiServer.start().also { System.setProperty("app.api.base.url", it.baseUrl) }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Four known bytes, so the uploaded copy can be compared byte for byte.
     */
    private val video = File(app.cacheDir, "picked.mp4").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
    /**
     * Written per test: success expects this file gone, refusal expects it kept.
     */
    private val recording = RecorderFileProvider(app).recordingFile.apply { writeBytes(byteArrayOf(9)) }
    private val auth = FirebaseAuth.getInstance()
    private val uid = auth.signInAnonymously().result.user!!.uid

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty("app.api.base.url")
    }

    private fun tagger(intent: Intent) = Robolectric.buildActivity(TaggerScreenHost::class.java, intent).setup().get()

    /** Types the tags, picks the voice at [vocalPosition] of its menu (none when null) and the second mood, and taps Upload. */
    private fun upload(tagger: TaggerScreenHost, tags: String, vocalPosition: Int?) {
        tagger.findViewById<EditText>(R.id.inputTag)!!.setText(tags)
        if (vocalPosition != null) {
            // The voice menu opens as a popup whose list is clicked at the given position.
            tagger.findViewById<View>(R.id.dropdownVocal)!!.performClick()
            val menu = shadowOf(app).latestPopupWindow.contentView as ListView
            menu.performItemClick(menu, vocalPosition, 0)
        }
        // The second mood is always picked, so every upload carries emoji [2].
        tagger.findViewById<View>(R.id.emoji_2)!!.performClick()
        tagger.findViewById<View>(R.id.uploadButton)!!.performClick()
    }

    @Test
    fun pickedVideoIsUploadedWithItsTagsAndTheProfileOpens() {
        // The home screen's record item starts this intent; the manifest routes it to the recorder.
        val recorderIntent = ScreenIntents.createRecorderIntent(app)
        assertEquals(RecorderScreenHost::class.java.name, app.packageManager.resolveActivity(recorderIntent, 0)!!.activityInfo.name)
        val recorder = Robolectric.buildActivity(RecorderScreenHost::class.java, recorderIntent).setup().get()
        recorder.findViewById<View>(R.id.importGalleryButton)!!.performClick()
        val picker = shadowOf(recorder).nextStartedActivityForResult
        // The gallery picker is wrapped in a chooser; the inner intent asks for content.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        // Hands the picked file back to the recorder as a successful result.
        shadowOf(recorder).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        val taggerIntent = shadowOf(recorder).nextStartedActivity
        assertEquals("action.tagger_screen_host.open", taggerIntent.action)
        assertEquals(Uri.fromFile(video), taggerIntent.data)
        assertEquals(TaggerScreenHost::class.java.name, app.packageManager.resolveActivity(taggerIntent, 0)!!.activityInfo.name)
        // Clears starts recorded so far, so later checks see only the tagger's.
        shadowOf(app).clearNextStartedActivities()

        val tagger = tagger(taggerIntent)
        // Leading and trailing spaces are dropped: " cat dog " is stored as "cat dog", and voice
        // position 1 arrives as gender 2.
        upload(tagger, " cat dog ", 1)
        // The progress view is visible as soon as Upload is tapped, before the server answers.
        assertEquals(View.VISIBLE, tagger.findViewById<View>(R.id.uploadProgress)!!.visibility)
        lateinit var next: Intent
        waitUntil { shadowOf(tagger).nextStartedActivity?.also { next = it } != null }

        val clip = server.clips().single()
        assertEquals(listOf(uid, "cat dog", 2, listOf(2)), listOf(clip.owner, clip.tags, clip.gender, clip.emoji))
        assertEquals(video.readBytes().toList(), clip.file.readBytes().toList())
        assertEquals("action.orchestrator_screen_host.open", next.action)
        assertEquals("profile_screen", next.getStringExtra("target_screen_nav_tag"))
        assertEquals(View.GONE, tagger.findViewById<View>(R.id.uploadProgress)!!.visibility)
        // After a successful upload the recording file is deleted.
        assertTrue(!recording.exists())
    }

    @Test
    fun blankTagsShowTheInputErrorAndSendNothing() {
        // Built straight from a data URI with no action; the tagger only needs the video.
        val tagger = tagger(Intent().setData(Uri.fromFile(video)))
        // Null skips the voice menu, so no voice is chosen.
        upload(tagger, "  ", null)
        val input = tagger.findViewById<EditText>(R.id.inputTag)!!
        waitUntil { input.error != null }

        assertEquals(app.getString(R.string.nonempty_ae, app.getString(R.string.tag_tags)), input.error.toString())
        // The voice, checked too, has no field: its error goes to a snackbar.
        val snackbar = tagger.snackbars.single().view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertTrue(snackbar.text.startsWith(app.getString(R.string.tag_vocal)))
        // Neither error sends anything to the server.
        assertEquals(listOf<ApiServer.Clip>(), server.clips())
        assertEquals(null, shadowOf(tagger).nextStartedActivity)
    }

    @Test
    fun refusedUploadShowsTheErrorAndKeepsTheRecording() {
        auth.signOut() // no token: the server refuses the upload
        val tagger = tagger(Intent().setData(Uri.fromFile(video)))
        upload(tagger, "cat", 0)
        waitUntil { tagger.snackbars.isNotEmpty() }

        val snackbar = tagger.snackbars.single().view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(app.getString(R.string.token_expired_exception), snackbar.text.toString())
        assertEquals(View.GONE, tagger.findViewById<View>(R.id.uploadProgress)!!.visibility)
        assertEquals(null, shadowOf(tagger).nextStartedActivity)
        // The recording is kept when the upload fails.
        assertTrue(recording.exists())
    }
}
