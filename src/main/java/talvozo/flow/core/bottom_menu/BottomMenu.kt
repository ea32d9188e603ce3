/*
 * A three-item bottom bar that inflates its own layout, clips each icon with one shared
 * RoundOutlineProvider and tracks which icon shows its coloured drawable. setSelectedItem only
 * changes the highlight, and setClickActions only routes taps to caller lambdas, so a tap does not
 * move the highlight unless the caller also calls setSelectedItem.
 */
package talvozo.flow.core.bottom_menu

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lootcopter.texviapp.R

class BottomMenu(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val recordImage: ImageView
    private val mergeImage: ImageView
    private val profileImage: ImageView

    /**
     * -1 means nothing is highlighted; 0, 1 and 2 map to record, merge and profile.
     */
    private var selectedIndex = -1;

    init {
        // Inflation must come before the lookups below, and each !! throws if the layout lacks
        // that id.
        inflate(context, R.layout.bottom_menu, this)
        background = null

        recordImage = findViewById<ImageView>(R.id.imageRecord)!!
        mergeImage = findViewById<ImageView>(R.id.imageMerge)!!
        profileImage = findViewById<ImageView>(R.id.imageProfile)!!

        // One instance is enough because getOutline sizes from the view it is given.
        val outlineProvider = RoundOutlineProvider(context)
        recordImage.outlineProvider = outlineProvider
        recordImage.clipToOutline = true
        mergeImage.outlineProvider = outlineProvider
        mergeImage.clipToOutline = true
        profileImage.outlineProvider = outlineProvider
        profileImage.clipToOutline = true

        selectedIndex = -1;
        recordImage.setImageResource(R.drawable.bottom_menu_record)
        mergeImage.setImageResource(R.drawable.bottom_menu_merge)
        profileImage.setImageResource(R.drawable.bottom_menu_profile)

    }

    fun setSelectedItem(index: Int) {
        // Example: if 1 is selected and this is called with 2, merge goes back to plain, profile
        // turns coloured and 2 is stored. An index outside 0..2 clears the old highlight, colours
        // nothing and is still stored.
        if (selectedIndex == index) return

        when (selectedIndex) {
            0 -> recordImage.setImageResource(R.drawable.bottom_menu_record)
            1 -> mergeImage.setImageResource(R.drawable.bottom_menu_merge)
            2 -> profileImage.setImageResource(R.drawable.bottom_menu_profile)
        }

        when (index) {
            0 -> recordImage.setImageResource(R.drawable.bottom_menu_record_color)
            1 -> mergeImage.setImageResource(R.drawable.bottom_menu_merge_color)
            2 -> profileImage.setImageResource(R.drawable.bottom_menu_profile_color)
        }

        selectedIndex = index
    }

    /**
     * A later call replaces the listeners set by an earlier one.
     */
    fun setClickActions(
        recordAction: () -> Unit,
        mergeAction: () -> Unit,
        profileAction: () -> Unit
    ) {
        recordImage.setOnClickListener { onRecordClick(recordAction) }
        mergeImage.setOnClickListener { onMergeClick(mergeAction) }
        profileImage.setOnClickListener { onProfileClick(profileAction) }
    }

    private fun onRecordClick(recordAction: () -> Unit) {

        recordAction()
    }

    private fun onMergeClick(mergeAction: () -> Unit) {
        mergeAction()
    }

    private fun onProfileClick(profileAction: () -> Unit) {
        profileAction()
    }
}
