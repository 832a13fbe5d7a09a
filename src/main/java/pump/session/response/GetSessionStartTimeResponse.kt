/*
 * Decodes a session start time reply into a status byte at index 1 and six one-byte time fields at
 * indices 2 to 7. The time fields are read only when the status is 0 and stay null otherwise. The
 * startTime getter rebuilds them into a local date-time, reads it as UTC and returns epoch
 * seconds, so callers get null for any failed reply. Equality, hashing and the text form use the
 * raw fields rather than the computed time.
 */
package pump.session.response

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.chrono.ChronoLocalDateTime

import app.pump.model.DeviceInfoValue
import app.bluetooth.util.ValueCodec.Companion.readValue
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

// Response holding the start time of a session, one byte per field after the result.
//
// Year: Value used to represent 2000. “0” means 2000,
//          “1” means 2001, etc.
// Month: (Range [1-12]) “1” - January …
// Day: (Range [1-31])
// Hours: (Range [0-23])
// Minutes: (Range [0-59])
// Seconds: (Range [0-59])
class GetSessionStartTimeResponse(data: ByteArray) : DeviceInfoValue {
    companion object {
        private val resultRange = 1..1
        private val yearRange = 2..2
        private val monthRange = 3..3
        private val dayRange = 4..4
        private val hoursRange = 5..5
        private val minutesRange = 6..6
        private val secondsRange = 7..7
    }

    private val result: Int = data.sliceArray(resultRange).readValue(FORMAT_UINT8)
    /**
     * All six time fields share this status check, so they are either all set or all null; the
     * non-null assertions in startTime rely on that.
     */
    private val year: Int? = when (result) {
        0 -> data.sliceArray(yearRange).readValue(FORMAT_UINT8)
        else -> null
    }
    private val month: Int? = when (result) {
        0 -> data.sliceArray(monthRange).readValue(FORMAT_UINT8)
        else -> null
    }
    private val day: Int? = when (result) {
        0 -> data.sliceArray(dayRange).readValue(FORMAT_UINT8)
        else -> null
    }
    private val hours: Int? = when (result) {
        0 -> data.sliceArray(hoursRange).readValue(FORMAT_UINT8)
        else -> null
    }
    private val minutes: Int? = when (result) {
        0 -> data.sliceArray(minutesRange).readValue(FORMAT_UINT8)
        else -> null
    }
    private val seconds: Int? = when (result) {
        0 -> data.sliceArray(secondsRange).readValue(FORMAT_UINT8)
        else -> null
    }

    // Start time in epoch seconds (UTC), or null when the result is not 0
    val startTime: Long?
        get() {
            if (result != 0)
                return null
            else {
                // The year byte is an offset from 2000, so 5 becomes 2005. LocalDateTime.of throws
                // DateTimeException for any out-of-range field, such as month 13 or a day past the
                // month's end, so a malformed success reply fails when startTime is read rather
                // than at construction.
                val date: ChronoLocalDateTime<*>? = LocalDateTime.of(
                    year!! + 2000,
                    month!!,
                    day!!,
                    hours!!,
                    minutes!!,
                    seconds!!
                )
                // The fields carry no zone, so they are taken as UTC to produce epoch seconds.
                return date?.toEpochSecond(ZoneOffset.UTC) ?: 0L
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (GetSessionStartTimeResponse::class.java != other?.javaClass) return false

        other as GetSessionStartTimeResponse

        if (result != other.result) return false
        if (year != other.year) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if (hours != other.hours) return false
        if (minutes != other.minutes) return false
        if (seconds != other.seconds) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = result
        if (year != null) hash = hash * 31 + year
        if (month != null) hash = hash * 31 + month
        if (day != null) hash = hash * 31 + day
        if (hours != null) hash = hash * 31 + hours
        if (minutes != null) hash = hash * 31 + minutes
        // Null fields are skipped rather than added as 0, so a failure reply hashes to its status
        // alone.
        return if (seconds != null) hash * 31 + seconds else hash
    }

    override fun toString(): String =
        "GetSessionStartTimeResponse(result=$result, year=$year, month=$month, day=$day, hours=$hours, minutes=$minutes, seconds=$seconds)"
}
