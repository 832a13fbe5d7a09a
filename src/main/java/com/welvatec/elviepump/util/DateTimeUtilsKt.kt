/*
 * Rewrites the date or time-of-day fields of an epoch-seconds value as seen at a UTC offset. The
 * instant is shifted by the zone's raw offset, the fields are set on a UTC calendar, and the shift
 * is removed again.
 */
package com.welvatec.elviepump.util

import datetime.toSeconds
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

/**
 * month goes straight into Calendar.MONTH, so it is zero-based; the time of day is kept.
 */
fun Long.withDate(offset: String, year: Int, month: Int, day: Int): Long = createUtcCalendar(offset).apply {
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, month)
    set(Calendar.DAY_OF_MONTH, day)
}.toEpochSeconds(offset)

private fun getRawOffsetMillis(offset: String): Long = TimeZone.getTimeZone(ZoneId.of(offset)).rawOffset.toLong()

/**
 * Example: with offset "+02:00", 10:00 UTC shows as 12:00; setting 08:00:00 and subtracting the
 * two hours gives 06:00 UTC. The date is kept.
 */
fun Long.withTime(offset: String, hour: Int, minute: Int, second: Int): Long =
    createUtcCalendar(offset).apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, second)
    }.toEpochSeconds(offset)

// A UTC calendar whose fields show the local time at the given offset.
fun Long.createUtcCalendar(utcOffset: String): Calendar = Instant.ofEpochSecond(this).run {
    plusMillis(getRawOffsetMillis(utcOffset))
}.let { epoch ->
    Calendar.getInstance(TimeZone.getTimeZone(ZoneOffset.UTC.id)).also { calendar ->
        calendar.timeInMillis = epoch.toEpochMilli()
    }
}

// Removes the offset shift applied by createUtcCalendar.
private fun Calendar.toEpochSeconds(offset: String): Long = toSeconds(timeInMillis - getRawOffsetMillis(offset))
