/*
 * Fills a definition registry with the app's bindings. Each one pairs a bound type with one of
 * this package's definition objects, an instance kind, an empty secondary-type list and its own
 * options object. The result is appended to the registry's definitions. The definitions need no
 * ordering among themselves, since each definition object resolves its own dependencies only when
 * called.
 */
package app.di2

import app.definition.BeanDefinition
import app.definition.InstanceKind
import app.di.definition.DefinitionRegistry
import app.di.definition.addDefinition
import app.core.DispatcherProvider
import app.core.Environment2
import app.files.FileUriProvider
import app.navigation3.NavTagResolver
import app.navigation3.ScreenFragmentCreator

object ModuleDefinition : (DefinitionRegistry) -> Unit {
    /**
     * Calls defineModule with the registry as receiver, so rootScope, definitions and
     * createOptions below all refer to the registry.
     */
    override fun invoke(module: DefinitionRegistry) {
        module.defineModule()
    }

    // Registers four singletons and one factory in the root scope.
    private fun DefinitionRegistry.defineModule() {
        val dispatcherOptions = createOptions(
            allowsOverrides = false,
            isBoundToScope = false
        )
        // The null argument and emptyList leave the binding unqualified and with no extra types,
        // so it is found by DispatcherProvider::class alone.
        val dispatcherDefinition = BeanDefinition(rootScope, DispatcherProvider::class, null,
            DispatcherProviderDefinition, InstanceKind.Single, emptyList(), dispatcherOptions)
        addDefinition(definitions, dispatcherDefinition)
        val environmentOptions = createOptions(
            allowsOverrides = false,
            isBoundToScope = false
        )
        val environmentDefinition = BeanDefinition(rootScope, Environment2::class, null,
            EnvironmentDefinition, InstanceKind.Single, emptyList(), environmentOptions)
        addDefinition(definitions, environmentDefinition)
        // Unlike the other four, this call omits isBoundToScope and leaves it at createOptions'
        // default.
        val fileUriOptions = createOptions(allowsOverrides = false)
        // Factory, unlike the Single kind used elsewhere here, so FileUriProviderDefinition runs
        // again for each resolution.
        val fileUriDefinition = BeanDefinition(rootScope, FileUriProvider::class, null,
            FileUriProviderDefinition, InstanceKind.Factory, emptyList(), fileUriOptions)
        addDefinition(definitions, fileUriDefinition)
        val fragmentCreatorOptions = createOptions(
            allowsOverrides = false,
            isBoundToScope = false
        )
        // Bound to ScreenFragmentCreator, while ScreenFragmentCreatorDefinition builds the
        // concrete ScreenFragmentFactory.
        val fragmentCreatorDefinition = BeanDefinition(rootScope, ScreenFragmentCreator::class, null,
            ScreenFragmentCreatorDefinition, InstanceKind.Single, emptyList(), fragmentCreatorOptions)
        addDefinition(definitions, fragmentCreatorDefinition)
        val tagResolverOptions = createOptions(
            allowsOverrides = false,
            isBoundToScope = false
        )
        // Bound to NavTagResolver, with NavigationHost as the concrete instance built by
        // NavTagResolverDefinition.
        val tagResolverDefinition = BeanDefinition(rootScope, NavTagResolver::class, null,
            NavTagResolverDefinition, InstanceKind.Single, emptyList(), tagResolverOptions)
        addDefinition(definitions, tagResolverDefinition)
    }
}
