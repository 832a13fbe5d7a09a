/*
 * A date picker dialog with the app accent color and a light theme that allows no date after the
 * moment it was created. setupDatePicker applies the styling and that limit. initializeDate sets
 * the listener and the starting day from a millisecond instant read in a UTC offset, then applies
 * an optional language.
 */
package com.welvatec.elviepump.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.sidemenu.ColorRes
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Locale

class ThemedDatePicker : DatePickerDialog() {
    /**
     * Read once at construction, so the max date stays at the creation moment for the life of the
     * instance.
     */
    private val currentCalendar = Calendar.getInstance()

    // Only the first two characters are used as the language code.
    private fun applyLocale(locales: String) {
        // An empty string leaves the locale unchanged; "en-GB" becomes Locale("en").
        locales.takeIf { it.isNotEmpty() }?.let {
            Locale(it.take(2)).also { loc ->
                setLocale(loc)
            }
        }
    }

    fun setupDatePicker(context: Context) {
        setAccentColor(ContextCompat.getColor(context, ColorRes.accent))
        setMaxDate(currentCalendar)
        setThemeDark(false)
    }

    fun initializeDate(
        millis: Long,
        utcOffset: String,
        datePickerObservable: DatePickerObservable,
        locales: String
    ) {
        val calendar = millis.createUtcCalendar(utcOffset)
        initialize(
            datePickerObservable.listener,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // Runs after initialize, so the language is set on a dialog that already holds its date
        // and listener.
        applyLocale(locales)
    }
}
