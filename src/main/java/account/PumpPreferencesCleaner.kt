/*
 * Clears pump data held in PumpPreferences; both operations do their work inside
 * Completable.fromAction, so nothing happens until subscription.
 */
package account

import app.settings.PumpPreferences
import io.reactivex.Completable

class PumpPreferencesCleaner(private val pumpPreferences: PumpPreferences) :
    ClearUserPreferencesUseCase {

    override fun clearIfEmailChanged(email: String): Completable = Completable.fromAction {
        // Any difference from the stored email, including a different case, wipes the pump data.
        if (email != pumpPreferences.getEmail()) {
            pumpPreferences.clearPumpData()
        }
    }

    override fun clear(): Completable = Completable.fromAction(pumpPreferences::clearPumpData)
}
