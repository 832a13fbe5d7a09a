/*
 * Shows the UPDATE_SETTINGS_FAIL dialog; unlike the success reducer, it leaves
 * configurationChanged as it was, so the flag stays true if it was true.
 */
package app.pump.personalize

import app.personalize.state.PersonaliseDialogType
import app.state.Transformer

internal object UpdateSettingsFailReducer : Transformer<PersonalizePumpState> {
  override fun transform(oldState: PersonalizePumpState): PersonalizePumpState {
    return oldState.copy(
      dialog = PersonaliseDialogType.UPDATE_SETTINGS_FAIL
    )
  }
}
