/*
 * Renders the timer screen and turns user input into streams for the presenter. The presenter is
 * an injected lateinit field, so injectDependencies must run before providePresenter reads it. The
 * presenter subscribes to the click observables and feeds each TimerViewState into render. render
 * then maps the status to a button look and shows or hides the time controls. It also swaps the
 * main button's click listener, so one press emits only on the subject that matches the latest
 * rendered status.
 */
package com.welvatec.elviepump.ui.timer

import analytics.Screens
import android.os.Bundle
import android.view.View
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.util.ButtonState
import com.welvatec.elviepump.util.ButtonStateMapper
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxrelay2.BehaviorRelay
import databinding.ActivityTimerBinding
import di.TimerModule
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import mvp.BaseMvpActivity
import timer.TimeChange
import timer.TimerPresenter
import timer.TimerStatus.END
import timer.TimerStatus.RUNNING
import timer.TimerStatus.STOP
import timer.TimerView
import timer.TimerViewState

class TimerViewActivity : BaseMvpActivity<TimerView, TimerPresenter>(), TimerView {

    @Inject
    lateinit var presenter: TimerPresenter

    /**
     * Goes through the lazy binding, so the first access inflates the layout if onCreate has not
     * already done so.
     */
    private val timerButtonView get() = binding.timerButton

    /**
     * Lazy, so the layout is inflated on first use; in onCreate that is
     * setContentView(binding.root).
     */
    private val binding by lazy { ActivityTimerBinding.inflate(layoutInflater) }

    /**
     * Emits the time of the state that was rendered when the start listener was set, not a value
     * read at click time.
     */
    private val startSubject = PublishSubject.create<Int>()
    /**
     * Only the emission matters; render always pushes true, and the value carries no meaning.
     */
    private val stopSubject = PublishSubject.create<Any>()
    private val resetSubject = PublishSubject.create<Any>()

    override fun providePresenter() = presenter

    override fun screenName() = Screens.timerScreen()

    override fun injectDependencies() {
        PumpApplication.appComponent()
                .plus(TimerModule(this))
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
    }

    /**
     * Builds a new relay on every call, each starting at true, so two callers never share one
     * relay or its later values.
     */
    override fun visibilitySubject(): BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    override fun startClicks(): Observable<Int> = startSubject

    override fun stopClicks(): Observable<Any> = stopSubject

    override fun resetClicks(): Observable<Any> = resetSubject

    /**
     * One stream for both buttons: an increase click becomes POSITIVE and a decrease click becomes
     * NEGATIVE.
     */
    override fun timeChangeClicks(): Observable<TimeChange> =
            Observable.merge(
                    RxView.clicks(binding.increaseTime)
                            .map { positiveChange(it) },
                    RxView.clicks(binding.decreaseTime)
                            .map { negativeChange(it) })


    override fun render(timerViewState: TimerViewState) {
        // The when is exhaustive over RUNNING, STOP and END, so adding a status to TimerStatus
        // stops this from compiling until it is mapped.
        val uiState = when (timerViewState.status) {
            RUNNING -> ButtonState.TIMER_STARTED
            STOP -> ButtonState.TIMER_STOPPED
            END -> ButtonState.TIMER_RESET
        }
        timerButtonView.showStateLocalized(uiState, localization)
        updateControls(timerViewState)

        // Branches are tested in order. A STOP state with canStart false fails the first test,
        // matches neither later one, and falls to the no-op listener.
        when {
            timerViewState.canStart && timerViewState.status == STOP -> {
                // Each render replaces the previous listener. This closure captures
                // timerViewState.time, so a press sends the time from the last render.
                timerButtonView.elvieButton.setOnClickListener {
                    analytics.logEvent(ButtonStateMapper.event(ButtonState.TIMER_STARTED))
                    startSubject.onNext(timerViewState.time)
                }
            }
            timerViewState.status == RUNNING -> {
                timerButtonView.elvieButton.setOnClickListener {
                    analytics.logEvent(ButtonStateMapper.event(ButtonState.TIMER_STOPPED))
                    stopSubject.onNext(true)
                }
            }
            timerViewState.status == END -> {
                timerButtonView.elvieButton.setOnClickListener {
                    analytics.logEvent(ButtonStateMapper.event(ButtonState.TIMER_RESET))
                    resetSubject.onNext(true)
                }
            }
            else -> {
                // Overwrites any earlier start, stop or reset listener, so a button left from a
                // previous state cannot fire its old action.
                timerButtonView.elvieButton.setOnClickListener { noOpClick(it) }
            }
        }
    }

    private fun updateControls(timerViewState: TimerViewState) {
        // RUNNING and END hide the adjust buttons and leave timeView as it is. Only STOP refreshes
        // the displayed time and the enabled flags.
        when (timerViewState.status) {
            RUNNING, END -> {
                binding.increaseTime.visibility = View.GONE
                binding.decreaseTime.visibility = View.GONE
            }
            STOP -> {
                binding.increaseTime.visibility = View.VISIBLE
                binding.decreaseTime.visibility = View.VISIBLE
                // In STOP each button is enabled on its own flag, e.g. canDecrease false with
                // canIncrease true greys out only decreaseTime.
                binding.decreaseTime.isEnabled = timerViewState.canDecrease
                binding.increaseTime.isEnabled = timerViewState.canIncrease
                binding.timeView.setTime(timerViewState.time)
            }
        }
    }

    override fun navigationClicks(): Observable<Any> = RxToolbar.navigationClicks(binding.toolbar)
    override fun setTitle() {
        // Writes into the layout's own title view; setupToolbar turns off the action bar title, so
        // this text is the one shown.
        binding.title.text = localization.translate("timer.title")
    }

    private fun noOpClick(view: View) = Unit

    /**
     * The click event argument is ignored; only the direction constant is emitted.
     */
    private fun positiveChange(it: Any) = TimeChange.POSITIVE
    private fun negativeChange(it: Any) = TimeChange.NEGATIVE

    private fun setupToolbar() {
        // Sets the back icon before the toolbar becomes the support action bar. The up and home
        // flags below make that icon the navigation button that navigationClicks listens to.
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_24dp)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }
}
