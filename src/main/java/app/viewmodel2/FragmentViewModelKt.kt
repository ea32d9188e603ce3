/*
 * Resolves a ViewModel of class clazz for a Fragment. It forwards the qualifier, the optional
 * saved-state and parameter suppliers, the owner supplier and clazz unchanged to resolveViewModel
 * on the result of storeOf().
 */
package app.viewmodel2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import app.store.StoreWithRegistry
import app.store.storeOf
import app.viewmodel4.resolveViewModel
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier

fun <T : ViewModel> Fragment.getViewModel(
    qualifier: Qualifier? = null,
    state: (() -> Bundle)? = null,
    owner: () -> StoreWithRegistry,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)? = null
): T = storeOf().resolveViewModel(qualifier, state, owner, clazz, parameters)
