package app.di2

import app.navigation2.ScreenFragmentFactory
import app.navigation3.ScreenFragmentCreator
import org.koin.core.scope.Scope
import app.session2.DiScope

/**
 * Uses nothing from the scope and returns a new ScreenFragmentFactory on every call.
 */
object ScreenFragmentCreatorDefinition : (Scope, DiScope) -> ScreenFragmentCreator {
    override fun invoke(scope: Scope, it: DiScope): ScreenFragmentCreator {
        return ScreenFragmentFactory()
    }
}
