/*
 * Follows TranscoderViewModel from Koin through loading a clip, fitting it to a square canvas,
 * validating trims and starting a transcode. clip() writes a 4096-byte file and registers its
 * metadata with Robolectric's retriever shadow. collect() gathers a shared flow's emissions in the
 * view model's own scope, so it must start before the calls that emit. Results arrive on the main
 * looper, which is idled before they are read.
 */
package audio.waveform

import android.media.MediaMetadataRetriever.*
import android.net.Uri
import android.os.Looper
import android.util.SizeF
import androidx.lifecycle.viewModelScope
import app.render.error.LoadState
import app.render.error.UiMessage
import com.lootcopter.texviapp.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import outcome.Failure
import validation.ValidationTag
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TranscoderViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /** A 5 s, 2000 x 1000 clip with sound, of 4096 bytes; Robolectric's retriever reads what the test gives it. */
    private fun clip(): Uri {
        // The bytes only give the file its 4096-byte size.
        val uri = Uri.fromFile(File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096)) })
        mapOf(
            METADATA_KEY_HAS_VIDEO to "yes", METADATA_KEY_HAS_AUDIO to "yes", METADATA_KEY_DURATION to "5000",
            METADATA_KEY_VIDEO_WIDTH to "2000", METADATA_KEY_VIDEO_HEIGHT to "1000", METADATA_KEY_MIMETYPE to "video/mp4",
        ).forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), key, value) }
        return uri
    }

    private fun <T> TranscoderViewModel.collect(flow: MutableSharedFlow<T>) =
        mutableListOf<T>().also { states -> viewModelScope.launch { flow.collect { states += it } } }

    @Test
    fun preparesAClipForASquareCanvas() {
        val uri = clip()
        val viewModel = GlobalContext.get().get<TranscoderViewModel>()

        // The screen is 1080 by 1920.
        assertTrue(viewModel.loadVideo(uri, 1080, 1920) is LoadState.Success)
        assertEquals(5000L, viewModel.videoMetadata.lengthMs)
        assertEquals(4096L, viewModel.videoMetadata.sizeInByteFromUri)
        // 16 dp on each side at density 1
        assertEquals(SizeF(1048f, 1048f), viewModel.canvasSize)
        assertTrue(viewModel.requiresTranscode(1f, 0f, 0f))

        // Fill the canvas's height and center the wide clip.
        val resolution = viewModel.computeMappedSize(1.048f)
        // 1000 × 1.048 = 1048 fills the canvas height; the width becomes 2000 × 1.048 = 2096.
        assertEquals(2096f, resolution.onCanvas.width, 0.01f)
        // An offset of (1048 - 2096) / 2 = -524 centers the wide clip.
        val crop = viewModel.computeTransform(-524f, 0f, 1f, 1.048f)
        assertEquals(524f, crop.centerX, 0.01f)
        assertEquals(524f, crop.centerY, 0.01f)
        // 1048 / 2096 = 0.5 of the mapped clip stays in view.
        assertEquals(0.5f, crop.scale, 0f)

        val results = viewModel.collect(viewModel.resultFlow)
        viewModel.validateVideo(resolution, crop)
        viewModel.trimRange.rightTrimMs = 500
        viewModel.validateVideo(resolution, crop)
        shadowOf(Looper.getMainLooper()).idle()
        // Each validateVideo call emits two states, so index 1 closes the first call and index 3
        // closes the second.
        assertTrue(results[1] is LoadState.Success)
        val refusal = ((results[3] as LoadState.Failure).renderOption as UiMessage.InputErrorMessage).models.single()
        assertEquals(ValidationTag.VideoDuration, refusal.tag)
        val text = refusal.messages.single().textRes!!
        // The message resource is resolved with its arguments to the user-facing text.
        assertEquals("Video length must be at least 1 s.", context.getString(text.resource, *text.arguments))

        // Robolectric's extractor gives the library no tracks and there are no codecs: the library
        // starts, then its muxer refuses, and the view model shows that failure.
        viewModel.trimRange.rightTrimMs = 5000
        val progress = viewModel.collect(viewModel.progressFlow)
        viewModel.transcodeVideo(uri, resolution, crop)
        // The transcoder works on its own threads, so a wall-clock deadline bounds the wait while
        // the looper is idled between sleeps.
        val deadline = System.currentTimeMillis() + 10_000
        while (progress.none { it is LoadState.Failure } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val failure = (progress.last() as LoadState.Failure).error as Failure.TranscodingError
        // The stack trace shows the failure was raised inside the transcoder library.
        assertTrue(failure.error.stackTrace.any { it.className.startsWith("com.otaliastudios.transcoder") })
        assertEquals("content://com.example.videoapp.file_provider/transcoded/transcoded.mp4", viewModel.getOutputUri().toString())
    }
}
