/*
 * Defines a closed set of failure kinds that are also Throwables, so they can be thrown and later
 * recovered intact by toFailure, or carried inside Outcome.Error. Cases without data are singleton
 * objects compared by identity, while cases with data are data classes compared by their fields,
 * grouped into domain, authentication and network kinds.
 */
package outcome

import android.net.Uri
import validation.InvalidOutcomes

/**
 * The cause defaults to null; Unknown overrides it with a non-null throwable, so it is the only
 * case that reports a cause.
 */
sealed class Failure(override val cause: Throwable? = null) : Throwable() {
    // region Domain Exceptions
    // common
    object Empty : Failure()

    data class Validation(
        val invalidOutcomes: List<InvalidOutcomes>
    ) : Failure()

    data class ApiError(val errorMessage: String?, val errorCode: String?) : Failure()

    /**
     * Wraps any throwable that is not already a Failure; data can hold extra context and takes
     * part in equality.
     */
    data class Unknown(
        override val cause: Throwable,
        val data: Any? = null
    ) : Failure()

    // The uri is never assigned here, so it stays null unless set by a subclass-free path
    class FileNotFound protected constructor() : Failure(null) {
        var uri: Uri? = null
            private set

        /**
         * Two FileNotFound instances are equal exactly when their uri values are equal, including
         * when both are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FileNotFound) return false
            return uri == other.uri
        }

        override fun hashCode(): Int = uri!!.hashCode()

        override fun toString(): String = "FileNotFound(uri=$uri)"
    }

    data class VideoMetadataError(val uri: Uri): Failure()
    data class NotVideoFile(val uri: Uri): Failure()
    data class TranscodingError(val error: Throwable): Failure()
    data class DownloadError(val error: Throwable): Failure()

    object Pending: Failure()
    object Timeout: Failure()
    object Interrupted: Failure()
    object Aborted: Failure()
    // endregion

    // region Authentication Exceptions
    data class ReAuthenticateRequired(val action: Int) : Failure()
    data class UserDisabledOrDeleted(val action: Int) : Failure()
    data class InvalidSignInCredential(val action: Int) : Failure()
    data class InvalidCredentialSignInAgain(
        val providerId: Int,
        val providerToken: String?,
        val action: Int
    ) : Failure()
    data class AnotherAccountExistsForThisEmail(
        val providerId: Int,
        val providerToken: String?,
        val action: Int
    ) : Failure()
    data class AnotherAlreadyLinkedOrUnknown(val action: Int) : Failure()
    // endregion

    object Ignored: Failure()

    // region network exceptions
    object NoNetwork : Failure()
    object Cancelled : Failure()
    // endregion
}
