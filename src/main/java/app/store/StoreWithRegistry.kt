/*
 * Pairs a ViewModelStore with an optional saved-state registry owner. create takes the store from
 * a ViewModelStoreOwner, which need not be the same object as the registry owner.
 */
package app.store

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

class StoreWithRegistry(
    val store: ViewModelStore,
    val stateRegistry: SavedStateRegistryOwner?
) {
    companion object {
        fun create(
            storeOwner: ViewModelStoreOwner,
            stateRegistry: SavedStateRegistryOwner?
        ): StoreWithRegistry {
            return StoreWithRegistry(store = storeOwner.viewModelStore, stateRegistry)
        }
    }
}
