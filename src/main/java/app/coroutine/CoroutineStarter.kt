@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

fun Continuation<*>.resumeWithException(error: Throwable) = resumeWithFailure(error)
/**
 * Resumes the continuation with the failure, then rethrows it, so the caller still sees the
 * exception after completion has been notified.
 */
private fun Continuation<*>.resumeWithFailure(error: Throwable) {
    resumeWith(Result.failure(error))
    throw error
}

/**
 * The first step is dispatched through the context's interceptor. A throw while starting goes to
 * fatalCompletion and is then rethrown to the caller.
 */
fun Continuation<Unit>.startCoroutineCatching(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        fatalCompletion.resumeWithException(e)
    }
}

/**
 * Starts coroutine with receiver type [R] and result type [T].
 * This function creates and start a new, fresh instance of coroutine
 * every time it is invoked. The [completion] continuation is invoked when
 * coroutine completes with result or exception.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellableWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    try {
        // Creating the coroutine uninterceptedly and then intercepting it makes the first step run
        // on the context's dispatcher. onCancellation is passed on to the cancellable resume.
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        // A failure while creating or dispatching fails completion, and the same error still
        // propagates.
        completion.resumeWithException(e)
    }

/**
 * Starts coroutine with the given code [block] and [completion].
 * This function creates and start a new, fresh instance of coroutine
 * every time it is invoked. The [completion] continuation is invoked when
 * coroutine completes with result or exception.
 */
public fun <T> (suspend () -> T).startCoroutineCancellable(
    completion: Continuation<T>
) =
    runSafely(completion) {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Any throwable from block is delivered to completion as a failure and then rethrown.
 */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
