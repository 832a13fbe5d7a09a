package app.vellator.inject

import androidx.lifecycle.ViewModel
import statestore.FxAccumulator
import app.state.Store
import app.timer.intent.ScreenCommand
import app.timer.intent.ScreenEffect
import failurescreen.ScreenState
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import kotlinx.coroutines.flow.emptyFlow

class VellaTorFailureViewModel(
    initialState: ScreenState,
) : ViewModel() {

    val processor: Store<ScreenCommand, ScreenState, ScreenEffect> = createProcessor(
        viewModel = this,
        initialState = initialState,
        stateFlow = { emptyFlow() },
        commandProcessor = { fxAccumulator: FxAccumulator<ScreenState, ScreenEffect>, command: ScreenCommand ->
            // Each command only emits its matching effect and leaves the state unchanged.
            when (command) {
                ScreenCommand.Open -> {
                    fxAccumulator.emit(ScreenEffect.Dismiss)
                    noActionFlow(Unit)
                }

                ScreenCommand.Close -> {
                    fxAccumulator.emit(ScreenEffect.Confirm)
                    noActionFlow(Unit)
                }

                ScreenCommand.Refresh -> {
                    fxAccumulator.emit(ScreenEffect.Cancel)
                    noActionFlow(Unit)
                }
            }
        },
    )
}
