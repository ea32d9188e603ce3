/*
 * Wraps a waveform's raw samples in whatever container type T callers choose.
 */
package audio.waveform2

data class WaveFormRawData<T>(
    val rawSamples: T
)
