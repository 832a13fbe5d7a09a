package app.signin

import app.bluetooth.util.BleUuidFactory
import java.util.UUID

/**
 * The GATT characteristics of a PUMA pump. The standard ones use their Bluetooth SIG short UUIDs
 * (battery level 2A19, system id 2A23, firmware and hardware revision 2A26/2A27, current time 2A2B).
 * The tree does not carry the UUIDs of the pump's own characteristics: the ones below are chosen
 * here, in one vendor base, and the pump stand-in uses this same enum.
 */
enum class BleCharacteristic(val uuid: UUID) {
    BATTERY_LEVEL(BleUuidFactory.fromShortUuid("2A19")),
    SYSTEM_ID(BleUuidFactory.fromShortUuid("2A23")),
    FIRMWARE_VERSION(BleUuidFactory.fromShortUuid("2A26")),
    HARDWARE_VERSION(BleUuidFactory.fromShortUuid("2A27")),
    CURRENT_TIME(BleUuidFactory.fromShortUuid("2A2B")),
    PUMP_STATE(pumpUuid("0001")),
    PUMP_STATE_COMMAND(pumpUuid("0002")),
    ELAPSED_TIME(pumpUuid("0003")),
    BOTTLE_STATE(pumpUuid("0004")),
    MILK_LEVEL_SENSOR(pumpUuid("0005")),
    NUMBER_OF_SESSIONS(pumpUuid("0006")),
    CONTROL_WRITE_NOTIFY(pumpUuid("0007")),
    BLOCK_ACCESS(pumpUuid("0008")),
    BOOTLOADER_COMMAND(pumpUuid("0009"));
}

private fun pumpUuid(shortId: String): UUID = UUID.fromString("a1b20000-$shortId-4c5d-8e9f-0a1b2c3d4e5f")
