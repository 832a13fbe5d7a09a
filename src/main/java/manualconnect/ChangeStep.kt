/*
 * Reducer that moves the manual-connect flow to one fixed ConnectionStep. transform and reduce
 * give the same result, whatever step the old state held.
 */
package manualconnect

import app.state.Transformer
import vellator.ConnectionStep

internal data class ChangeStep(private val step: ConnectionStep) :
    Transformer<VellaTorNewPumpState> {
    override fun transform(state: VellaTorNewPumpState): VellaTorNewPumpState {
        return reduce(state)
    }

    fun reduce(oldState: VellaTorNewPumpState): VellaTorNewPumpState {
        return oldState.withConnectNewPumpModel(step)
    }
}
