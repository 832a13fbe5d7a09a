/*
 * Pairs a day label with whether the year should be shown with it.
 */
package datetime

data class DayDate(
    val day: String,
    val shouldShowYear: Boolean
)
