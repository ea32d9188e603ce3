package signin

import app.analytics.AnalyticsTracker
import app.provider.AltSignInManager

/** Sign-in with another provider through its web page; the manager behind it has no members yet. */
class SignInWithWebProvider(
    private val altSignInManager: AltSignInManager,
    private val analytics: AnalyticsTracker,
)
