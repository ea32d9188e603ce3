/*
 * Registers Koin Preferences bindings under named qualifiers; each is a PrefsCache whose file name
 * is Environment2's appName plus a suffix, except the last.
 */
package app.prefs2

import app.core.Environment2
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.prefs.Preferences

val module = module {

    // Singleton, so one instance and editor per container, on the file named by appName alone.
    single<Preferences>(named("app_prefs")) { PrefsCache(androidContext(), get<Environment2>().appName) }
    // Factories build a fresh PrefsCache, with its own editor, on each injection, though instances
    // still share the file.
    factory<Preferences>(named("bprfs")) { PrefsCache(androidContext(), get<Environment2>().appName + ".bprfs") }
    factory<Preferences>(named("bsprfs")) { PrefsCache(androidContext(), get<Environment2>().appName + ".bsprfs") }
    factory<Preferences>(named("hbprfs")) { PrefsCache(androidContext(), get<Environment2>().appName + ".hbprfs") }
    factory<Preferences>(named("hbsprfs")) { PrefsCache(androidContext(), get<Environment2>().appName + ".hbsprfs") }
    factory<Preferences>(named("inbprtfs")) { PrefsCache(androidContext(), get<Environment2>().appName + ".inbprtfs") }
    single<Preferences>(named("owieRPWIERP")) { PrefsCache(androidContext(), "owieRPWIERP") }
}
