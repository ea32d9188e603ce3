package video

import android.graphics.PointF

/**
 * Four corner points of the crop, plus its center and scale.
 */
data class VideoCropInfo(
    val topLeft: PointF,
    val topRight: PointF,
    val bottomLeft: PointF,
    val bottomRight: PointF,
    val centerX: Float,
    val centerY: Float,
    val scale: Float,
)
