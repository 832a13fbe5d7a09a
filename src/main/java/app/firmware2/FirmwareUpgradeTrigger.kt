/*
 * Watches pump slots 0 and 1 and schedules a firmware upgrade each time a slot's observeLocked
 * stream emits true. After a 1.5 second delay it reads the slot's current chip type once and looks
 * up its MAC address. It then hands both to the scheduler as a MacChipInfo. The caller must keep
 * the returned Disposable and dispose it to stop watching.
 */
package app.firmware2

import app.pump2.PumpApi
import app.schedulers.ConnectionStreams
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import ixrofen.MacChipInfo
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FirmwareUpgradeTrigger(
    private val bluetoothManager: PumpApi,
    private val firmwareSync: FirmwareScheduler,
    private val schedulersProvider: ConnectionStreams,
) {

    companion object

    /**
     * Tags each true emission with its slot number so the merged stream knows which pump fired.
     */
    private fun indexStream(index: Int): Observable<Int> {
        return chipTypeStream(index).map { index }
    }

    private fun chipTypeStream(index: Int): Observable<Unit> {
        return bluetoothManager.observeLocked(index)
            .filter { it }
            .map { Unit }
    }

    fun observeUpdateTrigger(): Disposable {
        return Observable.merge(
            indexStream(0),
            indexStream(1),
        )
            .delay(1500, TimeUnit.MILLISECONDS)
            .flatMapSingle { pumpIndex ->
                bluetoothManager.observeChipType(pumpIndex)
                    .firstOrError()
                    .map { pumpIndex to it }
            }
            .subscribe({ (pumpIndex, type) ->
                logMessage("PumaFirmwareUpgradeTrigger firmware required for pump index: $pumpIndex (before map device access)")
                // If no address is found, the slot is skipped without scheduling.
                bluetoothManager.getMacAddress(pumpIndex)?.let { address ->
                    logMessage("PumaFirmwareUpgradeTrigger triggering work manager sync for pump index: $pumpIndex")
                    firmwareSync.scheduleUpgrade(MacChipInfo(address, type))
                }
            }, {
                // An error here ends the whole subscription, so neither slot triggers again until
                // observeUpdateTrigger is called anew.
                Timber.d(it, "Error when observing update trigger")
            })
    }

}
