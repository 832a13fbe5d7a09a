/*
 * Decodes a firmware reply into a status byte from index 1 and, only when that status is 0, a
 * single unsigned byte from index 3. Indices 0 and 2 are never read, and any other status leaves
 * the firmware null. Equality and hashing use both values.
 */
package pump.session.response

import app.pump.model.DeviceInfoValue
import app.bluetooth.util.ValueCodec.Companion.readValue
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

// Response to the GetSessionFW request.
//
// Number of bytes	0: 	    1	        2	            3   	    4
//                  ---------------------------------------------------------------------------------
//                  |     	            |               	    |               	    |       	|
//                  |   Result   	    |    N/A                    | Firmware:          	    |
// 				    |                   |               	    |               	    |       	|
//                  ---------------------------------------------------------------------------------
class GetSessionFWResponse(data: ByteArray) : DeviceInfoValue {

    companion object {
        private val resultRange = 1..1
        /**
         * Index 2 lies between the status and this byte and is skipped, so a success reply needs
         * at least four bytes.
         */
        private val firmwareRange = 3..3
    }

    private val result: Int = data.sliceArray(resultRange).readValue(FORMAT_UINT8)

    val firmware: Int? = when (result) {
        0 -> data.sliceArray(firmwareRange).readValue(FORMAT_UINT8)
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (GetSessionFWResponse::class.java != other?.javaClass) return false

        other as GetSessionFWResponse

        if (result != other.result) return false
        if (firmware != other.firmware) return false

        return true
    }

    /**
     * A null firmware adds 0, so status 1 with no firmware hashes to 31 and status 0 with firmware
     * 7 hashes to 7.
     */
    override fun hashCode(): Int = result * 31 + (firmware ?: 0)

    override fun toString(): String =
        "GetSessionFWResponse(result=$result, firmware=$firmware)"
}
