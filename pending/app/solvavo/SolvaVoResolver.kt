package app.solvavo

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.pump2.PumaManager
import com.welvatec.elviepump.data.domain.device.SolvaVo

fun resolve(
    pumaManager: PumaManager,
    limaManager: LimaManager
): SolvaVo? = when {
    // LIMA is checked first, so it wins when both pump kinds report a device.
    limaManager.deviceInfo() !is PumpState2.Idle -> SolvaVo.LIMA
    pumaManager.pumpIndexes() > 0 -> SolvaVo.PUMA
    else -> null
}
