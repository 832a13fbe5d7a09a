package app.insights

import domain.Side
import domain.VolumeUnit
import insightdata.InsightValue

/**
 * The average milk flow per side, per minute of pumping that side.
 */
sealed interface MilkFlowValue : InsightValue {
    fun flow(side: Side, volumeUnit: VolumeUnit): Double
}
