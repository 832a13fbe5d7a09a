/*
 * Turns the BLE client's state into a Flow of BluetoothState values: the current state comes
 * first, then each later change, and every value passes through toConnectionState.
 */
package app.injection.domain

import com.polidea.rxandroidble2.RxBleClient
import domain.BluetoothState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.asFlow

class BluetoothStateSource(
    private val rxBleClient: RxBleClient,
) : () -> Flow<BluetoothState> {

    /**
     * rxBleClient.state is read when invoke runs, not when the flow is collected, and that value
     * goes before the change stream.
     */
    override fun invoke(): Flow<BluetoothState> = BluetoothStateFlow(
        upstream = rxBleClient
            .observeStateChanges()
            .startWith(
                rxBleClient.state,
            )
            .asFlow(),
    )

    private class BluetoothStateFlow(
        private val upstream: Flow<RxBleClient.State>,
    ) : Flow<BluetoothState> {

        // Each collect subscribes to upstream anew and maps every state before emitting it.
        override suspend fun collect(collector: FlowCollector<BluetoothState>) {
            upstream.collect { state ->
                collector.emit(state.toConnectionState())
            }
        }
    }
}
