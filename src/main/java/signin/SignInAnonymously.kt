package signin

import app.analytics.AnalyticsTracker
import app.provider.SuspendStringSource
import outcome.Outcome
import outcome.mapFailureType

/** Signs in as a guest through the anonymous sign-in source (AnonymousSignInManagerImpl); the ID token stays there. */
class SignInAnonymously(
    private val source: SuspendStringSource,
    private val analytics: AnalyticsTracker,
) {
    suspend operator fun invoke(): Outcome<Unit> = when (val outcome = source.loadString()) {
        is Outcome.Success -> Outcome.Success(Unit)
        is Outcome.Error -> outcome.mapFailureType<String, Unit>()
            .also { analytics.setUserId("auth", "SignInAnonymously failed: ${outcome.failure}") }
    }
}
