package com.welvatec.elviepump.util

import datetime.isSameWeek
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The summary's date and time edits replace the date or the time of day as seen at the session's
 * UTC offset and keep the rest: 1700000000 is 2023-11-15 00:13:20 at +02:00.
 */
class DateTimeUtilsTest {

    @Test
    fun dateAndTimeAreSetInTheSessionsOffset() {
        assertEquals(1700033400L, 1700000000L.withTime("+02:00", 9, 30, 0))
        assertEquals(1672524800L, 1700000000L.withDate("+02:00", 2023, 0, 1))
    }

    @Test
    fun weeksAcrossNewYearAreTheSameWeek() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.UK)
        // Mon 30 Dec 2024 and Wed 1 Jan 2025 are in one week; Mon 1 Jan 2024 is a year earlier.
        assertTrue(Date(1735516800000).isSameWeek(Date(1735689600000), calendar))
        assertFalse(Date(1704067200000).isSameWeek(Date(1735516800000), calendar))
    }
}
