/*
 * Copies an updated account's email, name, language, volume unit and products into
 * PumpPreferences, then publishes the unit on the volume-unit stream.
 */
package app.settings

import app.profile.UserProfileStorage
import app.schedulers.VolumeUnitStream

class AccountPreferencesUpdater(
    private val pumpPreferences: PumpPreferences,
    private val volumeUnitNotifier: VolumeUnitStream
) : AccountListener {
    override fun onAccountUpdated(account: UserProfileStorage) {
        pumpPreferences.setEmail(account.email)
        pumpPreferences.setUserName(account.userName)
        pumpPreferences.setLanguage(account.language)

        pumpPreferences.setVolumeUnit(account.unit.value)
        pumpPreferences.setProducts(account.products)
        // Emitted only after the unit's int value is stored, so a listener that reads
        // getVolumeUnit sees the new unit.
        volumeUnitNotifier.emitVolumeUnit(account.unit)
    }
}
