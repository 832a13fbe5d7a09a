/*
 * Renders one timer action button, chosen by the store's current timer lifecycle. On click it logs
 * an analytics event and then dispatches an intent back to the same store. Lifecycle values
 * outside the three handled show no button.
 */
package app.controls.timer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import trackingcompose.LocalTrackingAnalytics
import app.localization.stringResource
import app.state.Store
import app.timer.reducer.TimerEvent
import app.timer.reducer.TimerIntent
import app.timer.reducer.TimerLifecycle
import app.timer.reducer.TimerViewState
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Button
import design.components.defaultGradientStyle
import design.components.defaultOutlinedStyle
import androidx.compose.ui.semantics.testTag

@Composable
fun TimerButton(
    processor: Store<TimerIntent, TimerViewState, TimerEvent>
) {
    val analytics = LocalTrackingAnalytics.current
    // Only the timerLifecycle field is selected from the state, and each handled value maps to one
    // button; for example, RUNNING shows the Stop button.
    when (processor.collectAsState { it.timerLifecycle }.value) {
        TimerLifecycle.READY_TO_START -> StartButton {
            analytics.logEvent("timer_start")
            processor.dispatch(TimerIntent.Start)
        }
        // The Stop button sends TimerIntent.Finish and the Reset button below sends
        // TimerIntent.Stop, so the intent names do not match the button labels.
        TimerLifecycle.RUNNING -> StopButton {
            analytics.logEvent("timer_stop")
            processor.dispatch(TimerIntent.Finish)
        }
        TimerLifecycle.FINISHED -> ResetButton {
            analytics.logEvent("timer_reset")
            processor.dispatch(TimerIntent.Stop)
        }
        else -> {}
    }
}

/**
 * The three buttons differ only in test tag, style and string key; the Start button uses the
 * "timer.button_set_time" text key.
 */
@Composable
private fun StartButton(onClick: () -> Unit) {
    Button(
        modifier = Modifier
            .semantics { testTag = "Start" },
        style = defaultGradientStyle(),
        text = stringResource("timer.button_set_time"),
        onClick = onClick
    )
}

@Composable
private fun StopButton(onClick: () -> Unit) {
    Button(
        modifier = Modifier
            .semantics { testTag = "Stop" },
        style = defaultOutlinedStyle(),
        text = stringResource("timer.button_stop"),
        onClick = onClick
    )
}

@Composable
private fun ResetButton(onClick: () -> Unit) {
    Button(
        modifier = Modifier
            .semantics { testTag = "Reset" },
        style = defaultGradientStyle(),
        text = stringResource("timer.button_reset"),
        onClick = onClick
    )
}
