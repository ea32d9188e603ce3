package app.auth.reload

import app.analytics.AnalyticsTracker
import app.provider.AltSignInManager
import auth.AuthSession

/**
 * @property firebaseUserManager The firebase user manager.
 * @property logger The logger.
 */
internal class AltSignInFlow (
    private val signInManager: AltSignInManager,
    private val firebaseUserManager: AuthSession,
    private val reloadFirebaseUser: ReloadFirebaseUser,
    private val logger: AnalyticsTracker,
) {

}
