package formatting

import app.format.UnitFormatter
import app.insights.MilkFlowValue
import domain.Side
import domain.VolumeUnit
import kotlin.math.roundToInt

/**
 * The number of a side's milk flow, without its unit.
 */
object MilkFlowFormatter {

    /**
     * Rounded, millilitres show whole (6.4 gives "6") and ounces two decimals (0.216 gives
     * "0.22"); otherwise whole values show without decimals and others with two.
     */
    fun format(value: MilkFlowValue, side: Side, volumeUnit: VolumeUnit, rounded: Boolean): String {
        val flow = value.flow(side, volumeUnit)
        return when {
            !rounded -> UnitFormatter.formatNumber(flow)
            volumeUnit == VolumeUnit.ML -> flow.roundToInt().toString()
            else -> "%.2f".format(java.util.Locale.US, flow)
        }
    }
}
