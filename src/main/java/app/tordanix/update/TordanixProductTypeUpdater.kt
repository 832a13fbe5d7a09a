/*
 * Looks up product types for a PumpInfo and returns a Completable that sends them through the
 * remote updater, or one that completes at once when none are found.
 */
package app.tordanix.update

import app.factories.TordanixProfileUpdater
import app.factories.PumpInfoProductTypes
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Completable

class TordanixProductTypeUpdater(
    private val tordanixProductType: PumpInfoProductTypes,
    private val tordanixProductTypeRemoteUpdate: TordanixProfileUpdater
) : (PumpInfo) -> Completable {

    override fun invoke(pumpInfo: PumpInfo): Completable {
        // The lookup runs when invoke is called, not when the Completable is subscribed.
        val productType = tordanixProductType(pumpInfo)

        return if (productType.isEmpty()) {
            Completable.complete()
        } else {
            tordanixProductTypeRemoteUpdate(productType)
        }
    }
}
