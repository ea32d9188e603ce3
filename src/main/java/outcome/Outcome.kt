/*
 * Outcome holds either a value or a Failure; fold turns either case into one result, and
 * mapFailureType gives an Error a new value type by copying its failure.
 */
package outcome

sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>()
    data class Error<out T>(val failure: Failure) : Outcome<T>()

    val isSuccess: Boolean
        get() = this is Success

}

/**
 * Throws RuntimeException for Success, so callers must check the case first.
 */
fun <T, R> Outcome<T>.mapFailureType(): Outcome<R> =
    when (this) {
        is Outcome.Error -> Outcome.Error(failure)
        is Outcome.Success -> throw RuntimeException("Use `mapFailureType` only for Outcome.Error")
    }

/** The value of whichever case this is, through the function for that case. */
inline fun <T, R> Outcome<T>.fold(onError: (Failure) -> R, onSuccess: (T) -> R): R =
    when (this) {
        is Outcome.Error -> onError(failure)
        is Outcome.Success -> onSuccess(value)
    }
