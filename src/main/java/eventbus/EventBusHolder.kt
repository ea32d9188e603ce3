package eventbus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/** The app's event bus: events published anywhere reach the handlers subscribed to their class. */
class EventBusHolder private constructor() {
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    private val lastEvents = ConcurrentHashMap<KClass<*>, Any>()

    fun publish(event: Any) {
        lastEvents[event::class] = event
        events.tryEmit(event)
    }

    /**
     * Runs [handler] in [scope] on [context] for each event of class [event] published from now on; a sticky
     * subscription also gets the last one published before. The subscription is in place when this returns and
     * lasts as long as [scope].
     */
    fun <T : Any> subscribe(
        subscriber: Any,
        event: KClass<T>,
        scope: CoroutineScope,
        context: CoroutineContext,
        sticky: Boolean,
        handler: suspend (T) -> Unit,
    ): Job = scope.launch(context, CoroutineStart.UNDISPATCHED) {
        events.onStart { if (sticky) lastEvents[event]?.let { emit(it) } }
            .filterIsInstance(event)
            .collect { handler(it) }
    }

    companion object {
        val instance = EventBusHolder()
    }
}
