/*
 * Function object run on a new connection. It reads the set of MAC addresses to refresh from
 * PumpPreferences, queues the matching operation and returns the same connection once that
 * operation emits.
 */
package app.pump.connection

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable

class PumpConnector(
    private val pumpPreferences: PumpPreferences
) : (RxBleConnection, PumpInfo) -> Observable<RxBleConnection> {

    // Refreshes the GATT cache only for pumps marked for refresh, then clears the mark.
    override fun invoke(rxBleConnection: RxBleConnection, pumpInfo: PumpInfo): Observable<RxBleConnection> {
        // For example, with {A, B} stored and pump A, GattCacheRefresher is chosen; with pump C,
        // NoOpGattRefresher is.
        val refresher = if (containsMacAddress(pumpInfo.macAddress.value)) GattCacheRefresher() else NoOpGattRefresher()
        return rxBleConnection
            .queue(refresher)
            .doOnNext { removeMac(pumpInfo.macAddress.value) }
            .map { rxBleConnection }
    }

    private fun removeMac(macAddress: String) {
        // Rewrites the whole stored set without this MAC, so {A, B} becomes {B}; an absent MAC
        // leaves it unchanged.
        pumpPreferences.setPumpsToRefresh(pumpPreferences.getPumpsToRefresh().filterNot { it == macAddress }.toSet())
    }

    private fun containsMacAddress(macAddress: String) = pumpPreferences.getPumpsToRefresh().any { it == macAddress }

}
