/*
 * Provides an AltSignInManager over Firebase auth with the same six collaborators as the anonymous
 * sign-in manager.
 */
package app.auth3

import auth.AuthSession
import app.analytics.AnalyticsTracker
import app.auth4.AuthExceptionHandler
import app.auth4.AuthResultHandler
import app.core.DispatcherProvider
import app.provider.AltSignInManager
import com.google.firebase.auth.FirebaseAuth

/**
 * Without a body, every AltSignInManager member must have a default implementation.
 */
class FirebaseAuthTokenManagerImpl(
    private val firebaseAuth: FirebaseAuth,
    private val firebaseUserManager: AuthSession,
    private val firebaseAuthExceptionHandler: AuthExceptionHandler,
    private val firebaseAuthResultHandler: AuthResultHandler,
    private val logger: AnalyticsTracker,
    private val dispatcherProvider: DispatcherProvider
) : AltSignInManager
