package app.auth.reload

import app.analytics.AnalyticsTracker
import auth.AuthSession
import auth2.AuthProvider
import kotlinx.coroutines.delay
import outcome.Failure
import outcome.Outcome

/**
 * Reloads the firebase user.
 */
internal class ReloadFirebaseUser(
    private val firebaseUserManager: AuthSession,
    private val logger: AnalyticsTracker
) {
    /**
     * Reloads the firebase user.
     */
    suspend operator fun invoke(provider: AuthProvider): Outcome<Unit> {
        logger.setScreenName("auth", "ReloadFirebaseUser")

        // Attempt 1; the loop below allows at most three reload calls in total.
        var result = firebaseUserManager.reloadCurrentUser(provider)

        // Up to three attempts with a growing delay, stopping early on an invalid credential
        var attempts = 1
        var invalidCredential = false
        while (result !is Outcome.Success) {

            // An invalid credential ends the retries at once, because only signing in again clears
            // it.
            if( (result as Outcome.Error).failure is Failure.InvalidCredentialSignInAgain) {
                invalidCredential = true
                break
            }
            // The delay grows with each attempt: 1500 ms before attempt 2, then 3000 ms before
            // attempt 3.
            delay(attempts * 1500L)
            attempts++
            result = firebaseUserManager.reloadCurrentUser(provider)
            // An invalid credential on the last attempt goes round once more, to the check above.
            if (attempts > 2 && (result as? Outcome.Error)?.failure !is Failure.InvalidCredentialSignInAgain) {
                break
            }
        }
        // Claims are refreshed after other reload failures too, with the same three-call, 1500/3000
        // ms pattern.
        if (!invalidCredential) {
            var claimsAttempts = 1
            var claimsOutcome = firebaseUserManager.getClaims(true)
            while (claimsOutcome !is Outcome.Success) {
                delay(claimsAttempts * 1500L)
                claimsAttempts++
                claimsOutcome = firebaseUserManager.getClaims(true)
                if (claimsAttempts > 2) {
                    break
                }
            }
        }
        // After other errors the provider requirement stays set, so a later check retries the
        // reload.
        if (result is Outcome.Error){
            logger.setUserId("auth", "ReloadFirebaseUser Error")
            // Reset the provider requirement
            if(invalidCredential) firebaseUserManager.updateProviderRequirement(false, provider.id)
            return result
        }else{
            // Reset the provider requirement
            firebaseUserManager.updateProviderRequirement(false, provider.id)
            firebaseUserManager.updateLinkedProviders()
            return result

        }
    }
}
