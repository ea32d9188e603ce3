/*
 * Holds registry-wide defaults for eager creation and overriding, plus growable collections of
 * scope qualifiers and bean definitions, and merges those defaults into per-definition Options.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di.definition

import org.koin.core.registry.ScopeRegistry
import app.definition.BeanDefinition
import app.definition.Options
import org.koin.core.qualifier.Qualifier

class DefinitionRegistry(
    private val createAtStart: Boolean,
    private val override: Boolean
) {

    var loaded = false
    val rootScope = ScopeRegistry.rootScopeQualifier
    val scopes = ArrayList<Qualifier>()
    val definitions = HashSet<BeanDefinition<*>>()

    /**
     * Each Options argument is an OR of registry default and call argument, e.g. createAtStart
     * false with isBoundToScope true gives true first.
     */
    fun createOptions(allowsOverrides: Boolean, isBoundToScope: Boolean = false): Options {
        return Options(
            this.createAtStart || isBoundToScope,
            this.override || allowsOverrides
        )
    }

}
