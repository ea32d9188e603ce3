package app.di2

import app.core.DispatcherProvider
import app.environment2.DispatcherProviderImpl
import org.koin.core.scope.Scope
import app.session2.DiScope

/**
 * Ignores both arguments and returns a new DispatcherProviderImpl on every call.
 */
object DispatcherProviderDefinition : (Scope, DiScope) -> DispatcherProvider {
    override fun invoke(scope: Scope, it: DiScope): DispatcherProvider {
        return DispatcherProviderImpl()
    }
}
