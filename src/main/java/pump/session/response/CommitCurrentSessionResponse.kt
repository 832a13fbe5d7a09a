/*
 * Decodes the pump's reply to committing the current session into a status and two second counts.
 * The byte at index 0 is never read, the status comes from index 1, and the 16-bit active count
 * and 32-bit total count are decoded only when that status is 0; any other status leaves both
 * null. Equality, hashing and the text form all use these three decoded values, so replies that
 * differ only at index 0 compare equal.
 */
package pump.session.response

import app.pump.model.DeviceInfoValue
import app.bluetooth.util.ValueCodec.Companion.readValue
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT32
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

// Response to the CommitCurrentSession request.
//
// Number of bytes	0: 	1	        2	            3	            4	            5	            6	            7	        8
//                  -----------------------------------------------------------------------------------------------------
//                  |       	|               	|               	|               	|               	|           	|
//                  |   Result	|  ActiveSeconds(16  bits)          	|       TotalSeconds(32 bits)                      	|
//                  |       	|               	|               	|               	|               	|           	|
//                  -----------------------------------------------------------------------------------------------------
class CommitCurrentSessionResponse(data: ByteArray) : DeviceInfoValue {
    companion object {
        private val resultRange = 1..1
        private val activeRange = 2..3
        private val totalRange = 4..7
    }

    /**
     * A payload shorter than two bytes makes sliceArray throw here, so even a failure reply needs
     * the status byte at index 1.
     */
    private val result: Int = data.sliceArray(resultRange).readValue(FORMAT_UINT8)
    /**
     * A success reply must hold at least eight bytes because the total count reads indices 4 to 7,
     * while a failure reply is never read past index 1.
     */
    val active: Int? = when (result) {
        0 -> data.sliceArray(activeRange).readValue(FORMAT_UINT16)
        else -> null
    }
    val total: Int? = when (result) {
        0 -> data.sliceArray(totalRange).readValue(FORMAT_UINT32)
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (CommitCurrentSessionResponse::class.java != other?.javaClass) return false

        other as CommitCurrentSessionResponse

        if (result != other.result) return false
        if (active != other.active) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = result
        // Null counts hash as 0, so status 0 with active 5 and total 10 gives 31*(31*0+5)+10 =
        // 165.
        hash = 31 * hash + (active ?: 0)
        hash = 31 * hash + (total ?: 0)
        return hash
    }

    override fun toString(): String =
        "CommitCurrentSessionResponse(result=$result, active=$active, total=$total)"
}
