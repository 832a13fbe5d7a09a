/*
 * Singleton CharacteristicHolder built from CanConnect.DEVICE_INFO_HARDWARE_VERSION_READ.
 */
package app.pump.deviceinfo

import app.ble.gatt.CharacteristicHolder
import app.injection2.CanConnect

internal object HardwareVersionCommand : CharacteristicHolder(CanConnect.DEVICE_INFO_HARDWARE_VERSION_READ)
