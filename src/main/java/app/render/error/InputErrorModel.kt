/*
 * Pairs a validation tag with the text messages shown for it.
 */
package app.render.error

import validation.ValidationTag

data class InputErrorModel(val tag: ValidationTag, val messages: List<TextModel>)
