/*
 * Builds a FirebaseAuthAccountManager on top of Firebase auth, keeping the session, error, result,
 * analytics and dispatcher collaborators as private properties.
 */
package app.auth3

import auth.AuthSession
import app.analytics.AnalyticsTracker
import app.auth4.AuthExceptionHandler
import app.auth4.AuthResultHandler
import app.core.DispatcherProvider
import app.provider.FirebaseAuthAccountManager
import com.google.firebase.auth.FirebaseAuth

/**
 * Because the class has no body, it compiles only if every FirebaseAuthAccountManager member has a
 * default implementation.
 */
class FirebaseAuthAccountManagerImpl(
    private val firebaseAuth: FirebaseAuth,
    private val firebaseUserManager: AuthSession,
    private val firebaseAuthExceptionHandler: AuthExceptionHandler,
    private val firebaseAuthResultHandler: AuthResultHandler,
    private val logger: AnalyticsTracker,
    private val dispatcherProvider: DispatcherProvider
) : FirebaseAuthAccountManager
