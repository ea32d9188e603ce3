package startup

import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.KoinContext

/**
 * Starts Koin in koinContext, which defaults to the GlobalContext.
 */
fun startKoin(
    koinContext: KoinContext = GlobalContext,
    appDeclaration: KoinApplication.() -> Unit
): KoinApplication {
    return koinContext.startKoin(appDeclaration)
}
