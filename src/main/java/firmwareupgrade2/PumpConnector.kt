/*
 * Finds the connected pump that an upgrade should run against and passes it to a caller-supplied
 * upgrade function. A device matching the requested address is preferred; failing that, whatever
 * the API reports as the current connection is used. The chosen address is remembered, so a later
 * failed lookup removes that device. When no pump is found, one UPGRADE_FAILED_NO_CONNECTED_PUMP
 * change is emitted instead.
 */
package firmwareupgrade2

import com.welvatec.elviepump.data.domain.model.MacAddress
import firmware.FirmwareUpgradeState
import firmware.FirmwareUpgradeState.*
import firmware.PumaPartialFirmwareStateChange
import firmware.PumaPartialFirmwareStateChange.FirmwareUpgradeChanged
import io.reactivex.Observable
import app.pump2.PumpApi
import app.pump2.PumpConnection

class PumpConnector(private val pumpBluetoothManager: PumpApi) {
    private var state: FirmwareUpgradeState = IDLE

    /**
     * Holds the placeholder until a pump is found, so a failed lookup before then removes the
     * device at the placeholder address.
     */
    private var connectedMacAddress: MacAddress = MacAddress.placeholder

    private fun disconnectCurrentPump() {
        pumpBluetoothManager.removeDeviceByMac(connectedMacAddress)
    }

    /**
     * Uses a safe cast, so any result other than a PumpConnection gives null.
     */
    private fun findConnectedPump() = pumpBluetoothManager.getCurrentInfo() as? PumpConnection

    // Only searched when the device snapshot is a mutable collection
    private fun findPumpByMacAddress(macAddress: MacAddress): PumpConnection? {
        return (pumpBluetoothManager.getDevicesSnapshot().values as? MutableCollection<PumpConnection>)
                ?.firstOrNull { it.isInitialized && it.pumpInfo.macAddress == macAddress }
    }

    fun withConnectedPump(macAddress: MacAddress, success: (PumpConnection) -> Observable<PumaPartialFirmwareStateChange>): Observable<PumaPartialFirmwareStateChange> {
        val connectedPump = findPumpByMacAddress(macAddress) ?: findConnectedPump()

        if (connectedPump != null) {
            connectedMacAddress = connectedPump.pumpInfo.macAddress
            return success.invoke(connectedPump)
        } else disconnectCurrentPump()

        // The failure is emitted only while state is not UPGRADE_SUCCESSFUL; the cast widens the
        // type to match the callback's result.
        return Observable.just(FirmwareUpgradeChanged(UPGRADE_FAILED_NO_CONNECTED_PUMP)).filter { state != UPGRADE_SUCCESSFUL }.cast(PumaPartialFirmwareStateChange::class.java)
    }
}
