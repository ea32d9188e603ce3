/*
 * Builds AppEnvironmentImpl from the scope's Android context; resolution fails if no Android
 * context was registered with Koin.
 */
package app.di2

import org.koin.android.ext.koin.androidContext
import app.core.Environment2
import app.environment2.AppEnvironmentImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object EnvironmentDefinition : (Scope, ParametersHolder) -> Environment2 {
    override fun invoke(scope: Scope, it: ParametersHolder): Environment2 {
        return AppEnvironmentImpl(scope.androidContext())
    }
}
