package app.di2

import app.context.resolve
import app.environment.Environment2
import app.environment2.AppEnvironmentImpl
import app.scope.Scope
import app.session2.DiScope

/**
 * Wraps a dependency resolved from the given scope in an AppEnvironmentImpl.
 */
object WrappingProvider : (Scope, DiScope) -> Environment2 {
    override fun invoke(scope: Scope, it: DiScope): Environment2 {
        return AppEnvironmentImpl(scope.resolve())
    }
}
