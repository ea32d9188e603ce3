package app.render.error

/** A button on a snackbar: its label and what a tap does. */
data class SnackbarAction(val text: TextModel, val onClick: () -> Unit)
