/*
 * Wraps a device-info payload whose value is read as an unsigned 8-bit battery level, and makes
 * equality, hashing and text depend only on that level.
 */
package device.battery

import app.bluetooth.util.ValueCodec
import app.pump.model.DeviceInfoValue

internal class BatteryResponse(data: ByteArray) : DeviceInfoValue {

    val battery: Int = ValueCodec.readValue(data, ValueCodec.IntFormat.FORMAT_UINT8)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BatteryResponse

        return battery == other.battery
    }

    override fun hashCode(): Int {
        // The level doubles as the hash, which stays consistent with equals.
        return battery
    }

    override fun toString(): String {
        return "BatteryResponse(battery=$battery)"
    }

}
