/*
 * Wraps a single PersonaliseNoPumpWarningType for the disconnected-device state.
 */
package app.personalize.state

data class DisconnectedDeviceStatus(
    val personaliseNoPumpWarningType: PersonaliseNoPumpWarningType
)
