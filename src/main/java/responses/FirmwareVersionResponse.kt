/*
 * Holds firmware version text decoded from the bytes as UTF-8; toString wraps it in the class
 * name.
 */
package responses

import app.pump.model.DeviceInfoValue

internal class FirmwareVersionResponse(data: ByteArray) : DeviceInfoValue {
    val firmwareVersion: String = String(data)

    override fun toString(): String {
        return "FirmwareVersionResponse(firmwareVersion='$firmwareVersion')"
    }
}
