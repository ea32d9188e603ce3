/*
 * Adds a bean definition to a set, throwing on a duplicate unless the new bean allows overriding.
 */
package app.di.definition

import app.definition.BeanDefinition
import org.koin.core.error.DefinitionOverrideException

inline fun addDefinition(definitions: HashSet<BeanDefinition<*>>, bean: BeanDefinition<*>) = with(definitions) {
    val added = add(bean)
    if (!added && !bean.options.isOverride) {
        throw DefinitionOverrideException(
            "Definition '$bean' try to override existing definition. Please use override option to fix it"
        )
    } else if (!added && bean.options.isOverride) {
        // HashSet.add keeps the existing equal element, so it is removed first to store the new
        // one.
        remove(bean)
        add(bean)
    }
}
