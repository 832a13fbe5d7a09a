/*
 * Suspending form of TordanixProductTypeUpdater: it derives product types from a PumpInfo and, if
 * there are any, waits for the remote update.
 */
package app.tordanix.update

import app.factories.TordanixProfileUpdater
import app.factories.PumpInfoProductTypes
import com.welvatec.elviepump.data.domain.device.PumpInfo
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class TordanixProductUpdateUseCaseFlow(
    private val tordanixProductType: PumpInfoProductTypes,
    private val updateRemoteTordanixProductType: TordanixProfileUpdater,
) : suspend (PumpInfo) -> Unit {

    override suspend operator fun invoke(pumpInfo: PumpInfo) {
        // Runs both the lookup and the remote update on Dispatchers.IO. Suspends until the update
        // completes.
        withContext(Dispatchers.IO) {
            val productTypes = tordanixProductType(pumpInfo)
            // An empty result skips the remote call. await rethrows any Completable error to
            // whoever called invoke.
            if (productTypes.isNotEmpty())
                updateRemoteTordanixProductType(productTypes).await()
        }
    }
}
