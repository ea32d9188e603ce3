package audio.filter

/** How AudioWaveformViewModel turns each slice of samples into one point. */
enum class WaveformMode {
    /** Mean of the absolute sample values. */
    Average,
    /** Highest sample value. */
    Max,
    /** Root mean square of the filtered frames. */
    Rms,
}
