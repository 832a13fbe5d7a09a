/*
 * Decodes the pump's session duration reply into a status plus active and total seconds. Index 0
 * is skipped and the status comes from index 1. Only a status of 0 leads to decoding the 16-bit
 * active count at indices 2 to 3 and the 32-bit total at indices 4 to 7; any other status leaves
 * both null. The same three values drive equality, hashing and the text form.
 */
package pump.session.response

import app.pump.model.DeviceInfoValue
import app.bluetooth.util.ValueCodec.Companion.readValue
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT32
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

// Response to the GetSessionDuration request.
//
// Number of bytes	0: 	1	        2	            3	            4	            5	            6	            7	        8
//                  -----------------------------------------------------------------------------------------------------
//                  |       	|               	|               	|               	|               	|           	|
//                  |   Result	|  ActiveSeconds(16  bits)          	|       TotalSeconds(32 bits)                      	|
//                  |       	|               	|               	|               	|               	|           	|
//                  -----------------------------------------------------------------------------------------------------
class GetSessionDurationResponse(data: ByteArray) : DeviceInfoValue {

    companion object {
        private val resultRange = 1..1
        private val secondsActiveRange = 2..3
        private val secondsTotalRange = 4..7
    }

    private val result: Int = data.sliceArray(resultRange).readValue(FORMAT_UINT8)
    /**
     * Because this read depends on the status, a failure reply can be as short as two bytes, while
     * a success reply needs at least eight.
     */
    val secondsActive: Int? = when (result) {
        0 -> data.sliceArray(secondsActiveRange).readValue(FORMAT_UINT16)
        else -> null
    }
    val secondsTotal: Int? = when (result) {
        0 -> data.sliceArray(secondsTotalRange).readValue(FORMAT_UINT32)
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact Java classes makes a reply equal only to another reply of this same
        // type.
        if (GetSessionDurationResponse::class.java != other?.javaClass) return false

        other as GetSessionDurationResponse

        if (result != other.result) return false
        if (secondsActive != other.secondsActive) return false
        if (secondsTotal != other.secondsTotal) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = result
        // Null seconds count as 0, so a failure with status 3 hashes to 31*(31*3+0)+0 = 2883.
        hash = 31 * hash + (secondsActive ?: 0)
        hash = 31 * hash + (secondsTotal ?: 0)
        return hash
    }

    override fun toString(): String =
        "GetSessionDurationResponse(result=$result, secondsActive=$secondsActive, secondsTotal=$secondsTotal)"
}
