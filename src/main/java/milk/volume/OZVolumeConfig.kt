/*
 * Fluid-ounce scale settings; each value defaults to a configuration lookup made at construction
 * but can be passed in directly, and as constructor properties all of them take part in equality.
 */
package milk.volume

import app.config.ConfigReader

data class OZVolumeConfig(
    private val configuration: ConfigReader,
    override val volumeStep: Double = configuration.getDouble("bottle_scale.oz.edit_step"),
    override val maxVolume: Double = configuration.getDouble("bottle_scale.oz.max"),
    override val minVolume: Double = configuration.getDouble("bottle_scale.oz.min"),
    override val scaleStep: Double = configuration.getDouble("bottle_scale.oz.marker_step"),
    override val markersCount: Double = configuration.getDouble("bottle_scale.oz.markers")
) : VolumeConfig
