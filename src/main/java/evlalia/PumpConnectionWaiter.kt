/*
 * Asks the navigator to connect to a pump by MAC, then waits for the device manager to report that
 * pump as connected.
 */
package evlalia

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.navigation.Navigator
import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class PumpConnectionWaiter(private val navigator: Navigator,
                           private val limaDeviceManager: LimaManager,
                           private val schedulersProvider: ConnectionStreams) : (PumpInfo) -> Single<PumpConnectionWaiter.ConnectionResult> {

    companion object {}

    // Waits for the given pump to show up as connected; a timeout or error yields Failed.
    override fun invoke(pumpInfo: PumpInfo): Single<ConnectionResult> =
        Completable.complete()
            .delay(3, TimeUnit.SECONDS, schedulersProvider.disconnectedStream)
            .andThen(Completable.fromAction { navigator.connectUsingMac(pumpInfo) })
            .andThen(limaDeviceManager.deviceStates())
            .filter { it is PumpState2.Connected && it.info.macAddress == pumpInfo.macAddress }
            .firstOrError()
            .map<ConnectionResult> { ConnectionResult.Connected }
            .timeout(30, TimeUnit.SECONDS, schedulersProvider.disconnectedStream)
            .onErrorReturnItem(ConnectionResult.Failed)

    sealed class ConnectionResult {
        object Failed : ConnectionResult()
        object Connected : ConnectionResult()
    }
}
