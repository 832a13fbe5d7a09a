/*
 * Manager contract. parse keeps only the first two characters, so "en_GB" is looked up as "en".
 */
package localization

import io.reactivex.Completable

interface LocalizationManager {

    companion object {
        fun parse(localizationId: String): Language = Language.fromCode(localizationId.take(2))
    }

    fun localization(): Localization

    fun changeLanguage(localizationId: String): Completable
}
