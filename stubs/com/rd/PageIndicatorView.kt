// Stand-in for com.rd.PageIndicatorView (com.romandanylyk:pageindicatorview is not served): a row of dots, one per
// page, the selected one white, the others grey. Only the members this app calls.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val radius = 4 * resources.displayMetrics.density
    private val spacing = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count = 0
    private var selection = 0
    private var selecting = 0
    private var progress = 0f

    fun setCount(count: Int) {
        this.count = count
        requestLayout()
        invalidate()
    }

    fun setSelected(position: Int) {
        selection = position
        selecting = position
        progress = 0f
        invalidate()
    }

    /** The selection is moving to selectingPosition and has come this fraction (0 to 1) of the way. */
    fun setProgress(selectingPosition: Int, progress: Float) {
        selecting = selectingPosition
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paddingLeft + paddingRight + (count * 2 * radius + (count - 1).coerceAtLeast(0) * spacing).toInt()
        val height = paddingTop + paddingBottom + (2 * radius).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val y = paddingTop + radius
        paint.color = Color.GRAY
        for (i in 0 until count) canvas.drawCircle(centerX(i.toFloat()), y, radius, paint)
        if (count == 0) return
        paint.color = Color.WHITE
        canvas.drawCircle(centerX(selection + (selecting - selection) * progress), y, radius, paint)
    }

    private fun centerX(position: Float) = paddingLeft + radius + position * (2 * radius + spacing)
}
