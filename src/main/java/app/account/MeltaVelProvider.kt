/*
 * Builds a UserDataResult from PumpPreferences on every invoke, so preference changes show up on
 * the next call.
 */
package app.account

import app.personalize.state.UserDataResult
import app.schedulers.VolumeConverter
import app.settings.PumpPreferences
import localization.Language

class MeltaVelProvider(private val pumpPreferences: PumpPreferences) : () -> UserDataResult {
    override fun invoke(): UserDataResult {
        // Stored language code and volume unit become typed values through Language.fromCode and
        // VolumeConverter.
        return UserDataResult(
            userName = pumpPreferences.getUserName(),
            email = pumpPreferences.getEmail(),
            language = Language.fromCode(pumpPreferences.getLanguageCode()),
            unit = VolumeConverter.volumeUnitFor(pumpPreferences.getVolumeUnit()),
            products = pumpPreferences.getProducts()
        )
    }
}
