package milk.volume

/** Rendered marker position inside one [VolumeAxis], including the clamped last axis. */
internal fun VolumeAxis.markerPosition(volume: VolumeScale): Double {
    val filledSegments = index + 1
    // Clamps the last axis so that it ends exactly at maxVolume.
    val isTooHiddenToFillSegment = filledSegments * volume.scaleLength < volume.maxVolume
    return if (isTooHiddenToFillSegment) {
        index * volume.scaleLength
    } else {
        // For example, length 80 and max 300: axis 3 starts at 220, not 240.
        volume.maxVolume - volume.scaleLength
    }
}
