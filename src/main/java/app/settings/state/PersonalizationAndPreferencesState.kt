/*
 * Immutable state for the personalization screen: current language and unit, the offered choices,
 * which picker is open, and whether each selection differs from the current value.
 */
package app.settings.state

import app.menu.EvviTorState
import domain.VolumeUnit
import localization.Language

/**
 * Both indexes default to -1 with empty lists, so nothing is selected until the lists are filled.
 */
data class PersonalizationAndPreferencesState(
    val evviTor: EvviTorState = EvviTorState(),
    val currentLanguage: Language = Language.ENGLISH,
    val currentUnit: VolumeUnit = VolumeUnit.ML,
    val availableUnits: List<VolumeUnit> = emptyList(),
    val selectedUnitIndex: Int = -1,
    val availableLanguages: List<Language> = emptyList(),
    val selectedLanguageIndex: Int = -1,
    val preferencesSelector: PreferencesSelector? = null,
    val selectedLanguageDifferentThanCurrentLanguage: Boolean = false,
    val selectedUnitDifferentThanCurrentUnit: Boolean = false,
    val navigationEnabled: Boolean = true,
    val blindRes: String? = null
)
