package app.injection2

import app.bluetooth.util.BleUuidFactory
import java.util.UUID

/**
 * The GATT characteristics of a LIMA pump: the data channel (commands written and answered on
 * DATA_WRITE_NOTIFY, unsolicited data on DATA_OUT_NOTIFY) and the device information reads
 * (standard SIG short UUIDs). The tree does not carry the UUIDs of the data channel: they are
 * chosen here, in one vendor base, and the pump stand-in uses this same enum.
 */
enum class CanConnect(val uuid: UUID) {
    DATA_WRITE_NOTIFY(limaUuid("0001")),
    DATA_OUT_NOTIFY(limaUuid("0002")),
    DEVICE_INFO_SYSTEM_ID_READ(BleUuidFactory.fromShortUuid("2A23")),
    DEVICE_INFO_FIRMWARE_VERSION_READ(BleUuidFactory.fromShortUuid("2A26")),
    DEVICE_INFO_HARDWARE_VERSION_READ(BleUuidFactory.fromShortUuid("2A27"));
}

private fun limaUuid(shortId: String): UUID = UUID.fromString("b2c30000-$shortId-4d5e-9fa0-1b2c3d4e5f60")
