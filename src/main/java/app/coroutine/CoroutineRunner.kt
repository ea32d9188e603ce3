@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts an undispatched coroutine with receiver type [R] and result type [T].
 * This function creates and start a new, fresh instance of suspendable computation every time
 * it is invoked. The thread context of [completion] is installed while the computation starts.
 * The [completion] continuation is invoked immediately when suspendable computation
 * completes with result or exception.
 */
public fun <R, T> (suspend R.() -> T).startUndispatchedWithReceiverInContext(receiver: R, completion: Continuation<T>) {
    // All later resumes go through the returned continuation, so any probe wrapper also sees
    // completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // completion's thread context is active only while the computation runs synchronously. The
        // finally block restores it even when the block throws, before the failure is delivered.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw becomes a failed completion. The return stops completion from being
        // resumed a second time.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A value returned without suspending is delivered here. If the block suspended, the coroutine
    // resumes completion itself later.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

/**
 * Starts an undispatched coroutine with the given code [block] and [completion].
 * This function creates and start a new, fresh instance of suspendable computation every time
 * it is invoked. The [completion] continuation is invoked immediately when suspendable computation
 * completes with result or exception.
 */
public fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>) {
    // Same as above, but without installing a thread context.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

/**
 * Starts an undispatched coroutine with receiver and result type [T].
 */
public fun <R, T> (suspend R.() -> T).startUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

/**
 * Runs [block] undispatched in this scope coroutine and returns its final state,
 * or [COROUTINE_SUSPENDED] if it suspended or still waits for children.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        // This scope coroutine is the completion of block.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // The exception is wrapped so it goes through makeCompletingOnce like a normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // The job still waits for children, so the caller suspends and completion is delivered later.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        // uCont is used to restore the cause's stack trace.
        throw recoverStackTrace(state.cause, uCont)
    }
    return state.unboxState()
}
