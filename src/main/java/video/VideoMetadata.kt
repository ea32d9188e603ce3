/*
 * Holds a video's measured properties and derives its aspect ratio and shape from width and height
 * only. The integer orientation field plays no part in these getters.
 */
package video

data class VideoMetadata(
    val lengthMs: Long,
    val width: Int,
    val height: Int,
    val orientation: Int,
    val mimeType: String?,
    val bitrate: Int?,
    val sizeInByteFromBitrate: Long?,
    val sizeInByteFromUri: Long?,
    val hasAudio: Boolean,
) {
    /**
     * Width over height, so 1920x1080 gives about 1.78. Because this is float division, a zero
     * height gives infinity or NaN instead of throwing.
     */
    val aspectRatio: Float
        get() = width.toFloat() / height

    // Ratio of the shorter side to the longer side, never above 1
    val aspectRatioAbsolute: Float
        get() = if (width < height) {
            width.toFloat() / height
        } else if (width > height) {
            height.toFloat() / width
        } else {
            1f
        }

    /**
     * Equal sides give Square.
     */
    val videoOrientation: Orientation
        get() = if (width > height) {
            Orientation.Landscape
        } else if (width < height) {
            Orientation.Portrait
        } else {
            Orientation.Square
        }
}
