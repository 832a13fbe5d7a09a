/*
 * Turns the stream of controls modes into a stream of connectable-device results, where each
 * emitted PumpSessionState selects one of four device-source use cases to follow.
 */
package app.pump.controls2

import app.pump.session.PumpSessionState
import app.pump.state.ObservePumpsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import pump.connection.PumpIndex
import p9.GetDoublePumaConnectableDevices
import p9.GetSingleLimaConnectableDevices
import p9.GetSinglePumaConnectableDevices
import p9.SampleConnectableDevices

class ObservePumpPages(
    private val getControlsModeFlowUseCase: GetControlsModeFlowUseCase,
    private val getNotConnectableDevices: SampleConnectableDevices,
    private val singlePumaConnectableDevices: GetSinglePumaConnectableDevices,
    private val getDoublePumaConnectableDevices: GetDoublePumaConnectableDevices,
    private val getSingleLimaConnectableDevices: GetSingleLimaConnectableDevices
) : () -> Flow<ObservePumpsResult> {
    override fun invoke(): Flow<ObservePumpsResult> {
        // flatMapLatest cancels the previous inner flow whenever a new mode arrives, so only the
        // current mode's source keeps emitting.
        return getControlsModeFlowUseCase().flatMapLatest {
            // No else branch, so these four cases must cover every PumpSessionState; only
            // SinglePump carries data, its index converted via PumpIndex.of.
            when (it) {
                PumpSessionState.Standby -> getNotConnectableDevices()
                is PumpSessionState.SinglePump -> singlePumaConnectableDevices(
                    PumpIndex.of(it.activePumpIndex)
                )
                PumpSessionState.Idle -> getDoublePumaConnectableDevices()
                PumpSessionState.Stopped -> getSingleLimaConnectableDevices()
            }
        }
    }
}
