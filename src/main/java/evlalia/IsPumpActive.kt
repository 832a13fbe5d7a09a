/*
 * Reads only the first state emitted and returns true just when it is Connected for the same MAC;
 * an empty stream gives an error instead.
 */
package evlalia

import app.injection2.LimaManager
import app.injection2.PumpState2
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Single

class IsPumpActive(private val limaDeviceManager: LimaManager) : (PumpInfo) -> Single<Boolean> {

    override fun invoke(pumpInfo: PumpInfo): Single<Boolean> =
        limaDeviceManager.deviceStates()
            .firstOrError()
            .map { it is PumpState2.Connected && it.info.macAddress == pumpInfo.macAddress }
}
