package startup

import app.modules.ModuleManager

/** Holds the one ModuleManager that SessionProvider and storeOf() share, made on first use. */
object ModuleContext {
    private val manager by lazy { ModuleManager() }

    fun get(): ModuleManager = manager
}
