/*
 * Stores the device picked during onboarding and, only for a logged-in user, starts a background
 * Tordanix update.
 */
package app.devices.selection

import app.device.select.SelectableDevice
import app.device.select.toProductType
import app.tordanix.update.UpdateTordanixFromOnboardingInBackgroundUseCase
import app.settings.PumpPreferences
import settings.providers.PreferenceBooleanProvider

class SelectDeviceUseCase(
    private val pumpPreferences: PumpPreferences,
    private val updateTordanixFromOnboardingInBackground: UpdateTordanixFromOnboardingInBackgroundUseCase,
    private val isUserLoggedIn: PreferenceBooleanProvider
) {
    fun selectDevice(selectableDevice: SelectableDevice) {
        // The choice is saved regardless of login state, so a logged-out user's pick is still kept
        // in preferences.
        pumpPreferences.setOnboardingDeviceSelected(selectableDevice.toProductType())

        // Tordanix is only updated for logged-in users.
        if (isUserLoggedIn()) {
            updateTordanixFromOnboardingInBackground.updateInBackground()
        }
    }
}
