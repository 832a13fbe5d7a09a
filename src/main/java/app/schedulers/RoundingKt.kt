package app.schedulers

import kotlin.math.round

private fun Double.roundToStepInternal(step: Double): Double {
    // For step 0.25, inverse is 4: the value is scaled by 4, rounded, then divided by 4.
    val inverse = 1 / step
    return round(this * inverse) / inverse
}

/**
 * Rounds this value to a multiple of [step].
 */
internal fun Double.roundToStep(step: Double): Double = roundToStepInternal(step)
