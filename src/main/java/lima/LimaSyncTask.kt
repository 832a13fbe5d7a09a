/*
 * Runs LIMA metadata sync, then hardware-data sync, and emits a single Unit afterwards. An error
 * in the first step skips the second. Any error is logged and replaced by Unit, so the Observable
 * always emits Unit and completes.
 */
package lima

import app.missingids.LimaMetadataSyncUseCase
import app.missingids.LimaSessionSyncUseCase
import io.reactivex.Observable
import timber.log.Timber

class LimaSyncTask(
    private val syncLima: LimaMetadataSyncUseCase,
    private val syncLimaHardwareData: LimaSessionSyncUseCase
) : () -> Observable<Unit> {

    override fun invoke(): Observable<Unit> {
        return syncLima()
            .andThen(syncLimaHardwareData())
            .doOnError { Timber.e(it) }
            .andThen(Observable.just(Unit))
            .onErrorReturnItem(Unit)
    }
}
