package milk.volume

/**
 * One vertical segment of volume markers, numbered from 0 at the bottom.
 */
data class VolumeAxis(val index: Int)
