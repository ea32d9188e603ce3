package app.definition

import qualifier.Qualifier
import reflection.TypeNames
import kotlin.reflect.KClass

/**
 * Builds a key from the class name and, if present, the qualifier value.
 */
internal fun makeKey(clazz: KClass<*>, qualifier: Qualifier?): String {
    // A null qualifier and a qualifier with a null value both give the bare class name, so they
    // share one key.
    return if (qualifier?.value != null) {
        "${TypeNames.name(clazz)}::${qualifier.value}"
    } else {
        TypeNames.name(clazz)
    }
}
