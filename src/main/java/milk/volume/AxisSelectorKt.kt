package milk.volume

/**
 * Picks the axis, a vertical segment of markers, that holds the value.
 */
internal fun VolumeScale.axisFor(value: Double): VolumeAxis = VolumeAxis(
    when {
        // The ranges are closed, so a value exactly on a boundary goes to the lower axis.
        isInFirstSegment(value) -> 0
        isInSecondSegment(value) -> 1
        else -> 2
    }
)

private fun VolumeScale.isInFirstSegment(value: Double) : Boolean = (
    minVolume..markerStep * markersCount
).contains(value)

private fun VolumeScale.isInSecondSegment(value: Double) : Boolean = (
    markerStep * markersCount..2 * markerStep * markersCount
).contains(value)
