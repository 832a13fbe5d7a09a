/*
 * Writes the pump name and disconnected status captured at construction into the state, leaving
 * the configuration, the changed flag and the dialog untouched.
 */
package app.pump.personalize

import app.personalize.state.DisconnectedDeviceStatus
import app.state.Transformer

internal data class PumpStateReducer(
  private val pumpName: String,
  private val disconnectedStatus: DisconnectedDeviceStatus?
) : Transformer<PersonalizePumpState> {
  override fun transform(oldState: PersonalizePumpState): PersonalizePumpState {
    return oldState.copy(
      pumpName = pumpName,
      disconnectedStatus = disconnectedStatus
    )
  }

  /**
   * Overrides the data-class toString so that output is labelled PumpState, not PumpStateReducer.
   */
  override fun toString(): String =
    "PumpState(pumpName=$pumpName, disconnectedStatus=$disconnectedStatus)"
}
