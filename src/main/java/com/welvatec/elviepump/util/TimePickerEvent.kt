/*
 * Outcome of a time picker: a chosen time, or the dialog closing without one.
 */
package com.welvatec.elviepump.util

import dates.DateTime

sealed class TimePickerEvent {
    data class TimeSet(val dateTime: DateTime) : TimePickerEvent()
    object TimeDismissed : TimePickerEvent()
}
