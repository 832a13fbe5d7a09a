/*
 * On each call, returns the preferences' observable logged-in status as a Flow.
 */
package settings.providers

import app.settings.PumpPreferences
import kotlinx.coroutines.flow.Flow

class PreferenceFlowProvider(private val preferences: PumpPreferences) : Function0<Flow<Boolean>> {

    override fun invoke(): Flow<Boolean> {
        return preferences.observeLoggedIn()
    }
}
