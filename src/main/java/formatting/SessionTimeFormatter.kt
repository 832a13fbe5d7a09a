package formatting

import app.extensions.toWholeMinutes
import localization.Localization
import kotlin.math.roundToInt

/**
 * A duration as a number of minutes and the localized minutes unit.
 */
class SessionTimeFormatter {

    data class FormattedDuration(val value: String, val unit: String)

    /**
     * seconds is a duration in seconds; rounded, 90 s gives "2", otherwise whole minutes are
     * counted ("1").
     */
    fun format(seconds: Double, rounded: Boolean, localization: Localization): FormattedDuration {
        val minutes = if (rounded) (seconds / 60.0).roundToInt() else seconds.toWholeMinutes()
        return FormattedDuration(minutes.toString(), localization.localize("generic.units.minutes"))
    }
}
