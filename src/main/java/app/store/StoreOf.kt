package app.store

import app.modules.ModuleManager
import startup.ModuleContext

/** The container that view models are resolved from: the one ModuleContext holds. */
fun storeOf(): ModuleManager = ModuleContext.get()
