package app.store

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner
import app.session2.DiScope
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Inputs for resolving a T. The qualifier, parameters, initial state and registry owner may each
 * be null.
 */
class ScopeParameters<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier?,
    val parameters: (() -> DiScope)?,
    val initialState: Bundle?,
    val viewModelStore: ViewModelStore,
    val registryOwner: SavedStateRegistryOwner?,
)
