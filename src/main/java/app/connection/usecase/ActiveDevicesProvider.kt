/*
 * Returns saved pumps picked from the set of active devices the PumpSetProvider gives. With no
 * saved pumps, an active Lima or Bluetooth off, the result is empty. With no active devices, every
 * saved pump is returned. Otherwise it returns only saved Puma pumps whose MAC address is not
 * already in the active set.
 */
package app.connection.usecase

import app.pump2.PumpApi
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo

class ActiveDevicesProvider(
    private val activeDevices: PumpSetProvider,
    private val pumaManager: PumpApi,
    private val prefs: PumpPreferences
) : () -> Set<PumpInfo> {

    override fun invoke(): Set<PumpInfo> = filterDevicesToConnect(activeDevices())

    /**
     * The branches are checked in order, so an empty active set returns every saved pump, of
     * either type, even when Bluetooth is off.
     */
    private fun filterDevicesToConnect(devices: Set<PumpInfo>) = when {
        hasNoSavedPumps() -> emptySet()
        devices.isEmpty() -> knownPumpInfos()
        hasLimaDevice(devices) -> emptySet()
        isPumaUnavailable() -> emptySet()
        else -> pumaDevicesNotConnected(devices)
    }

    private fun pumaDevicesNotConnected(devices: Set<PumpInfo>) = knownPumpInfos()
        .filter { it.type == SolvaVo.PUMA }
        .filterNot { it.macAddress in devices.macAddresses() }
        .toSet()

    private fun hasLimaDevice(devices: Set<PumpInfo>) = devices.any { it.type == SolvaVo.LIMA }

    private fun isPumaUnavailable() = !pumaManager.isBluetoothOn()

    private fun hasNoSavedPumps() = prefs.getSavedPumps().isEmpty()

    private fun Set<PumpInfo>.macAddresses() = map { it.macAddress }.toSet()

    private fun knownPumpInfos() = prefs.getSavedPumps()
}
