/*
 * Defines read and write access to one pump's cached state. Writers accept either plain values or
 * raw characteristic packets that an implementation turns into model objects. Readers return the
 * value currently held. Some values, such as paused, configuration and the identity strings, are
 * write-only here and are exposed elsewhere.
 */
package app.pump2

import app.pump.model.BottleState
import app.pump.model.MilkLevelSensor
import app.pump.model.PumpDeviceState
import app.pump.model.PumpStatus
import com.welvatec.elviepump.data.domain.model.PumaChipType
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import packets.SessionPacket
import packets.BottleStatusPacket
import packets.UInt32Response
import packets.UInt8Response

interface PumpStateAccess {
    fun readPumpStatus(): PumpStatus
    fun updatePumpStatus(pumpStatus: PumpStatus)

    fun readBatteryLevel(): Int
    /**
     * These updaters take raw BLE responses rather than converted values, so each implementation
     * decides how a packet maps onto its stored model.
     */
    fun updateBatteryLevel(batteryLevelCharacteristicResponse: UInt8Response)

    fun readElapsedTime(): Int
    fun updateElapsedTime(elapsedTimeCharacteristicResponse: UInt32Response)

    fun readBottleState(): BottleState
    fun updateBottleState(bottleStateCharacteristicResponse: BottleStatusPacket)

    fun readMilkLevel(): MilkLevelSensor
    fun updateMilkLevel(milkLevelSensorCharacteristicResponse: SessionPacket)

    fun readVacuumLevel(): Int
    fun updateVacuumLevel(value: Int)

    fun readPumpSpeed(): Int
    fun updatePumpSpeed(value: Int)

    fun updatePaused(value: Boolean)

    fun readPumpStatusOrDefault(): PumpStatus

    fun updateConnectionState(pumpDeviceConnectionState: PumpDeviceState)

    fun updateVersionName(version: String)
    fun updateSystemId(systemID: String)

    fun updateFirmwareVersion(version: String)
    fun updateChipType(chipType: PumaChipType)
    fun updateConfig(config: ConfigProto.Config)
    fun updateReady(value: Boolean)
}
