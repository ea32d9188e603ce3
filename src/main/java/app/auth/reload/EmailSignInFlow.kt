/*
 * Bundles an email sign-in manager, the auth session, the shared ReloadFirebaseUser step and an
 * analytics tracker as private dependencies.
 */
package app.auth.reload

import app.analytics.AnalyticsTracker
import app.provider.EmailSignInManager
import auth.AuthSession

internal class EmailSignInFlow (
    private val emailSignInManager: EmailSignInManager,
    private val firebaseUserManager: AuthSession,
    private val reloadFirebaseUser: ReloadFirebaseUser,
    private val logger: AnalyticsTracker,
) {

}
