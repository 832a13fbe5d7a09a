/*
 * Formats and parses timestamps with fixed patterns. The two cached formatters use English and
 * serve the system-zone and UTC methods, while every other method builds a formatter per call for
 * the caller's locale. The day-of-month, day-name and full-date methods take milliseconds; the
 * rest take epoch seconds.
 */
package datetime

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

object DateFormatter {
    private val defaultLocale: Locale = Locale.ENGLISH
    /**
     * ZoneId.systemDefault() is read once, on first use, so a later change of the device zone is
     * not reflected here.
     */
    private val systemZoneFormatter by lazy {
        DateTimeFormatter
            .ofPattern(EXPANDED_SYSTEM_ZONE_FORMAT, defaultLocale)
            .withZone(ZoneId.systemDefault())
    }
    private val utcFormatter by lazy {
        DateTimeFormatter
            .ofPattern(UTC_PATTERN, defaultLocale)
            .withZone(ZoneId.from(ZoneOffset.UTC))
    }

    fun formatSystemZone(timestamp: Long): String =
        systemZoneFormatter.format(Instant.ofEpochSecond(timestamp))

    /**
     * offsetId goes to ZoneId.of, so it may be an offset such as +02:00 or a region ID; an unknown
     * ID throws DateTimeException.
     */
    fun formatInZone(timestamp: Long, offsetId: String, locale: Locale, is24HourFormat: Boolean): String {
        return DateTimeFormatter
            .ofPattern(
                if (is24HourFormat) EXPANDED_TIME_24_HOUR_FORMAT else EXPANDED_TIME_AM_PM_FORMAT,
                locale
            )
            .format(Instant.ofEpochSecond(timestamp).atZone(ZoneId.of(offsetId)))
    }

    fun formatDayOfMonth(timestamp: Long, utcOffsetMillis: Int, locale: Locale): String {
        // utcOffsetMillis is divided by 1000 before use: 3,600,000 gives +01:00, and results
        // beyond ±18 hours throw.
        return DateTimeFormatter.ofPattern(DAY_OF_MONTH_FORMAT, locale).format(
            Instant.ofEpochMilli(timestamp).atOffset(ZoneOffset.ofTotalSeconds(millisToSeconds(utcOffsetMillis)))
        )
    }

    fun formatDayName(timestamp: Long, utcOffsetMillis: Int, locale: Locale): String {
        return DateTimeFormatter.ofPattern(WEEKDAY_NAME_FORMAT, locale).format(
            Instant.ofEpochMilli(timestamp).atOffset(ZoneOffset.ofTotalSeconds(millisToSeconds(utcOffsetMillis)))
        )
    }

    fun formatFullDate(timestamp: Long, utcOffsetMillis: Int, locale: Locale): String {
        return DateTimeFormatter.ofPattern("dd MMMM yyyy", locale)
            .format(Instant.ofEpochMilli(timestamp).atZone(ZoneOffset.ofTotalSeconds(millisToSeconds(utcOffsetMillis))))
    }

    fun formatTimeOfDay(timestamp: Long, utcOffsetSeconds: Int, is24Hour: Boolean, locale: Locale): String {
        val offsetDateTime = toOffsetDateTime(timestamp, utcOffsetSeconds)
        return when {
            is24Hour -> DateTimeFormatter
                .ofPattern(TIME_24_HOUR_FORMAT, locale)
                .format(offsetDateTime)

            else -> DateTimeFormatter
                .ofPattern(TIME_AM_PM_FORMAT, locale)
                .format(offsetDateTime)
        }
    }

    /** Parses a UTC date in the format yyyy-MM-dd HH:mm:ss
     * @return 64 bit unix timestamp, in seconds
     */
    fun parseUtcTimestamp(timestamp: String?): Long {
        // Text that does not match the pattern throws DateTimeParseException, and so does null
        // input. The result inverts formatUtc, so parsing formatUtc(0) gives 0 again.
        return LocalDateTime.parse(timestamp, utcFormatter).atOffset(ZoneOffset.UTC).toEpochSecond()
    }

    fun formatUtc(epochSeconds: Long): String {
        return utcFormatter.format(Instant.ofEpochSecond(epochSeconds))
    }

    private const val DAY_OF_MONTH_FORMAT = "d MMMM"
    private const val WEEKDAY_NAME_FORMAT = "EEEE"
    private const val EXPANDED_SYSTEM_ZONE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    private const val UTC_PATTERN = "yyyy-MM-dd HH:mm:ss"
    private const val EXPANDED_TIME_24_HOUR_FORMAT = "HH:mm, d MMMM yyyy"
    private const val TIME_24_HOUR_FORMAT = "HH:mm"
    private const val EXPANDED_TIME_AM_PM_FORMAT = "h:mm a, d MMMM yyyy"
    private const val TIME_AM_PM_FORMAT = "h:mm a"

    /**
     * The offset passes through millisToSeconds, so it is divided by 1000, with truncation, before
     * ZoneOffset.ofTotalSeconds.
     */
    private fun toOffsetDateTime(timestamp: Long, utcOffsetSeconds: Int): OffsetDateTime {
        return Instant.ofEpochSecond(timestamp).atOffset(ZoneOffset.ofTotalSeconds(millisToSeconds(utcOffsetSeconds)))
    }
}
