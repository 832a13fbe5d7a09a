/*
 * Checks picked volumes against the configured bottle-scale maxima, writes picked volumes into the
 * session data, and formats the total volume text. formatVolumeText picks among a formatted total,
 * "0" and "--", based on isPumaSession and on whether the session data holds any nonzero volume.
 */
package app.summary

import app.config.ConfigReader
import app.format.UnitFormatter
import domain.VolumeUnit

// True when the picked left volume exceeds the bottle scale maximum for the current unit.
fun SummaryViewState.isLeftVolumeWithinLimit(configuration: ConfigReader): Boolean {
    // A null picker volume gives false. Every unit other than ML is checked against the "oz"
    // maximum.
    return when (unit) {
        VolumeUnit.ML ->
            leftPickerVolume?.let { it > configuration.getDouble("bottle_scale.ml.max") } ?: false
        else ->
            leftPickerVolume?.let { it > configuration.getDouble("bottle_scale.oz.max") } ?: false
    }
}

// True when the picked right volume exceeds the bottle scale maximum for the current unit.
fun SummaryViewState.isRightVolumeWithinLimit(configuration: ConfigReader): Boolean {
    return when (unit) {
        VolumeUnit.ML ->
            rightPickerVolume?.let { it > configuration.getDouble("bottle_scale.ml.max") } ?: false
        else ->
            rightPickerVolume?.let { it > configuration.getDouble("bottle_scale.oz.max") } ?: false
    }
}

/**
 * This changes userSessionData in place rather than returning a new state, and it does nothing if
 * either value is null.
 */
fun SummaryViewState.applyLeftVolume() {
    leftPickerVolume?.let {
        val value = it.toDouble()
        userSessionData?.apply { volumeLeftFromDb = value }
    }
}

fun SummaryViewState.applyRightVolume() {
    rightPickerVolume?.let {
        val value = it.toDouble()
        userSessionData?.apply { volumeRightFromDb = value }
    }
}

fun SummaryViewState.formatVolumeText(): String {
    // A Puma session with data, or a non-Puma session with a nonzero side, shows the total. A Puma
    // session without data shows "0". A non-Puma session whose sides are both 0.0 shows "--".
    return when {
        hasPumaSession() || hasManualVolume() -> {
            return formatVolume()
        }
        isPumaSession && userSessionData == null -> "0"
        else -> "--"
    }
}

private fun SummaryViewState.formatVolume(): String {
    return when (unit) {
        VolumeUnit.ML ->
            formatVolumeInt()
        VolumeUnit.OZ ->
            formatVolumeDecimal()
    }
}

/**
 * Each side is truncated before the two are added, so 10.6 and 20.6 give "30".
 */
private fun SummaryViewState.formatVolumeInt(): String {
    return userSessionData?.let {
        val left = it.volumeLeftFromDb.toInt()
        val right = it.volumeRightFromDb.toInt()
        left.plus(right).toString()
    } ?: throw IllegalArgumentException("Required value was null.")
}

private fun SummaryViewState.formatVolumeDecimal(): String {
    return userSessionData?.let {
        val left = it.volumeLeftFromDb
        val right = it.volumeRightFromDb
        // The unrounded sum is passed to UnitFormatter.formatNumber.
        UnitFormatter.formatNumber(left.plus(right)).toString()
    } ?: throw IllegalArgumentException("Required value was null.")
}

private fun SummaryViewState.hasManualVolume(): Boolean {
    return !isPumaSession && userSessionData?.let {
        // Manual volume means at least one side is not exactly 0.0.
        it.volumeLeftFromDb != 0.0 || it.volumeRightFromDb != 0.0
    } ?: false
}

private fun SummaryViewState.hasPumaSession(): Boolean {
    return isPumaSession && userSessionData?.let { true } ?: false
}
