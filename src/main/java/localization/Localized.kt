package localization

/**
 * Localization keys kept in order, to be looked up when shown (e.g. the side labels of the pump
 * pages in app/pump/controls/PumpPages).
 */
data class Localized<T>(val keys: List<T>)

fun <T> localizedOf(vararg keys: T): Localized<T> = Localized(keys.toList())
