/*
 * Stores a new intensity configuration and the changed flag passed by the caller, keeping the pump
 * name, the status and the dialog as they were.
 */
package app.pump.personalize

import app.personalize.state.IntensityConfiguration
import app.state.Transformer

internal data class UpdateConfigurationReducer(
  private val pumpConfiguration: IntensityConfiguration,
  private val configurationChanged: Boolean
) : Transformer<PersonalizePumpState> {
  override fun transform(oldState: PersonalizePumpState): PersonalizePumpState {
    return oldState.copy(
      pumpConfiguration = pumpConfiguration,
      configurationChanged = configurationChanged
    )
  }

  /**
   * Custom toString labels the output UpdateConfiguration instead of the class name and shows both
   * values.
   */
  override fun toString(): String =
    "UpdateConfiguration(pumpConfiguration=$pumpConfiguration, configurationChanged=$configurationChanged)"
}
