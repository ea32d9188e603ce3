/*
 * Resolves view models directly from a Koin scope by parameters.clazz and qualifier, passing the
 * optional parameters function through; the requested modelClass is not consulted and the result
 * is cast to the caller's type.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.store.ScopeParameters
import org.koin.core.scope.Scope

class ScopedViewModelFactory<T: ViewModel> (
    private val scope: Scope,
    private val parameters: ScopeParameters<T>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // TODO Fix that unsafe cast
        return scope.get(parameters.clazz, parameters.qualifier, parameters.parameters)
                as T
    }
}
