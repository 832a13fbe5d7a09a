/*
 * Prepares a pump for a firmware update in three chained steps. It confirms the pump can be
 * connected, asks the bundle checker which update mode applies, then forgets the device and passes
 * that mode on. If any step fails, the returned Single fails and the remaining steps are skipped.
 */
package firmwareupgrade2

import com.welvatec.elviepump.data.domain.model.MacAddress
import app.firmware2.FirmwareBundleChecker
import app.firmware2.PumpUpdateMode
import io.reactivex.Single
import app.pump2.PumpApi
import ixrofen.MacChipInfo

class UpgradableIxriTo(
        private val pumpBluetoothManager: PumpApi,
        private val firmwareModeProvider: FirmwareBundleChecker) {

    fun startUpgrade(upgradablePump: MacChipInfo): Single<PumpUpdateMode> {
        return pumpBluetoothManager.checkConnectable(upgradablePump.macAddress)
                .flatMap { firmwareModeProvider.checkFirmwareUpgrade(upgradablePump) }
                .flatMap { connectPump(it, upgradablePump.macAddress) }

    }

    /**
     * Emits the given mode only after forgetDevice completes.
     */
    private fun connectPump(t: PumpUpdateMode, deviceAddress: MacAddress): Single<PumpUpdateMode> {
        return pumpBluetoothManager.forgetDevice(deviceAddress).toSingleDefault(t)
    }
}
