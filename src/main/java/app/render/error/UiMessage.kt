/*
 * Enumerates the ways a message reaches the user: plain text, toast, snackbar, per-input
 * validation errors, a popup carrying its failure, or nothing.
 */
package app.render.error

import outcome.Failure

sealed class UiMessage {

  data class TextMessage(val model: TextModel) : UiMessage()

  data class ToastMessage(val model: ToastMessageModel) : UiMessage()

  data class SnackbarMessage(val model: SnackbarMessageModel) : UiMessage()

  class EmptyMessage protected constructor() : UiMessage()

  /**
   * Holds one model per validation tag, each with its own messages.
   */
  data class InputErrorMessage(var models: List<InputErrorModel>) : UiMessage()

  data class PopupMessage(val model: TextModel, val failure: Failure) : UiMessage()

  override fun toString(): String {
    return when (this) {
      is TextMessage -> toString()
      is ToastMessage -> toString()
      is SnackbarMessage -> toString()
      is EmptyMessage -> toString()
      is InputErrorMessage -> toString()
      is PopupMessage -> toString()
    }
  }
}
