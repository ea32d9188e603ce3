/*
 * Gives a view a rounded-rectangle outline whose corner radius comes from a dimension resource,
 * for use with clipToOutline.
 */
package talvozo.flow.core.bottom_menu

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.lootcopter.texviapp.R

class RoundOutlineProvider(private val context: Context) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {

        // Read on every outline request and rounded to whole pixels.
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.bottom_menu_item_corner)

        // Extends past the bottom edge so only the top corners appear rounded.
        outline.setRoundRect(
            0,
            0,
            view.width,
            view.height + cornerRadius,
            cornerRadius.toFloat()
        )
    }
}
