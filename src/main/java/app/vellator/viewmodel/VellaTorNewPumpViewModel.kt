/*
 * Drives a two-step new-pump connection flow through an MVI processor. Actions map to flows of
 * state transformers, while Dismiss and Start events go out through the effect sink.
 */
package app.vellator.viewmodel

import androidx.lifecycle.ViewModel
import app.state.EffectSink
import app.state.Transformer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import manualconnect.ChangeStep
import manualconnect.VellaTorAction
import manualconnect.VellaTorEvent
import manualconnect.VellaTorNewPumpState
import vellator.ConnectionStep

internal class VellaTorNewPumpViewModel : ViewModel() {

  /**
   * Starts from a default VellaTorNewPumpState with no preparation flow. The handler's receiver
   * provides both emit and state, which dispatchStep relies on as an EffectSink extension.
   */
  val processor = createProcessor<VellaTorAction, VellaTorNewPumpState, Transformer<VellaTorNewPumpState>, VellaTorEvent>(
    initialState = VellaTorNewPumpState(),
    prepare = { emptyFlow() }
  ) { action ->
    when (action) {
      is VellaTorAction.GotItClicked -> dispatchStep(action.currentStep)
      // Confirm only emits Dismiss and leaves state unchanged.
      VellaTorAction.Confirm -> {
        emit(VellaTorEvent.Dismiss)
        noActionFlow(Unit)
      }

      VellaTorAction.Back -> dispatchPreviousStep(state.value.connectNewPumpModel)
    }
  }

  /**
   * GotIt on step one advances to step two; on any other step it emits Start instead of changing
   * state.
   */
  private fun EffectSink<VellaTorEvent>.dispatchStep(step: ConnectionStep): Flow<Transformer<VellaTorNewPumpState>> =
    when (step) {
      is ConnectionStep.ConnectionStepOne -> flowOf(
        ChangeStep(
          ConnectionStep.ConnectionStepTwo
        )
      )

      else -> {
        emit(VellaTorEvent.Start)
        noActionFlow(Unit)
      }
    }

  /**
   * Back works only from step two; from any other step, including step one, it throws
   * IllegalStateException.
   */
  private fun dispatchPreviousStep(step: ConnectionStep): Flow<Transformer<VellaTorNewPumpState>> =
    when (step) {
      is ConnectionStep.ConnectionStepTwo -> flowOf(
        ChangeStep(
          ConnectionStep.ConnectionStepOne
        )
      )

      else -> throw IllegalStateException("No previous step for $step")
    }
}
