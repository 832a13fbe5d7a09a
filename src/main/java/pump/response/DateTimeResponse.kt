/*
 * Decodes a device date and time from a response when the object is built: each of bytes 1 to 7 is
 * read as an unsigned byte, byte 0 is skipped, and toInstant turns the year, month, day, hour,
 * minute and second into an instant in UTC.
 */
package pump.response

import app.pump.model.DeviceInfoValue
import app.bluetooth.util.ValueCodec
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

class DateTimeResponse(
    data: ByteArray
) : DeviceInfoValue {
    /**
     * Parsing happens in the constructor, so data shorter than eight bytes makes sliceArray throw
     * before any method is called.
     */
    private val tag = ValueCodec.readValue(data.sliceArray(tagRange), ValueCodec.IntFormat.FORMAT_UINT8)
    private val year =
        ValueCodec.readValue(data.sliceArray(yearRange), ValueCodec.IntFormat.FORMAT_UINT8)
    private val month =
        ValueCodec.readValue(data.sliceArray(monthRange), ValueCodec.IntFormat.FORMAT_UINT8)
    private val day = ValueCodec.readValue(data.sliceArray(dayRange), ValueCodec.IntFormat.FORMAT_UINT8)
    private val hour =
        ValueCodec.readValue(data.sliceArray(hourRange), ValueCodec.IntFormat.FORMAT_UINT8)
    private val minute =
        ValueCodec.readValue(data.sliceArray(minuteRange), ValueCodec.IntFormat.FORMAT_UINT8)
    private val second =
        ValueCodec.readValue(data.sliceArray(secondRange), ValueCodec.IntFormat.FORMAT_UINT8)

    /**
     * For example bytes 24, 3, 15, 10, 30, 0 give 2024-03-15T10:30:00Z, while an out-of-range
     * field such as month 0 makes LocalDateTime.of throw.
     */
    fun toInstant(): Instant {
        // The year is sent as an offset from 2000.
        return ZonedDateTime.of(
            LocalDateTime.of(
                year + 2000, month, day, hour, minute, second
            ),
            utcOffset
        ).toInstant()
    }

    companion object {
        private val utcOffset = ZoneOffset.UTC
        private val tagRange = IntRange(1, 1)
        private val yearRange = IntRange(2, 2)
        private val monthRange = IntRange(3, 3)
        private val dayRange = IntRange(4, 4)
        private val hourRange = IntRange(5, 5)
        private val minuteRange = IntRange(6, 6)
        private val secondRange = IntRange(7, 7)
    }
}
