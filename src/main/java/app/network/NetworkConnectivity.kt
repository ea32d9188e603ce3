/*
 * Tracks connectivity through a network callback limited to networks that offer internet.
 * Registration happens in init. Every available or lost event recomputes whether any network still
 * has internet before notifying the listener, so the reported value covers all networks rather
 * than the one that changed. unregister removes the callback, and isConnected queries every
 * network directly.
 */
package app.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
internal class NetworkConnectivity(
    private val connectivityManager: ConnectivityManager,
    private val listener: ConnectivityChecker.ConnectivityListener
) : ConnectivityChecker {

    /**
     * This is declared before init because property initializers run in order, and the other order
     * would register a null callback.
     */
    private val callback: NetworkCallback = object : NetworkCallback() {

        override fun onAvailable(network: Network) {
            updateConnected(network, true)
        }

        override fun onLost(network: Network) {
            updateConnected(network, false)
        }
    }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(request, callback)
    }

    private fun hasInternet(network: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * For example, with Wi-Fi and cellular both up, losing Wi-Fi still reports true, because
     * cellular is queried and has internet.
     */
    private fun updateConnected(network: Network, connected: Boolean) {
        val networks = connectivityManager.allNetworks
        // The changed network uses the reported state; all others are queried.
        val connectedNetwork = networks.any {
            if (it == network) connected else hasInternet(it)
        }
        listener.onConnectivityChanged(connectedNetwork)
    }

    override fun unregister() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    override fun isConnected() = this.connectivityManager.allNetworks.any { hasInternet(it) }
}
