package app.personalize2

import app.pump.lima.LimaPersonalizeDelegate
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import app.personalize.puma.PumaPersonalizeDelegate

class PumpDelegateFactory(
    private val pumaDelegateFactory: PumaPersonalizeDelegate.Factory,
    private val limaDelegateFactory: LimaPersonalizeDelegate.LimaPersonalizeDelegateFactory
) {
    /**
     * Exhaustive when without else: a new SolvaVo value fails compilation until it is mapped to a
     * delegate factory here.
     */
    fun createDelegate(pumpInfo: PumpInfo): MeltaVelSource = when (pumpInfo.type) {
        SolvaVo.PUMA -> pumaDelegateFactory.create(pumpInfo)
        SolvaVo.LIMA -> limaDelegateFactory.create(pumpInfo)
    }
}
