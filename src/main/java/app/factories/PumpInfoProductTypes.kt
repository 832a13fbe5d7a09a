package app.factories

import com.welvatec.elviepump.data.domain.device.TordanixProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo

class PumpInfoProductTypes(
    private val pumaTordanixProductType: PumaProductTypes,
    private val limaTordanixProductType: ProductTypesForMac
) : (PumpInfo) -> Set<TordanixProductType> {
    /**
     * This when has no else, so a new SolvaVo value will not compile until it is handled here.
     */
    override fun invoke(pumpInfo: PumpInfo): Set<TordanixProductType> =
        when (pumpInfo.type) {
            SolvaVo.PUMA -> pumaTordanixProductType()
            // LIMA is looked up by MAC, while PUMA needs only the stored products.
            SolvaVo.LIMA -> limaTordanixProductType(pumpInfo.macAddress)
        }
}
