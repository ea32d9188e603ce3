/*
 * Builds a dialog from the image_popup layout holding an image, a progress indicator and a close
 * button, which routes to the same dismiss path as callers.
 */
package ui

import app.dialog.createDialogView
import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lootcopter.texviapp.R

class ImagePopup(private val context: Context) {
    private val dialog: Dialog
    private val imageView: ImageView
    val progressIndicator: CircularProgressIndicator
    private var dismissListener: (() -> Unit)? = null

    init {
        val (popupDialog, view) = Dialog(context).createDialogView(
            context = context,
            layout = R.layout.image_popup
        )
        dialog = popupDialog
        // The !! asserts the layout contains these views, so a missing id throws during
        // construction.
        imageView = view.findViewById(R.id.image)!!
        progressIndicator = view.findViewById(R.id.progressBar)!!
        view.findViewById<ImageView>(R.id.closeButton)!!.setOnClickListener { dismiss() }

    }

    /**
     * Does nothing unless the dialog is showing, so a second call in a row is a no-op.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
            dismissListener?.apply {
                invoke()
            }
            // The image is cleared after the listener runs, so the listener still sees the old
            // drawable.
            imageView.setImageDrawable(null)
        }
    }
}
