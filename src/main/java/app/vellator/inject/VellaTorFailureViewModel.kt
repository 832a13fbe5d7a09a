/*
 * Wraps a Store built by createProcessor, so the screen's command handling lives as long as this
 * ViewModel. The starting ScreenState comes from the constructor, and processor takes
 * ScreenCommand values and yields ScreenEffect values.
 */
package app.vellator.inject

import androidx.lifecycle.ViewModel
import app.state.Store
import app.timer.intent.ScreenCommand
import app.timer.intent.ScreenEffect
import app.timer.intent.ScreenState
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow

class VellaTorFailureViewModel(
    initialState: ScreenState,
) : ViewModel() {

    val processor: Store<ScreenCommand, ScreenState, ScreenEffect> = createProcessor(
        initialState = initialState,
        onEvent = { command: ScreenCommand ->
            // Each command only emits its matching effect and leaves the state unchanged.
            when (command) {
                ScreenCommand.Open -> {
                    emit(ScreenEffect.Dismiss)
                    // The effect is emitted before noActionFlow(Unit) is returned as the handler's
                    // result.
                    noActionFlow(Unit)
                }

                ScreenCommand.Close -> {
                    emit(ScreenEffect.Confirm)
                    noActionFlow(Unit)
                }

                ScreenCommand.Refresh -> {
                    emit(ScreenEffect.Cancel)
                    noActionFlow(Unit)
                }
            }
        },
    )
}
