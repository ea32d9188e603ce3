/*
 * Runs the shared user reload only when the auth session reports a pending provider requirement,
 * and otherwise returns success at once without logging.
 */
package app.auth.reload

import app.analytics.AnalyticsTracker
import auth.AuthSession
import auth2.AuthProvider
import outcome.Outcome

/**
 * Reloads the firebase user if required.
 */
internal class ReloadFirebaseUserIfRequired(
    private val firebaseUserManager: AuthSession,
    private val logger: AnalyticsTracker,
    private val reloadFirebaseUser: ReloadFirebaseUser
) {
    suspend operator fun invoke(): Outcome<Unit> {
        val (required, providerId) = firebaseUserManager.getProviderRequirement()
        if(!required) return Outcome.Success(Unit)
        logger.setScreenName("auth", "ReloadFirebaseUserIfRequired")
        // A null provider id falls back to the anonymous provider's id, so the reload still runs.
        val provider = AuthProvider.fromId(providerId ?: AuthProvider.ANONYMOUS.id)
        return reloadFirebaseUser(provider)
    }
}
