package localization

import os.f_2

interface ReactiveLocalizationManager : LocalizationManager, LocalizationHolder {
    /**
     * Emits the current localization, including after each completed language change.
     */
    fun localizationFlow(): f_2<Localization>
}
