package units

import domain.VolumeUnit

/**
 * The step volumes of a unit are shown in: the rounding steps of app.schedulers.VolumeConverter,
 * 5 ml and a quarter ounce.
 */
fun getOuncesScale(volumeUnit: VolumeUnit): Double = when (volumeUnit) {
    VolumeUnit.ML -> 5.0
    VolumeUnit.OZ -> 0.25
}
