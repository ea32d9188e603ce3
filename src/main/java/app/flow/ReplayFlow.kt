/*
 * Delegates collection to the wrapped flow; skipInitialValue gives a view without the first
 * element.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop

class ReplayFlow<T>(flow: Flow<T>) : Flow<T> {

    private val upstream: Flow<T> = flow

    // Skips the first emitted value.
    fun skipInitialValue(): Flow<T> {
        // This applies per collection: each collector loses only its own first value.
        return upstream.drop(1)
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(collector)
    }
}
