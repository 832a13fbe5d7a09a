/*
 * Fluid-ounce scale that truncates a value to Int, converts it through VolumeConverter and formats
 * labels with UnitFormatter.
 */
package milk.volume

import app.format.UnitFormatter
import app.schedulers.VolumeConverter
import domain.VolumeUnit

internal class OzScale(config: VolumeConfig) : VolumeScale(config) {

    override fun labelFor(value: Double): String = UnitFormatter.formatNumber(value)

    override fun toVolume(value: Double): MilkVolume = MilkVolume(
        VolumeConverter.toFluidOunces(value.toInt()),
        VolumeUnit.OZ
    )

    /**
     * True for the final axis counted by segmentCount.
     */
    private fun isLastAxis(volumeAxis: VolumeAxis) = volumeAxis.index + 1 == segmentCount()

    /**
     * The sum is truncated only after adding, so a fractional step counts; e.g. index 1, step 0.5,
     * value 0 gives 1.
     */
    private fun oddLabel(index: Int, value: Double): String = if (index % 2 != 0){
        ((index + 1) * markerStep + value).toInt().toString()
    } else {
        ""
    }

    private fun evenLabel(index: Int, value: Double): String = if (index % 2 == 0){
        ((index + 1) * markerStep + value).toInt().toString()
    } else {
        ""
    }

    /**
     * Odd indices are labeled on the last axis and on even axes, even indices on other axes; e.g.
     * with two segments, axis 1 is last and labels odd indices.
     */
    override fun labelAt(volumeAxis: VolumeAxis, index: Int, value: Double): String =
        when {
            isLastAxis(volumeAxis) -> oddLabel(index, value)
            volumeAxis.index % 2 == 0 -> oddLabel(index, value)
            else -> evenLabel(index, value)
        }
}
