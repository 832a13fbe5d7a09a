/*
 * Invoking it, or calling markPumpEnabled directly, records the home alert as dismissed in pump
 * preferences.
 */
package app.home.usecase

import app.settings.PumpPreferences

class PumpFlagEnabler(
    private val pumpPreferences: PumpPreferences
) : () -> Unit {
    override fun invoke() {
        markPumpEnabled()
    }

    fun markPumpEnabled() {
        pumpPreferences.setHomeAlertDismissed(true)
    }
}
