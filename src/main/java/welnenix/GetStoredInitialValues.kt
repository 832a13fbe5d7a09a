/*
 * Supplies the intensity starting values remembered for a pump, read from
 * InitialValuesJsonPreferences. UpdateWelneNixValues compares this result with the configured
 * values to decide whether the pump needs new values.
 */
package welnenix

import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase.IntensityInitialValues
import io.reactivex.Single
import io.reactivex.SingleSource

class GetStoredInitialValues(
    private val initialValuesJsonPreferences: InitialValuesJsonPreferences
) :
    (PumpInfo) -> Single<IntensityInitialValues> {

    override fun invoke(pumpInfo: PumpInfo): Single<IntensityInitialValues> {
        // Defer makes each subscription read the latest saved map, not the one present when invoke
        // was called.
        return Single.defer { loadOrDefault(pumpInfo) }
    }

    private fun loadOrDefault(pumpInfo: PumpInfo): SingleSource<IntensityInitialValues> {
        val initialValues = initialValuesJsonPreferences.initialValues
        // The lookup depends on PumpInfo equality. Pumps without an entry get stimulation 5 and
        // expression 4.
        return if (initialValues.containsKey(pumpInfo)) {
            Single.just(initialValues[pumpInfo])
        } else {
            Single.just(
                IntensityInitialValues(
                    stimulation = 5,
                    expression = 4
                )
            )
        }
    }

    companion object
}
