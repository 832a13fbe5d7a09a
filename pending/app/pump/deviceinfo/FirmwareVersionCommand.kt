package app.pump.deviceinfo

import app.ble.gatt.CharacteristicHolder
import app.injection2.CharacteristicUuid

internal object FirmwareVersionCommand : CharacteristicHolder(CharacteristicUuid.DEVICE_INFO_FIRMWARE_VERSION_READ)
