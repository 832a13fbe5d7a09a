/*
 * Fills TextViews with a session's values. The date setters hand the session's start seconds, raw
 * offset and locale to the datetime formatters. Both per-side setters share formatDurationSpan,
 * which builds a bold span from an integer and the localized minutes unit.
 */
package app.summary

import android.text.Spannable
import android.widget.TextView
import app.schedulers.StyledText
import datetime.DateFormatter
import datetime.formatRelativeDate
import datetime.formatTime
import datetime.toMillis
import localization.Localization
import domain.DomainUserSession

fun TextView.setSessionTimeRange(lastUserSession: DomainUserSession,localization: Localization) {
        text = DateFormatter.formatFullDate(
            toMillis(lastUserSession.startedAtInSeconds),
            lastUserSession.rawOffsetInMillis,
            localization.language().locale
        )
}

fun TextView.setLastSessionSummary(lastUserSession: DomainUserSession, localization: Localization) {
    val relativeDate = lastUserSession.formatRelativeDate(localization)
    val time = lastUserSession.formatTime(context, localization)
    // The two formatted parts are joined with a comma and a space, for example "Yesterday, 10:30".
    text = "$relativeDate, $time"
}

fun TextView.setLeftVolumeText(lastUserSession: DomainUserSession, localization: Localization) {
    // The text comes from durationLeft, not from a volume field.
    text = formatDurationSpan(lastUserSession.durationLeft, localization)
}

fun TextView.setRightVolumeText(lastUserSession: DomainUserSession, localization: Localization) {
    text = formatDurationSpan(lastUserSession.durationRight, localization)
}

/**
 * For example, a duration of 12 with the unit localized as "min" produces " 12 min", including the
 * leading space, and the whole string is set in bold.
 */
private fun formatDurationSpan(duration: Int, localization: Localization): Spannable {
    val unitMin =  localization.localize("generic.units.minutes")
    val text = StringBuffer()
        .append(" ")
        .append(duration.toString())
        .append(" ")
        .append(unitMin)
        .toString()

    return StyledText.bold(text)
}
