/*
 * Small view helpers for colour lookup, dp-to-pixel conversion, underlining, image tinting, and
 * building a title-less dialog with the popup background around an inflated layout. Both dp
 * conversions read the system display density, not the density of any context. createDialogView
 * returns the dialog paired with its root view so that callers can find child views.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.lootcopter.texviapp.R

fun Context.getColorCompat(id: Int): Int = ContextCompat.getColor(this, id)

/** The same colour lookup, in the form that ErrorRenderer, the dialogs and the adapters call. */
object DialogUtils {
    fun getColor(context: Context, id: Int): Int = context.getColorCompat(id)
}

/**
 * Truncates toward zero, so 10 dp at density 2.75 gives 27.5, returned as 27.
 */
fun Int.dpToPxInt(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (this * scale).toInt()
}

@JvmName("dpToPxIntOf")
fun dpToPxInt(dp: Int): Int = dp.dpToPxInt()

fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun Dialog.createDialogView(
    context: Context,
    layout: Int,
    outsideClickable: Boolean = true
): Pair<Dialog, View> {
    // Inflating without a parent drops the layout root's own layout attributes.
    val view = LayoutInflater.from(context).inflate(layout, null)
    setCancelable(outsideClickable)
    // This must run before setContentView, because Android rejects feature requests once content
    // has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(view)
    window?.apply {
        decorView.setBackgroundResource(android.R.color.transparent)
        setBackgroundDrawableResource(R.drawable.popup_window_background)
        setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
    return Pair(this, view)
}

fun ImageView.tintImage(context: Context, colorId: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(context.getColorCompat(colorId)))
}
