/*
 * Describes a snackbar: its text, duration, text and background colours, and optional action.
 */
package app.render.error

import androidx.annotation.ColorInt

data class SnackbarMessageModel(
    val message: TextModel,
    val duration: MessageDuration,
    @ColorInt val textColor: Int,
    @ColorInt val backgroundColor: Int,
    val action: SnackbarAction? = null
)
