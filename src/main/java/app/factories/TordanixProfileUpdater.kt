/*
 * Sends the given product types to the profile API as lowercase names. Only after the call
 * succeeds are they saved as the stored products, which later calls compare against. Failures are
 * logged and then swallowed, so callers never see an error.
 */
package app.factories

import app.api.request.UpdateUserProfileRequest
import app.pump.session.toLowerCaseNames
import app.schedulers.ConnectionStreams
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.TordanixProductType
import com.welvatec.elviepump.remote.service.ApiPumpService
import io.reactivex.Completable

class TordanixProfileUpdater(
    private val apiPumpService: ApiPumpService,
    private val schedulers: ConnectionStreams,
    private val preferences: PumpPreferences
) : (Set<TordanixProductType>) -> Completable {

    /**
     * TordanixDevicesToUpdate compares against this stored set, so saving it stops the same types
     * being sent again.
     */
    private fun saveOnboardedTypes(tordanixProductTypeSet: Set<TordanixProductType>) {
        preferences.setProducts(tordanixProductTypeSet)
    }

    /**
     * doOnError sits before andThen, so it logs only API failures. onErrorComplete also hides
     * failures from saving, and a failed call skips the save entirely.
     */
    override fun invoke(tordanixProductTypeSet: Set<TordanixProductType>): Completable =
        UpdateUserProfileRequest(tordanixProductTypeSet.toLowerCaseNames())
            .let { apiPumpService.updateUserProfileCompletable(it) }
            .subscribeOn(schedulers.connectedStream)
            .doOnError(UpdateErrorLogger)
            .andThen(Completable.fromAction { saveOnboardedTypes(tordanixProductTypeSet) })
            .onErrorComplete()
}
