/*
 * Drives the timer view model through its processor with a virtual clock and an alarm that only
 * records its calls. Intents go in through dispatch, the main looper is idled so posted work runs,
 * and then the state is read back. The same recording alarm sits behind both the minutes use case
 * and the stop use case, so its list shows schedule and cancel in call order. Dismissed alerts are
 * read from the graph's coordinator once the countdown has run out.
 */
package app.inject

import alert.AlertGraph
import alerts.ObserveAlertsUseCase
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meltavel.AltIntPreferenceSource
import app.meltavel.IntPreferenceSource
import app.timer.reducer.TimerIntent
import app.timer.reducer.TimerLifecycle
import app.timer.reducer.TimerViewState
import app.timing.CancellableTimer
import domain.Alert
import io.reactivex.Single
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import timer.GetInitialScheduledTimeUseCase
import timer.ObserveTimerMinutesUseCase
import timer.ObserveTimerStateUseCase
import timer.ResetTimerStateUseCase
import timer.StopTimerUseCase
import timer.TimerStepCalculator
import java.util.concurrent.TimeUnit

/**
 * The session reminder through the timer screen's view model: the minutes step from the stored
 * default, start schedules the alarm and counts down, stop cancels the alarm, and a reminder run
 * to its end raises the timer alert.
 */
@RunWith(AndroidJUnit4::class)
class TimerViewModelTest {

    @Test
    fun reminderIsScheduledCountsDownAndIsCancelledOrRaisesTheTimerAlert() {
        // Virtual clock handed to the alert graph; the countdown only moves when advanceTimeBy is
        // called below.
        val scheduler = TestScheduler()
        val graph = AlertGraph(scheduler)
        val alarms = mutableListOf<String>()
        val alarm = object : CancellableTimer {
            // fromCallable defers the work, so an entry is appended only when a use case
            // subscribes to the returned Single, not when it merely calls schedule or cancel.
            override fun schedule(delayMillis: Long) = Single.fromCallable { alarms += "schedule $delayMillis"; true }
            override fun cancel() = Single.fromCallable { alarms += "cancel"; true }
        }
        // One instance is shared by the state and stop use cases, so both go back to the same
        // stored default minutes.
        val initialTime = GetInitialScheduledTimeUseCase(IntPreferenceSource(graph.preferences), graph.config)
        val viewModel = TimerViewModel(
            ObserveTimerStateUseCase(graph.timer, initialTime),
            ObserveTimerMinutesUseCase(graph.timer, AltIntPreferenceSource(graph.preferences),
                IntPreferenceSource(graph.preferences), alarm),
            ResetTimerStateUseCase(graph.timer),
            TimerStepCalculator(graph.config),
            StopTimerUseCase(graph.timer, alarm, initialTime),
            ObserveAlertsUseCase(graph.coordinator)
        )
        // Idles the main looper first, so every dispatched intent has been reduced before the
        // state is read.
        fun state(): TimerViewState {
            shadowOf(Looper.getMainLooper()).idle()
            return viewModel.processor.state.value
        }

        // Before any intent the screen shows 15 minutes; Reset then moves the minutes to 20, the
        // length the runs below use.
        assertEquals(TimerViewState(15, 0f, TimerLifecycle.READY_TO_START, true, true), state())
        viewModel.processor.dispatch(TimerIntent.Reset)
        assertEquals(20, state().minutes)

        viewModel.processor.dispatch(TimerIntent.Start)
        // Lets the start and its alarm scheduling run before the clock moves.
        state()
        scheduler.advanceTimeBy(5, TimeUnit.MINUTES)
        // Five of the 20 minutes have passed: 15 are left and the progress is 5 / 20 = 0.25.
        assertEquals(TimerViewState(15, 0.25f, TimerLifecycle.RUNNING, true, true), state())
        viewModel.processor.dispatch(TimerIntent.Finish)
        // Finish restores the 20 minutes and READY_TO_START but leaves the progress at 0.25.
        assertEquals(TimerViewState(20, 0.25f, TimerLifecycle.READY_TO_START, true, true), state())
        // A 20-minute start records a delay of 1200, then the finish cancels the alarm once.
        assertEquals(listOf("schedule 1200", "cancel"), alarms)
        // A stop with no reminder running (a session finished without one) leaves the next one whole.
        viewModel.processor.dispatch(TimerIntent.Finish)
        state()

        viewModel.processor.dispatch(TimerIntent.Start)
        state()
        // The whole 20 minutes run out, so the lifecycle reaches FINISHED.
        scheduler.advanceTimeBy(20, TimeUnit.MINUTES)
        assertEquals(TimerLifecycle.FINISHED, state().timerLifecycle)
        // The timeout makes a missing alert fail the test after 5 s instead of blocking forever.
        val alert = graph.coordinator.getDismissedAlerts().filter { it is Alert.TimerAlertState }
            .timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertEquals(Alert.TimerAlertState("TIMER", 20), alert)
    }
}
