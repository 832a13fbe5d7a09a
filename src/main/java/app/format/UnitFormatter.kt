/*
 * Formats counts and decimal values as display text with a unit label, showing "--" instead of
 * zero.
 */
package app.format

import app.extensions.isWhole
import java.util.Locale

object UnitFormatter {

    fun formatCountWithUnit(count: Int, unitLabel: String): String {
        val formattedCount = if (count == 0) "--" else count.toString()
        return "$formattedCount $unitLabel"
    }

    /**
     * When isWhole() holds, the value passes through toInt(), which drops any fraction; the else
     * branch gives exactly two decimals with a dot separator under Locale.US, so 2.5 renders as
     * "2.50".
     */
    fun formatNumber(value: Double) = if (value.isWhole()) {
        value.toInt().toString()
    } else {
        "%.2f".format(Locale.US, value)
    }

    fun formatValueWithUnit(value: Double, unitLabel: String): String {
        val formattedValue = if (value == 0.0) "--" else formatNumber(value)
        return "$formattedValue $unitLabel"
    }
}
