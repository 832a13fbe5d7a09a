/*
 * Loads localized strings from JSON assets into maps keyed by hash. loadLocalization parses both
 * the requested language's file and the default language's file, so MapLocalization can fall back
 * one string at a time. Each asset is read whole as text, then parsed by Gson with
 * LocalizationMapAdapter registered for the map type.
 */
package localization

import android.content.Context
import com.google.gson.GsonBuilder
import androidx.collection.SparseArrayCompat
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStreamReader

class AssetLocalizationLoader(private val context: Context) : LocalizationLoader {

    override fun loadLocalization(language: Language): Localization {
        // When the requested language is the default one, the same asset is read and parsed twice.
        return MapLocalization(loadLocalizationMap(language), loadLocalizationMap(Localization.defaultLanguage), language)
    }

    private fun loadLocalizationMap(language: Language): SparseArrayCompat<String> {
        return parseLocalizationMap(readAssetFile(language.fileName))
    }

    private fun parseLocalizationMap(localizationJson: String): SparseArrayCompat<String> {
        val type = LocalizationMapType().type
        // A new Gson instance is built on every parse, so each loadLocalization call builds two.
        return GsonBuilder()
            .registerTypeAdapter(type, LocalizationMapAdapter())
            .create()
            .fromJson(localizationJson, type)
    }

    // Reads the default language's asset when the requested file is missing.
    private fun readAssetFile(fileName: String): String {
        return try {
            BufferedReader(InputStreamReader(context.assets.open(fileName))).use { it.readText() }
        } catch (e: FileNotFoundException) {
            BufferedReader(InputStreamReader(context.assets.open(Localization.defaultLanguage.code))).use { it.readText() }
        }
    }

    private class LocalizationMapType : TypeToken<LocalizationMapAdapter>()
}
