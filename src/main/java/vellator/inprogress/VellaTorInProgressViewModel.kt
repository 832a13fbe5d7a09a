/*
 * Drives the in-progress step of a VellaTor pump connection and reports outcomes as VellaTorState
 * effects rather than changing its own state. The processor starts from a state that holds a
 * ConnectionInProgressModel for the given scan type. Its first lambda calls handlePrepare with its
 * effect sink, and the second handles two effects. handlePrepare emits StartScanning, then maps
 * each ConnectionState from the events use case to an effect. Every flow yields no-op
 * transformers, so the screen state stays as created.
 */
package vellator.inprogress

import androidx.lifecycle.ViewModel
import app.pump.vellator.VellaTorEvents
import vellator.ConnectionInProgressModel
import vellator.ConnectionState
import com.welvatec.elviepump.feature.vellator.model.ConnectionFailureModel
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel
import com.welvatec.elviepump.feature.vellator.model.ScanType
import vellator.state.VellaTorEffect
import vellator.state.VellaTorInProgressState
import vellator.state.VellaTorState
import app.state.EffectSink
import app.state.Transformer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import com.welvatec.elviepump.mvi.core.common.toNoAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class VellaTorInProgressViewModel(
    private val observeVellaTorEventsUseCase: VellaTorEvents,
    private val scanType: ScanType
) : ViewModel() {

    val processor = createProcessor<VellaTorEffect, VellaTorInProgressState, Transformer<VellaTorInProgressState>, VellaTorState>(
        VellaTorInProgressState(
            ConnectionInProgressModel(type = scanType)
        ),
        { handlePrepare(this) },
        { effect ->
            when (effect) {
                // Leaving by navigation reports Cancelled and a dismissal reports Idle; neither
                // one changes the state.
                VellaTorEffect.Navigated -> {
                    emit(VellaTorState.Cancelled)
                    noActionFlow(Unit)
                }
                VellaTorEffect.Dismissed -> {
                    emit(VellaTorState.Idle)
                    noActionFlow(Unit)
                }
            }
        }
    )

    /**
     * Success and finish results carry no extra data. For failures, advertisingNeeded is derived:
     * PairingRequired needs it only for a NEW_PUMP scan, while ConflictingPumps and
     * ConnectionFailed need it only when the pump is not saved, so pumpSaved false gives true.
     */
    private fun mapConnectionState(connectionState: ConnectionState): VellaTorState = when (connectionState) {
        ConnectionState.Idle -> VellaTorState.Finished
        ConnectionState.Searching -> VellaTorState.ConnectionSuccess(ConnectionSuccessModel.ConnectedAnotherPump)
        ConnectionState.Retrying -> VellaTorState.ConnectionSuccess(ConnectionSuccessModel.TwoPumpsConnected)
        ConnectionState.Cancelled,
        ConnectionState.Connecting,
        ConnectionState.Connected,
        ConnectionState.Disconnected -> VellaTorState.ConnectionSuccess(ConnectionSuccessModel.StepConnected)

        is ConnectionState.PairingRequired -> VellaTorState.ConnectionFailed(
            connectionFailure = ConnectionFailureModel.ScanNoResults,
            advertisingNeeded = scanType == ScanType.NEW_PUMP
        )
        is ConnectionState.ConflictingPumps -> VellaTorState.ConnectionFailed(
            connectionFailure = ConnectionFailureModel.TooManyDevices,
            advertisingNeeded = !connectionState.pumpSaved
        )
        is ConnectionState.ConnectionFailed -> VellaTorState.ConnectionFailed(
            connectionFailure = ConnectionFailureModel.FailedConnection,
            advertisingNeeded = !connectionState.pumpSaved
        )
    }

    // Starts scanning, then forwards every connection event as an effect.
    private fun handlePrepare(
        effectSink: EffectSink<VellaTorState>
    ): Flow<Transformer<VellaTorInProgressState>> {
        // StartScanning is emitted as soon as handlePrepare runs, before the events are collected,
        // so the scan is requested with this screen's scan type before any connection result
        // arrives.
        effectSink.emit(VellaTorState.StartScanning(scanType))
        // The leading noActionFlow gives an immediate no-op, and toNoAction turns the event stream
        // into no-ops as well, so connection events act only through the effect sink.
        return merge(
            noActionFlow(Unit),
            observeVellaTorEventsUseCase().onEach { connectionState ->
                effectSink.emit(mapConnectionState(connectionState))
            }.toNoAction()
        )
    }
}
