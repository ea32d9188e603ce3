package app.di2

import app.navigation2.NavigationHost
import app.navigation3.NavTagResolver
import org.koin.core.scope.Scope
import app.session2.DiScope

/**
 * Returns a new NavigationHost, which serves as the NavTagResolver.
 */
object NavTagResolverDefinition : (Scope, DiScope) -> NavTagResolver {
    override fun invoke(scope: Scope, it: DiScope): NavTagResolver {
        return NavigationHost()
    }
}
