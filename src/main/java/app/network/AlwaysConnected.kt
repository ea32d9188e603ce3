/*
 * A checker that always reports connected and has nothing to release on unregister.
 */
package app.network

internal object AlwaysConnected : ConnectivityChecker {

    override fun isConnected() = true

    override fun unregister() {}
}
