/*
 * Base for unit-specific scales that copies config values into fields at construction and leaves
 * conversion and labeling to subclasses.
 */
package milk.volume

internal abstract class VolumeScale(private val config: VolumeConfig) {

    val editStep = config.volumeStep
    val maxVolume = config.maxVolume
    val markerStep = config.scaleStep
    val minVolume = config.minVolume
    /**
     * Truncated to Int, so the derived scaleLength ignores any fractional marker count.
     */
    val markersCount = config.markersCount.toInt()
    val scaleLength get() = markerStep * markersCount

    /**
     * Axes needed to cover maxVolume, rounded up; e.g. max 300, step 10, 8 markers gives
     * ceil(3.75) = 4.
     */
    fun segmentCount() = Math.ceil(config.maxVolume / config.scaleStep / config.markersCount).toInt()

    abstract fun toVolume(value: Double): MilkVolume

    abstract fun labelFor(value: Double): String

    /** Label for one marker inside one axis. */
    abstract fun labelAt(volumeAxis: VolumeAxis, index: Int, value: Double): String

    companion object {
        const val DEFAULT_MARKER_LIMIT = 8
    }
}
