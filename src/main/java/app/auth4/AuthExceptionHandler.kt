/*
 * Turns a failure thrown during a Firebase sign-in or account-link flow into an Outcome.Error
 * carrying a Failure the caller can act on. The public handle method picks a branch by exception
 * type. Most branches go through a private helper that first records the auth mode and provider
 * names as an analytics user property under the key "auth", then builds the Failure, usually
 * tagged with the mode's id. One helper also writes the shared ForceLogoutStateHolder as a side
 * effect. Exceptions that match no known case are logged as events and wrapped as Failure.Unknown.
 */
package app.auth4

import com.google.firebase.FirebaseApiNotAvailableException
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWebException

import app.analytics.AnalyticsTracker
import app.analytics.ErrorFormatter

import auth2.AuthMode
import auth2.AuthProvider

import logoutreason.ForceLogoutReason
import logoutstate.ForceLogoutStateHolder

import outcome.Failure
import outcome.Outcome

class AuthExceptionHandler(private val logger: AnalyticsTracker) {
    private fun handleReAuthenticateRequired(
        action: AuthMode, provider: AuthProvider
    ): Outcome.Error<Unit> {
        logger.setUserProperty("auth", "handleReAuthenticateRequired:${action.name}, ${provider.name}")
        return Outcome.Error(Failure.ReAuthenticateRequired(action.id))
    }

    private fun handleUserCollision(
        action: AuthMode, provider: AuthProvider, providerToken: String?
    ): Outcome.Error<Unit> {
        logger.setUserProperty("auth", "handleUserCollusion:${action.name}, ${provider.name}")
        // Carries the provider id and the possibly null provider token along with the mode id, so
        // the caller gets back the credential data that was in use when the collision happened.
        return Outcome.Error(
            Failure.AnotherAccountExistsForThisEmail(
                provider.id, providerToken, action.id
            )
        )
    }

    private fun handleInvalidCredential(
        action: AuthMode, provider: AuthProvider
    ): Outcome.Error<Unit> {
        logger.setUserProperty("auth", "handleInvalidCredential:${action.name}, ${provider.name}")
        return Outcome.Error(Failure.InvalidSignInCredential(action.id))
    }

    private fun handleWebException(
        e: FirebaseAuthWebException, action: AuthMode, provider: AuthProvider
    ): Outcome.Error<Unit> {
        logger.setUserProperty("auth", "handleWebException:${action.name}, ${provider.name}")

        return when {
            // Error codes are compared ignoring case, so "error_web_context_canceled" also counts
            // as a cancel; any other web error code falls through to the generic
            // already-linked-or-unknown failure.
            e.errorCode.equals(
                "ERROR_WEB_CONTEXT_ALREADY_PRESENTED",
                true
            ) -> {
                Outcome.Error(Failure.Aborted) // 이미 웹 인증 창이 열려 있음
            }

            e.errorCode.equals(
                "ERROR_WEB_CONTEXT_CANCELED",
                true
            ) -> {
                Outcome.Error(Failure.Interrupted) // 사용자가 로그인 취소
            }

            else -> {
                Outcome.Error(Failure.AnotherAlreadyLinkedOrUnknown(action.id))
            }
        }
    }

    private fun handleInvalidUser(
        action: AuthMode, provider: AuthProvider, providerToken: String?, errorCode: String
    ): Outcome.Error<Unit> {
        logger.setUserProperty("auth", "handleInvalidUser:${action.name}, ${provider.name}, errorCode:$errorCode")
        // Only these two exact, case-sensitive codes take this branch, returning a failure with
        // the provider id and token so the user can sign in again; every other code reaches the
        // else branch.
        return if (errorCode == "ERROR_USER_TOKEN_EXPIRED" || errorCode == "ERROR_INVALID_USER_TOKEN") {
            Outcome.Error(
                Failure.InvalidCredentialSignInAgain(
                    provider.id, providerToken, action.id
                )
            )
        } else {
            logger.setUserProperty("auth", "FirebaseAuthExceptionHandler handleInvalidUser. ForceLogout")
            // Records the force-logout reason in shared state before returning, so it is set even
            // if the caller ignores the returned failure.
            ForceLogoutStateHolder.update(
                reason = ForceLogoutReason.USER_TOKEN_EXPIRED
            )
            Outcome.Error(Failure.UserDisabledOrDeleted(action.id))
        }

    }

