/*
 * Converts a message duration into the integer constants that Snackbar and Toast expect.
 */
package app.render.error

import android.widget.Toast.LENGTH_LONG
import android.widget.Toast.LENGTH_SHORT
import app.render.error.MessageDuration.IndefiniteDuration
import app.render.error.MessageDuration.LongDuration
import app.render.error.MessageDuration.ShortDuration
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * The annotation limits the result to Snackbar duration constants.
 */
@BaseTransientBottomBar.Duration
fun MessageDuration.toSnackbarDuration(): Int {
  return when (this) {
    ShortDuration -> BaseTransientBottomBar.LENGTH_SHORT
    LongDuration -> BaseTransientBottomBar.LENGTH_LONG
    IndefiniteDuration -> BaseTransientBottomBar.LENGTH_INDEFINITE
  }
}

/**
 * Toast only offers short and long, so an indefinite duration falls back to LENGTH_LONG here.
 */
fun MessageDuration.durationFlag(): Int {
  return when (this) {
    ShortDuration -> LENGTH_SHORT
    LongDuration, IndefiniteDuration -> LENGTH_LONG
  }
}
