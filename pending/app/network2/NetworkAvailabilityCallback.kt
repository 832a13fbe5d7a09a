package app.network2

import android.net.ConnectivityManager
import android.net.Network
import app.mapping.FeatureGate
import app.sync.SyncScheduler

class NetworkAvailabilityCallback(
    private val pumpErrorSync: SyncScheduler,
    private val pumpLifecycle: FeatureGate
) : ConnectivityManager.NetworkCallback() {

    /**
     * Runs on every network becoming available, but syncs only while the pumpLifecycle gate is
     * enabled.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        if (pumpLifecycle.isEnabled()) {
            pumpErrorSync.schedule()
        }
    }

}
