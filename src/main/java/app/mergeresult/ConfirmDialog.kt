/*
 * Wraps an AlertDialog around a custom two-button confirmation layout and sets the message and the
 * payload for "yes" on each show call. The constructor inflates the binding and builds a
 * cancelable dialog with no title and a transparent window background. It also styles each button
 * as highlighted or plain, and wires the no button and the dismiss listener once. show replaces
 * the yes click listener every time, so the payload from the latest call is the one forwarded.
 * Each way the dialog closes passes through the dismiss listener, so onDismissAction runs for yes,
 * no, dismiss() and back presses alike.
 */
package app.mergeresult

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import app.binding.ConfirmDialogBinding
import app.dialog.DialogUtils
import com.lootcopter.texviapp.R

class ConfirmDialog(
    context: Context,
    onDismissAction: () -> Unit,
    private val yes: (Any?) -> Unit,
    yesHighlight: Boolean,
    noHighlight: Boolean
) {

    private val binding = ConfirmDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * Being cancelable, a back press or an outside tap closes the dialog without calling yes,
     * though onDismissAction still runs.
     */
    private val dialog: Dialog = AlertDialog.Builder(context)
        .setCancelable(true)
        .setView(binding.root)
        .create()
        .apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.let {
                it.decorView?.setBackgroundResource(android.R.color.transparent)
            }
        }

    init {
        dialog.setOnDismissListener { onDismissed(onDismissAction, it) }

        // A highlighted button gets white text on primary_bg; a plain one gets the text color and
        // no background.
        if (yesHighlight) {
            binding.yesButton.apply {
                setTextColor(DialogUtils.getColor(context, R.color.white))
                setBackgroundResource(R.drawable.primary_bg)
            }
        } else {
            binding.yesButton.apply {
                setTextColor(DialogUtils.getColor(context, R.color.text))
                background = null
            }
        }

        if (noHighlight) {
            binding.noButton.apply {
                setTextColor(DialogUtils.getColor(context, R.color.white))
                setBackgroundResource(R.drawable.primary_bg)
            }
        } else {
            binding.noButton.apply {
                setTextColor(DialogUtils.getColor(context, R.color.text))
                background = null
            }
        }

        binding.noButton.setOnClickListener { onNoClicked(it) }
    }

    private fun onDismissed(onDismissAction: () -> Unit, di: DialogInterface) {
        onDismissAction()
    }

    private fun onNoClicked(view: View) {
        dialog.dismiss()
    }

    private fun onYesClicked(any: Any?, view: View) {
        dialog.dismiss()
        yes(any)
    }

    fun dismiss() {
        // The isShowing check makes calling this on a hidden dialog a no-op.
        if (dialog.isShowing) dialog.dismiss()
    }

    fun show(
        content: CharSequence,
        any: Any? = null
    ) {
        binding.messageText.text = content
        // For example, show("Delete?", item) makes a later yes tap dismiss the dialog and then
        // call yes(item).
        binding.yesButton.setOnClickListener { onYesClicked(any, it) }
        dialog.show()
    }
}
