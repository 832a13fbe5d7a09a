/*
 * Merges the Puma connection state with the Lima device state into one PumaState stream. combine
 * waits until both sources have emitted, then recomputes the result whenever either one changes,
 * pairing it with the latest value of the other. Each pair goes through combineActiveDevices,
 * which tests the private predicates in order and returns the first match.
 */
package app.ixrito

import app.injection2.LimaDeviceBleCoroutines
import app.injection2.PumpState2
import app.pump2.PumaDeviceBleCoroutines
import app.pump2.PumpDeviceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import pump.connection.PumaState
import pump.connection.PumpDeviceStateBase

class ObserveActiveDevicesUseCase(
    private val pumaManager: PumaDeviceBleCoroutines,
    private val limaManager: LimaDeviceBleCoroutines
) : () -> Flow<PumaState> {

    override fun invoke(): Flow<PumaState> {
        return pumaManager.observeConnectionState()
            .combine(limaManager.stateFlow()) { pumpDeviceStateBase, limaDeviceState ->
                combineActiveDevices(pumpDeviceStateBase, limaDeviceState)
            }
    }

    private fun combineActiveDevices(
        pumaActiveState: PumpDeviceStateBase,
        limaActiveState: PumpDeviceStateBase
    ): PumaState {
        return when {
            isNoneActive(pumaActiveState, limaActiveState) -> {
                PumaState.Idle
            }
            // A lone Puma with Lima idle keeps the Puma's own index; for example, index 1 gives
            // SinglePuma(1).
            pumaActiveState is PumpDeviceState.SingleDevice && limaActiveState == PumpState2.Idle -> {
                PumaState.SinglePuma(pumaActiveState.index)
            }
            isPumaActiveAlone(pumaActiveState, limaActiveState) -> {
                // Two Pumas with Lima idle always map to the fixed indices 0 and 1, whatever the
                // pair itself holds.
                PumaState.DoublePuma(0, 1)
            }
            // Matches only when no Puma is connected and Lima is Connected; that pair maps to
            // Absent.
            isBothActive(pumaActiveState, limaActiveState) -> {
                PumaState.Absent
            }
            else -> {
                // Any other pair, such as a connected Lima alongside a connected Puma, throws
                // inside the combine transform, which ends the flow with this exception for its
                // collector.
                throw UnsupportedOperationException("Unknown active devices type! Pumas active $pumaActiveState Lima active $limaActiveState")
            }
        }
    }

    private fun isPumaActiveAlone(
        pumaActiveState: PumpDeviceStateBase,
        limaActiveState: PumpDeviceStateBase
    ) = pumaActiveState is PumpDeviceState.DoubleDevices && limaActiveState == PumpState2.Idle

    private fun isNoneActive(
        pumaActiveState: PumpDeviceStateBase,
        limaActiveState: PumpDeviceStateBase
    ) = pumaActiveState == PumpDeviceState.NoDevices && limaActiveState == PumpState2.Idle

    private fun isBothActive(
        pumaActiveState: PumpDeviceStateBase,
        limaActiveState: PumpDeviceStateBase
    ) = pumaActiveState is PumpDeviceState.NoDevices && limaActiveState is PumpState2.Connected

}
