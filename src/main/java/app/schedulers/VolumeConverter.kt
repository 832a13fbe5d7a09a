/*
 * Converts between milliliters and ounces at 0.033814 per milliliter. Tab 0 maps to ML and any
 * other tab to OZ.
 */
package app.schedulers

import domain.VolumeUnit

object VolumeConverter {
    fun volumeUnitFor(selectedTab: Int) = when (selectedTab) {
        0 -> VolumeUnit.ML
        else -> VolumeUnit.OZ
    }

    fun toFluidOunces(milliliters: Int): Double {
        return (milliliters * 0.033814).roundToStep(0.25)
    }

    fun toMilliliters(fluidOunces: Double): Int {
        // 8.5 / 0.033814 is about 251.37, and rounding to steps of 5 gives 250.
        val convertOzToMl = (fluidOunces / 0.033814).roundToStep(5.0).toInt()
        return convertOzToMl
    }
}
