/*
 * Each collection first emits a freshly computed initial value, then the upstream values.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

fun <T> Flow<T>.asInitialValueFlow(initialValue: () -> T): ReplayFlow<T> {
    return ReplayFlow(onStart { emit(initialValue()) })
}
