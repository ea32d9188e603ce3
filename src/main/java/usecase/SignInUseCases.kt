package usecase

import app.analytics.AnalyticsTracker
import app.core.DispatcherProvider
import app.provider.EmailSignInManager
import app.provider.FirebaseAuthAccountManager

// The account and email sign-in use cases that app/di3 binds: their managers have no members yet, so neither do they.

class AccountUseCase(
    private val firebaseAuthAccountManager: FirebaseAuthAccountManager,
    private val analytics: AnalyticsTracker,
)

class EmailSignInUseCase(
    private val emailSignInManager: EmailSignInManager,
    private val dispatcher: DispatcherProvider,
)

class EmailSignInTrackingUseCase(
    private val emailSignInManager: EmailSignInManager,
    private val analytics: AnalyticsTracker,
)
