/*
 * Starts producer coroutines that send into a channel, and lets a producer suspend until that
 * channel closes. produceWithOptions creates the channel and wraps it in a ProducerCoroutine,
 * which serves as both the Job and the ReceiveChannel handed back to the caller. It then runs the
 * block with that coroutine as its receiver. produce is the same with overflow fixed at SUSPEND,
 * and awaitClose must be called from inside the producer it targets.
 */
package app.channel

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    // The Job in the current context is compared by identity with this scope, so a call from a
    // nested or unrelated coroutine fails fast instead of waiting on another channel.
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
         suspendCancellableCoroutine { cont: Continuation<Unit> ->
             invokeOnClose {
                 cont.resume(Unit)
             }
         }
    } finally {
        // Runs whether the wait ended by close or by cancellation, so the cleanup block always
        // follows the suspension.
        block()
    }
}

fun <E> CoroutineScope.produceWithOptions(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    // The coroutine owns the channel, so its completion or cancellation decides when the channel
    // closes.
    val coroutine = ProducerCoroutine(newContext, channel)
    // The handler receives null after normal completion, otherwise the cancellation or failure
    // cause.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    // The coroutine itself is returned because it is also the channel's receiving side.
    return coroutine
}

fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> = produceWithOptions(context, capacity, BufferOverflow.SUSPEND, block = block)
