/*
 * Singleton CharacteristicHolder built from CanConnect.DEVICE_INFO_FIRMWARE_VERSION_READ.
 */
package app.pump.deviceinfo

import app.ble.gatt.CharacteristicHolder
import app.injection2.CanConnect

internal object FirmwareVersionCommand : CharacteristicHolder(CanConnect.DEVICE_INFO_FIRMWARE_VERSION_READ)
