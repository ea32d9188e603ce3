/*
 * Resolves a reflection Type, such as List<String>, to its raw Class through Moshi.
 */
package app.util

import com.squareup.moshi.Types
import java.lang.reflect.Type

public fun Type.rawClass(): Class<*> {
    return Types.getRawType(this)
}
