/*
 * Converts any throwable to a Failure, unwrapping a Failure carried as a cancellation's cause.
 */
package outcome

import java.util.concurrent.CancellationException

fun Throwable.toFailure(): Failure =
    when (this) {
        is Failure -> this
        is CancellationException -> if (cause is Failure) cause as Failure else Failure.Unknown(this)
        else -> Failure.Unknown(this)
    }
