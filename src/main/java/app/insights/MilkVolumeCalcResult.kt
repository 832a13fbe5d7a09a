/*
 * Holds a milk volume calculation's per-side volume data, its time window, and total and usable
 * counts per side. It converts them into the domain MilkVolume record.
 */
package app.insights

import domain.MilkVolume
import domain.Side
import domain.VolumeUnit

data class MilkVolumeCalcResult(
     val milkVolume: MilkVolumeData,
     val startedAtInSeconds: Long,
     val finishedAtInSeconds: Long,
     val totalCountLeft: Int,
     val totalCountRight: Int,
     val usableCountLeft: Int,
     val usableCountRight: Int
)  {

    /**
     * Sets id to 0 and reads each side's volume in millilitres through MilkVolumeData's
     * two-argument index operator. Other fields are passed through.
     */
    fun toResult(): MilkVolume {
        return MilkVolume(
            id = 0,
            leftVolume = milkVolume[Side.LEFT, VolumeUnit.ML],
            rightVolume = milkVolume[Side.RIGHT, VolumeUnit.ML],
            totalCountLeft = totalCountLeft,
            totalCountRight = totalCountRight,
            usableCountLeft = usableCountLeft,
            usableCountRight = usableCountRight,
            startedAtInSeconds = startedAtInSeconds,
            finishedAtInSeconds = finishedAtInSeconds
        )
    }
}
