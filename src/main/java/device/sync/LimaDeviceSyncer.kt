/*
 * Exposes a sync stream that runs the Lima sync task for as long as the device state is anything
 * other than Idle.
 */
package device.sync

import app.injection2.PumpState2
import app.injection2.LimaManager
import app.schedulers.ConnectionStreams
import io.reactivex.Observable
import lima.LimaSyncTask

class LimaDeviceSyncer constructor(
    private val limaManager: LimaManager,
    private val limaSyncUseCase: LimaSyncTask,
    private val schedulersProvider: ConnectionStreams
) : () -> Observable<Unit> {

    override fun invoke(): Observable<Unit> {
        return limaManager.deviceStates()
            .subscribeOn(schedulersProvider.connectedStream)
            .switchMap {
                when (it) {
                    PumpState2.Idle -> Observable.empty<Unit>()
                    else -> limaSyncUseCase.invoke()
                }
            }
    }
}
