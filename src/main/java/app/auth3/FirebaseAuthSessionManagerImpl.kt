/*
 * Provides an EmailSignInManager backed by Firebase auth. Besides the shared sign-in
 * collaborators, it takes a void-task handler, an environment and key-value preferences.
 */
package app.auth3

import auth.AuthSession
import app.analytics.AnalyticsTracker
import app.auth4.AuthExceptionHandler
import app.auth4.AuthLoggerHolder
import app.auth4.AuthResultHandler
import app.core.DispatcherProvider
import app.core.Environment2
import app.prefs.Preferences
import app.provider.EmailSignInManager
import com.google.firebase.auth.FirebaseAuth

/**
 * No body is declared, so every EmailSignInManager member must come from the interface's defaults.
 * The nine dependencies are only stored as private properties.
 */
class FirebaseAuthSessionManagerImpl(
    private val firebaseAuth: FirebaseAuth,
    private val firebaseUserManager: AuthSession,
    private val firebaseAuthExceptionHandler: AuthExceptionHandler,
    private val firebaseAuthResultHandler: AuthResultHandler,
    private val firebaseVoidTaskHandler: AuthLoggerHolder,
    private val logger: AnalyticsTracker,
    private val dispatcherProvider: DispatcherProvider,
    private val environment: Environment2,
    private val keyValueStorage: Preferences
) : EmailSignInManager
