/*
 * Drives the pump controls screen as an MVI processor. It starts from a default ControlsState and
 * merges long-running sources (pump pages, side menu items, session-finish results and alert
 * dismissals) into state transformers. Each PumpEvent from the UI is mapped to its own flow of
 * transformers. Navigation and dialog signals go out once through an EffectSink, not through
 * state. Finishing is two-step: FinishClicked only asks the debouncer, and the outcome arrives
 * later through the finish-session source.
 */
package controls

import alerts.AlertsFlowProvider
import alerts.ObserveAlertsUseCase
import androidx.lifecycle.ViewModel
import app.alerts.mapDomainAlerts
import app.commands.SendCommandResult
import app.injection.domain.PumpStateRepository
import app.insights.usecase.HomeMenuItemsUseCase
import app.pump.valnoro.ChangeValnoRoUseCase
import app.pump.controls.ControlsEvent
import app.pump.controls.ControlsState
import app.pump.controls.DisableBottomButtonReducer
import app.pump.controls.HideChangeValnoRoAlertReducer
import app.pump.controls.HideFinishAlertReducer
import app.pump.controls.PumpEvent
import app.pump.controls.ShowChangeValnoRoAlertReducer
import app.pump.controls.ShowFinishAlertReducer
import app.pump.controls.ShowStartReducer
import app.pump.controls.UpdatePumps
import app.pump.controls.UpdateSideMenu
import app.pump.controls2.ObservePumpPages
import app.session.finish.FinishSessionDebouncer
import app.state.EffectSink
import app.state.Transformer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import com.welvatec.elviepump.mvi.core.common.toNoAction
import timber.log.Timber
import domain.Alert
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import pump.command.PumpCommandInvoker
import pump.command.PumpCommandType
import pump.connection.PumpIndex

