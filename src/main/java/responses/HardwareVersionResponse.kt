/*
 * Holds hardware version text decoded from the bytes as UTF-8; toString wraps it in the class
 * name.
 */
package responses

import app.pump.model.DeviceInfoValue

internal class HardwareVersionResponse(data: ByteArray) : DeviceInfoValue {
    val hardwareVersion: String = String(data)

    override fun toString(): String {
        return "HardwareVersionResponse(hardwareVersion='$hardwareVersion')"
    }
}
