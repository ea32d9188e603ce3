/*
 * Models a load as loading, a loaded value, or a failure with its display message.
 */
package app.render.error

import outcome.Failure

sealed class LoadState<DATA> {

  class Loading<DATA> : LoadState<DATA>()

  data class Success<DATA>(val value: DATA) : LoadState<DATA>()

  /**
   * Written as outcome.Failure since this nested class's name shadows the imported Failure.
   */
  data class Failure<DATA>(
      val error: outcome.Failure,
      val renderOption: UiMessage
  ) : LoadState<DATA>()

  override fun toString(): String {
    return when (this) {
      is Loading -> "Loading"
      is Success -> value.toString()
      is Failure -> "Original Cause:$error; errorRenderOption:$renderOption"
    }
  }
}
