/*
 * Holds a crop's four corner points, its center coordinates and a scale factor.
 */
package video

import android.graphics.PointF

data class VideoCropInfo(
    val topLeft: PointF,
    val topRight: PointF,
    val bottomLeft: PointF,
    val bottomRight: PointF,
    val centerX: Float,
    val centerY: Float,
    val scale: Float,
)
