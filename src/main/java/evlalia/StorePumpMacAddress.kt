/*
 * Adds a pump's MAC to the stored set of pumps to refresh when the returned Completable is
 * subscribed, without starting any connection.
 */
package evlalia

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Completable

class StorePumpMacAddress(private val pumpPreferences: PumpPreferences) : (PumpInfo) -> Completable {

    /**
     * Rewrites the whole stored set, and a duplicate MAC collapses into the existing entry.
     */
    private fun addMacAddress(macAddress: String) {
        pumpPreferences.setPumpsToRefresh(pumpPreferences.getPumpsToRefresh().toMutableSet()
            .apply { add(macAddress) })
    }

    override fun invoke(pumpInfo: PumpInfo): Completable = Completable.fromAction {
        addMacAddress(pumpInfo.macAddress.value)
    }
}
