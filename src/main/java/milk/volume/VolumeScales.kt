/*
 * Returns the scale for a unit, building each scale lazily on first request and reusing it
 * afterward.
 */
package milk.volume

import domain.VolumeUnit

internal class VolumeScales(volumeConfigML: VolumeConfig, volumeConfigOZ: VolumeConfig) {

    private val mlScale by lazy { MlScale(volumeConfigML) }
    private val ozScale by lazy { OzScale(volumeConfigOZ) }

    fun scaleFor(volumeUnit: VolumeUnit): VolumeScale = when (volumeUnit) {
        VolumeUnit.ML -> mlScale
        VolumeUnit.OZ -> ozScale
    }
}
