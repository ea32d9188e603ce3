/*
 * Supplies a new ScreenFragmentFactory whenever a ScreenFragmentCreator is resolved, without
 * reading the scope or the parameters.
 */
package app.di2

import app.navigation2.ScreenFragmentFactory
import app.navigation3.ScreenFragmentCreator
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ScreenFragmentCreatorDefinition : (Scope, ParametersHolder) -> ScreenFragmentCreator {
    override fun invoke(scope: Scope, it: ParametersHolder): ScreenFragmentCreator {
        return ScreenFragmentFactory()
    }
}
