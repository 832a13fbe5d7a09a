/*
 * Immutable manual-connect state that holds only the current ConnectionStep, starting at
 * ConnectionStepOne; updates return a fresh instance.
 */
package manualconnect

import vellator.ConnectionStep

internal data class VellaTorNewPumpState(
    val connectNewPumpModel: ConnectionStep = ConnectionStep.ConnectionStepOne,
) {
    fun withConnectNewPumpModel(
        connectNewPumpModel: ConnectionStep,
    ): VellaTorNewPumpState {
        return VellaTorNewPumpState(connectNewPumpModel)
    }
}
