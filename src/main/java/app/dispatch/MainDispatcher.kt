package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Sealed, so every subclass must live in this package and module.
 */
sealed class MainDispatcher : MainCoroutineDispatcher(), Delay
