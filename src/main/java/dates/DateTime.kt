package dates

/**
 * A date or a time of day picked in the date and time pickers; month is Calendar's zero-based
 * month. The date picker fills day, month and year, the time picker hour, minute and second.
 */
data class DateTime(
    val day: Int = 0,
    val month: Int = 0,
    val year: Int = 0,
    val hour: Int = 0,
    val minute: Int = 0,
    val second: Int = 0
)
