/*
 * Stores a response's bytes unchanged behind the device info interface.
 */
package pump.response

import app.pump.model.DeviceInfoValue

class RawResponseH(
    private val data: ByteArray
) : DeviceInfoValue
