package pump.session.response

import app.pump.model.DeviceInfoValue
import app.bluetooth.util.ValueCodec.Companion.readValue
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

// Response to the GetLastSessionId request.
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
//                  |   Result	|   LastSessionId (16 bits)     | Reserved	    |   N/A     |
//                  |   	        |           	|           	|   	        |           |
//                  --------------------------------------------------------------------------------
// Result:           Result of operation, 0 in case of success
// LastSessionId:    ID of last available session in pump
// Reserved:         Reserved value, not relevant
class GetLastSessionIdResponse(data: ByteArray) : DeviceInfoValue {
    /**
     * Indices are inclusive and byte 0 is skipped. Result is always taken from index 1, and the
     * two bytes after it form the ID.
     */
    companion object {
        private val resultRange = 1..1
        private val sessionIdRange = 2..3
    }

    private val result: Int = data.sliceArray(resultRange).readValue(FORMAT_UINT8)
    /**
     * Only a zero Result reads the ID, so a failure payload needs just 2 bytes. Index 4 and beyond
     * are never read.
     */
    val sessionId: Int? = when (result) {
        0 -> data.sliceArray(sessionIdRange).readValue(FORMAT_UINT16)
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (GetLastSessionIdResponse::class.java != other?.javaClass) return false

        other as GetLastSessionIdResponse

        if (result != other.result) return false
        if (sessionId != other.sessionId) return false

        return true
    }

    /**
     * A null sessionId leaves the hash as the result alone. This agrees with equals, which treats
     * null as different from any ID.
     */
    override fun hashCode(): Int =
        if (sessionId != null) result * 31 + sessionId else result

    override fun toString(): String =
        "GetLastSessionIdResponse(result=$result, sessionId=$sessionId)"
}
