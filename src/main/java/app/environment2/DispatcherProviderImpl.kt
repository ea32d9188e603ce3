/*
 * Supplies coroutine dispatchers through getters that return kotlinx Dispatchers.Main, IO and
 * Default on each access, so callers choose threads through DispatcherProvider.
 */
package app.environment2

import app.core.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class DispatcherProviderImpl : DispatcherProvider {
    override val main: MainCoroutineDispatcher get() = Dispatchers.Main
    override val io: CoroutineDispatcher get() = Dispatchers.IO
    override val default: CoroutineDispatcher get() = Dispatchers.Default
}
