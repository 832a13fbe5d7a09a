/*
 * Reads the stored product type for a pump on each subscription and falls back to LIMA when
 * preferences hold none for it.
 */
package welnenix

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Single

class GetProductType(
    private val pumpPreferences: PumpPreferences
) : (PumpInfo) -> Single<ProductType> {

    override fun invoke(pumpInfo: PumpInfo): Single<ProductType> {
        return Single.fromCallable {
            pumpPreferences.getProductType(pumpInfo) ?: ProductType.LIMA
        }
    }
}
