package app.network

/** Tells whether the device is online, and tells a listener when that changes. */
internal interface ConnectivityChecker {

    fun isConnected(): Boolean

    /** Stops the checking; the checker is not used after this. */
    fun unregister()

    fun interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }
}
