package app.auth.reload

import app.analytics.AnalyticsTracker
import app.provider.FirebaseAuthAccountManager
import auth.AuthSession

/**
 * @property firebaseUserManager The firebase user manager.
 * @property logger The logger.
 */
internal class SignInFlow (
    private val signInManager: FirebaseAuthAccountManager,
    private val firebaseUserManager: AuthSession,
    private val reloadFirebaseUser: ReloadFirebaseUser,
    private val logger: AnalyticsTracker
) {

}
