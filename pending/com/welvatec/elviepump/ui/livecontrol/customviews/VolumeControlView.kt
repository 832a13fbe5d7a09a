package com.welvatec.elviepump.ui.livecontrol.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.VolumeBinding
import domain.VolumeUnit
import app.extensions.inflater
import state.PumpState2
import analytics.Analytics
import milk.volume.MilkVolume
import milk.volume.UiMilkVolume
import milk.volume.VolumeScales

class VolumeControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private lateinit var analytics: Analytics
    private var volumeType: VolumeScales? = null
    private val disposables = jq.b_2()

    /**
     * Passing true attaches the inflated layout to this LinearLayout as its child.
     */
    private val binding: VolumeBinding = VolumeBinding.inflate(context.inflater(), this, true)

    val uiMIlkVolumeRelay: qp.b_2<UiMilkVolume> = qp.b_2.g()

    private lateinit var volumeUnit: VolumeUnit

    init {
        binding.volumeView.setInteractive(true)
    }

    // Null until a unit has been set
    fun getVolumeUnit(): VolumeUnit? = if (::volumeUnit.isInitialized) volumeUnit else null

    fun setVolumeUnit(unit: VolumeUnit) {
        // The picker is rebuilt only on the first call or when the unit actually changes.
        if (::volumeUnit.isInitialized && volumeUnit == unit) return
        volumeUnit = unit
        binding.volumeView.setupVolumePicker(volumeUnit)
    }

    fun setAnalytics(analytics: Analytics) {
        this.analytics = analytics
    }

    /**
     * With emit false, only the picker moves. With emit true, listeners also get the value marked
     * valueChanged = false, unlike the button taps, which send true.
     */
    fun setVolume(volume: Double, volumeUnit: VolumeUnit, emit: Boolean = false) {
        if (emit) {
            uiMIlkVolumeRelay.d(
                UiMilkVolume(
                    volume = MilkVolume(volume, volumeUnit),
                    valueChanged = false
                )
            )
        }
        binding.volumeView.setVolume(volume)
    }

    fun getVolume(): MilkVolume = binding.volumeView.getVolumeState()

    private fun subscribeVolumeDown(): jq.c_2 {
        return op.a_2.a(binding.iconUp).subscribe {
            uiMIlkVolumeRelay.d(
                UiMilkVolume(
                    volume = binding.volumeView.getMinState(),
                    valueChanged = true
                )
            )
            // The analytics field is lateinit, so setAnalytics must be called before any tap, or
            // this throws.
            analytics.log(key = "summary_volume_down")
        }
    }

    private fun subscribeVolumeUp(): jq.c_2 {
        return op.a_2.a(binding.iconDown).subscribe {
            uiMIlkVolumeRelay.d(
                UiMilkVolume(
                    volume = binding.volumeView.getMaxState(),
                    valueChanged = true
                )
            )
            analytics.log(key = "summary_volume_up")
        }
    }

    fun setVolumeType(volumeType: VolumeScales) {
        this.volumeType = volumeType
        binding.volumeView.setVolumeTypeFactory(volumeType)
        binding.volumeView.setPumpState(PumpState2.EDIT)
    }

    fun updateButtonsEnabled(volume: Double) {
        binding.iconUp.isEnabled = binding.volumeView.isAtOrAboveMin(volume)
        binding.iconDown.isEnabled = binding.volumeView.isBelowMax(volume)
    }

    /**
     * Button subscriptions exist only after this view is registered as a lifecycle observer and
     * ON_CREATE fires. They are released together on ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        disposables.c(subscribeVolumeUp())
        disposables.c(subscribeVolumeDown())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.e()
    }
}
