/*
 * A light-themed time picker dialog in the app accent color that caps the selectable time.
 * setupTimePicker opens it at the hour, minute and second of its creation, with no listener.
 * initializeTime opens it at a given instant read in a UTC offset, attaches the observable's
 * listener and sets the cap for that day.
 */
package com.welvatec.elviepump.util

import android.content.Context
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import app.sidemenu.ColorRes
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import datetime.isSameDateInOffset
import java.util.Calendar

class ThemedTimePicker : TimePickerDialog() {

    private val nowCalendar = Calendar.getInstance()
    /**
     * Read once at construction, so the cap for the matching day is the moment the dialog was
     * created, not when it is shown.
     */
    private val currentTimeCalendar = Calendar.getInstance()

    private fun setTimeForSelectedDay(calendar: Calendar, isoOffset: String) {
        // Example: the dialog was created at 14:30:05 and isSameDateInOffset reports true for the
        // selected instant, so the max becomes 14:30:05. Any other day allows times up to
        // 23:59:59.
        if (isSameDateInOffset(calendar.timeInMillis, isoOffset)) {
            this.setMaxTime(
                currentTimeCalendar[Calendar.HOUR_OF_DAY],
                currentTimeCalendar[Calendar.MINUTE],
                currentTimeCalendar[Calendar.SECOND]
            )
        } else {
            this.setMaxTime(23, 59, 59)
        }
    }

    fun setupTimePicker(context: Context) {
        // No listener is attached here; initializeTime is the path that wires the observable's
        // listener.
        this.initialize(
            null,
            nowCalendar[Calendar.HOUR_OF_DAY],
            nowCalendar[Calendar.MINUTE],
            nowCalendar[Calendar.SECOND],
            DateFormat.is24HourFormat(context)
        )

        this.setThemeDark(false)

        this.setAccentColor(
            ContextCompat.getColor(
                context,
                ColorRes.accent
            )
        )
    }

    fun initializeTime(
        millis: Long,
        utcOffset: String,
        timePickerObservable: TimePickerObservable,
        context: Context
    ) {
        val calendar = millis.createUtcCalendar(utcOffset)

        this.initialize(
            timePickerObservable.listener,
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            calendar[Calendar.SECOND],
            DateFormat.is24HourFormat(context)
        )

        // Passes the calendar just built from millis, so the cap depends on which day millis falls
        // on in utcOffset.
        setTimeForSelectedDay(calendar, utcOffset)

        this.setThemeDark(false)

        this.setAccentColor(
            ContextCompat.getColor(
                context,
                ColorRes.accent
            )
        )
    }
}
