/*
 * Holds display text as a literal string or a resource reference.
 */
package app.render.error

import text.TextResource

data class TextModel(
    val text: CharSequence? = null,
    val textRes: TextResource? = null
)
