package app.pump.deviceinfo

import app.ble.gatt.CharacteristicHolder
import app.injection2.CharacteristicUuid

internal object HardwareVersionCommand : CharacteristicHolder(CharacteristicUuid.DEVICE_INFO_HARDWARE_VERSION_READ)
