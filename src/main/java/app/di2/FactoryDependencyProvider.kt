package app.di2

import org.koin.android.ext.koin.androidContext as resolve
import app.files.FileUriProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Pulls three dependencies from the scope, so all three must be resolvable there.
 */
object FactoryDependencyProvider : (Scope, ParametersHolder) -> FileUriProvider {
    override fun invoke(factory: Scope, it: ParametersHolder): FileUriProvider {
        return FileUriProvider(factory.resolve(), factory.get(), factory.get())
    }
}
