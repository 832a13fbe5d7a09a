/*
 * On each call, reports whether a refresh token is currently stored.
 */
package settings.providers

import app.settings.PumpPreferences

class PreferenceBooleanProvider(private val preferences: PumpPreferences) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return preferences.hasRefreshToken()
    }
}
