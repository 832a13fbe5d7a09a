/*
 * Maps a pump index to a Single battery reading, letting the index's own type choose the puma or
 * lima source.
 */
package app.injection.domain

import io.reactivex.Single
import app.injection2.LimaManager
import app.pump2.PumpApi
import pump.connection.PumpIndex

class DeviceCountStreamFactory(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector,
) : (PumpIndex) -> Single<Int> {

    /**
     * Only the puma call receives the numeric index; the lima read takes no index.
     */
    override operator fun invoke(deviceIndex: PumpIndex): Single<Int> =
        connectedPump.selectTypedStream(
            pumpIndex = deviceIndex,
            pumaStreamProvider = { pumaManager.fetchBatteryLevel(deviceIndex.index) },
            limaStreamProvider = { limaManager.readBatteryLevel() },
        )
}
