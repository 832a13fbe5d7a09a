package localization

import io.reactivex.Completable
import os.f_2
import os.n0_2
import os.x_2

class StatefulLocalizationManager(private val localizationManager: LocalizationManager) : LocalizationManager,
    ReactiveLocalizationManager {

    override fun localization() = localizationManager.localization()

    /**
     * Both the observable and stateFlow start with the localization current at construction.
     */
    private val observable: LocalizationObservable = LocalizationObservable(localization())

    private val stateFlow: x_2<Localization> = n0_2.a(localization())

    private val localizationFlow: f_2<Localization> = stateFlow

    override fun observable(): LocalizationObservable = observable

    override fun localizationFlow(): f_2<Localization> = localizationFlow

    override fun changeLanguage(localizationId: String): Completable {
        // Observers update only after the change completes; on error both keep the old
        // localization.
        return localizationManager.changeLanguage(localizationId).doOnComplete { updateLocalization() }
    }

    private fun updateLocalization() {
        // Both get the localization read again from the wrapped manager.
        observable().set(localization())
        stateFlow.setValue(localization())
    }
}
