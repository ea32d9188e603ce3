/*
 * Describes a toast: the text to show and how long.
 */
package app.render.error

data class ToastMessageModel(
    val message: TextModel,
    val duration: MessageDuration
)
