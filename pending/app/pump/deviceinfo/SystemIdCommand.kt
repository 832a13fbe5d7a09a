package app.pump.deviceinfo

import app.ble.gatt.CharacteristicHolder
import app.injection2.CharacteristicUuid

internal object SystemIdCommand : CharacteristicHolder(CharacteristicUuid.DEVICE_INFO_SYSTEM_ID_READ)
