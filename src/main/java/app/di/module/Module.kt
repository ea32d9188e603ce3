package app.di.module

import app.definition.InstanceKind
import app.di.definition.DefinitionRegistry
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Callbacks
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.dsl.binds

/**
 * The copied module DSL: runs [moduleDeclaration] against a [DefinitionRegistry] and gives back
 * the real Koin module that holds its definitions.
 */
fun module(
    createdAtStart: Boolean = false,
    override: Boolean = false,
    moduleDeclaration: (DefinitionRegistry) -> Unit
): Module = DefinitionRegistry(createdAtStart, override).also(moduleDeclaration).toModule()

/**
 * Each definition becomes a Koin definition of the same kind, found under its primary and
 * secondary types; a single marked to be created at start is made when Koin starts.
 */
fun DefinitionRegistry.toModule(): Module = Module().also { module ->
    definitions.forEach { bean ->
        val factory = bean.toFactory()
        Pair(module, factory) binds (listOf(bean.primaryType) + bean.secondaryTypes).toTypedArray()
        if (bean.options.isCreatedAtStart && factory is SingleInstanceFactory) module.eagerInstances.add(factory)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> app.definition.BeanDefinition<T>.toFactory(): InstanceFactory<T> {
    val single = kind == InstanceKind.Single
    val definition = BeanDefinition(scopeQualifier, primaryType, qualifier, this.definition,
        if (single) Kind.Singleton else Kind.Factory, emptyList())
    callbacks.onClose?.let { onClose -> definition.callbacks = Callbacks { onClose(it as T) } }
    return if (single) SingleInstanceFactory(definition) else FactoryInstanceFactory(definition)
}
