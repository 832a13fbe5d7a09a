/*
 * Turns a past LocalDateTime into a localized, capitalized "time ago" Flow of strings. Dates less
 * than an hour old get a cold flow that emits at once, re-emits at each minute boundary until 59
 * minutes, then emits "1 hour ago" and completes. Older dates get a single emission in hours, or a
 * weekday-and-date string once a day has passed.
 */
package datetime

import android.icu.text.RelativeDateTimeFormatter
import android.icu.text.RelativeDateTimeFormatter.RelativeUnit
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class RelativeTimeFormatter {
    fun formatFlow(date: LocalDateTime, locale: Locale): Flow<String> {
        val formatter = LocalizedFormatter(locale)
        return formatter.formatRelativeDate(date)
    }

    private class LocalizedFormatter(private val locale: Locale) {
        companion object {
            private val dayMonthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, d MMMM")
        }

        private fun formatDuration(time: LocalDateTime, duration: Duration): String {
            // Under one hour gives minutes, under one day gives hours, e.g. 3h20m gives "3 hours
            // ago"; a day or more uses the day-month pattern in the given locale.
            return if (duration < Duration.ofHours(1)) {
                formatRelative(duration.toMinutes(), RelativeUnit.MINUTES)
            } else if (duration < Duration.ofDays(1)) {
                formatRelative(duration.toHours(), RelativeUnit.HOURS)
            } else {
                dayMonthFormatter.withLocale(locale).format(time)
            }
        }

        private fun formatRelative(amount: Long, unit: RelativeUnit): String {
            // Direction.LAST makes the phrase point to the past; the first character is then
            // uppercased.
            val format = RelativeDateTimeFormatter.getInstance(locale)
                .format(amount.toDouble(), RelativeDateTimeFormatter.Direction.LAST, unit)
            return format.replaceFirstChar { it.uppercaseChar() }
        }

        // Emits "N minutes ago" at each full minute until the hour is reached; returns the delay left before the next emission.
        private suspend fun FlowCollector<String>.reemitMinutesAgoUntilHour(
            time: LocalDateTime,
            now: LocalDateTime,
            duration: Duration
        ): Long {
            // The moment the elapsed minute count next goes up, e.g. date 10:00 and now 10:05:20
            // give 10:06 and a first delay of 40000 ms.
            val nextMinute = time.plusMinutes(duration.toMinutes() + 1)
            var delta = Duration.between(now, nextMinute).toMillis()

            // After the first wait, every step waits one full minute; if 59 minutes have already
            // passed, the range is empty and the first delay is returned unchanged.
            for (minute in (duration.toMinutes() + 1)..59L) {
                delay(delta)
                emit(formatRelative(minute, RelativeUnit.MINUTES))
                delta = 1.minutes.inWholeMilliseconds
            }

            return delta
        }

        /**
         * Ends after the "1 hour ago" emission; no later updates are produced.
         */
        private fun reformatFirstHour(date: LocalDateTime, now: LocalDateTime, elapsed: Duration): Flow<String> = flow {
            emit(formatDuration(date, elapsed))
            val delta = reemitMinutesAgoUntilHour(date, now, elapsed)

            delay(delta)
            emit(formatRelative(1, RelativeUnit.HOURS))
        }

        fun formatRelativeDate(date: LocalDateTime): Flow<String> {
            // All delays are measured from this captured time, not from when the flow is
            // collected.
            val now = LocalDateTime.now()

            val duration = java.time.Duration.between(date, now)
            return if (duration < java.time.Duration.ofHours(1)) {
                reformatFirstHour(date, now, duration)
            } else {
                flowOf(formatDuration(date, duration))
            }
        }
    }
}
