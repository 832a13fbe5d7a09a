/*
 * Double helpers that treat the value as seconds for whole-unit conversions (toInt truncates, so
 * 59.9 gives 0 minutes), round to decimals or steps, and format in the English locale.
 */
package app.extensions

import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

fun Double.toWholeMinutes(): Int =
    (this / 60.0).toInt()

fun Double.toWholeHours(): Int =
    (this / 3600.0).toInt()

fun Double.toWholeDays(): Int =
    (this / 86_400.0).toInt()

fun Double.toMinutesFraction(): Double = this / 60.0

fun Double.roundToDecimals(decimals: Int): Double {
    var multiplier = 1.0
    // The multiplier is 10^decimals, so for 2 decimals 3.14159 becomes round(314.159)/100 = 3.14.
    repeat(decimals) { multiplier *= 10 }
    return kotlin.math.round(this * multiplier) / multiplier
}

fun Double.floorToStep(step: Double): Double {
    val inverse = 1 / step
    return floor(this * inverse) / inverse
}

/**
 * This rounds to the nearest step: 0.45 with step 0.25 gives 1.8, then 2, then 0.5, where
 * floorToStep gives 0.25.
 */
fun Double.floorToStepRounded(step: Double): Double {
    val inverse = 1 / step
    return (this * inverse).roundToInt() / inverse
}

fun Double.isWhole(): Boolean =
    roundToInt().toDouble() == this

fun Double.formatDecimals(decimals: Int): String =
    String.format(Locale.ENGLISH, "%.${decimals}f", this)
