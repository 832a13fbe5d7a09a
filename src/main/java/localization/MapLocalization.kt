package localization

import androidx.collection.SparseArrayCompat

/**
 * Both maps are keyed by the id's hashCode, matching LocalizationMapAdapter.
 */
class MapLocalization(
        private val languageMap: SparseArrayCompat<String>,
        private val defaultLanguageMap: SparseArrayCompat<String>,
        private val language: Language
) : Localization {

    // Falls back to the default language's text, then to an empty string.
    override fun localize(id: String) = when (id) {
        "empty" -> ""
        else -> languageMap.get(id.hashCode()) ?: defaultLanguageMap.get(id.hashCode()) ?: id.emptyFallback()
    }

    override fun language() = language

    /**
     * The receiver is ignored, so a missing id yields "" and never the id itself.
     */
    private fun String.emptyFallback() = ""
}
