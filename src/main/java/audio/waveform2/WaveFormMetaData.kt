/*
 * Describes an audio waveform's format and length, apart from its samples.
 */
package audio.waveform2

data class WaveFormMetaData(
    val sampleRate: Int,
    val channelCount: Int,
    val durationMs: Long
)
