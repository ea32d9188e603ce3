/*
 * Builds view models from a Koin scope while handing each one a SavedStateHandle. The saved-state
 * base class supplies the handle for each key, and create resolves parameters.clazz with
 * parameters.qualifier, passing the handle along with any definition parameters the caller
 * supplied.
 */
package app.viewmodel3

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.store.ScopeParameters
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import di.params.DefinitionParameters

/**
 * Construction fails with IllegalStateException when parameters has no registry owner, because the
 * saved-state base class needs one.
 */
class ScopedSavedStateViewModelFactory<T : ViewModel> (
    private val scope: Scope,
    val parameters: ScopeParameters<T>
) : AbstractSavedStateViewModelFactory(parameters.registryOwner ?:
                throw IllegalStateException(
                    "Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"
                ),
                parameters.initialState) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // TODO Fix that unsafe cast
        return scope.get(parameters.clazz, parameters.qualifier) {
            // ParametersHolder() is used when no parameters function is given. The handle is always the
            // first definition parameter.
            val parametersHolder = parameters.parameters?.invoke() ?: ParametersHolder()
            DefinitionParameters.of(handle, parametersHolder)
        }
                as T
    }
}
