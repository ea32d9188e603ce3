package app.definition

import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import kotlin.reflect.KClass

/**
 * Builds a key from the class name and, if present, the qualifier value.
 */
internal fun makeKey(clazz: KClass<*>, qualifier: Qualifier?): String {
    // A null qualifier and a qualifier with a null value both give the bare class name, so they
    // share one key.
    return if (qualifier?.value != null) {
        "${clazz.getFullName()}::${qualifier.value}"
    } else {
        clazz.getFullName()
    }
}
