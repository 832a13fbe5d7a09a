/*
 * Holds the personalize pump state as an immutable data class that reducers replace through copy;
 * every field has a default, so PersonalizePumpState() is a valid empty state.
 */
package app.pump.personalize

import app.personalize.state.DisconnectedDeviceStatus
import app.personalize.state.IntensityConfiguration
import app.personalize.state.PersonaliseDialogType

data class PersonalizePumpState(
  val pumpName: String = "",
  val disconnectedStatus: DisconnectedDeviceStatus? = null,
  val pumpConfiguration: IntensityConfiguration? = null,
  val configurationChanged: Boolean = false,
  val dialog: PersonaliseDialogType? = null
)
