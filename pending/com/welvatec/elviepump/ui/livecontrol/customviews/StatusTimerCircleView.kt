/*
 * Shows a circular timer indicator whose fill follows the shared timer, and exposes clicks on it.
 * On creation the view injects its TimerInteractor and colours the indicator drawable. Each attach
 * restores any stored timer state and subscribes to timer states on the main thread, and each
 * detach clears both subscriptions. Running states put the indicator drawable in place and set its
 * level from elapsed over total time. Completed sets the level to 100, and Stopped or Cancelled
 * swap in a static off image.
 */
package com.welvatec.elviepump.ui.livecontrol.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.util.IndicatorDrawable
import compat.ResourceLoader
import databinding.StatusTimerCircleBinding
import di.ContextModule
import disposables.DisposableBag
import app.extensions.inflater
import io.reactivex.Observable
import javax.inject.Inject
import timber.log.Timber
import mathutils.roundToInt
import rxview.clicks
import schedulers.ViewSchedulers
import timer.TimerInteractor
import timer.TimerState

class StatusTimerCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Filled by the injection in init. onAttachedToWindow reads it, so injection must have run
     * before the view is attached.
     */
    @Inject lateinit var timerInteractor: TimerInteractor

    private val binding: StatusTimerCircleBinding =
        StatusTimerCircleBinding.inflate(context.inflater(), this, true)
    private val indicatorDrawable = IndicatorDrawable()
    private val disposables = DisposableBag()

    init {
        PumpApplication.component()
            .plus(ContextModule(context))
            .inject(this)
        setupIndicator(context)
    }

    /**
     * Returns the remaining share as a percentage. For example, current 30 of total 120 gives 100
     * - 25 = 75.
     */
    private fun toLevel(state: TimerState.Running) =
        100 - (state.current.toDouble() * 100 / state.total).roundToInt()

    /**
     * Inverts the percentage back, so a toLevel result of 75 sets drawable level 25, which is the
     * elapsed share.
     */
    private fun applyLevel(percent: Int) {
        indicatorDrawable.setLevel(100 - percent)
    }

    private fun setupIndicator(context: Context) {
        val tickColor = ResourceLoader.getColor(context, R.color.status_timer_indicator_filling)
        val outerCircleColor = ResourceLoader.getColor(context, R.color.pump_white)
        indicatorDrawable.setColors(tickColor, outerCircleColor)
        val displayMetrics = resources.displayMetrics
        indicatorDrawable.setStrokeWidth(1f, displayMetrics)
    }

    fun timerClicks(): Observable<Any> = binding.timerViewProgress.clicks()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Chains the stored pair into restoreTimerState. Errors are only logged, and the Boolean
        // result is ignored.
        disposables.add(
            timerInteractor.storedTimerState()
                .flatMap {
                    timerInteractor.restoreTimerState(it.first, it.second)
                }
                .subscribe(::onTimerRestored, ::logRestoreError)
        )

        // Switches to the main thread because updateTimerView changes views.
        disposables.add(
            timerInteractor.timerStates()
                .observeOn(ViewSchedulers.mainThread())
                .subscribe(::onTimerEvent)
        )
    }

    private fun onTimerRestored(restored: Boolean?) {
        // Nothing to do once the timer state is restored.
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops both subscriptions, and the next attach adds them again.
        disposables.clear()
    }

    private fun logRestoreError(e: Throwable) {
        Timber.e("Error on restore timer state $e")
    }

    private fun onTimerEvent(state: TimerState) {
        updateTimerView(state)
    }

    private fun updateTimerView(state: TimerState) {
        when (state) {
            is TimerState.Running -> {
                // Swaps back to the indicator only when a Stopped or Cancelled state left the off
                // image in place, so a Running state does not call setImageDrawable each time.
                if (binding.timerViewProgress.drawable != indicatorDrawable) {
                    binding.timerViewProgress.setImageDrawable(indicatorDrawable)
                }
                applyLevel(toLevel(state))
            }
            is TimerState.Completed -> {
                indicatorDrawable.setLevel(100)
                binding.timerViewProgress.setImageDrawable(indicatorDrawable)
            }
            is TimerState.Stopped,
            is TimerState.Cancelled -> {
                binding.timerViewProgress.setImageDrawable(
                    ResourceLoader.getDrawable(context, R.drawable.status_timer_off)
                )
                // Leaves the hidden indicator at level 100 until a later Running state sets its
                // level.
                indicatorDrawable.setLevel(100)
            }
            else -> {}
        }
        // Forces a redraw, because setting the level on a drawable that is already shown does not
        // replace the image.
        binding.timerViewProgress.invalidate()
    }
}
