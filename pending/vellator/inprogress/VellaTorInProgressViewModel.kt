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

/**
 * Screen state is fixed at creation; scan requests and connection results leave only through the
 * effect sink.
 */
class VellaTorInProgressViewModel(
    private val observeVellaTorEventsUseCase: VellaTorEvents,
    private val scanType: ScanType
) : ViewModel() {

    val processor = createProcessor(
        this,
        VellaTorInProgressState(
            ConnectionInProgressModel(scanType = scanType)
        ),
        { scope -> handlePrepare(scope) },
        { scope, effect ->
            when (effect) {
                // Leaving by navigation reports Cancelled, while dismissing reports Idle.
                VellaTorEffect.Navigated -> {
                    scope.send(VellaTorState.Cancelled)
                    Unit.noActionFlow()
                }
                VellaTorEffect.Dismissed -> {
                    scope.send(VellaTorState.Idle)
                    Unit.noActionFlow()
                }
            }
        }
    )

    /**
     * Retry after PairingRequired is offered only for a NEW_PUMP scan. ConflictingPumps and
     * ConnectionFailed allow retry unless marked fatal.
     */
    private fun mapConnectionState(connectionState: ConnectionState): VellaTorState = when (connectionState) {
        ConnectionState.Idle -> VellaTorState.Finished
        ConnectionState.Searching -> VellaTorState.ConnectionSucceeded(ConnectionSuccessModel.ConnectedAnotherPump)
        ConnectionState.Retrying -> VellaTorState.ConnectionSucceeded(ConnectionSuccessModel.TwoPumpsConnected)
        ConnectionState.Cancelled,
        ConnectionState.Connecting,
        ConnectionState.Connected,
        ConnectionState.Disconnected -> VellaTorState.ConnectionSucceeded(ConnectionSuccessModel.StepConnected)

        is ConnectionState.PairingRequired -> VellaTorState.ConnectionFailed(
            connectionFailureModel = ConnectionFailureModel.ScanNoResults,
            canRetry = scanType == ScanType.NEW_PUMP
        )
        is ConnectionState.ConflictingPumps -> VellaTorState.ConnectionFailed(
            connectionFailureModel = ConnectionFailureModel.TooManyDevices,
            canRetry = !connectionState.isFatal
        )
        is ConnectionState.ConnectionFailed -> VellaTorState.ConnectionFailed(
            connectionFailureModel = ConnectionFailureModel.FailedConnection,
            canRetry = !connectionState.isFatal
        )
    }

    // Starts scanning, then forwards every connection event as an effect.
    private fun handlePrepare(
        effectSink: EffectSink<VellaTorState>
    ): Flow<Transformer<VellaTorInProgressState>> {
        // The scan request goes out before the event flow is built, so it is sent even if no
        // connection event ever arrives.
        effectSink.send(VellaTorState.StartScanning(scanType))
        // Every event is turned into no action, so the state never changes here.
        return merge(
            Unit.noActionFlow(),
            observeVellaTorEventsUseCase().onEach { connectionState ->
                effectSink.send(mapConnectionState(connectionState))
            }.toNoAction()
        )
    }
}
