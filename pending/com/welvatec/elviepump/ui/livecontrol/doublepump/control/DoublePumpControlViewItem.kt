/*
 * Lays out the two pump panels of the double-pump screen, each with a controls label and a
 * VolumeView, and lets callers place either pump on either side. storeLayoutParams records the
 * layout params of pumpContainer's first two children as the left and right slots. setPumpSides
 * later assigns those saved params to firstPump and secondPump, so it depends on storeLayoutParams
 * having run. The volume helpers only forward a unit, display type or bottle state to the
 * VolumeView they are given.
 */
package com.welvatec.elviepump.ui.livecontrol.doublepump.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import bottle.BottleState
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.ui.livecontrol.customviews.VolumeView
import com.welvatec.elviepump.util.DoubleLeftControlsLabelView
import com.welvatec.elviepump.util.DoubleRightControlsLabelView
import databinding.DoublePumpControlItemBinding
import domain.VolumeUnit
import units.VolumeConverter
import volumefactory.VolumeTypeFactory
import volumetype.VolumeDisplayType

class DoublePumpControlViewItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: DoublePumpControlItemBinding =
        DoublePumpControlItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Filled only by storeLayoutParams. Before that call, every lookup yields null.
     */
    private val originalLayoutParams = HashMap<ValnoRo, ViewGroup.LayoutParams>()

    init {
        // Placeholder elapsed time shown until the caller sets a real value.
        binding.leftControlsLabel.setElapsedTime("--:--")
        binding.rightControlsLabel.setElapsedTime("--:--")
    }

    fun bindVolume(volumeUnit: VolumeUnit, volume: VolumeView, bottleState: BottleState) {
        when (volumeUnit) {
            // Bottle volume is held in millilitres and converted for OZ. Units other than OZ and
            // ML leave the view unchanged.
            VolumeUnit.OZ -> volume.setVolume(VolumeConverter.mlToOz(bottleState.volume), bottleState.maxVolume)
            VolumeUnit.ML -> volume.setVolume(bottleState.volume, bottleState.maxVolume)
            else -> {}
        }
    }

    fun storeLayoutParams() {
        val firstView = binding.pumpContainer.getChildAt(0)
        val secondView = binding.pumpContainer.getChildAt(1)
        // Child 0 becomes the LEFT slot and child 1 the RIGHT slot, whichever pump they show. Both
        // children must exist, or getChildAt returns null and the layoutParams read throws.
        originalLayoutParams[ValnoRo.LEFT] = firstView.layoutParams
        originalLayoutParams[ValnoRo.RIGHT] = secondView.layoutParams
    }

    fun setVolumeTypeFactory(volumeTypeFactory: VolumeTypeFactory) {
        binding.leftVolume.applyVolumeTypeFactory(volumeTypeFactory)
        binding.rightVolume.applyVolumeTypeFactory(volumeTypeFactory)
    }

    fun resetVolume(volumeUnit: VolumeUnit, volume: VolumeView) {
        // Same as setVolumeState with the DISCONNECTED type.
        volume.setupVolumePicker(volumeUnit)
        volume.setVolumeType(VolumeDisplayType.DISCONNECTED)
    }

    fun setVolumeState(volumeUnit: VolumeUnit, type: VolumeDisplayType, volume: VolumeView) {
        volume.setupVolumePicker(volumeUnit)
        volume.setVolumeType(type)
    }

    fun setPumpSides(first: Int, second: Int) {
        // The pair (0, 1) keeps firstPump left and secondPump right, (1, 0) swaps them, and any
        // other pair throws.
        if (first == 0 && second == 1) {
            setFirstPumpSide(ValnoRo.LEFT)
            setSecondPumpSide(ValnoRo.RIGHT)
        } else if (first == 1 && second == 0) {
            setFirstPumpSide(ValnoRo.RIGHT)
            setSecondPumpSide(ValnoRo.LEFT)
        } else {
            throw UnsupportedOperationException("Invalid indexes: $first, $second." +
                " There's no way to set pump side for other indexes than 0 and 1!")
        }
    }

    private fun setFirstPumpSide(valnoRo: ValnoRo) {
        // Gets null params if storeLayoutParams never ran, and View.setLayoutParams rejects null
        // with an exception.
        binding.firstPump.layoutParams = originalLayoutParams[valnoRo]
    }

    private fun setSecondPumpSide(valnoRo: ValnoRo) {
        binding.secondPump.layoutParams = originalLayoutParams[valnoRo]
    }

    fun getLeftControlsLabel(): DoubleLeftControlsLabelView {
        return binding.leftControlsLabel
    }

    fun getRightControlsLabel(): DoubleRightControlsLabelView {
        return binding.rightControlsLabel
    }

    fun getLeftVolume(): VolumeView {
        return binding.leftVolume
    }

    fun getRightVolume(): VolumeView {
        return binding.rightVolume
    }
}
