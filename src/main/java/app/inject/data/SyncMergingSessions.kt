/*
 * Syncs sessions on the connected pumps, choosing the path from the current device state. One pump
 * goes straight through FinishAndSyncSessions. Two pumps each run it, and the pair of results is
 * merged by MergeSessionIdUseCase. With no devices the chain errors, and invoke maps that error,
 * or any other, to Failure.
 */
package app.inject.data

import app.pump2.PumpApi
import app.pump2.PumpDeviceState
import domain.SyncState
import io.reactivex.Single

class SyncMergingSessions(
    private val pumaManager: PumpApi,
    private val finishSessionUseCase: FinishAndSyncSessions,
    private val syncMergingSessionIdUseCase: MergeSessionIdUseCase
) :
    () -> Single<SyncState> {

    override fun invoke() =
        syncConnectedDevices()
            .onErrorReturnItem(SyncState.Failure)

    private fun syncConnectedDevices(): Single<SyncState> {
        return when (val devices = pumaManager.getDeviceState()) {
            is PumpDeviceState.SingleDevice -> {
                finishSessionUseCase.finishAllSessions(devices.index)
            }
            is PumpDeviceState.DoubleDevices -> {
                syncTwoPumps(devices)
            }
            PumpDeviceState.NoDevices -> {
                Single.error(IllegalStateException("No connected devices, can't sync"))
            }
        }
    }

    private fun syncTwoPumps(devices: PumpDeviceState.DoubleDevices): Single<SyncState> {
        // Only the first component of each pair is used, as the pump index.
        val p0 = devices.first.first
        val p1 = devices.second.first
        val f0 = finishSessionUseCase.finishAllSessions(p0)
        val f1 = finishSessionUseCase.finishAllSessions(p1)
        // zip subscribes to both finishes and waits for each before merging. Each finish already
        // maps its own errors to Failure, so one failing pump still reaches the merge.
        return Single.zip(f0, f1) { a, b ->
            syncMergingSessionIdUseCase(listOf(a, b))
        }
    }
}
