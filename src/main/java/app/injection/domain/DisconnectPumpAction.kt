/*
 * Builds a Completable that acts on the given pump through whichever device family is connected
 * now. When no family is connected, it looks up the bonded device by MAC address instead.
 */
package app.injection.domain

import app.bluetooth.util.findBondedDevice
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import io.reactivex.Completable
import app.injection2.LimaManager
import app.pump2.PumpApi
import com.polidea.rxandroidble2.RxBleClient

class DisconnectPumpAction(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val rxBleClient: RxBleClient,
    private val connectedPump: PumpStreamSelector,
) : (PumpInfo) -> Completable {

    /**
     * The branch is chosen when invoke runs, not on subscription, because selectStream resolves
     * the connected type and calls the chosen provider at once.
     */
    override operator fun invoke(pumpInfo: PumpInfo): Completable =
        connectedPump.selectStream(
            pumaStreamProvider = { disconnectPuma(pumpInfo) },
            limaStreamProvider = { disconnectLima(pumpInfo) },
            notConnectedProvider = {
                rxBleClient.findBondedDevice(pumpInfo.macAddress.value)
            },
        )

    /**
     * The connected family and pumpInfo.type must agree: with puma connected, a LIMA pumpInfo
     * completes at once without calling any manager.
     */
    private fun disconnectPuma(pumpInfo: PumpInfo): Completable =
        when (pumpInfo.type) {
            SolvaVo.PUMA ->
                pumaManager.saveName(pumpInfo.macAddress.value)
            else ->
                Completable.complete()
        }

    /**
     * Mirrors disconnectPuma: only a LIMA pumpInfo reaches setDeviceName, and any other type
     * completes at once.
     */
    private fun disconnectLima(pumpInfo: PumpInfo): Completable =
        when (pumpInfo.type) {
            SolvaVo.LIMA ->
                limaManager.setDeviceName(pumpInfo.macAddress.value)
            else ->
                Completable.complete()
        }
}
