/*
 * Coil target that loads a drawable into an ImageView while driving the popup's progress
 * indicator. The indicator is shown when the request starts and hidden on success or error, before
 * ImageViewTarget sets the drawable.
 */
package talvozo.flow.core

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import coil.target.ImageViewTarget
import ui.ImagePopup

class ImagePopupRequestTarget protected constructor(view: ImageView) : ImageViewTarget(view = view) {

    /**
     * Must be assigned before the request starts, or the first callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var popup : ImagePopup

    override fun onStart(placeholder: Drawable?) {
        popup.progressIndicator.visibility = View.VISIBLE
        super.onStart(placeholder)
    }

    override fun onSuccess(result: Drawable) {
        popup.progressIndicator.visibility = View.INVISIBLE
        super.onSuccess(result)
    }

    override fun onError(error: Drawable?) {
        popup.progressIndicator.visibility = View.INVISIBLE
        super.onError(error)
    }
}
