/*
 * Keeps the response bytes as received, without decoding any field.
 */
package pump.response

import app.pump.model.DeviceInfoValue

class RawResponseD(
    private val data: ByteArray
) : DeviceInfoValue
