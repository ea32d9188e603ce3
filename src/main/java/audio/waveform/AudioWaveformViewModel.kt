/*
 * Reduces a 16-bit sample buffer to pointCount display values on the io dispatcher, using the
 * current mode: mean absolute value, positive peak, or RMS of per-frame channel averages over
 * filtered data. Each generateWaveform call launches its own coroutine and ends with one LoadState
 * on waveformState. On success that is the metadata, the points and their largest value; on
 * failure it is a render option built from the thrown error. setGenerating records true before a
 * success and false on failure.
 */
package audio.waveform

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.describeThrowable
import app.core.DispatcherProvider
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import audio.filter.WaveformMode
import audio.filter.applyFilter
import audio.waveform2.WaveFormMetaData
import audio.waveform2.WaveFormRawData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import outcome.toFailure
import kotlin.math.abs
import kotlin.math.sqrt

class AudioWaveformViewModel(
    private val appContext: Context,
    private val logger: AnalyticsTracker,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel(), ErrorRenderer {

    /**
     * Stays null until the first generateWaveform outcome; only setGenerating writes it.
     */
    private var isGenerating: Boolean? = null
    val pointCount: Int = 200
    var mode: WaveformMode = WaveformMode.Rms

    /**
     * Created with default arguments, so there is no replay and a result emitted before a
     * collector subscribes never reaches it.
     */
    val waveformState: MutableSharedFlow<LoadState<Triple<WaveFormMetaData, FloatArray, Float>>> =
        MutableSharedFlow()

    /**
     * Mean absolute value over the half-open range start until end, summed in Double; an empty or
     * inverted range yields 0 instead of dividing by zero.
     */
    private fun average(samples: FloatArray, start: Int, end: Int): Float {
        var sum = 0.0
        if (start < end) {
            for (i in start until end) {
                sum += abs(samples[i].toDouble())
            }
        }

        return if (start < end) sum.toFloat() / (end - start) else 0f
    }

    private fun average(samples: ShortArray, start: Int, end: Int): Float {
        var sum = 0.0
        if (start < end) {
            for (i in start until end) {
                sum += abs(samples[i].toDouble())
            }
        }

        return if (start < end) sum.toFloat() / (end - start) else 0f
    }

    /**
     * Starts from 0, so a window holding only zero or negative samples yields 0, as does an empty
     * range.
     */
    private fun peak(samples: ShortArray, start: Int, end: Int): Float {
        var maxValue = 0f
        if (start < end) {
            for (i in start until end) {
                if (maxValue < samples[i]) {
                    maxValue = samples[i].toFloat()
                }
            }
        }

        return maxValue
    }

    fun generateWaveform(
        metadata: WaveFormMetaData,
        rawData: WaveFormRawData<ShortArray>
    ) {
        viewModelScope.launch(dispatcherProvider.io) {
            val totalSampleCount = rawData.rawSamples.size
            // Truncated samples per point: 1050 samples give step 5, leaving the last 50 unread,
            // and fewer than 200 samples give step 0 and all-zero points.
            val step = (totalSampleCount.toFloat() / pointCount).toInt()
            val output = FloatArray(pointCount)
            try {
                when (mode) {
                    WaveformMode.Average -> {
                        for (i in 0 until pointCount) {
                            output[i] = average(rawData.rawSamples, i * step, (i + 1) * step)
                        }
                    }

                    WaveformMode.Max -> {
                        for (i in 0 until pointCount) {
                            output[i] = peak(rawData.rawSamples, i * step, (i + 1) * step)
                        }
                    }

                    WaveformMode.Rms -> {
                        // If filtering throws, the error is logged and the unfiltered ShortArray
                        // is used, so a filter failure alone does not fail the waveform.
                        val filteredRawData: Any? = try {
                            applyFilter(rawData.rawSamples)
                        } catch (e: Throwable) {
                            logger.setUserId("audio", ("generateWaveform#filteredRawData: " + e.describeThrowable()))
                            rawData.rawSamples
                        }

                        // Converts samples per point to frames: 48000 stereo samples give step 240
                        // and rmsStep 120, so point i covers frames i*120 through i*120+119. A
                        // channelCount of 0 throws here and ends in the Failure branch.
                        val rmsStep = step / metadata.channelCount

                        // Each output point is the RMS of per-frame averages taken across all channels.
                        for (i in 0 until pointCount) {
                            var sum = 0.0
                            val startIndex = i * rmsStep
                            val endIndex = startIndex + rmsStep
                            for (j in startIndex until endIndex) {
                                val index = j * metadata.channelCount
                                // The filter result is only typed Any?, so anything that is not a
                                // FloatArray is cast to ShortArray, and a failed cast lands in the
                                // Failure branch.
                                val value = if (filteredRawData is FloatArray) {
                                    average(filteredRawData, index, index + metadata.channelCount)
                                } else {
                                    average(
                                        filteredRawData as ShortArray,
                                        index,
                                        index + metadata.channelCount
                                    )
                                }
                                sum += (value * value).toDouble()
                            }

                            // rmsStep is 0 when step is smaller than channelCount, and the point
                            // is then 0.
                            output[i] = if (rmsStep > 0) sqrt(sum / rmsStep).toFloat() else 0f
                        }
                    }
                }

                // output always has pointCount (200) entries, so the 0f fallback is never used.
                val maxAvg = output.maxOrNull() ?: 0f
                setGenerating(true)

                waveformState.emit(LoadState.Success(Triple(metadata, output, maxAvg)))
            } catch (throwable: Throwable) {
                setGenerating(false)
                logger.setUserId("audio", ("generateWaveform: " + throwable.describeThrowable()))
                val failure = throwable.toFailure()
                waveformState.emit(LoadState.Failure(failure, createErrorRenderOption(appContext, failure)))
            }
        }
    }

    fun setGenerating(value: Boolean?) {
        isGenerating = value
    }
}
