/*
 * Picks the active device kind: LIMA whenever its state isn't Idle, otherwise PUMA if any pump is
 * active, otherwise null.
 */
package app.solvavo

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.pump2.PumpApi
import com.welvatec.elviepump.data.domain.device.SolvaVo

fun resolve(
    pumaManager: PumpApi,
    limaManager: LimaManager
): SolvaVo? = when {
    limaManager.deviceInfo() !is PumpState2.Idle -> SolvaVo.LIMA
    pumaManager.getActiveCount() > 0 -> SolvaVo.PUMA
    else -> null
}
