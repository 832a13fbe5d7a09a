/*
 * Wraps another LocalizationManager and republishes its current Localization to both a
 * data-binding observable and a StateFlow. Both are seeded at construction. changeLanguage
 * refreshes them only after the wrapped Completable completes.
 */
package localization

import io.reactivex.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class StatefulLocalizationManager(private val localizationManager: LocalizationManager) : LocalizationManager,
    ReactiveLocalizationManager {

    override fun localization() = localizationManager.localization()

    private val observable: LocalizationObservable = LocalizationObservable(localization())

    private val stateFlow: MutableStateFlow<Localization> = MutableStateFlow(localization())

    private val localizationFlow: Flow<Localization> = stateFlow

    override fun observable(): LocalizationObservable = observable

    override fun localizationFlow(): Flow<Localization> = localizationFlow

    override fun changeLanguage(localizationId: String): Completable {
        return localizationManager.changeLanguage(localizationId).doOnComplete { updateLocalization() }
    }

    /**
     * This runs even when the language did not change. Both the observable and the StateFlow
     * ignore an equal value, so nothing new is emitted then.
     */
    private fun updateLocalization() {
        observable().set(localization())
        stateFlow.value = localization()
    }
}
