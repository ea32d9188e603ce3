/*
 * Answers NavTagResolver requests with a new NavigationHost and reads neither the scope nor the
 * parameters.
 */
package app.di2

import app.navigation2.NavigationHost
import app.navigation3.NavTagResolver
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NavTagResolverDefinition : (Scope, ParametersHolder) -> NavTagResolver {
    override fun invoke(scope: Scope, it: ParametersHolder): NavTagResolver {
        return NavigationHost()
    }
}
