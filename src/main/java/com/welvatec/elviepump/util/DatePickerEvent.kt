/*
 * Outcome of a date picker: a chosen date, or the dialog closing without one.
 */
package com.welvatec.elviepump.util

import dates.DateTime

sealed class DatePickerEvent {
    data class DateSet(val dateTime: DateTime) : DatePickerEvent()
    object DateDismissed : DatePickerEvent()
}
