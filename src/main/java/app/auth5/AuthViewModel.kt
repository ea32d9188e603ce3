/*
 * Reloads the current user on request and then emits reloadedSignal, whether the reload succeeded
 * or threw.
 */
package app.auth5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthSession
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.auth.reload.ReloadFirebaseUserIfRequired
import app.render.error.ErrorRenderer

internal class AuthViewModel(
    private val firebaseUserManager: AuthSession,
    private val reloadFirebaseUserIfRequired: ReloadFirebaseUserIfRequired,
) : ViewModel(),
    ErrorRenderer {

    private val loadingFlow = MutableSharedFlow<Boolean>()

    /**
     * Has no replay, so a signal emitted while nobody collects is dropped, and emit suspends until
     * the current collectors take it.
     */
    val reloadedSignal = MutableSharedFlow<Unit>()

    fun reloadUserIfRequired() {
        viewModelScope.launch {
            try {
                reloadFirebaseUserIfRequired()
            } catch (e: Throwable) {
                // A failed reload is ignored; the signal is emitted either way.
            }
            // Sits outside the try so collectors are released even after a failed reload.
            reloadedSignal.emit(Unit)
        }
    }

}
