/*
 * Formats a TextResource's string resource, spreading its arguments as format arguments.
 */
package ui

import android.content.Context
import text.TextResource

interface StringResolver {
    fun TextResource.resolveString(context: Context): String
        = context.getString(resource, *arguments)
}
