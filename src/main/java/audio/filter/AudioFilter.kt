package audio.filter

/**
 * Removes the DC offset (the mean of all samples), so that a constant bias in the recording does
 * not lift the waveform. Interleaved channels are fine: the same offset is taken from each.
 */
fun applyFilter(samples: ShortArray): FloatArray {
    if (samples.isEmpty()) return FloatArray(0)
    val mean = samples.sumOf { it.toDouble() } / samples.size
    return FloatArray(samples.size) { (samples[it] - mean).toFloat() }
}
