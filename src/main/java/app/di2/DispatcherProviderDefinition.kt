/*
 * Supplies a new DispatcherProviderImpl each time it is called and ignores both the scope and the
 * parameters.
 */
package app.di2

import app.core.DispatcherProvider
import app.environment2.DispatcherProviderImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DispatcherProviderDefinition : (Scope, ParametersHolder) -> DispatcherProvider {
    override fun invoke(scope: Scope, it: ParametersHolder): DispatcherProvider {
        return DispatcherProviderImpl()
    }
}
