/*
 * Tracks whether a Firebase user is signed in, hands out bearer tokens and clears local preference
 * files on sign-out. An auth-state listener registered at construction keeps the volatile loggedIn
 * flag current and, on a change after the first event, runs the login or logout callbacks on the
 * IO dispatcher. requestAccessToken checks that flag, then turns Firebase's listener-based token
 * call into a suspend call through fetchIdToken. A missing user, a blank token and a failed
 * request all end as null rather than an exception.
 */
package auth

import com.google.android.gms.tasks.OnSuccessListener
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import app.core.DispatcherProvider
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import app.analytics.ErrorFormatter
import app.analytics.AnalyticsTracker
import app.prefs2.clearSharedPrefs

private const val TAG_AUTH = "auth"

class AppUserAuthManager(
    private val appContext: Context, // To erase User Preferences
    private val firebaseAuth: FirebaseAuth,
    private val coroutineScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val logger: AnalyticsTracker,
) : UserAuthManager {

    /**
     * Stays false until the first auth-state event, so that first event only seeds loggedIn and
     * fires no callbacks.
     */
    @Volatile
    private var initialized = false
    /**
     * Callbacks are keyed by string and run in the map's insertion order.
     */
    private val onLoginCallbacks: MutableMap<String, () -> Unit> = mutableMapOf()
    private val onLogoutCallbacks: MutableMap<String, () -> Unit> = mutableMapOf()
    @Volatile
    private var loggedIn = firebaseAuth.currentUser != null

    init {
        firebaseAuth.addAuthStateListener { onAuthStateChanged(it) }
    }

    private fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        // Example: loggedIn is true and an event arrives with no user, so previouslyLoggedIn is
        // true, newLoggedIn is false, and the logout callbacks run.
        if (initialized) {
            // Both are read before launching: the lines below overwrite loggedIn, and a later
            // change may land before the coroutine runs.
            val previouslyLoggedIn = loggedIn
            val newLoggedIn = firebaseAuth.currentUser != null
            coroutineScope.launch(dispatcherProvider.io) {
                if (newLoggedIn != previouslyLoggedIn) {
                    if (newLoggedIn) {
                        logger.setScreenName(TAG_AUTH, "Just Logged In")
                        for ((_, callback) in onLoginCallbacks.entries) {
                            callback()
                        }
                    } else {
                        logger.setScreenName(TAG_AUTH, "Just Logged Out")
                        for ((_, callback) in onLogoutCallbacks.entries) {
                            callback()
                        }
                    }
                }
            }
        }
        // Set only after the check above, which is what makes the first event skip the callbacks.
        initialized = true
        loggedIn = firebaseAuth.currentUser != null
    }


    private class TokenResultListener(private val continuation: CancellableContinuation<String?>) :
        OnSuccessListener<GetTokenResult> {
        override fun onSuccess(tokenResult: GetTokenResult) {
            // Skips resuming once the waiting coroutine is no longer active, for example after it
            // was cancelled; a null or blank token resumes with null.
            if (continuation.isActive) {
                val token = tokenResult.token
                if (token.isNullOrBlank()) continuation.resume(null) else continuation.resume(token)
            }
        }
    }

    private suspend fun fetchIdToken(force: Boolean): String? {
        return suspendCancellableCoroutine { continuation ->
            val currentUser = firebaseAuth.currentUser
            if (currentUser == null) {
                logger.setUserId(TAG_AUTH, "FirebaseAuthManagerImpl#getIdToken- currentUser is null")
                continuation.resume(null)
            } else {
                // With force set, Firebase refreshes the token even if a cached one is still
                // valid.
                currentUser.getIdToken(force) //RequestToken
                    .addOnSuccessListener(TokenResultListener(continuation))
                    .addOnFailureListener { exception ->
                        logger.logException(
                            TAG_AUTH,
                            mapOf(
                                "caller" to "FirebaseAuthManagerImpl#getIdToken",
                                "exception" to ErrorFormatter.describeThrowable(exception)
                            )
                        )
                        // Resumes with null after logging, so the caller cannot tell a failed
                        // request from a missing user.
                        if (continuation.isActive) continuation.resume(null)
                    }
            }
        }
    }

    override suspend fun requestAccessToken(force: Boolean): String? {
        if (!loggedIn) {
            logger.setUserId(TAG_AUTH, "UserAuthManager#requestAccessToken loggedIn:false")
            return null
        } else {
            // Example: a token "abc" becomes "Bearer abc", while an empty or null token is logged
            // and returns null.
            val accessToken = withContext(dispatcherProvider.io) { fetchIdToken(force) }
            return if (accessToken.isNullOrBlank()) {
                logger.setUserId(
                    TAG_AUTH,
                    "UserAuthManager#requestAccessToken loggedIn:true but accessToken:nullOrEmpty"
                )
                null
            } else {
                "Bearer $accessToken"
            }
        }
    }

    override fun isLoggedIn() = loggedIn

    override suspend fun signOutLocal() {
        // Returns early when signed out, so preferences are cleared only while loggedIn is true.
        if (!loggedIn) return
        logger.setScreenName(TAG_AUTH, "UserAuthManager#signOutLocal")
        withContext(dispatcherProvider.io) {
            // Clears the listed preference files on the IO dispatcher.
            clearSharedPrefs(
                appContext,
                listOf(
                    "bprfs"  ,
                    "bsprfs" ,
                    "hbprfs" ,
                    "hbsprfs",
                    "inbprtfs"
                )
            )
        }
    }

}
