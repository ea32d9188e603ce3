/*
 * Mutable trim bounds in milliseconds that can be changed after construction.
 */
package video

data class VideoTrimInfo(
    var leftTrimMs: Long,
    var rightTrimMs: Long,
) {
    /**
     * Recomputed on each read, so 1000 to 4500 gives 3500.
     */
    val totalDuration: Long
        get() = rightTrimMs - leftTrimMs
}
