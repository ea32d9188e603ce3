/*
 * Bundles a video's original size, its on-canvas size and the canvas size.
 */
package video

import android.util.SizeF

data class VideoResolution(
    val original: SizeF,
    val onCanvas: SizeF,
    val canvasSize: SizeF,
)
