package app.di.definition

import registry.ScopeRegistry
import app.definition.BeanDefinition
import app.definition.Options
import scope.Scope

class DefinitionRegistry(
    private val createAtStart: Boolean,
    private val override: Boolean
) {

    var loaded = false
    val rootScope = ScopeRegistry.root
    val scopes = ArrayList<Scope>()
    val definitions = HashSet<BeanDefinition<*>>()

    /**
     * Each flag is on if either the registry-wide or the per-call value is true, so passing false
     * cannot turn off a registry-wide true.
     */
    fun createOptions(override: Boolean, createdAtStart: Boolean = false): Options {
        return Options(
            this.createAtStart || createdAtStart,
            this.override || override
        )
    }

}
