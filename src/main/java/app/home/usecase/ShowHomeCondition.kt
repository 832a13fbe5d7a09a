/*
 * Returns true only when the user is logged in and the pump preferences do not mark the home alert
 * as dismissed.
 */
package app.home.usecase

import app.settings.PumpPreferences
import settings.providers.PreferenceBooleanProvider

class ShowHomeCondition (
    private val isUserLoggedIn: PreferenceBooleanProvider,
    private val pumpPreferences: PumpPreferences
) : () -> Boolean{

    override fun invoke(): Boolean {
        val result =  isUserLoggedIn.invoke() && !pumpPreferences.isHomeAlertDismissed()
        return result
    }
}
