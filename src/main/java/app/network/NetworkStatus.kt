package app.network

/**
 * Tells whether the device can reach the network now.
 */
interface NetworkStatus {
    fun isOnline(): Boolean
}
