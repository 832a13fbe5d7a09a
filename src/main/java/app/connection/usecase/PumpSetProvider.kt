/*
 * Merges the pumps known to two device managers into one set. Each manager adds zero, one or two
 * entries depending on its current state.
 */
package app.connection.usecase

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.pump2.PumpApi
import app.pump2.PumpDeviceState
import com.welvatec.elviepump.data.domain.device.PumpInfo

class PumpSetProvider(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager
) : () -> Set<PumpInfo> {

    /**
     * The set union keeps only one copy of a PumpInfo that both managers report.
     */
    override operator fun invoke(): Set<PumpInfo> = pumaPumps() + limaPumps()

    private fun limaPumps(): Set<PumpInfo> = when (val state = limaManager.deviceInfo()) {
        PumpState2.Idle -> setOf()
        is PumpState2.Connected -> setOf(state.info)
    }

    private fun pumaPumps(): Set<PumpInfo> = when (val state = pumaManager.getDeviceState()) {
        PumpDeviceState.NoDevices -> setOf()
        is PumpDeviceState.SingleDevice -> setOf(state.info)
        is PumpDeviceState.DoubleDevices -> setOf(state.first.second, state.second.second)
    }
}
