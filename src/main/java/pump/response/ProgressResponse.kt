/*
 * Decodes a progress response: byte 1 is a flag, and only when it is zero are bytes 2-3 read as
 * count and bytes 4-7 as total; otherwise both stay 0.
 */
package pump.response

import app.pump.model.DeviceInfoValue
import app.bluetooth.util.ValueCodec

class ProgressResponse(
    data: ByteArray
) : DeviceInfoValue {
    /**
     * Byte 0 is not read, and with a nonzero flag only two bytes of data are needed.
     */
    private val flag =
        ValueCodec.readValue(data.sliceArray(uint8Range), ValueCodec.IntFormat.FORMAT_UINT8)

    // Count and total are only read when the flag is zero.
    val count = if (flag == 0) {
        ValueCodec.readValue(data.sliceArray(uint16Range), ValueCodec.IntFormat.FORMAT_UINT16)
    } else {
        0
    }
    private val total = if (flag == 0) {
        ValueCodec.readValue(data.sliceArray(uint32Range), ValueCodec.IntFormat.FORMAT_UINT32)
    } else {
        0
    }

    companion object {
        private val uint8Range = IntRange(1, 1)
        private val uint16Range = IntRange(2, 3)
        private val uint32Range = IntRange(4, 7)
    }
}