internal class ControlsViewModel(
    private val getPumpPagesUseCase: ObservePumpPages,
    private val sendCommandUseCase: PumpCommandInvoker,
    private val finishSessionWithDebounceUseCase: FinishSessionDebouncer,
    private val observeAlertsUseCase: ObserveAlertsUseCase,
    private val changeValnoRoUseCase: ChangeValnoRoUseCase,
    private val observeEvviTor: HomeMenuItemsUseCase,
    private val observeAlertDismiss: AlertsFlowProvider,
    private val observeLimaTimeUseCase: PumpStateRepository
) : ViewModel() {

    /**
     * Alerts are exposed outside the processor, observed with default params and mapped to
     * presentation alerts by mapDomainAlerts.
     */
    fun observeAlerts(): Flow<Alert> {
        return observeAlertsUseCase(ObserveAlertsUseCase.Params()).mapDomainAlerts()
    }

    /**
     * Each dismissal is turned into a ChangeValnoRoConfirmed effect. This source adds no
     * reducer to the state.
     */
    private fun observeAlertDismissFlow(effectSink: EffectSink<ControlsEvent>) = observeAlertDismiss()
        .onEach { effectSink.emit(ControlsEvent.ChangeValnoRoConfirmed) }
        .toNoAction<ControlsState>()

    /**
     * Every finish outcome yields ShowStartReducer, so the screen's state is restored whether it
     * navigates to the summary or goes back.
     */
    private fun finishSessionFlow(effectSink: EffectSink<ControlsEvent>) =
        finishSessionWithDebounceUseCase.observeFinishSession()
            .map {
                when {
                    it.isSuccess -> {
                        // Repository state is reset before the summary effect is emitted, so the
                        // reset has already happened when navigation is requested.
                        observeLimaTimeUseCase.resetState()
                        effectSink.emit(ControlsEvent.GoToSummary(it.getOrNull()!!))
                    }
                    // A failed finish gives no state of its own beyond ShowStartReducer; it only
                    // emits BackPressed.
                    it.isFailure -> effectSink.emit(ControlsEvent.BackPressed)
                }

                ShowStartReducer
            }

    /**
     * Each pages emission carries both the page list and the bottom button state, so the two are
     * replaced together.
     */
    private fun pumpPagesPartialStates(): Flow<Transformer<ControlsState>> = getPumpPagesUseCase().map {
        UpdatePumps(it.pages, it.bottomButtonState)
    }

    /**
     * All four sources are collected concurrently, so their transformers interleave by arrival
     * time. The finish and dismissal sources share the sink passed in here.
     */
    private fun combinedStates(effectSink: EffectSink<ControlsEvent>) = merge(
        pumpPagesPartialStates(),
        observeEvviTor().map { UpdateSideMenu(it) },
        finishSessionFlow(effectSink),
        observeAlertDismissFlow(effectSink)
    )

    /**
     * Each click starts its own command flow. Results become effects or logs only, and toNoAction
     * keeps the flow from changing state.
     */
    private fun sendCommandFlow(
        effectSink: EffectSink<ControlsEvent>,
        commandType: PumpCommandType,
        pumpIndex: PumpIndex
    ) = sendCommandUseCase(commandType, pumpIndex)
        .map {
            when (it) {
                is SendCommandResult.SendingCommandCancelled -> effectSink.emit(ControlsEvent.DismissAlerts)
                is SendCommandResult.SendingCommandSucceeded -> Unit
                is SendCommandResult.SendingCommandFailed -> Timber.e("Sending command error " + it.error)
            }
        }
        .toNoAction<ControlsState>()

    /**
     * The arguments are the initial state, the merged sources and the per-event handler. Inside
     * both lambdas the receiver is the effect sink.
     */
    val processor = createProcessor<PumpEvent, ControlsState, Transformer<ControlsState>, ControlsEvent>(
        ControlsState(),
        { combinedStates(this) },
        { event ->
            val effectSink = this
            when (event) {
                PumpEvent.ConfirmClicked -> {
                    // emit runs as an argument, so the effect fires when the event is handled, not
                    // when the returned flow is collected.
                    noActionFlow(effectSink.emit(ControlsEvent.FinishConfirmed))
                }

                PumpEvent.SummaryClicked -> {
                    // SummaryClicked and ResetClicked only show and hide the finish dialog; the
                    // actual finish goes through ConfirmClicked and FinishClicked.
                    flowOf(ShowFinishAlertReducer)
                }

                PumpEvent.ResetClicked -> {
                    flowOf(HideFinishAlertReducer)
                }

                PumpEvent.NextClicked -> {
                    // NextClicked and BackClicked toggle the change dialog without touching the
                    // pump.
                    flowOf(ShowChangeValnoRoAlertReducer)
                }

                PumpEvent.BackClicked -> {
                    flowOf(HideChangeValnoRoAlertReducer)
                }

                PumpEvent.PreviousClicked -> {
                    // onCompletion runs after the hide reducer is emitted, and also if the flow is
                    // cancelled. The breast-side change is therefore requested in both cases.
                    flowOf(HideChangeValnoRoAlertReducer).onCompletion {
                        changeValnoRoUseCase.cancel()
                    }
                }

                PumpEvent.FinishClicked -> flow {
                    // The bottom button is disabled before the request is made. The request's
                    // result comes back through finishSessionFlow, not through this flow.
                    emit(DisableBottomButtonReducer)
                    finishSessionWithDebounceUseCase.requestFinish()
                }

                is PumpEvent.StartClicked -> {
                    // The five command events differ only in the command type; each targets the
                    // pump index carried by its event.
                    sendCommandFlow(
                        effectSink,
                        PumpCommandType.START_SESSION,
                        event.pumpIndex
                    )
                }

                is PumpEvent.PlayClicked -> {
                    sendCommandFlow(
                        effectSink,
                        PumpCommandType.PLAY_PAUSE,
                        event.pumpIndex
                    )
                }

                is PumpEvent.PumpModeClicked -> {
                    sendCommandFlow(
                        effectSink,
                        PumpCommandType.PUMP_MODE,
                        event.pumpIndex
                    )
                }

                is PumpEvent.DecreaseVacuumClicked -> {
                    sendCommandFlow(
                        effectSink,
                        PumpCommandType.DECREASE_VACUUM,
                        event.pumpIndex
                    )
                }

                is PumpEvent.IncreaseVacuumClicked -> {
                    sendCommandFlow(
                        effectSink,
                        PumpCommandType.INCREASE_VACUUM,
                        event.pumpIndex
                    )
                }

                PumpEvent.StopClicked -> {
                    // Stop sends no pump command here; it opens the drawer and leaves state as it
                    // is.
                    noActionFlow(effectSink.emit(ControlsEvent.ToggleDrawer(true)))
                }

                is PumpEvent.SideMenuClicked -> {
                    // The clicked side-menu item is passed on as it is in the GoToMenu effect.
                    noActionFlow(effectSink.emit(ControlsEvent.GoToMenu(event.evviTor)))
                }
            }
        })
}
