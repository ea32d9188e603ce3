package app.navigation3

import androidx.fragment.app.FragmentTransaction

/**
 * Pairs a transaction with the screens it hides, so onScreenDetach can be called after the commit.
 */
internal class TransactionResult(val transaction: FragmentTransaction, val screenCallbacks: List<ScreenLifecycle>)
