/*
 * Waits for a Firebase sign-in Task and turns it into the signed-in user's ID token string inside
 * a coroutine. handleAuthResult suspends on a cancellable continuation and attaches
 * AuthResultListener for success and an anonymous listener for failure. On success the listener
 * hands the user to the companion helpers, which request the token and resume the continuation
 * with it or with an exception. Every path logs to the analytics tracker, and every resume is
 * guarded by isActive so a cancelled coroutine is never resumed.
 */
package app.auth4

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseUser

import app.analytics.AnalyticsTracker
import app.analytics.ErrorFormatter

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class AuthResultHandler(private val logger: AnalyticsTracker) {
    class AuthResultListener(
        private val continuation: CancellableContinuation<String>,
        private val handler: AuthResultHandler,
        private val caller: String
    ) : OnSuccessListener<AuthResult> {
        override fun onSuccess(authResult: AuthResult) {
            if (continuation.isActive == true) {
                // A successful task can still report no user; that case resumes with a failure, so
                // the caller never receives a token for a missing user.
                val firebaseUser = authResult.user ?: run {
                    handler.logger.logException("auth", mapOf(
                        "caller" to "FirebaseAuthResultHandler#handle",
                        "data" to "caller:[${caller}]",
                        "message" to "Firebase login success but user is null"
                        )
                    )
                    val nullUser = Throwable("Firebase login success but user is null")
                    continuation.resumeWith(Result.failure(nullUser))
                    return
                }
                // If user exists, attempt to fetch an ID token asynchronously
                resumeWithUser(handler, firebaseUser, caller, continuation)
            }
        }
    }

    companion object {
        /**
         * Lets the nested listener reach the private fetchIdToken, which a companion object may
         * call on an instance of its outer class.
         */
        fun resumeWithUser(handler: AuthResultHandler, firebaseUser: FirebaseUser, caller: String, continuation: CancellableContinuation<String>) {
            handler.fetchIdToken(firebaseUser, caller, continuation)
        }

        private fun onIdTokenSuccess(continuation: CancellableContinuation<String>, handler: AuthResultHandler, caller: String, token: String?) {
            if (continuation.isActive == true) {
                // Null, empty and whitespace-only tokens are all treated as failure, so the caller
                // only ever gets a non-blank string.
                if (token.isNullOrBlank()) {
                    handler.logger.logException("auth", mapOf(
                        "caller" to "FirebaseAuthResultHandler#returnIdToken",
                        "data" to "caller:[${caller}]",
                        "message" to "IdToken is empty"
                        )
                    )
                    continuation.resumeWith(Result.failure(Throwable("Empty IdToken")))
                } else {
                    handler.logger.logScreen("auth", mapOf(
                        "caller" to "FirebaseAuthResultHandler#handle",
                        "data" to "caller:[${caller}]",
                        "message" to "idToken success"
                        )
                    )
                    continuation.resumeWith(Result.success(token))
                }
            }
        }

        private fun onIdTokenFailure(handler: AuthResultHandler, caller: String, continuation: CancellableContinuation<String>, e: Exception) {
            // Logging happens before the isActive check, so a token failure is recorded even when
            // the coroutine was already cancelled.
            handler.logger.logException("auth", mapOf(
                "caller" to "FirebaseAuthResultHandler#returnIdToken",
                "data" to "caller:[${caller}]",
                "exception" to ErrorFormatter.describeThrowable(e)
                )
            )
            if (continuation.isActive == true) {
                continuation.resumeWith(Result.failure(e))
            }
        }
    }

    private fun fetchIdToken(firebaseUser: FirebaseUser, caller: String, continuation: CancellableContinuation<String>) {
        // Passing false asks Firebase for the cached token while it is still valid rather than
        // forcing a refresh.
        firebaseUser.getIdToken(false)
            .addOnSuccessListener { idToken ->
                onIdTokenSuccess(continuation, this, caller, idToken.token)
            }
            .addOnFailureListener { e ->
                onIdTokenFailure(this, caller, continuation, e)
            }
    }

    /**
     * Returns the ID token on success and throws the task's or the token request's exception on
     * failure, since resuming with a failure result rethrows at the suspension point. Cancelling
     * the coroutine does not detach the listeners; their isActive checks make late callbacks do
     * nothing.
     */
    suspend fun handleAuthResult(authResultTask: Task<AuthResult>, caller: String): String =
        suspendCancellableCoroutine { continuation ->
            logger.logScreen(
                "auth", mapOf(
                    "caller" to "FirebaseAuthResultHandler#handle",
                    "data" to "caller:[${caller}]",
                )
            )

            authResultTask
                .addOnSuccessListener(AuthResultListener(continuation, this, caller))
                .addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        logger.logException(
                            "auth", mapOf(
                                "caller" to "FirebaseAuthResultHandler#handle",
                                "data" to "caller:[${caller}]",
                                "exception" to ErrorFormatter.describeThrowable(e)
                            )
                        )
                        if (continuation.isActive == true) {
                            continuation.resumeWith(Result.failure(e))
                        }
                    }
                })
        }
}
