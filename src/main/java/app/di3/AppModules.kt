package app.di3

import app.auth3.AnonymousSignInManagerImpl
import app.auth3.FirebaseAuthAccountManagerImpl
import app.auth3.FirebaseAuthSessionManagerImpl
import app.auth3.FirebaseAuthTokenManagerImpl
import app.analytics.AnalyticsTracker
import auth.AppUserAuthManager
import auth.AuthSession
import app.auth2.AuthorizationInterceptor
import app.auth2.FirebaseUserManagerImpl
import com.google.firebase.auth.FirebaseAuth
import app.auth.auth
import com.google.firebase.ktx.Firebase
import app.auth4.AuthExceptionHandler
import app.auth4.AuthLoggerHolder
import app.auth4.AuthResultHandler
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.core.DispatcherProvider
import app.core.Environment2
import app.prefs.Preferences
import app.provider.AltSignInManager
import app.provider.EmailSignInManager
import app.provider.FirebaseAuthAccountManager
import app.provider.SuspendStringSource
import scope.AppScope
import app.auth.reload.AltSignInFlow
import app.auth.reload.EmailSignInFlow
import app.auth.reload.ReloadFirebaseUser
import app.auth.reload.ReloadFirebaseUserIfRequired
import app.auth.reload.SignInFlow
import usecase.AccountUseCase
import usecase.AltSignInUseCase
import usecase.EmailSignInTrackingUseCase
import usecase.EmailSignInUseCase
import usecase.LoadStringUseCase
import user.UserAuthManager

