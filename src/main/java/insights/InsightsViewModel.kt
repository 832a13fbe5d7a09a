/*
 * Supplies the insights screen's two action streams, loaded insights data and the stored volume
 * unit, each emitted as an InsightsAction partial state.
 */
package insights

import app.injection.InsightsRepository
import app.pump2.PumpApi
import app.meltavel.UnsupportedIntPreferenceSource
import app.schedulers.VolumeConverter
import io.reactivex.Observable
import localization.Localization
import localization.LocalizationManager
import presentation.BluetoothInteractor

class InsightsViewModel(
    pumpBluetoothManager: PumpApi,
    private val insightsRepository: InsightsRepository,
    localizationManager: LocalizationManager,
    private val volumeUnitPreferencesAdapter: UnsupportedIntPreferenceSource
) : BluetoothInteractor(pumpBluetoothManager) {
    private val localization: Localization = localizationManager.localization()

    fun observeInsights(): Observable<InsightsAction> {
        // Each emission of observeInsightsList only triggers a fresh loadInsights, and flatMap
        // merges those loads, so results from overlapping loads can interleave.
        return insightsRepository
            .observeInsightsList()
            .toObservable()
            .flatMap { insightsRepository.loadInsights() }
            .map(InsightsAction::InsightsDataPart)
    }

    fun observeVolumeUnit(): Observable<InsightsAction> {
        return volumeUnitPreferencesAdapter
            .get(Int::class)
            .map<InsightsAction> {
                InsightsAction.InsightsVolumeUnitUpdatedPart(VolumeConverter.volumeUnitFor(it))
            }
            .toObservable()
    }
}
