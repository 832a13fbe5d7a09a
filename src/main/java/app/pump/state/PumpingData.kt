/*
 * Holds one pump's display values; the defaults show battery 0 flagged low, an unchangeable
 * UNKNOWN mode, a hidden and disabled LEFT valnoRo, and CONNECTABLE status.
 */
package app.pump.state

import app.ixrito.ActiveDeviceSelection
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import pump.connection.PumpIndex

data class PumpingData(
    val batteryLevel: BatteryLevel = BatteryLevel(0, true),
    val mode: PumpMode = PumpMode(PumpModeType.UNKNOWN, false),
    val vacuumLevel: VacuumLevel = VacuumLevel(),
    val valnoRo: ValnoRo =
        ValnoRo(DomainValnoRo.LEFT, visible = false, enable = false),
    val status: DeviceState = DeviceState.CONNECTABLE,

    val milkVolume: ActiveDeviceSelection = ActiveDeviceSelection.Empty,

    val pumpIndex: PumpIndex = PumpIndex.FIRST_PUMA
)
