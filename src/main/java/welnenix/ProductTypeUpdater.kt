package welnenix

import app.tordanix.update.TordanixProductTypeUpdater
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import io.reactivex.Completable
import io.reactivex.Single

internal class ProductTypeUpdater(
    private val pumpPreferences: PumpPreferences,
    private val tordanixProductUpdateUseCase: TordanixProductTypeUpdater
) : (PumpInfo, ProductType) -> Completable {

    /**
     * The preference write runs first and the Tordanix update starts only after it returns; if the
     * write throws, Tordanix is never called.
     */
    override fun invoke(pumpInfo: PumpInfo, productType: ProductType): Completable =
        Single.fromCallable { pumpPreferences.setProductType(pumpInfo, productType) }
            .flatMapCompletable { tordanixProductUpdateUseCase(pumpInfo) }
}
