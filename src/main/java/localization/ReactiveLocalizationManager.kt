/*
 * Manager that also publishes each Localization change as a Kotlin Flow.
 */
package localization

import kotlinx.coroutines.flow.Flow

interface ReactiveLocalizationManager : LocalizationManager, LocalizationHolder {
    fun localizationFlow(): Flow<Localization>
}
