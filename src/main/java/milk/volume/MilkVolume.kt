/*
 * Holds an amount of milk together with its unit.
 */
package milk.volume

import domain.VolumeUnit

data class MilkVolume(
    val currentVolume: Double,
    val volumeUnit: VolumeUnit
)
