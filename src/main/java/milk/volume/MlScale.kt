/*
 * Milliliter scale that converts values through VolumeConverter to whole milliliters and labels
 * markers as integers.
 */
package milk.volume

import app.schedulers.VolumeConverter
import domain.VolumeUnit

internal class MlScale(config: VolumeConfig) : VolumeScale(config) {

    override fun toVolume(value: Double): MilkVolume = MilkVolume(
        VolumeConverter.toMilliliters(value).toDouble(),
        VolumeUnit.ML
    )

    /**
     * markerStep and value are each truncated to Int before summing, so fractional parts are
     * dropped.
     */
    private fun oddLabel(index: Int, value: Double): String = if (index % 2 != 0){
        ((index + 1) * markerStep.toInt() + value.toInt()).toString()
    } else {
        ""
    }

    private fun evenLabel(index: Int, value: Double): String = if (index % 2 == 0){
        ((index + 1) * markerStep.toInt() + value.toInt()).toString()
    } else {
        ""
    }

    override fun labelFor(value: Double): String = value.toInt().toString()

    /**
     * Even axes label even indices and odd axes label odd indices; e.g. axis 0, index 2, step 10,
     * value 0 gives 30, and index 1 gives an empty label.
     */
    override fun labelAt(volumeAxis: VolumeAxis, index: Int, value: Double): String = when (volumeAxis.index % 2) {
        0 -> evenLabel(index, value)
        else -> oddLabel(index, value)
    }
}