// Koin definitions for authentication, sign-in managers, use cases and flows.
private val core: Module = module {
    // Bound only under this name, so an unqualified get<Interceptor>() will not resolve to it. It
    // pulls the UserAuthManager singleton, so both share one instance.
    single<Interceptor>(named("authorization_interceptor")) {
        AuthorizationInterceptor(
            userAuth = get<UserAuthManager>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    // Every definition here resolves FirebaseAuth through this singleton, so they all share the
    // default Firebase app's instance.
    single<FirebaseAuth> { Firebase.auth }

    // Singleton because every manager, flow and use case below shares this one session. The
    // Preferences it gets must be bound under exactly "app_prefs". Resolution is lazy, so a
    // missing binding fails only on the first get, not at startup.
    single<AuthSession> {
        FirebaseUserManagerImpl(
            context = androidContext(),
            appPrefs = get<Preferences>(named("app_prefs")),
            scope = AppScope,
            firebaseAuth = get<FirebaseAuth>(),
            userAuth = get<UserAuthManager>(),
            authExceptionHandler = get<AuthExceptionHandler>(),
            analytics = get<AnalyticsTracker>(),
            dispatcher = get<DispatcherProvider>(),
        )
    }

    // Holds AppScope, so work it launches is tied to that scope rather than to any screen.
    single<UserAuthManager> {
        AppUserAuthManager(
            context = androidContext(),
            firebaseAuth = get<FirebaseAuth>(),
            scope = AppScope,
            dispatcherProvider = get<DispatcherProvider>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    // Factory, so each consumer gets a fresh manager. The AuthSession and handlers inside it are
    // still the shared singletons.
    factory<FirebaseAuthAccountManager> {
        FirebaseAuthAccountManagerImpl(
            firebaseAuth = get<FirebaseAuth>(),
            authSession = get<AuthSession>(),
            authExceptionHandler = get<AuthExceptionHandler>(),
            authResultHandler = get<AuthResultHandler>(),
            analytics = get<AnalyticsTracker>(),
            dispatcher = get<DispatcherProvider>(),
        )
    }

    single<AltSignInManager> {
        FirebaseAuthTokenManagerImpl(
            firebaseAuth = get<FirebaseAuth>(),
            authSession = get<AuthSession>(),
            authExceptionHandler = get<AuthExceptionHandler>(),
            authResultHandler = get<AuthResultHandler>(),
            analytics = get<AnalyticsTracker>(),
            dispatcher = get<DispatcherProvider>(),
        )
    }

    // Resolves Preferences by its own qualifier, separate from the one AuthSession uses. The two
    // can therefore be different instances. It reaches the shared session through the AuthSession
    // binding.
    single<EmailSignInManager> {
        FirebaseAuthSessionManagerImpl(
            firebaseAuth = get<FirebaseAuth>(),
            firebaseAuthAccountManager = get<AuthSession>(),
            authExceptionHandler = get<AuthExceptionHandler>(),
            authResultHandler = get<AuthResultHandler>(),
            authLoggerHolder = get<AuthLoggerHolder>(),
            analytics = get<AnalyticsTracker>(),
            dispatcher = get<DispatcherProvider>(),
            environment = get<Environment2>(),
            appPrefs = get<Preferences>(named("owieRPWIERP")),
        )
    }

    // Bound as SuspendStringSource, so only get<SuspendStringSource>() reaches it. Being a
    // factory, each LoadStringUseCase gets its own instance.
    factory<SuspendStringSource> {
        AnonymousSignInManagerImpl(
            firebaseAuth = get<FirebaseAuth>(),
            firebaseAuthUserProvider = get<AuthSession>(),
            authExceptionHandler = get<AuthExceptionHandler>(),
            authResultHandler = get<AuthResultHandler>(),
            analytics = get<AnalyticsTracker>(),
            dispatcher = get<DispatcherProvider>(),
        )
    }

    // Singletons so all managers report results, log entries and exceptions through one shared
    // handler each.
    single<AuthResultHandler> {
        AuthResultHandler(analytics = get<AnalyticsTracker>())
    }

    single<AuthLoggerHolder> {
        AuthLoggerHolder(analytics = get<AnalyticsTracker>())
    }

    single<AuthExceptionHandler> {
        AuthExceptionHandler(analytics = get<AnalyticsTracker>())
    }

    factory<AccountUseCase> {
        AccountUseCase(
            firebaseAuthAccountManager = get<FirebaseAuthAccountManager>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    factory<AltSignInUseCase> {
        AltSignInUseCase(
            altSignInManager = get<AltSignInManager>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    factory<EmailSignInUseCase> {
        EmailSignInUseCase(
            emailSignInManager = get<EmailSignInManager>(),
            dispatcher = get<DispatcherProvider>(),
        )
    }

    factory<EmailSignInTrackingUseCase> {
        EmailSignInTrackingUseCase(
            emailSignInManager = get<EmailSignInManager>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    factory<LoadStringUseCase> {
        LoadStringUseCase(
            source = get<SuspendStringSource>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    factory<SignInFlow> {
        SignInFlow(
            firebaseAuthAccountManager = get<FirebaseAuthAccountManager>(),
            firebaseUserProvider = get<AuthSession>(),
            reloadFirebaseUserIfRequired = get<ReloadFirebaseUser>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    factory<AltSignInFlow> {
        AltSignInFlow(
            altSignInManager = get<AltSignInManager>(),
            authSession = get<AuthSession>(),
            reloadFirebaseUserIfRequired = get<ReloadFirebaseUser>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    factory<EmailSignInFlow> {
        EmailSignInFlow(
            emailSignInManager = get<EmailSignInManager>(),
            authSession = get<AuthSession>(),
            reloadFirebaseUserIfRequired = get<ReloadFirebaseUser>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    // Factory holding only singletons, so new instances are cheap and see the same session.
    factory<ReloadFirebaseUser> {
        ReloadFirebaseUser(
            authSession = get<AuthSession>(),
            analytics = get<AnalyticsTracker>(),
        )
    }

    factory<ReloadFirebaseUserIfRequired> {
        ReloadFirebaseUserIfRequired(
            authSession = get<AuthSession>(),
            analytics = get<AnalyticsTracker>(),
            reloadFirebaseUser = get<ReloadFirebaseUser>(),
        )
    }
}

/**
 * The module is private. This is the only way to reach it from outside the file.
 */
fun getModule(): Module = core
