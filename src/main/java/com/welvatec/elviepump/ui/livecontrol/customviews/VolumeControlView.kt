/*
 * Wraps a volume picker and two buttons, sending each chosen volume to subscribers of
 * uiMIlkVolumeRelay. It must be added as a lifecycle observer: ON_CREATE subscribes the button
 * clicks and ON_DESTROY ends them. setVolumeUnit, setVolumeType and setAnalytics set up the picker
 * and event logging, and setAnalytics has to come before any button tap.
 */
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
import pumpstate.PumpState2
import analytics.Analytics
import milk.volume.MilkVolume
import milk.volume.UiMIlkVolume
import milk.volume.VolumeScales
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class VolumeControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * A tap before setAnalytics throws UninitializedPropertyAccessException, because the click
     * handlers log through this field.
     */
    private lateinit var analytics: Analytics
    private var volumeType: VolumeScales? = null
    /**
     * After onDestroy disposes it, any later add is disposed at once, so a second ON_CREATE would
     * not subscribe again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Inflated with attachToRoot true, so the layout's children become children of this
     * LinearLayout.
     */
    private val binding: VolumeBinding = VolumeBinding.inflate(context.inflater(), this, true)

    /**
     * PublishRelay never ends or errors and replays nothing, so subscribers only see volumes sent
     * after they subscribe.
     */
    val uiMIlkVolumeRelay: PublishRelay<UiMIlkVolume> = PublishRelay.create()

    private lateinit var volumeUnit: VolumeUnit

    init {
        binding.volumeView.setInteractive(true)
    }

    // Null until a unit has been set
    fun getVolumeUnit(): VolumeUnit? = if (::volumeUnit.isInitialized) volumeUnit else null

    /**
     * An unchanged unit returns early, so the picker is not set up again.
     */
    fun setVolumeUnit(unit: VolumeUnit) {
        if (::volumeUnit.isInitialized && volumeUnit == unit) return
        volumeUnit = unit
        binding.volumeView.setupVolumePicker(volumeUnit)
    }

    fun setAnalytics(analytics: Analytics) {
        this.analytics = analytics
    }

    /**
     * With emit false, only the picker moves. With emit true, listeners also get the value marked
     * edited = false, unlike the button taps, which send true.
     */
    fun setVolume(volume: Double, volumeUnit: VolumeUnit, emit: Boolean = false) {
        if (emit) {
            uiMIlkVolumeRelay.accept(
                UiMIlkVolume(
                    milkVolume = MilkVolume(volume, volumeUnit),
                    edited = false
                )
            )
        }
        binding.volumeView.setVolume(volume)
    }

    /**
     * Read live from the picker each time, not cached here.
     */
    val volume: MilkVolume get() = binding.volumeView.volumeState

    private fun subscribeVolumeDown(): Disposable {
        return RxView.clicks(binding.iconUp).subscribe {
            uiMIlkVolumeRelay.accept(
                UiMIlkVolume(
                    milkVolume = binding.volumeView.getMinState(),
                    edited = true
                )
            )
            analytics.logEvent("summary_volume_down")
        }
    }

    private fun subscribeVolumeUp(): Disposable {
        return RxView.clicks(binding.iconDown).subscribe {
            uiMIlkVolumeRelay.accept(
                UiMIlkVolume(
                    milkVolume = binding.volumeView.getMaxState(),
                    edited = true
                )
            )
            analytics.logEvent("summary_volume_up")
        }
    }

    /**
     * Besides setting the scale, this switches the picker into the EDIT pump state.
     */
    internal fun setVolumeType(volumeType: VolumeScales) {
        this.volumeType = volumeType
        binding.volumeView.setVolumeTypeFactory(volumeType)
        binding.volumeView.setPumpState(PumpState2.EDIT)
    }

    /**
     * Each button's enabled state comes from the picker's bound checks for the given volume, so
     * this should be called again whenever the volume changes.
     */
    fun updateButtonsEnabled(volume: Double) {
        binding.iconUp.isEnabled = binding.volumeView.isAtOrAboveMin(volume)
        binding.iconDown.isEnabled = binding.volumeView.isBelowMax(volume)
    }

    /**
     * Each call adds one subscription per button, so the view needs exactly one ON_CREATE for each
     * ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        disposables.add(subscribeVolumeUp())
        disposables.add(subscribeVolumeDown())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }
}
