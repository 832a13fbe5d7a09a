/*
 * Pads a short id with zeros and the Bluetooth base suffix into a UUID.
 */
package app.bluetooth.util

import java.util.UUID

object BleUuidFactory {

    private const val bluetoothFormatBase = "-0000-1000-8000-00805F9B34FB"

    fun fromShortUuid(uuid: String) =
        UUID.fromString("0000$uuid$bluetoothFormatBase")
}
