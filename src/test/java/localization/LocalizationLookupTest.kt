/*
 * Checks text lookup over two parsed maps, the language map first and the default map second. It
 * also checks the language chosen from a localization id, the locale key built from a Locale, and
 * the localized names of the volume units.
 */
package localization

import androidx.collection.SparseArrayCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.extensions2.localeKey
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import domain.VolumeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LocalizationLookupTest {

    // Parsed the way AssetLocalizationLoader parses a localization asset.
    private fun parse(json: String): SparseArrayCompat<String> {
        // Gson parses with LocalizationMapAdapter because the adapter is registered under the same
        // type that fromJson is asked for.
        val type = object : TypeToken<LocalizationMapAdapter>() {}.type
        return GsonBuilder()
            .registerTypeAdapter(type, LocalizationMapAdapter())
            .create()
            .fromJson(json, type)
    }

    private val localization = MapLocalization(
        languageMap = parse("""{"generic.units.milliliters": "ml", "account.email": "E-mail"}"""),
        defaultLanguageMap = parse("""{"account.email": "Email", "generic.units.ounces": "fl oz"}"""),
        language = Language.ENGLISH
    )

    @Test
    fun textsComeFromTheLanguageThenTheDefaultLanguage() {
        // Both maps hold this id, and the language map wins.
        assertEquals("E-mail", localization.localize("account.email"))
        // Only the default map holds this id.
        assertEquals("fl oz", localization.localize("generic.units.ounces"))
        // Ids found in neither map, this one and the next, give an empty string.
        assertEquals("", localization.localize("no.such.id"))
        assertEquals("", localization.localize("empty"))
    }

    @Test
    fun localizationIdsPickTheLanguageByTheirFirstTwoLetters() {
        // The language comes from the first two letters, and the region does not matter.
        assertEquals(Language.ENGLISH, LocalizationManager.parse("en_GB"))
        // a language the app has no texts for falls back to the default one
        assertEquals(Localization.defaultLanguage, LocalizationManager.parse("de_AT"))
        assertEquals("en_GB", Language.ENGLISH.localeKey(java.util.Locale.UK))
        // the device locale as an account's key: a language with no region gives the fallback
        assertEquals("en_ZZ", java.util.Locale("fil").localeKey())
    }

    @Test
    fun volumeUnitsAreLocalized() {
        // all lists ML before OZ.
        assertEquals(listOf(VolumeUnit.ML, VolumeUnit.OZ), VolumeUnit.all())
        // ml comes from the language map and fl oz from the default map, following the same lookup
        // order as localize.
        assertEquals("ml", VolumeUnit.ML.localizeUnit(localization))
        assertEquals("fl oz", VolumeUnit.OZ.localizeUnit(localization))
    }
}
