package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Sealed, so every subclass must live in this package and module.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
sealed class MainDispatcher : MainCoroutineDispatcher(), Delay
