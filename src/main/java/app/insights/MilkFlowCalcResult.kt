/*
 * Holds a milk flow calculation's per-side flow data, its time window, and total and usable counts
 * per side. It converts them into the domain MilkFlow record.
 */
package app.insights

import domain.MilkFlow
import domain.Side
import domain.VolumeUnit

data class MilkFlowCalcResult(
    val milkFlow: MilkFlowData,
    val startedAtInSeconds: Long,
    val finishedAtInSeconds: Long,
    val totalCountLeft: Int,
    val totalCountRight: Int,
    val usableCountLeft: Int,
    val usableCountRight: Int
) {

    /**
     * Sets id to 0 and reads each side's flow in millilitres. Counts and timestamps are passed
     * through unchanged.
     */
    fun toResult(): MilkFlow {
        return MilkFlow(
            id = 0,
            leftFlow = milkFlow.flow(Side.LEFT, VolumeUnit.ML),
            rightFlow = milkFlow.flow(Side.RIGHT, VolumeUnit.ML),
            totalCountLeft = totalCountLeft,
            totalCountRight = totalCountRight,
            usableCountLeft = usableCountLeft,
            usableCountRight = usableCountRight,
            startedAtInSeconds = startedAtInSeconds,
            finishedAtInSeconds = finishedAtInSeconds
        )
    }
}
