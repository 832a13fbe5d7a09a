/*
 * Wraps saving a pump's intensity starting values as a Completable. Nothing is written until
 * subscription, each subscription writes again, and an exception from the preference write arrives
 * as onError.
 */
package welnenix

import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase.IntensityInitialValues
import io.reactivex.Completable

class SaveInitialValues(
    private val initialValuesJsonPreferences: InitialValuesJsonPreferences
) :
    (PumpInfo, IntensityInitialValues) -> Completable {

    override fun invoke(
        pumpInfo: PumpInfo,
        intensityInitialValues: IntensityInitialValues
    ): Completable {
        return Completable.fromAction { saveAction(pumpInfo, intensityInitialValues) }
    }

    private fun saveAction(pumpInfo: PumpInfo, intensityInitialValues: IntensityInitialValues) {
        initialValuesJsonPreferences.saveInitialValues(pumpInfo, intensityInitialValues)
    }
}
