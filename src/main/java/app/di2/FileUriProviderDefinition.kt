/*
 * Builds FileUriProvider from the Android context plus two more dependencies resolved from the
 * scope by their inferred types.
 */
package app.di2

import org.koin.android.ext.koin.androidContext
import app.files.FileUriProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FileUriProviderDefinition : (Scope, ParametersHolder) -> FileUriProvider {
    override fun invoke(scope: Scope, it: ParametersHolder): FileUriProvider {
        return FileUriProvider(scope.androidContext(), scope.get(), scope.get())
    }
}
