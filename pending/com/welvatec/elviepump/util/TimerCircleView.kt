/*
 * A circular timer widget inflates its layout into itself, takes its interactor and localization
 * from the application component, and redraws on each timer state it receives. The injection must
 * come before the subscription in init, since both dependencies are lateinit. Running updates the
 * progress bar and the remaining minutes, Finished hides the bar and shows zero, and Show or Hide
 * toggles the bar and its track together. The subscription is held in compositeDisposable until
 * the view is detached.
 */
package com.welvatec.elviepump.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.welvatec.elviepump.PumpApplication
import databinding.TimerCircleBinding
import app.extensions.inflater
import extensions.minutesOf
import extensions.progressOf
import extensions.visibilityOf
import localization.Localization
import localization.LocalizationManager
import tk.a_2
import timer.TimerInteractor
import timer.TimerState
import uk.b_2

class TimerCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the inject call in init; reading it earlier throws.
     */
    lateinit var timerInteractor: TimerInteractor
    lateinit var localizationManager: LocalizationManager
    val compositeDisposable: b_2 = b_2()
    /**
     * Looked up on each label call, so a changed localization appears on the next render.
     */
    private val localization: Localization
        get() = localizationManager.current()

    /**
     * Declared above init, so the binding already exists when render first runs.
     */
    private val binding = TimerCircleBinding.inflate(context.inflater(), this, true)

    init {
        PumpApplication.component()
            .inject(this)
        // Starts hidden until the interactor emits its first state
        compositeDisposable.b(
            timerInteractor.states()
                .C(a_2.a())
                .K(TimerState.Hide(0))
                .M {
                    render(it)
                }
        )
    }

    private fun minutesLabel(minutes: Int): String {
        // Only exactly 1 gets the singular key; 0 from Finished gets the plural.
        return if (minutes == 1) {
            localization.text("generic.units.minute")
        } else {
            localization.text("generic.units.minutes")
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressBar.visibility = visible.visibilityOf
        binding.progressTrack.visibility = visible.visibilityOf
    }

    private fun render(state: TimerState) {
        when (state) {
            is TimerState.Running -> {
                // After Finished only the bar is hidden, so this check also brings it back along
                // with the track.
                if (binding.progressBar.visibility != View.VISIBLE) {
                    setProgressVisible(true)
                }
                binding.progressBar.progress = state.progressOf()
                setRemaining(state.minutesOf())
            }
            is TimerState.Finished -> {
                // The track stays visible here.
                binding.progressBar.visibility = View.GONE
                setRemaining(0)
            }
            is TimerState.Show -> {
                setProgressVisible(true)
            }
            is TimerState.Hide -> {
                setProgressVisible(false)
            }
        }
    }

    fun setRemaining(minutes: Int) {
        binding.timeText.text = minutes.toString()
        binding.unitText.text = minutesLabel(minutes)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The subscription made in init goes through e() once the view leaves the window.
        compositeDisposable.e()
    }
}
