/*
 * Drives a countdown timer screen through an intent-to-state store: the store first subscribes to
 * the timer state stream, then turns each intent into a flow of timer actions or into a use-case
 * call that yields no action. The minutes chosen so far live in one mutable field, time. The step
 * handlers, the stop collector and the state collector write it, and Start and the step calculator
 * read it. So Start uses whatever value the last step, stop result or ready-to-start state left
 * there, beginning at zero. Alerts are exposed separately as a flow mapped from domain alerts.
 */
package app.inject

import androidx.lifecycle.ViewModel
import app.alerts.mapDomainAlerts
import app.state.Store
import app.state.Transformer
import app.timer.reducer.*
import alerts.ObserveAlertsUseCase
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import com.welvatec.elviepump.mvi.core.common.toNoAction
import domain.Alert
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import timer.ObserveTimerMinutesUseCase
import timer.ObserveTimerStateUseCase
import timer.ObserveTimerStateUseCase.TimerState
import timer.ResetTimerStateUseCase
import timer.StopTimerUseCase
import timer.TimerStepCalculator
import timer.TimerStepCalculator.Params
import timer.TimerStepCalculator.ChangeType

internal class TimerViewModel(
    private val observeTimerStateUseCase: ObserveTimerStateUseCase,
    private val startTimerUseCase: ObserveTimerMinutesUseCase,
    private val resetTimerStateUseCase: ResetTimerStateUseCase,
    private val changeTimerUseCase: TimerStepCalculator,
    private val stopTimerUseCase: StopTimerUseCase,
    private val observeAlertsUseCase: ObserveAlertsUseCase
) : ViewModel() {

    /**
     * Begins at 0, so a Start before any step, stop result or ready-to-start state passes zero
     * minutes to the use case.
     */
    private var time: Int = 0

    val processor: Store<TimerIntent, TimerViewState, TimerEvent> =
        createProcessor(
            initialState = TimerViewState(),
            prepare = { observeTimerState() },
            onEvent = { intent ->
                when (intent) {
                    // Reads time when the intent is handled, so it sees the latest write from a
                    // step handler or a collector.
                    TimerIntent.Start -> startTimerUseCase(time).toNoAction()
                    TimerIntent.Pause -> noActionFlow(emit(TimerEvent.Idle))
                    // Resume steps the minutes down and Reset steps them up, both through the step
                    // calculator with the current time.
                    TimerIntent.Resume -> handleDecreaseTime()
                    TimerIntent.Finish -> handleStopTimer()
                    TimerIntent.Reset -> handleIncreaseTime()
                    TimerIntent.Stop -> resetTimerStateUseCase().toNoAction()
                }
            }
        )

    /**
     * This is a getter, so each read calls the use case again and returns a new flow.
     */
    val alerts: Flow<Alert>
        get() = observeAlertsUseCase(ObserveAlertsUseCase.Params()).mapDomainAlerts()

    /**
     * Cold flow: the calculator runs and time changes only when the store collects it. Time is
     * stored before emitting, so a later step starts from the new value.
     */
    private fun handleDecreaseTime() = flow {
        val params = Params(time, ChangeType.DECREASE)
        val result = changeTimerUseCase(params)

        time = result.minutes

        emit(
            SetTime(
                result.minutes,
                result.increaseEnabled,
                result.decreaseEnabled
            )
        )
    }

    private fun handleIncreaseTime() = flow {
        val params = Params(time, ChangeType.INCREASE)
        val result = changeTimerUseCase(params)

        time = result.minutes

        emit(
            SetTime(
                result.minutes,
                result.increaseEnabled,
                result.decreaseEnabled
            )
        )
    }

    /**
     * stopTimerUseCase is called as soon as the intent is handled, but its flow is collected only
     * when the returned wrapper is collected.
     */
    private fun handleStopTimer() = StopTimerFlow(stopTimerUseCase(), this)

    /**
     * Flow that forwards each stop result, writing its minutes to the view model before emitting a
     * TimerReadyToStart downstream.
     */
    private class StopTimerFlow(
        private val upstream: Flow<StopTimerUseCase.Result>,
        private val viewModel: TimerViewModel
    ) : Flow<TimerReadyToStart> {
        override suspend fun collect(collector: FlowCollector<TimerReadyToStart>) {
            upstream.collect(StopTimerCollector(collector, viewModel))
        }

        private class StopTimerCollector(
            private val collector: FlowCollector<TimerReadyToStart>,
            private val viewModel: TimerViewModel
        ) : FlowCollector<StopTimerUseCase.Result> {
            override suspend fun emit(value: StopTimerUseCase.Result) {
                viewModel.time = value.minutes

                collector.emit(
                    TimerReadyToStart(
                        value.minutes,
                        value.increaseEnabled,
                        value.decreaseEnabled
                    )
                )
            }
        }
    }

    private fun observeTimerState(): Flow<Transformer<TimerViewState>> = TimerStateFlow(observeTimerStateUseCase(), this)

    private class TimerStateFlow(
        private val upstream: Flow<TimerState>,
        private val viewModel: TimerViewModel
    ) : Flow<Transformer<TimerViewState>> {
        override suspend fun collect(collector: FlowCollector<Transformer<TimerViewState>>) {
            upstream.collect(TimerStateCollector(collector, viewModel))
        }

        private class TimerStateCollector(
            private val collector: FlowCollector<Transformer<TimerViewState>>,
            private val viewModel: TimerViewModel
        ) : FlowCollector<TimerState> {
            override suspend fun emit(value: TimerState) {
                // Only a ready-to-start state updates time. Ticks pass minutes and progress
                // through, Idle becomes TimerFinished with 0, and Stopped maps to TimerStarted.
                val event = when (value) {
                    is TimerState.TimerTick ->
                        TimerTick(value.minutes, value.progress)
                    is TimerState.TimerReadyToStart -> {
                        viewModel.time = value.minutes

                        TimerReadyToStart(
                            value.minutes,
                            value.increaseEnabled,
                            value.decreaseEnabled
                        )
                    }
                    is TimerState.Idle -> TimerFinished(0)
                    TimerState.Stopped -> TimerStarted
                }

                collector.emit(event)
            }
        }
    }
}
