/*
 * Runs AudioWaveformViewModel from Koin over synthetic stereo samples in each WaveformMode. It
 * checks that each mode gives 200 points, the metadata passed through, and the peak. waveform()
 * sets the mode and subscribes to waveformState before calling generateWaveform. It reduces the
 * points to their distinct values paired with the reported maximum.
 */
package audio.waveform

import app.render.error.LoadState
import audio.filter.WaveformMode
import audio.waveform2.WaveFormMetaData
import audio.waveform2.WaveFormRawData
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioWaveformViewModelTest {
    /**
     * Koin is already running when the test object is built, so the view model comes from the
     * app's own modules.
     */
    private val viewModel = GlobalContext.get().get<AudioWaveformViewModel>()
    private val stereo = WaveFormMetaData(sampleRate = 44100, channelCount = 2, durationMs = 5)

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    private fun waveform(mode: WaveformMode, samples: ShortArray) = runBlocking {
        viewModel.mode = mode
        // UNDISPATCHED starts collecting at once, so the emission from generateWaveform cannot be
        // missed.
        val emitted = async(start = CoroutineStart.UNDISPATCHED) { viewModel.waveformState.first() }
        viewModel.generateWaveform(stereo, WaveFormRawData(samples))
        // A missing emission fails after 5 s instead of hanging the test.
        val (metadata, points, max) = (withTimeout(5000) { emitted.await() } as LoadState.Success).value
        assertEquals(stereo, metadata)
        assertEquals(200, points.size)
        points.toSet() to max
    }

    @Test
    fun eachModeGivesTwoHundredPoints() {
        // 400 samples, two a point: left 100 and right -300 each time, a bias of -100.
        val samples = ShortArray(400) { if (it % 2 == 0) 100 else -300 }
        assertEquals(setOf(200f) to 200f, waveform(WaveformMode.Average, samples))
        assertEquals(setOf(100f) to 100f, waveform(WaveformMode.Max, samples))
        // The filter takes the bias off (200 and -200); unfiltered the RMS would be about 224.
        assertEquals(setOf(200f) to 200f, waveform(WaveformMode.Rms, samples))
    }

    @Test
    fun fewerSamplesThanPointsGiveAFlatWaveform() {
        // 100 samples cannot fill 200 points, so every point and the peak come out as 0.
        val samples = ShortArray(100) { 1000 }
        assertEquals(setOf(0f) to 0f, waveform(WaveformMode.Average, samples))
        assertEquals(setOf(0f) to 0f, waveform(WaveformMode.Rms, samples))
    }
}
