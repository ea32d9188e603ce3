// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (the library is not served): a RecyclerView
// that shows its items one at a time, snaps to one and tells which is current. Only the members this app calls.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class DiscreteScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /** Scroll-state listener: told when a scroll starts, when it ends, and while it moves. */
    interface ScrollStateChangeListener<T : ViewHolder> {
        fun onScrollStart(currentItemHolder: T, adapterPosition: Int)
        fun onScrollEnd(currentItemHolder: T, adapterPosition: Int)

        /** scrollPosition goes from 0 to 1 towards a later item and from 0 to -1 towards an earlier one. */
        fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: T?, newCurrentHolder: T?)
    }

    fun interface OnItemChangedListener {
        fun onCurrentItemChanged(viewHolder: ViewHolder?, adapterPosition: Int)
    }

    private var offscreenItems = 0
    private val layout = object : LinearLayoutManager(context, HORIZONTAL, false) {
        override fun calculateExtraLayoutSpace(state: State, extraLayoutSpace: IntArray) {
            extraLayoutSpace.fill(offscreenItems * if (orientation == HORIZONTAL) width else height)
        }
    }
    private var snapHelper: SnapHelper = PagerSnapHelper()
    private val itemChangedListeners = mutableListOf<OnItemChangedListener>()
    private val scrollStateListeners = mutableListOf<ScrollStateChangeListener<ViewHolder>>()
    private var currentItem = 0
    private var firstItemReported = false

    init {
        layoutManager = layout
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    holderAt(currentItem)?.let { holder -> scrollStateListeners.forEach { it.onScrollStart(holder, currentItem) } }
                } else if (newState == SCROLL_STATE_IDLE) {
                    val snapped = snapHelper.findSnapView(layout)?.let { layout.getPosition(it) } ?: return
                    if (snapped != currentItem) {
                        currentItem = snapped
                        notifyItemChanged()
                    }
                    holderAt(snapped)?.let { holder -> scrollStateListeners.forEach { it.onScrollEnd(holder, snapped) } }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val view = layout.findViewByPosition(currentItem) ?: return
                val horizontal = layout.orientation == HORIZONTAL
                val size = if (horizontal) view.width else view.height
                if (size == 0) return
                val center = if (horizontal) width / 2f else height / 2f
                val viewCenter = if (horizontal) (view.left + view.right) / 2f else (view.top + view.bottom) / 2f
                val position = ((center - viewCenter) / size).coerceIn(-1f, 1f)
                val newItem = currentItem + if (position > 0) 1 else -1
                if (position == 0f || newItem !in 0 until (adapter?.itemCount ?: 0)) return
                scrollStateListeners.forEach {
                    it.onScroll(position, currentItem, newItem, holderAt(currentItem), holderAt(newItem))
                }
            }
        })
    }

    fun setOrientation(orientation: DSVOrientation) {
        layout.orientation = orientation.recyclerOrientation
    }

    /** How many items are laid out beyond the shown one on each side. */
    fun setOffscreenItems(items: Int) {
        offscreenItems = items
        requestLayout()
    }

    fun setOverScrollEnabled(enabled: Boolean) {
        overScrollMode = if (enabled) OVER_SCROLL_ALWAYS else OVER_SCROLL_NEVER
    }

    /** With slide on fling, a fling may pass several items; without, it moves one item at most. */
    fun setSlideOnFling(slide: Boolean) {
        snapHelper.attachToRecyclerView(null)
        snapHelper = if (slide) LinearSnapHelper() else PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }

    fun getCurrentItem(): Int = currentItem

    fun addOnItemChangedListener(listener: OnItemChangedListener) {
        itemChangedListeners += listener
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewHolder> addScrollStateChangeListener(listener: ScrollStateChangeListener<T>) {
        scrollStateListeners += listener as ScrollStateChangeListener<ViewHolder>
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The first item counts as changed to once it is laid out, so listeners learn of it.
        if (!firstItemReported && (adapter?.itemCount ?: 0) > 0) {
            firstItemReported = true
            post { notifyItemChanged() }
        }
    }

    private fun holderAt(position: Int): ViewHolder? = findViewHolderForAdapterPosition(position)

    private fun notifyItemChanged() {
        val holder = holderAt(currentItem)
        itemChangedListeners.forEach { it.onCurrentItemChanged(holder, currentItem) }
    }
}
