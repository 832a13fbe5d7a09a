/*
 * Runs the session-count sync separately for pump indexes 0 and 1, then merges both streams into
 * one.
 */
package device.sync

import app.puma.SyncPumaSessionsCountUseCase
import app.pump2.PumpApi
import app.pump2.PumpDeviceState
import app.schedulers.ConnectionStreams
import io.reactivex.Observable
import sync.state.withPumpSelected

class PumaDeviceSyncer constructor(
    private val pumaManager: PumpApi,
    private val pumaSyncUseCase: SyncPumaSessionsCountUseCase,
    private val schedulersProvider: ConnectionStreams
) : () -> Observable<Unit> {

    private fun syncForDevice(index: Int): Observable<Unit> = pumaManager.observeState()
        .observeOn(schedulersProvider.connectedStream)
        .map { it.withPumpSelected(index) }
        .distinctUntilChanged()
        .switchMap {
            when (it) {
                PumpDeviceState.NoDevices -> Observable.empty<Unit>()
                else -> pumaSyncUseCase(index)
            }
        }

    override fun invoke(): Observable<Unit> {
        return Observable.merge(
            syncForDevice(0),
            syncForDevice(1)
        )
    }
}
