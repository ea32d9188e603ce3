/*
 * Runs anonymous sign-in and publishes its progress through loginState as LoadState values.
 * signInAsGuest records the provider, emits Loading, then emits either the rendered outcome or, if
 * the call throws, a Failure. Each failure carries an error render option built with the app
 * context.
 */
package app.auth5

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.AuthProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import outcome.toFailure
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import signin.SignInAnonymously
import signin.SignInWithWebProvider

class ProviderLoginViewModel(
    private val appContext: Context,
    private val signInAnonymously: SignInAnonymously,
    private val signInWithWebProvider: SignInWithWebProvider,
) : ViewModel(),
    ErrorRenderer {

    var authProvider: AuthProvider? = null
        private set

    /**
     * Null until the first attempt; as a StateFlow it keeps only the latest state, so a slow
     * collector may skip Loading.
     */
    val loginState = MutableStateFlow<LoadState<Unit>?>(null)

    fun signInAsGuest() {
        // Set before launching, so authProvider names the attempt even while it is still loading.
        authProvider = AuthProvider.ANONYMOUS
        viewModelScope.launch {
            loginState.emit(LoadState.Loading())
            try {
                val outcome = signInAnonymously()
                loginState.emit(
                    outcome.renderResult { failure ->
                        createErrorRenderOption(appContext, failure)
                    }
                )
            } catch (e: Throwable) {
                // Turns the thrown error into a failure value so it can be wrapped the same way as
                // a returned failure.
                e.toFailure().let {
                    loginState.emit(
                        LoadState.Failure(it, createErrorRenderOption(appContext, it))
                    )
                }
            }
        }
    }

}
