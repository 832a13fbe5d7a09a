/*
 * Limits, edit step, marker step and markers per axis.
 */
package milk.volume

interface VolumeConfig {
    val minVolume: Double
    val volumeStep: Double
    val markersCount: Double
    val maxVolume: Double
    val scaleStep: Double
}
