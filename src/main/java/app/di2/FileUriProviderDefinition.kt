package app.di2

import org.koin.android.ext.koin.androidContext
import app.files.FileUriProvider
import org.koin.core.scope.Scope
import app.session2.DiScope

/**
 * Pulls three dependencies from the scope, so all three must be resolvable there.
 */
object FileUriProviderDefinition : (Scope, DiScope) -> FileUriProvider {
    override fun invoke(scope: Scope, it: DiScope): FileUriProvider {
        return FileUriProvider(scope.androidContext(), scope.get(), scope.get())
    }
}
