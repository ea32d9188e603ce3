/*
 * Gives each implementer a default getSession that returns the ModuleManager from
 * ModuleContext.get().
 */
package app.session

import app.modules.ModuleManager

import startup.ModuleContext

interface SessionProvider {
    fun getSession(): ModuleManager = ModuleContext.get()
}
