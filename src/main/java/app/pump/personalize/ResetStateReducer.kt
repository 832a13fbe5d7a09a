/*
 * Clears any dialog by setting it to null and keeps every other field.
 */
package app.pump.personalize

import app.state.Transformer

internal object ResetStateReducer : Transformer<PersonalizePumpState> {
  override fun transform(oldState: PersonalizePumpState): PersonalizePumpState {
    return oldState.copy(dialog = null)
  }
}
