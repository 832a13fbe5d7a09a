package controls.ui.components

import analytics.Analytics
import app.pump.controls.ControlsEvent
import app.pump.controls.ControlsState
import app.pump.controls.PumpEvent
import app.state.Store
import pump.connection.PumpIndex

/**
 * Dispatches control events for one pump and logs the matching analytics events.
 */
internal class PumpControlsActions(
    private val analytics: Analytics,
    private val processor: Store<PumpEvent, ControlsState, ControlsEvent>,
    private val pumpIndex: PumpIndex
) {
    /**
     * This event is dispatched without pumpIndex, unlike the vacuum, play and mode actions.
     */
    fun onAlarmClick() {
        analytics.logEvent("live_control_timer")
        processor.dispatch(PumpEvent.ConfirmClicked)
    }

    /**
     * Side change, finish and start log no analytics event. Only the timer, vacuum, play and
     * mode-change actions log one.
     */
    fun onValnoRoChangeClick() {
        processor.dispatch(PumpEvent.NextClicked)
    }

    fun onDecreaseVacuumClick() {
        analytics.logEvent("app_vacuum_down")
        processor.dispatch(PumpEvent.DecreaseVacuumClicked(pumpIndex))
    }

    fun onFinishClick() {
        processor.dispatch(PumpEvent.SummaryClicked)
    }

    fun onIncreaseVacuumClick() {
        analytics.logEvent("app_vacuum_up")
        processor.dispatch(PumpEvent.IncreaseVacuumClicked(pumpIndex))
    }

    fun onPlayClick() {
        analytics.logEvent("app_play_pause")
        processor.dispatch(PumpEvent.PlayClicked(pumpIndex))
    }

    fun onPumpModeClick() {
        analytics.logEvent("app_mode_change")
        processor.dispatch(PumpEvent.PumpModeClicked(pumpIndex))
    }

    fun onStartClick() {
        processor.dispatch(PumpEvent.StartClicked(pumpIndex))
    }
}
