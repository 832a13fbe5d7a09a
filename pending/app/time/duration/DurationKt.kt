/*
 * Packs durations into one Long whose low bit picks the unit: 0 means nanoseconds and 1 means
 * milliseconds, with the amount in the upper bits. The public builders convert the input to
 * nanoseconds when it fits the nanosecond range. Otherwise they fall back to clamped milliseconds.
 */
package app.time.duration

// The raw value holds the amount shifted left by one bit; the lowest bit is 0 for nanoseconds
// and 1 for milliseconds.
private fun Long.encodeIntDelta(unitDiscriminator: Int): Duration =
    Duration((this shl 1) + unitDiscriminator)

/**
 * Sets the low bit, so the amount is read as milliseconds.
 */
private fun Long.encodeInfinite(): Duration =
    Duration((this shl 1) + 1L)

/**
 * For example, 5 ms becomes 5,000,000 ns with raw value 10,000,000; anything outside
 * ±4611686018426 ms stays in milliseconds, clamped.
 */
private fun Long.fromMillis(): Duration =
    if (this in -4611686018426L..4611686018426L)
        this.millisToNanos().encodeNanos()
    else this.coerceIn(-4611686018427387903L, 4611686018427387903L)
        .encodeInfinite()

private fun Long.encodeNanos(): Duration =
    Duration(this shl 1)

/**
 * Nanosecond amounts outside the range are truncated toward zero into milliseconds.
 */
private fun Long.fromNanosValue(): Duration =
    when {
        (this in -4611686018426999999L..4611686018426999999L) -> this.encodeNanos()
        else -> this.nanosToMillis().encodeInfinite()
    }

private fun Long.millisToNanos(): Long =
    (this * 1000000)

private fun Long.nanosToMillis(): Long =
    (this / 1000000)

fun fromIntWithUnit(value: Int, unit: DurationUnit): Duration {
    if (unit <= DurationUnit.SECONDS)
        // Even Int.MAX_VALUE seconds is about 2.1e18 ns, inside the nanosecond range, so this path
        // needs no range check.
        return value.toLong().convertLongToTarget(unit, DurationUnit.NANOSECONDS).encodeNanos()
    else {
        return fromLongWithUnit(value.toLong(), unit)
    }
}

fun fromLongWithUnit(value: Long, unit: DurationUnit): Duration {
    val maxNsInUnit =
        4611686018426999999L.convertLongToTarget(DurationUnit.NANOSECONDS, unit)
    when {
        (value in -maxNsInUnit..maxNsInUnit) -> return value.convertLongToTarget(
            unit,
            DurationUnit.NANOSECONDS
        ).encodeNanos()
        else -> {
            // TimeUnit.convert saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow, and the
            // clamp then keeps the amount within the millisecond range.
            val valueInMillis = convertLong(value, unit, DurationUnit.MILLISECONDS)
                .coerceIn(-4611686018427387903L, 4611686018427387903L)
            return valueInMillis.encodeInfinite()
        }
    }
}
