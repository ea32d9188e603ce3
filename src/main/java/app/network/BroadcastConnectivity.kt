/*
 * Tracks connectivity through the system connectivity broadcast. Construction registers a receiver
 * at once, and each matching broadcast makes the receiver re-query the active network and pass the
 * result to the listener. Call unregister only once, because Android throws when asked to
 * unregister a receiver that is no longer registered.
 */
package app.network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
internal class BroadcastConnectivity(
    private val context: Context,
    private val connectivityManager: ConnectivityManager,
    listener: ConnectivityChecker.ConnectivityListener
) : ConnectivityChecker {

    private val receiver = ConnectivityReceiver(listener, this)

    init {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(receiver, filter)
    }

    override fun unregister() {
        context.unregisterReceiver(receiver)
    }

    /**
     * A network that is still connecting counts as connected, and having no active network gives
     * false.
     */
    override fun isConnected() = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true

    private class ConnectivityReceiver(
        private val listener: ConnectivityChecker.ConnectivityListener,
        private val connectivity: BroadcastConnectivity
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                listener.onConnectivityChanged(connectivity.isConnected())
            }
        }
    }
}
