/*
 * Looks up translated text by id. English is the default language.
 */
package localization

interface Localization {

  companion object {
    val defaultLanguage = Language.ENGLISH
  }

  fun localize(id: String): String

  fun language(): Language
}
