package app.insights

import domain.Side
import domain.VolumeUnit
import insightdata.InsightValue

/**
 * The average milk volume per side, per session that gave milk on that side.
 */
sealed interface MilkVolumeValue : InsightValue {
    operator fun get(side: Side, volumeUnit: VolumeUnit): Double
}
