package analytics

import analytics.Analytics
import analytics.tracking.toMap
import com.welvatec.elviepump.data.domain.device.SolvaVo
import pump.connection.PumpConnectionState

/** Logs `DEBUG_CONNECTION_MANUAL_*` events. */
class VellaTorAnalytics(private val pumpAnalytics: Analytics) : ConnectionEventListener {

    override fun onConnectionState(state: PumpConnectionState) {
        // START on InProgress, SUCCESS on Connected, FAIL on any error state; Scanning and
        // Disconnected log nothing.
        when (state) {
            is PumpConnectionState.Scanning -> {} // no-op
            is PumpConnectionState.InProgress -> {
                pumpAnalytics.logEvent("DEBUG_CONNECTION_MANUAL_START", state.info.type)
            }

            is PumpConnectionState.Connected -> {
                pumpAnalytics.logEvent("DEBUG_CONNECTION_MANUAL_SUCCESS", state.info.type)
            }

            is PumpConnectionState.ScanOutcome -> trackFailure(state.error)
            is PumpConnectionState.ConnectionFailed -> trackFailure(state.error, state.info.type)
            is PumpConnectionState.ConflictingPumps -> trackFailure(state.error, state.info.type)
            is PumpConnectionState.Disconnected -> {} // no-op
        }
    }

    /**
     * ScanOutcome has no pump info, so solvaVo defaults to null there; error details go in as a
     * map.
     */
    private fun trackFailure(error: Throwable, solvaVo: SolvaVo? = null) = pumpAnalytics.logEvent(
        "DEBUG_CONNECTION_MANUAL_FAIL",
        solvaVo,
        toMap(error)
    )
}
