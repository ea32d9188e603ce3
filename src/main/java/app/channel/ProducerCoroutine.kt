/*
 * Links a channel's lifetime to the coroutine that produces into it. Normal completion closes the
 * channel plainly, while cancellation closes it with the cause so receivers observe the failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.channel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.handleCoroutineException

internal open class ProducerCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, channel, initParentJob = true, active = true), ProducerScope<E> {

    override val isActive: Boolean
        get() = super.isActive

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // close returns false when the channel was already closed; an unhandled cause is then
        // passed to the coroutine exception handler rather than lost.
        if (!_channel.close(cause) && !handled)
            handleCoroutineException(context, cause)
    }
    override fun onCompleted(value: Unit) {
        _channel.close()
    }
}
