package localization

/**
 * A language the app has texts for. [code] is the two-letter language code stored in the
 * preferences and sent to the backend; [fileName] names its localization asset.
 */
enum class Language(val code: String, val displayName: String) {
    ENGLISH("en", "English");

    val fileName: String
        get() = code

    /** The language's locale, without a country. */
    val locale: java.util.Locale
        get() = java.util.Locale(code)

    companion object {
        /**
         * Every language, in declaration order.
         */
        fun all(): List<Language> = values().toList()

        /**
         * A code no language has gives the default language, whose texts every other falls back to.
         */
        fun fromCode(code: String): Language =
            values().find { it.code == code } ?: ENGLISH
    }
}
