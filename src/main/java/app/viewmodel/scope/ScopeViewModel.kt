package app.viewmodel.scope

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersHolder
import app.store.ScopeParameters
import app.store.StoreWithRegistry
import app.viewmodel3.ScopedSavedStateViewModelFactory
import app.viewmodel3.ScopedViewModelFactory
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * Gets the view model of [clazz] from the owner's store, made by [scope] on first use; with a
 * state registry owner it is made with a SavedStateHandle.
 */
fun <T : ViewModel> getViewModel(
    scope: Scope,
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> StoreWithRegistry,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?
): T {
    val store = owner()
    val params = ScopeParameters(clazz, qualifier, parameters, state?.invoke() ?: Bundle(), store.store, store.stateRegistry)
    val factory = if (params.registryOwner != null) ScopedSavedStateViewModelFactory(scope, params) else ScopedViewModelFactory(scope, params)
    val provider = ViewModelProvider(params.viewModelStore, factory)
    return if (qualifier != null) provider.get(qualifier.toString(), clazz.java) else provider.get(clazz.java)
}
