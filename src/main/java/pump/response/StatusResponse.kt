/*
 * Decodes the first three bytes of a pump status response when the object is built: bytes 0, 1 and
 * 2 are read as unsigned values and mapped through the fromId lookups of state, mode and
 * intensity.
 */
package pump.response

import app.lima.LimaIntensity
import app.lima.LimaPumpMode
import app.lima.LimaState
import app.bluetooth.util.ValueCodec
import app.pump.model.DeviceInfoValue
import java.util.Arrays

class StatusResponse(
    private val data: ByteArray
) : DeviceInfoValue {
    val state = LimaState.fromId(
        ValueCodec.readValue(
            data.sliceArray(stateRange),
            ValueCodec.IntFormat.FORMAT_UINT8
        )
    )
    /**
     * Intensity comes from byte 2 and mode from byte 1, so declaration order does not follow byte
     * order.
     */
    val intensify = LimaIntensity.fromId(
        ValueCodec.readValue(
            data.sliceArray(intensifyRange), ValueCodec.IntFormat.FORMAT_UINT8
        )
    )
    val mode = LimaPumpMode.fromId(
        ValueCodec.readValue(
            data.sliceArray(modeRange),
            ValueCodec.IntFormat.FORMAT_UINT8
        )
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StatusResponse

        if (!Arrays.equals(data, other.data)) return false
        if (state != other.state) return false
        if (intensify != other.intensify) return false
        return mode == other.mode
    }

    /**
     * Combines the same four parts as equals using the usual multiply-by-31 scheme, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = Arrays.hashCode(data)
        result = 31 * result + state.hashCode()
        result = 31 * result + intensify.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    /**
     * The raw bytes are left out of this text, unlike in equals.
     */
    override fun toString(): String {
        return "StatusResponse(state=$state, intensify=$intensify, mode=$mode)"
    }

    companion object {
        private val stateRange = IntRange(0, 0)
        private val modeRange = IntRange(1, 1)
        private val intensifyRange = IntRange(2, 2)
    }
}
