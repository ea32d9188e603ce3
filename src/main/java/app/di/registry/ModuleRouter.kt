package app.di.registry

import app.modules.ModuleManager

/** The ModuleManager's property registry; nothing reads properties from it yet. */
class ModuleRouter(internal val manager: ModuleManager)
