package app.render.error

import resource.TextResource

/**
 * A non-null text wins, so the resolver runs only when text is null; with neither set the result
 * is empty.
 */
fun TextModel.resolveText(stringResResolver: (TextResource) -> String): CharSequence {
  return text ?: textRes?.let { stringResResolver(it) } ?: ""
}
