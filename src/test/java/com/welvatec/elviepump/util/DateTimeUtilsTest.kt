package com.welvatec.elviepump.util

import org.junit.Assert.assertEquals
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
}
