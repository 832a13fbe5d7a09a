/*
 * Renders the system ID bytes as a hex string, unlike the version responses, which decode text.
 */
package responses

import app.bluetooth.util.ValueCodec
import app.pump.model.DeviceInfoValue

internal class SystemIdResponse(data: ByteArray) : DeviceInfoValue {
    val systemId: String = ValueCodec.toHexString(data)

    override fun toString(): String {
        return "SystemIdResponse(systemId='$systemId')"
    }
}
