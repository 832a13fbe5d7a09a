/*
 * Produces the bottom button state by combining active-device state with Bluetooth state, emitting
 * again whenever either changes after both have emitted once. The Bluetooth state is passed
 * through unchanged, while the enabled flag is derived from the device state alone.
 */
package app.pumps.usecase

import app.injection.domain.BluetoothStateSource
import app.personalize.state.BottomButtonState
import app.ixrito.ObserveActiveDevicesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import pump.connection.PumaState

class ObserveBottomButtonStateUseCase(
    private val observeActiveDevicesUseCase: ObserveActiveDevicesUseCase,
    private val observeBluetoothStateUseCase: BluetoothStateSource
) : () -> Flow<BottomButtonState> {

    override fun invoke(): Flow<BottomButtonState> = combine(
        observeActiveDevicesUseCase(),
        observeBluetoothStateUseCase()
    ) { activeDevices, bluetoothState ->
        BottomButtonState(
            domainBluetoothState = bluetoothState,
            isButtonEnabled = activeDevices.isDeviceUnavailable()
        )
    }

    /**
     * True only for Idle and SinglePuma; Absent and DoublePuma yield false.
     */
    private fun PumaState.isDeviceUnavailable() = this is PumaState.Idle || this is PumaState.SinglePuma
}
