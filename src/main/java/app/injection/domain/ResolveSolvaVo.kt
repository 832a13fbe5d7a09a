/*
 * Reports which device type is present by reading each manager's current state synchronously on
 * every call, with no observation.
 */
package app.injection.domain

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.pump2.PumpApi
import app.pump2.PumpDeviceState
import com.welvatec.elviepump.data.domain.device.SolvaVo

class ResolveSolvaVo(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager
) : () -> SolvaVo? {
    /**
     * Order decides ties: Puma is checked first, so if both managers hold a device the result is
     * PUMA. The result is null only when Puma reports NoDevices and Lima is Idle.
     */
    override operator fun invoke(): SolvaVo? = when {
        pumaManager.getDeviceState() !is PumpDeviceState.NoDevices -> SolvaVo.PUMA
        limaManager.deviceInfo() !is PumpState2.Idle -> SolvaVo.LIMA
        else -> null
    }
}
