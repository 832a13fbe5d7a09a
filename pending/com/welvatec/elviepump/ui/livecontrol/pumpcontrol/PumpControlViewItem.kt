/*
 * Hosts the live pump controls (start/stop button, mode button and vacuum level) as an MVP view
 * bound to one pump by its index. The index is set before injection, and the presenter is then
 * built for that pump. User input goes to the presenter as Rx streams, and some of them log
 * analytics as they pass. The presenter pushes back a PumpControlViewState, which render uses to
 * choose which controls are enabled from the button state and the command state. selectPump
 * changes the pump later by emitting the new index on a subject.
 */
package com.welvatec.elviepump.ui.livecontrol.pumpcontrol

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.DataBindingUtil
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import com.welvatec.elviepump.databinding.ViewPumpControlBinding
import com.welvatec.elviepump.ui.livecontrol.customviews.PlayPauseButton
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pump.PumpMode
import pumpcontrol.CommandState
import pumpcontrol.PumpControlPresenter
import pumpcontrol.PumpControlView
import pumpcontrol.PumpControlViewState
import timber.log.Timber
import mvp.MvpViewItem
import analytics.Analytics
import analytics.EVENT_APP_MODE_CHANGE
import analytics.EVENT_APP_PLAY_PAUSE
import localization.LocalizationManager
import configuration.Configuration
import di.PumpControlModule
import app.extensions.inflater

class PumpControlViewItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var pumpIndex: Int = -1
) : MvpViewItem<PumpControlViewState, PumpControlView, PumpControlPresenter>(context, attrs, defStyleAttr), PumpControlView {

    @Inject lateinit var pumpControlPresenter: PumpControlPresenter
    @Inject lateinit var configuration: Configuration
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var localizationManager: LocalizationManager

    /**
     * A PublishSubject gives subscribers only the indices chosen by selectPump after they
     * subscribe. The first index is not replayed.
     */
    private val pumpIndexSubject = PublishSubject.create<Int>()

    private val binding: ViewPumpControlBinding

    /**
     * The order matters. readAttributes must settle pumpIndex before injectPresenter builds the
     * module with it, and analytics and localizationManager are lateinit, so they can be read only
     * after injection.
     */
    init {
        binding = DataBindingUtil.inflate(context.inflater(), R.layout.view_pump_control, this, true)
        readAttributes(context, attrs)
        injectPresenter()
        setControlsEnabled(true)
        binding.vacuumLevel.setAnalytics(analytics)
        binding.localization = localizationManager.localization
        binding.executePendingBindings()
    }

    /**
     * Read view attributes from XML
     * @see attrs.xml
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PumpControl, 0, 0)
        try {
            if (pumpIndex == -1) pumpIndex = ta.getInt(R.styleable.PumpControl_pc_pump_index, 0)
            ta.getInt(R.styleable.PumpControl_pc_view_index, 1)
        } finally {
            // The typed array must be recycled even when reading throws, which is why this is in a
            // finally block.
            ta.recycle()
        }
    }

    private fun injectPresenter() {
        PumpApplication.appComponent.plus(PumpControlModule(context, pumpIndex)).inject(this)
    }

    override fun getPresenter(): PumpControlPresenter {
        return pumpControlPresenter
    }

    override fun getView(): PumpControlView? {
        return this
    }

    private val isPumpIndexUnset: Boolean
        get() = pumpIndex == -1

    /**
     * In the PRIMED or PAUSED states the mode and vacuum controls stay disabled whatever the
     * command state. Only start/stop comes back when no command is in flight.
     */
    private fun updatePrimedControls(state: CommandState) {
        when (state) {
            CommandState.COMMAND_IN_PROGRESS -> {
                binding.vacuumLevel.isEnabled = false
                binding.pumpMode.isEnabled = false
                binding.startStopButton.isEnabled = false
            }
            CommandState.COMMAND_IDLE,
            CommandState.COMMAND_SUCCESS,
            CommandState.COMMAND_ERROR -> {
                binding.vacuumLevel.isEnabled = false
                binding.pumpMode.isEnabled = false
                binding.startStopButton.isEnabled = true
            }
            else -> {}
        }
    }

    /**
     * Update the UI based on the CommandState
     * @see CommandState
     */
    private fun updatePumpingControls(state: CommandState) {
        // While pumping, every control is locked during COMMAND_IN_PROGRESS and all three are
        // enabled again once the command is idle, succeeded or failed.
        when (state) {
            CommandState.COMMAND_IN_PROGRESS -> {
                binding.vacuumLevel.isEnabled = false
                binding.pumpMode.isEnabled = false
                binding.startStopButton.isEnabled = false
            }
            CommandState.COMMAND_IDLE,
            CommandState.COMMAND_SUCCESS,
            CommandState.COMMAND_ERROR -> {
                binding.vacuumLevel.isEnabled = true
                binding.pumpMode.isEnabled = true
                binding.startStopButton.isEnabled = true
            }
            else -> {}
        }
    }

    /**
     * Update the PumpMode related views
     * 1. Sets the mode button
     * 2. Sets vacuum level view
     */
    private fun updatePumpMode(pumpMode: PumpMode?) {
        // A null mode leaves the mode button and vacuum view as they were rendered last.
        if (pumpMode == null) return
        binding.pumpMode.setPumpMode(pumpMode)
        // The dummy pump button is requested only while pumpIndex still holds -1.
        binding.vacuumLevel.applyPumpStatus(pumpMode, showDummyPumpButton = isPumpIndexUnset)
    }

    /**
     * Universally enabled/disable controls
     */
    private fun setControlsEnabled(isEnabled: Boolean) {
        binding.vacuumLevel.isEnabled = isEnabled
        binding.pumpMode.isEnabled = isEnabled
    }

    /**
     * Each mode-button press is mapped to the mode the button holds after the press, and an
     * analytics event is logged per emission.
     */
    override fun pumpModeChanges(): Observable<DomainPumpMode> {
        return binding.pumpMode.buttonAction()
            .map { binding.pumpMode.getPumpMode() }
            .doOnNext { analytics.logEvent(EVENT_APP_MODE_CHANGE) }
    }

    /**
     * The start/stop button always takes the new state first. For example, PAUSED with
     * COMMAND_IDLE disables vacuum and mode and enables start/stop, while PUMPING with
     * COMMAND_IDLE enables all three.
     */
    override fun render(viewState: PumpControlViewState) {
        binding.startStopButton.setPumpButtonState(viewState.pumpButtonState)

        when (viewState.pumpButtonState) {
            // When pump is disconnected or connecting reset the UI and disable controls
            PlayPauseButton.ButtonState.DISCONNECTED,
            PlayPauseButton.ButtonState.CONNECTING -> {
                setControlsEnabled(false)
                // In DISCONNECTED or CONNECTING, the last known mode is still drawn, but in its
                // error look.
                viewState.pumpMode?.let { pumpMode ->
                    binding.vacuumLevel.applyPumpStatus(pumpMode, isError = true, showDummyPumpButton = isPumpIndexUnset)
                }
            }
            PlayPauseButton.ButtonState.PRIMED,
            PlayPauseButton.ButtonState.PAUSED -> {
                updatePumpMode(viewState.pumpMode)
                updatePrimedControls(viewState.commandState)
            }
            PlayPauseButton.ButtonState.PUMPING ->  {
                updatePumpMode(viewState.pumpMode)
                updatePumpingControls(viewState.commandState)
            }
            else -> {}
        }
        // A command error is only logged and does not change any control.
        viewState.commandError?.let { commandError ->
            Timber.e("Command send error %s", commandError.toString())
        }
    }

    override fun vacuumLevelChanges(): Observable<DomainVacuumLevel> {
        return binding.vacuumLevel.vacuumLevelChanges()
    }

    override fun controlsEnabledChanges(): Observable<Boolean> {
        // Each call builds a new subject that emits false to its subscriber and nothing after
        // that.
        return BehaviorSubject
            .createDefault(false)
    }

    override fun pumpingEnabledChanges(): BehaviorSubject<Boolean> {
        return BehaviorSubject
            .createDefault(false)
    }

    override fun pumpIndexChanges(): Observable<Int> {
        return pumpIndexSubject
    }

    override fun playPauseClicks(): Observable<PlayPauseButton.ButtonState> {
        return binding.startStopButton.changePumpState()
            .doOnNext { analytics.logEvent(EVENT_APP_PLAY_PAUSE) }
    }

    /**
     * The field is updated before the emission, so anything reading pumpIndex in response already
     * sees the new value.
     */
    fun selectPump(index: Int) {
        pumpIndex = index
        pumpIndexSubject.onNext(index)
    }

}
