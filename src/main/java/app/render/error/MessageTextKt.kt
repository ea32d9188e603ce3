/*
 * Resolves a text model: literal text first, else the resolved resource, else empty.
 */
package app.render.error

import text.TextResource

fun resolveText(model: TextModel, stringResResolver: (TextResource) -> String): CharSequence {
  return model.text ?: model.textRes?.let { stringResResolver(it) } ?: ""
}
