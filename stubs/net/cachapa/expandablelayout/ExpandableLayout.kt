// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (the library is not served): a FrameLayout whose
// height opens and closes with an animation; collapsed, as it starts, it is gone. Only the members this app calls.
package net.cachapa.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.roundToInt

class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var expanded = false
    private var expansion = 0f
    private var animator: ValueAnimator? = null

    init {
        visibility = GONE
    }

    /** True from the moment it starts to open. */
    fun isExpanded(): Boolean = expanded

    /** Opens when closed or closing, closes when open or opening. */
    fun toggle() {
        expanded = !expanded
        animator?.cancel()
        animator = ValueAnimator.ofFloat(expansion, if (expanded) 1f else 0f).apply {
            duration = 300
            addUpdateListener { setExpansion(it.animatedValue as Float) }
            start()
        }
    }

    private fun setExpansion(value: Float) {
        expansion = value
        visibility = if (value == 0f && !expanded) GONE else VISIBLE
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, (measuredHeight * expansion).roundToInt())
    }
}
