/*
 * Singleton CharacteristicHolder built from CanConnect.DEVICE_INFO_SYSTEM_ID_READ.
 */
package app.pump.deviceinfo

import app.ble.gatt.CharacteristicHolder
import app.injection2.CanConnect

internal object SystemIdCommand : CharacteristicHolder(CanConnect.DEVICE_INFO_SYSTEM_ID_READ)
