/*
 * Converts milk volume records between the storage entity and the domain MilkVolume model in both
 * directions. Both functions copy the same nine fields by name, so adding a field to either class
 * means updating both.
 */
package app.pump.storage

import domain.MilkVolume

fun MilkVolumeEntity.toMilkVolumeModel(): MilkVolume {
    return MilkVolume(
        id = id,
        startedAtInSeconds = startedAtInSeconds,
        finishedAtInSeconds = finishedAtInSeconds,
        leftVolume = leftVolume,
        rightVolume = rightVolume,
        totalCountLeft = totalCountLeft,
        totalCountRight = totalCountRight,
        usableCountLeft = usableCountLeft,
        usableCountRight = usableCountRight
    )
}

/**
 * Named arguments keep same-typed fields, such as the left and right volumes, from being swapped.
 */
fun MilkVolume.toMilkVolumeEntity(): MilkVolumeEntity {
    return MilkVolumeEntity(
        id = id,
        startedAtInSeconds = startedAtInSeconds,
        finishedAtInSeconds = finishedAtInSeconds,
        leftVolume = leftVolume,
        rightVolume = rightVolume,
        totalCountLeft = totalCountLeft,
        totalCountRight = totalCountRight,
        usableCountLeft = usableCountLeft,
        usableCountRight = usableCountRight
    )
}
