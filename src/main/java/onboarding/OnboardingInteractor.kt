/*
 * Decides whether onboarding should show, using a stored flag and refresh-token presence in
 * preferences.
 */
package onboarding

import app.pump2.PumpApi
import io.reactivex.Single
import app.settings.PumpPreferences
import app.meltavel.PreferenceSource
import presentation.BluetoothInteractor

class OnboardingInteractor(
    pumpBluetoothManager: PumpApi,
    private val onboardingShownPreferencesAdapter: PreferenceSource,
    private val preferences: PumpPreferences
) : BluetoothInteractor(pumpBluetoothManager) {

    private fun observeOnboardingShown(): Single<Boolean> =
        onboardingShownPreferencesAdapter.get(Boolean::class)

    /**
     * The result is true if the flag is true or a refresh token exists; it is false only when both
     * are false.
     */
    fun observeShouldShowOnboarding(): Single<Boolean> =
        observeOnboardingShown()
            .map { it || preferences.hasRefreshToken() }
}
