/*
 * Supplies the supported languages by returning Language.all() on each call.
 */
package app.account

import localization.Language

class SupportedLanguagesProvider : () -> List<Language> {
    override fun invoke(): List<Language> {
        return Language.all()
    }
}
