/*
 * Reads a session count from the Puma at a device slot via fetchBatteryLevel, logs it to analytics
 * and, if it is above zero, syncs metadata for that many sessions and then hardware data. The
 * Observable always ends by emitting Unit once, whether the sync completed, was skipped or failed,
 * because errors are logged and replaced.
 */
package app.puma

import timber.log.Timber
import analytics.Analytics
import app.pump2.PumpApi
import app.puma.sync.HardwareSyncUseCase
import app.puma.sync.MetadataSyncUseCase
import com.welvatec.elviepump.data.domain.device.SolvaVo
import debug.sync.logMetadataSessionCount
import io.reactivex.Completable
import io.reactivex.Observable

class SyncPumaSessionsCountUseCase(
    private val syncPumaSessionsMetadata: MetadataSyncUseCase,
    private val syncPumaHardwareData: HardwareSyncUseCase,
    private val pumaManager: PumpApi,
    private val analytics: Analytics,
) : (Int) -> Observable<Unit> {
  /**
   * A count of 0 is dropped by the filter, leaving an empty Maybe that completes at once, so Unit
   * is emitted without syncing. Completable.defer builds the hardware sync only once metadata sync
   * completes, so it is never started when metadata sync fails.
   */
  override operator fun invoke(limaDeviceSlot: Int): Observable<Unit> =
      pumaManager
          .fetchBatteryLevel(limaDeviceSlot)
          .doOnError { error -> Timber.e(error, "getNumberOfSessions") }
          .doOnSuccess { numberOfSessions -> analytics.logMetadataSessionCount(numberOfSessions, SolvaVo.PUMA) }
          .filter { numberOfSessions -> numberOfSessions > 0 }
          .flatMapCompletable { numberOfSessions ->
            syncPumaSessionsMetadata
                .syncMetadata(limaDeviceSlot, numberOfSessions)
                .andThen(Completable.defer { syncPumaHardwareData.syncHardwareData(limaDeviceSlot, numberOfSessions) })
          }
          .andThen(Observable.just(Unit))
          .onErrorReturnItem(Unit)
}
