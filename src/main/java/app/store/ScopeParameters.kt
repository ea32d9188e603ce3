/*
 * Groups the inputs used to resolve an instance of clazz through Koin into a ViewModelStore,
 * including an optional qualifier, lazily supplied parameters, initial state and a registry owner.
 */
package app.store

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

class ScopeParameters<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?,
    val initialState: Bundle?,
    val viewModelStore: ViewModelStore,
    val registryOwner: SavedStateRegistryOwner?,
)
