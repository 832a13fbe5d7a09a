/*
 * Defines the states of a VellaTor connection flow: idle, scanning, cancelled, finished, failed or
 * connected.
 */
package vellator.state

import com.welvatec.elviepump.feature.vellator.model.ConnectionFailureModel
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel
import com.welvatec.elviepump.feature.vellator.model.ScanType

/**
 * Sealed, so a when expression over it must handle all six cases or add an else branch.
 */
sealed interface VellaTorState {
    object Idle : VellaTorState
    data class StartScanning(
        val scanType: ScanType
    ) : VellaTorState
    object Cancelled : VellaTorState
    object Finished : VellaTorState
    /**
     * A failure carries its model and whether advertising is needed.
     */
    data class ConnectionFailed(
        val connectionFailure: ConnectionFailureModel,
        val advertisingNeeded: Boolean
    ) : VellaTorState
    data class ConnectionSuccess(
        val connectionSuccess: ConnectionSuccessModel
    ) : VellaTorState
}