    private fun handleAlreadyLinkedOrUnknown(
        action: AuthMode, provider: AuthProvider
    ): Outcome.Error<Unit> {
        logger.setUserProperty("auth", "handleAlreadyLinkedOrUnknown:${action.name}, ${provider.name}")
        return Outcome.Error(Failure.AnotherAlreadyLinkedOrUnknown(action.id))
    }

    private fun handleAdminOnly(
        action: AuthMode, provider: AuthProvider
    ): Outcome.Error<Unit> {
        logger.setUserProperty("auth", "handleAdminOnly:${action.name}, ${provider.name}")
        // Returns Failure.Empty, which carries no mode id, unlike most of the other helpers.
        return Outcome.Error(Failure.Empty)
    }

    suspend fun handle(
        exception: Throwable,
        action: AuthMode,
        provider: AuthProvider,
        providerToken: String?,
    ): Outcome.Error<Unit> {

        // Branch order matters: the specific FirebaseAuthException subclasses come first, then
        // FirebaseAuthException, then FirebaseException, because each later type is a supertype of
        // the earlier ones and would catch them if moved up.
        return when (exception) {

            is FirebaseAuthRecentLoginRequiredException -> {
                handleReAuthenticateRequired(action, provider)
            }

            is FirebaseAuthUserCollisionException -> {
                handleUserCollision(action, provider, providerToken)
            }

            is FirebaseAuthInvalidCredentialsException -> {
                handleInvalidCredential(action, provider)
            }

            is FirebaseAuthInvalidUserException -> {
                handleInvalidUser(action, provider, providerToken, exception.errorCode)
            }

            is FirebaseAuthWebException -> {
                handleWebException(exception, action, provider)
            }

            is FirebaseAuthException -> {
                // An errorCode of ERROR_ADMIN_RESTRICTED_OPERATION in any letter case goes to
                // handleAdminOnly; any other code yields AnotherAlreadyLinkedOrUnknown.
                if (exception.errorCode.equals("ERROR_ADMIN_RESTRICTED_OPERATION", true)) {
                    handleAdminOnly(action, provider)
                } else {
                    handleAlreadyLinkedOrUnknown(action, provider)
                }
            }

            is FirebaseException -> {
                // The already-linked check needs the exact message text and case, while the host
                // lookup check ignores case; a null message fails both, because the let chain
                // yields null and null == true is false.
                if (exception.message == "User has already been linked to the given provider.") {
                    Outcome.Error(Failure.Ignored)
                } else if (exception.message?.let { it.contains("Unable to resolve host", true) } == true) {
                    Outcome.Error(Failure.Cancelled)
                } else if (exception is FirebaseApiNotAvailableException) {
                    logger.setUserProperty("auth", "FirebaseApiNotAvailableException:${action.name}")
                    Outcome.Error(Failure.Pending)
                } else {
                    logger.logEvent(
                        "auth",
                        mapOf(
                            "data" to "action:${action.name}",
                            "exception" to ErrorFormatter.describeThrowable(exception),
                        )
                    )
                    Outcome.Error(Failure.Unknown(exception))
                }
            }

            else -> {
                // Non-Firebase throwables are logged with the provider name as well, unlike the
                // FirebaseException fallback above, which logs only the action.
                logger.logEvent(
                    "auth", mapOf(
                        "data" to "action:${action.name}, ${provider.name}",
                        "exception" to ErrorFormatter.describeThrowable(exception),
                    )
                )
                Outcome.Error(Failure.Unknown(exception))
            }
        }
    }
}
