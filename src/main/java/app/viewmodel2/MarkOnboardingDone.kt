/*
 * Records onboarding as shown in PumpPreferences; invoking it equals calling complete.
 */
package app.viewmodel2

import app.settings.PumpPreferences

class MarkOnboardingDone(private val pumpPreferences: PumpPreferences) : () -> Unit {

    fun complete() {
        pumpPreferences.setOnboardingShown(true)
    }

    override fun invoke() {
        complete()
    }
}
