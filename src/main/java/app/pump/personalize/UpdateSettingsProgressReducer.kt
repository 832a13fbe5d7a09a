/*
 * Sets the dialog to UPDATE_SETTINGS_PROGRESS, replacing any dialog already set, and copies all
 * other fields unchanged.
 */
package app.pump.personalize

import app.personalize.state.PersonaliseDialogType
import app.state.Transformer

internal object UpdateSettingsProgressReducer : Transformer<PersonalizePumpState> {
  override fun transform(oldState: PersonalizePumpState): PersonalizePumpState {
    return oldState.copy(
      dialog = PersonaliseDialogType.UPDATE_SETTINGS_PROGRESS
    )
  }
}
