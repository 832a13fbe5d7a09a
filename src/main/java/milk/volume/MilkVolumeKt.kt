/*
 * Return shifted copies in the same unit, with no bounds checks.
 */
package milk.volume

internal fun MilkVolume.subtract(value: Double) = this.copy(currentVolume = currentVolume - value)

internal fun MilkVolume.add(value: Double) = this.copy(currentVolume = currentVolume + value)
