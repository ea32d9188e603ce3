/*
 * Signs the user in anonymously after first ending the current session, and returns the handler's
 * string result wrapped in an Outcome. The work runs on the IO dispatcher. It logs a screen event,
 * then passes the Firebase task to the result handler. Any throwable raised while handling the
 * result goes to the exception handler, tagged as an anonymous sign-in, and comes back as a
 * failure.
 */
package app.auth3

import auth.AuthSession
import auth2.AuthMode
import auth2.AuthProvider
import app.analytics.AnalyticsTracker
import app.auth4.AuthExceptionHandler
import app.auth4.AuthResultHandler
import app.core.DispatcherProvider
import app.provider.SuspendStringSource
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.withContext
import outcome.Outcome
import outcome.mapFailureType

class AnonymousSignInManagerImpl(
    private val firebaseAuth: FirebaseAuth,
    private val firebaseUserManager: AuthSession,
    private val firebaseAuthExceptionHandler: AuthExceptionHandler,
    private val firebaseAuthResultHandler: AuthResultHandler,
    private val logger: AnalyticsTracker,
    private val dispatcherProvider: DispatcherProvider
) : SuspendStringSource {

    override suspend fun loadString(): Outcome<String> {
        // Sign-out runs before the dispatcher switch, so it happens on the caller's context and
        // finishes before the anonymous sign-in starts.
        firebaseUserManager.signOut()
        return withContext(dispatcherProvider.io) {
            logger.setScreenName("auth", "signInAnonymously")
            // The task is started outside the try, so only its result handling is mapped to a failure.
            val task = firebaseAuth.signInAnonymously()
            try {
                val result = firebaseAuthResultHandler.handleAuthResult(task, "signInAnonymously")
                Outcome.Success(value = result)
            } catch (e: Throwable) {
                // The handler's result goes through mapFailureType so that this branch fits the
                // same Outcome<String> type as the success branch.
                firebaseAuthExceptionHandler.handle(
                    e,
                    AuthMode.SIGN_IN,
                    AuthProvider.ANONYMOUS,
                    null
                ).mapFailureType()
            }
        }
    }
}
