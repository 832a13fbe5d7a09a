/*
 * Converts amounts between DurationUnits through their java.util.concurrent.TimeUnit, as Double or
 * as Long.
 */
package app.time.duration

fun convertDouble(
    value: Double,
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit
): Double {
    val sourceDurationUnitValue =
        targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit)
    return when {
        sourceDurationUnitValue > 0L -> (value * sourceDurationUnitValue)
        else -> (value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit))
    }
}

fun convertLong(
    value: Long,
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit
): Long {
    // TimeUnit.convert truncates toward zero and saturates at the Long limits instead of
    // overflowing.
    return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
}

fun Long.convertLongToTarget(
    sourceUnit: DurationUnit,
    targetUnit: DurationUnit
): Long = targetUnit.timeUnit.convert(this, sourceUnit.timeUnit)
