package app.render.error

import android.widget.TextView

/** Where MessageRenderer writes a UiMessage.TextMessage. */
interface TextTarget {
  val textView: TextView?
}

class TextViewTarget(override val textView: TextView) : TextTarget
