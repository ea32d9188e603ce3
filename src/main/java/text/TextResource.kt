package text

import androidx.annotation.StringRes

/** A string resource and its format arguments, resolved against a Context when shown (ui.StringResolver). */
class TextResource(@StringRes val resource: Int, val arguments: Array<out Any> = emptyArray())
