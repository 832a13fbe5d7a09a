/*
 * Sets the state's dialog to FORGET_PUMP and copies every other field unchanged from the old
 * state.
 */
package app.pump.personalize

import app.personalize.state.PersonaliseDialogType
import app.state.Transformer

internal object ForgetPumpReducer : Transformer<PersonalizePumpState> {
  override fun transform(oldState: PersonalizePumpState): PersonalizePumpState {
    return oldState.copy(dialog = PersonaliseDialogType.FORGET_PUMP)
  }
}
