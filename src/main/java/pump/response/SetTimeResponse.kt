/*
 * Keeps a set-time response's raw bytes, with equality, hash code and string form based on the
 * array contents rather than array identity.
 */
package pump.response

import app.pump.model.DeviceInfoValue
import java.util.Arrays

class SetTimeResponse(
    private val data: ByteArray
) : DeviceInfoValue {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only exact SetTimeResponse instances compare equal.
        if (javaClass != other?.javaClass) return false

        other as SetTimeResponse

        if (!Arrays.equals(data, other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(data)
    }

    override fun toString(): String {
        return "SetTimeResponse(data=" + Arrays.toString(data) + ")"
    }
}
