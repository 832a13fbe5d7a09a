/*
 * Switches the app language by code and suspends until the localization change finishes.
 */
package app.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import localization.Language
import localization.LocalizationManager

class SetLanguageUseCase(private val localizationManager: LocalizationManager) :
    suspend (Language) -> Unit {
    /**
     * Runs on the IO dispatcher, and await rethrows any error from changeLanguage to the caller.
     */
    override suspend operator fun invoke(language: Language) = withContext(Dispatchers.IO) {
        return@withContext localizationManager
            .changeLanguage(language.code)
            .await()
    }
}
