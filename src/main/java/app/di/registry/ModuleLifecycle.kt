package app.di.registry

import app.di.definition.DefinitionRegistry
import app.di.module.toModule
import app.modules.ModuleManager
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The ModuleManager's registry, standing on a real Koin: the registries it loads become Koin
 * modules, and its root scope resolves from them.
 */
class ModuleLifecycle(internal val manager: ModuleManager) {
    private val koin = Koin()

    val rootScope: Scope
        @OptIn(KoinInternalApi::class) get() = koin.scopeRegistry.rootScope

    fun loadModules(modules: List<DefinitionRegistry>) = koin.loadModules(modules.map { it.toModule() })

    fun initializer() = Initializer()

    /** Starting it creates the instances that are marked to be created at start. */
    inner class Initializer {
        fun start() = koin.createEagerInstances()
    }
}
