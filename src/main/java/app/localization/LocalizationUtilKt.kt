/*
 * Supplies a Localization through a Compose composition local, and builds one from a mapping
 * function or from fixed id-to-text pairs. Reading it with nothing provided calls
 * MissingLocalizerFactory and throws.
 */
package app.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import localization.Language
import localization.Localization

private val localizer = compositionLocalOf<Localization>(defaultFactory = MissingLocalizerFactory)

fun getLocalizer() = localizer

fun fromMapper(stringMapper: (id: String) -> String): Localization {
    return object : Localization {
        /**
         * Mapper-built localizations report English whatever the mapper returns.
         */
        override fun language(): Language = Language.ENGLISH
        override fun localize(id: String): String = stringMapper(id)
    }
}

fun fromPairs(vararg idToString: Pair<String, String>): Localization {
    val localizedMap: Map<String, String> = idToString.toMap()
    // Ids with no pair give "Example"; with duplicate ids, toMap keeps the last pair.
    return fromMapper { localizedMap[it] ?: "Example" }
}
@Composable
fun stringResource(id: String): String = localizer.current.localize(id)
