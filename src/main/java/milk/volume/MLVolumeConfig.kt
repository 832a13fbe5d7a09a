/*
 * Reads the milliliter scale settings from configuration keys once, at construction, and exposes
 * them through VolumeConfig; scaleStep comes from the marker_step key and volumeStep from
 * edit_step.
 */
package milk.volume

import app.config.ConfigReader

data class MLVolumeConfig(private val configuration: ConfigReader) : VolumeConfig {
    override val volumeStep: Double = configuration.getDouble("bottle_scale.ml.edit_step")
    override val maxVolume: Double = configuration.getDouble("bottle_scale.ml.max")
    override val minVolume: Double = configuration.getDouble("bottle_scale.ml.min")
    override val scaleStep: Double = configuration.getDouble("bottle_scale.ml.marker_step")
    override val markersCount: Double = configuration.getDouble("bottle_scale.ml.markers")
}
