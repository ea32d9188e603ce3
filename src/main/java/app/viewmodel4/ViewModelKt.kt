/*
 * Resolves a ViewModel for the given owner from the module manager's lifecycle root scope, passing
 * the qualifier, the saved-state bundle and the parameters through unchanged.
 */
package app.viewmodel4

import android.os.Bundle

import androidx.lifecycle.ViewModel

import org.koin.core.qualifier.Qualifier
import app.modules.ModuleManager
import org.koin.core.parameter.ParametersHolder
import app.store.StoreWithRegistry
import app.viewmodel.scope.getViewModel

import kotlin.reflect.KClass

fun <T : ViewModel> ModuleManager.resolveViewModel(
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> StoreWithRegistry,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)?
): T {
    return getViewModel(
        this.lifecycle.rootScope, qualifier, state, owner, clazz, parameters
    )
}
