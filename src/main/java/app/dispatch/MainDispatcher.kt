/*
 * Sealed base combining a main-thread coroutine dispatcher with coroutine delay support.
 */
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
sealed class MainDispatcher : MainCoroutineDispatcher(), Delay
