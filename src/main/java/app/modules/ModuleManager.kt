/*
 * Keeps a set of definition registries and hands each new batch to the lifecycle for loading. It
 * can also start the lifecycle's initializer right away.
 */
package app.modules

import app.di.definition.DefinitionRegistry
import app.di.registry.ModuleLifecycle
import app.di.registry.ModuleRouter
import org.koin.core.logger.EmptyLogger
import org.koin.core.logger.Logger

class ModuleManager(
) {

    /**
     * The lifecycle and router get this instance while it is still being built, before logger and
     * modules are initialized.
     */
    val lifecycle: ModuleLifecycle = ModuleLifecycle(this)
    private val router = ModuleRouter(this)
    var logger: Logger = EmptyLogger()
        private set

    private val modules: HashSet<DefinitionRegistry> = hashSetOf()

    fun initialize() {
        lifecycle.initializer().start()
    }

    fun registerModules(
        modules: List<DefinitionRegistry>,
        start: Boolean = false
    ) {
        // Because this is a HashSet, a registry passed twice is stored only once, but loadModules
        // still receives the full list, duplicates included.
        this.modules.addAll(modules)
        this.lifecycle.loadModules(modules)
        if(start) {
            initialize()
        }
    }
}
