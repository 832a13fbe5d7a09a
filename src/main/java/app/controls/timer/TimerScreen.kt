/*
 * Renders one TimerViewState from the store and turns taps into intents that it dispatches back to
 * the store; every new state recomposes the whole screen.
 */
package app.controls.timer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import app.state.Store
import app.timer.reducer.TimerEvent
import app.timer.reducer.TimerIntent
import app.timer.reducer.TimerLifecycle
import app.timer.reducer.TimerViewState
import com.welvatec.elviepump.mvi.core.common.collectAsState

/**
 * The session timer page: the ring with the minutes left (or to set) inside it, the minus and plus
 * steps while the timer is ready to start, and the start/stop/reset button below.
 */
@Composable
fun TimerScreen(processor: Store<TimerIntent, TimerViewState, TimerEvent>) {
    // The identity selector collects the whole view state, and .value reads the current one for
    // this composition.
    val state = processor.collectAsState { it }.value
    // The minus and plus buttons are shown only in READY_TO_START; in any other lifecycle the row
    // shows just the minutes.
    val adjustable = state.timerLifecycle == TimerLifecycle.READY_TO_START
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The indicator and the row share one centered Box, so the minutes are drawn over the
            // ring, which shows state.progress.
            TimerIndicator(state.progress)
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (adjustable) {
                    // The view model steps the minutes down on Resume and up on Reset.
                    TextButton(
                        modifier = Modifier.semantics { testTag = "Decrease" },
                        enabled = state.decreaseButtonEnabled,
                        onClick = { processor.dispatch(TimerIntent.Resume) }
                    ) { Text("-", style = MaterialTheme.typography.h4) }
                }
                // The test tags Decrease, Minutes and Increase let UI tests find the three
                // controls.
                Text(
                    text = state.minutes.toString(),
                    modifier = Modifier.semantics { testTag = "Minutes" },
                    style = MaterialTheme.typography.h2
                )
                if (adjustable) {
                    // Whether each step button is enabled comes from the state, so the limits on
                    // the minutes are kept by the view model, not here.
                    TextButton(
                        modifier = Modifier.semantics { testTag = "Increase" },
                        enabled = state.increaseButtonEnabled,
                        onClick = { processor.dispatch(TimerIntent.Reset) }
                    ) { Text("+", style = MaterialTheme.typography.h4) }
                }
            }
        }
        // TimerButton receives the same store rather than the collected state.
        TimerButton(processor)
    }
}
