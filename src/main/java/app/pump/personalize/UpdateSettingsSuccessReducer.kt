/*
 * Marks the settings as saved: one copy both shows the success dialog and resets the changed flag.
 */
package app.pump.personalize

import app.personalize.state.PersonaliseDialogType
import app.state.Transformer

internal object UpdateSettingsSuccessReducer : Transformer<PersonalizePumpState> {
  override fun transform(oldState: PersonalizePumpState): PersonalizePumpState {
    return oldState.copy(
      configurationChanged = false,
      dialog = PersonaliseDialogType.UPDATE_SETTINGS_SUCCESS
    )
  }
}
