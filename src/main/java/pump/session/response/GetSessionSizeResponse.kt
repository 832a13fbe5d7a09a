/*
 * Decodes a session size reply into a status from index 1 and, only for status 0, a 16-bit size
 * from indices 2 to 3; index 0 is not read. Equality checks both values, and hashing folds the
 * size in only when it is present.
 */
package pump.session.response

import app.pump.model.DeviceInfoValue
import app.bluetooth.util.ValueCodec.Companion.readValue
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

// Response to the GetSessionSize request.
//
// If Result != 0
//
// Number of bytes	0:      1	        2	            3	            4
//                  --------------------------------------------------------------------------------
//                  | LastSessionReqSize	    | Result 	    |    N/A                        |
//                  --------------------------------------------------------------------------------
//
// If Result == 0
//
// Number of bytes	0:  1	        2	            3	            4	            5	        6
//                  --------------------------------------------------------------------------------
//                  |   	        |           	|           	|   	        |           |
//                  |   Result	| SessionSize(16 bits)          | N/A  	        |   N/A     |
//                  |   	        |           	|           	|   	        |           |
//                  --------------------------------------------------------------------------------
class GetSessionSizeResponse(data: ByteArray) : DeviceInfoValue {
    companion object {
        private val resultRange = 1..1
        private val sessionSizeRange = 2..3
    }

    /**
     * Reading index 1 first means a payload under two bytes throws from sliceArray before the size
     * is considered.
     */
    private val result: Int = data.sliceArray(resultRange).readValue(FORMAT_UINT8)
    /**
     * A failure status leaves the size null, so a two-byte failure reply decodes without error; a
     * success reply needs at least four bytes.
     */
    val sessionSize: Int? = when (result) {
        0 -> data.sliceArray(sessionSizeRange).readValue(FORMAT_UINT16)
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (GetSessionSizeResponse::class.java != other?.javaClass) return false

        other as GetSessionSizeResponse

        if (result != other.result) return false
        if (sessionSize != other.sessionSize) return false

        return true
    }

    /**
     * Status 0 with size 300 hashes to 0*31+300 = 300, and status 2 without a size hashes to 2.
     */
    override fun hashCode(): Int =
        if (sessionSize != null) result * 31 + sessionSize else result
}
