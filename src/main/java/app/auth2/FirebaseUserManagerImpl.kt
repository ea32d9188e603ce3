/*
 * Tracks the signed-in Firebase user and works out which sign-in providers are linked to it.
 * Listeners added at construction log auth and token changes, and each auth-state change
 * recomputes the provider set on the shared scope and publishes it through a state flow. That flow
 * is collected only to log its contents. Reload and claims lookups turn Firebase Task callbacks
 * into suspending calls through cancellable continuations, and a force-sign-out event on the bus
 * signs out and then opens the splash screen.
 */
package app.auth2

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.describeThrowable
import app.auth4.AuthExceptionHandler
import app.intents.ScreenIntents
import app.prefs.Preferences
import auth.AuthSession
import auth2.AuthMode
import auth2.AuthProvider
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import app.core.DispatcherProvider
import eventbus.EventBusHolder
import events.ForceSignOutEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import outcome.Failure
import outcome.Outcome
import auth.UserAuthManager

internal class FirebaseUserManagerImpl(
    private val appContext: Context,
    private val keyValueStorage: Preferences,
    private val coroutineScope: CoroutineScope,
    private val firebaseAuth: FirebaseAuth,
    private val userAuthManager: UserAuthManager,
    private val firebaseAuthExceptionHandler: AuthExceptionHandler,
    private val logger: AnalyticsTracker,
    private val dispatcherProvider: DispatcherProvider
) : AuthSession {
    /*
    ログイン中の各種プロバイダーの情報を取得する
     */

    private val linkedProvidersState : MutableStateFlow<Set<AuthProvider>> = MutableStateFlow(setOf())

    /**
     * Read-only view of the provider set. It starts empty and updateLinkedProviders replaces it
     * with a whole new set each time, so the set is never changed in place; StateFlow skips a new
     * value equal to the current one.
     */
    val linkedProviders: StateFlow<Set<AuthProvider>> = linkedProvidersState

    /*
    ここでFirebaseUserログイン時のID Tokenの変化監視とログイン、ログアウト状況の変化監視をおこなう。
     */
    init {
        // Firebase calls an auth-state listener once when it is registered, so the provider set is
        // first computed here without an explicit call.
        firebaseAuth.addAuthStateListener(::onAuthStateChanged)
        firebaseAuth.addIdTokenListener(::onIdTokenChanged)

        // Collecting a StateFlow never completes, so this coroutine runs for as long as
        // coroutineScope is alive.
        coroutineScope.launch {
            linkedProviders.collect(LinkedProvidersCollector())
        }
        // signOut suspends through its 500 ms wait before the splash screen is started, so the new
        // screen starts only after the Firebase sign-out call has been made.
        EventBusHolder.instance.subscribe(this, ForceSignOutEvent::class, coroutineScope, dispatcherProvider.io, false) {
            signOut()
            appContext.startActivity(ScreenIntents.createSplashIntent(appContext))
        }
    }

    private inner class LinkedProvidersCollector :
        FlowCollector<Set<AuthProvider>> {
        /**
         * Logs the set as a comma-joined list, so a set of GOOGLE and EMAIL logs as "GOOGLE,
         * EMAIL".
         */
        override suspend fun emit(value: Set<AuthProvider>) {
            val links = value.joinToString(", ")
            logger.setScreenName("auth", "LinkedProviders: $links")
        }
    }

    /**
     * When no user is signed in, all three fields are null. The provider recompute is launched as
     * a coroutine instead of running inside the Firebase callback.
     */
    private fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        val displayName = firebaseAuth.currentUser?.displayName
        val userId = firebaseAuth.currentUser?.uid
        val isAnonymous = firebaseAuth.currentUser?.isAnonymous
        logger.setScreenName("auth", "FirebaseAuthManager#AuthStateListener:\n-displayName:$displayName,\n-userId:$userId,\n-isAnonymous:$isAnonymous")
        updateLinkedProviders()
    }

    /**
     * Token refreshes are only logged here; they do not trigger a provider recompute.
     */
    private fun onIdTokenChanged(firebaseAuth: FirebaseAuth) {
        val displayName = firebaseAuth.currentUser?.displayName
        val uid = firebaseAuth.currentUser?.uid
        logger.setScreenName("auth", "FirebaseAuthManager#IdTokenListener:\n-displayName:$displayName\n-uid:$uid")
    }

    private fun clearSessionMemories() {
        logger.setScreenName("auth", "#clearSessionMemories")
    }

    /**
     * With no current user, Firebase signOut is skipped, so repeated sign-outs do nothing at the
     * Firebase level.
     */
    private suspend fun firebaseSignOut() = withContext(dispatcherProvider.io) {
        val firebaseUser = this@FirebaseUserManagerImpl.firebaseAuth.currentUser
        logger.setScreenName("auth", "#firebaseSignOut, currentUser==null:${firebaseUser == null}")
        if (firebaseUser == null) return@withContext
        firebaseAuth.signOut()
    }


    /**
     * Suspends until the reload Task settles. Success resumes with Unit, and failure rethrows the
     * Task's exception from this call. Cancelling the coroutine does not cancel the Task itself.
     */
    private suspend fun handleReloadTask(task: Task<Void>) = suspendCancellableCoroutine<Unit> { cont ->
        logger.logScreen("auth", mapOf("caller" to "handleReloadTask"))
        task.addOnSuccessListener(ReloadTaskSuccessListener(cont))
            .addOnFailureListener(ReloadTaskFailureListener(cont))
    }

    /**
     * With no current user, this returns Outcome.Error wrapping a bare Throwable without
     * reloading. Any reload failure goes to the exception handler in LINK mode with the caller's
     * provider, and the handler's Outcome is returned.
     */
    override suspend fun reloadCurrentUser(authProvider: AuthProvider): Outcome<Unit> = withContext(dispatcherProvider.io) {
        val currentUser = firebaseAuth.currentUser
        logger.setScreenName("auth", "#reloadCurrentUser, currentUser.exists=${currentUser != null}")
        if (currentUser == null) return@withContext Outcome.Error(Failure.Unknown(Throwable()))
        val reloadTask = currentUser.reload()
        try {
            handleReloadTask(reloadTask)
            return@withContext Outcome.Success(Unit)
        } catch (ex: Throwable) {
            logger.logException("auth", mapOf(
                "caller" to "reloadCurrentUser",
                "exception" to describeThrowable(ex)
            ))
            return@withContext firebaseAuthExceptionHandler.handle(ex, AuthMode.LINK, authProvider, null)
        }
    }


    private inner class ReloadTaskSuccessListener(
        private val cont: CancellableContinuation<Unit>
    ) : OnSuccessListener<Void> {
        override fun onSuccess(result: Void?) {
            onReloadSuccess(result)
        }

        fun onReloadSuccess(result: Void?) {
            // The isActive check drops a callback that arrives after cancellation, so the
            // continuation is never resumed on a cancelled coroutine.
            if (cont.isActive) {
                logger.logScreen("auth", mapOf(
                    "caller" to "handleReloadTask",
                    "message" to "Firebase.user.reload() success"
                ))
                cont.resume(Unit)
            }
        }
    }

    /**
     * Not an inner class, since it uses only the continuation and no member of the outer class.
     */
    private class ReloadTaskFailureListener(
        private val cont: CancellableContinuation<Unit>
    ) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            onReloadFailure(exception)
        }

        fun onReloadFailure(exception: Exception) {
            if (cont.isActive) {
                cont.resumeWithException(exception)
            }
        }
    }

    /**
     * The local session is cleared before Firebase sign-out, and the result is only logged. The
     * method returns Unit whether or not currentUser became null.
     */
    override suspend fun signOut() {
        withContext(dispatcherProvider.io) {
            logger.setScreenName("auth", "#signOut")
            userAuthManager.signOutLocal()
            clearSessionMemories()
            firebaseSignOut()
            // currentUser is read only after a fixed 500 ms wait following the sign-out call.
            delay(500L)
            val signedOut = (firebaseAuth.currentUser == null)
            if (signedOut) {
                logger.setScreenName("auth", "#firebaseSignOut success:$signedOut")
            } else {
                logger.setUserProperty("auth", "#firebaseSignOut success:$signedOut")
            }
            return@withContext
        }
    }

    /**
     * The caller always gets an Outcome and never an exception. With no current user it gets
     * Outcome.Error(Failure.NoNetwork) at once. Otherwise it gets the ID token's claims, or
     * Failure.Unknown wrapping the Task error. A true force refreshes the token.
     */
    override suspend fun getClaims(force: Boolean): Outcome<Map<String, Any?>> =  suspendCancellableCoroutine { cont ->
        firebaseAuth.currentUser?.let { user ->
            user.getIdToken(force)
                .addOnSuccessListener(ClaimsListener(cont, force))
                .addOnFailureListener { err ->
                    logger.logException("auth", mapOf(
                        "caller" to "FirebaseAuthManagerImpl#getUserClaims",
                        "exception" to describeThrowable(err)
                    ))
                    if (cont.isActive) {
                        cont.resume(Outcome.Error(Failure.Unknown(err)))
                }
            }
        } ?: run {
            logger.setUserId("auth", "FirebaseAuthManagerImpl#getUserClaims- currentUser is null")
            cont.resume(Outcome.Error(Failure.NoNetwork))
        }
    }

    private inner class ClaimsListener(
        private val cont: CancellableContinuation<Outcome<Map<String, Any?>>>,
        private val force: Boolean
    ) : OnSuccessListener<GetTokenResult> {
        override fun onSuccess(tokenResult: GetTokenResult) {
            onClaimsSuccess(tokenResult)
        }

        fun onClaimsSuccess(tokenResult: GetTokenResult) {
            if (cont.isActive) {
                // Claims are logged only for forced fetches.
                if (force) logger.setScreenName("auth", "FirebaseAuthManagerImpl#getUserClaims SUCCESS: ${tokenResult.claims}")
                cont.resume(Outcome.Success(tokenResult.claims))
            }
        }
    }

    /**
     * If claims can't be read, the update still goes ahead: providers from providerData are still
     * published, and only the claim-based provider is left out.
     */
    override fun updateLinkedProviders() {
        coroutineScope.launch(dispatcherProvider.default) {

            val currentUser = firebaseAuth.currentUser

            // A signed-out user publishes an empty set and skips the claims lookup.
            if (currentUser == null) {
                linkedProvidersState.value = emptySet()
                return@launch
            }

            val set = mutableSetOf<AuthProvider>()

            var claimsOutcome = getClaims(false)

            // Up to three attempts. After a failed first call it waits 1500 ms (next=1) and
            // retries, then waits 3000 ms (next=2) and retries, and then next becomes 3 and the
            // loop ends. The total wait is at most 4.5 s.
            var next = 1
            do {
                if (claimsOutcome is Outcome.Success) {
                    break
                }
                delay(next * 1500L)
                claimsOutcome = getClaims(false)
                next++
            } while (next <= 2)

            if (claimsOutcome is Outcome.Success) {
                val claims = claimsOutcome.value
                val huaweiKey = "huaweiProvider"
                // The provider is added when the key is present, whatever its value; a null value
                // still counts.
                if (claims?.containsKey(huaweiKey) == true) set.add(AuthProvider.HUAWEI)
            }

            // Provider IDs are compared ignoring case. The "firebase" entry is skipped on purpose,
            // and any ID not listed is logged as unknown.
            for (userInfo in currentUser.providerData) {
                val providerId = userInfo.providerId
                when {
                    providerId.equals("google.com", true) -> set.add(AuthProvider.GOOGLE)
                    providerId.equals("apple.com", true) -> set.add(AuthProvider.APPLE)
                    providerId.equals("phone", true) -> set.add(AuthProvider.WHATSAPP)
                    providerId.equals("password", true) -> set.add(AuthProvider.EMAIL)
                    providerId.equals("firebase", true) -> { /* do nothing */ }
                    else -> logger.setUserProperty("auth", "Unknown Provider: $providerId")
                }
            }

            linkedProvidersState.value = set
        }
    }

    /**
     * Returns (required, providerId). When nothing is stored it defaults to false and the
     * ANONYMOUS provider's id.
     */
    override suspend fun getProviderRequirement(): Pair<Boolean, Int>  = withContext(dispatcherProvider.io) {
        val required = keyValueStorage.getBoolean("oiqjgjkafdh", false)
        val providerId = keyValueStorage.getInt("paiogopadgijl", AuthProvider.ANONYMOUS.id)
        return@withContext required to providerId
    }

    /**
     * Both values are put on one editor and saved by a single apply call, under the same keys that
     * getProviderRequirement reads.
     */
    override suspend fun updateProviderRequirement(required: Boolean, providerId: Int) = withContext(dispatcherProvider.io) {
        keyValueStorage.edit().apply {
            putBoolean("oiqjgjkafdh", required)
            putInt("paiogopadgijl", providerId)
        }.apply()
        return@withContext
    }
}
