/*
 * Lists the states a pump connection can be in, each tagged with a ConnectionMode, and most also
 * carry the pump's PumpInfo. Disconnected always reports AUTO, and scan results are split into two
 * kinds by ScanOutcomeFactory. Failure states keep the Throwable that caused them.
 */
package pump.connection

import app.pump.connection.ConnectionMode
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.libraries.bluetooth.core.exception.ScanTimeoutException

sealed interface PumpConnectionState {

    val type: ConnectionMode

    data class Disconnected(
        val info: PumpInfo
    ) : PumpConnectionState {

        /**
         * This state takes no mode argument, so every Disconnected reports AUTO.
         */
        override val type: ConnectionMode = ConnectionMode.AUTO
    }

    data class Scanning(
        override val type: ConnectionMode
    ) : PumpConnectionState

    sealed interface ScanOutcome : PumpConnectionState {

        val error: Throwable

        companion object ScanOutcomeFactory {

            fun create(type: ConnectionMode, error: Throwable): ScanOutcome {
                // For example, a ScanTimeoutException becomes NoPumpsFound, and any other error,
                // such as an IllegalStateException, becomes Error. Both keep the given mode.
                return if (error is ScanTimeoutException) {
                    NoPumpsFound(type, error)
                } else {
                    Error(type, error)
                }
            }
        }

        /**
         * Stores the error as ScanTimeoutException, so a reader matching this case needs no cast.
         */
        data class NoPumpsFound(
            override val type: ConnectionMode,
            override val error: ScanTimeoutException
        ) : ScanOutcome

        data class Error(
            override val type: ConnectionMode,
            override val error: Throwable
        ) : ScanOutcome
    }

    data class ConnectionFailed(
        override val type: ConnectionMode,
        val info: PumpInfo,
        val error: Throwable
    ) : PumpConnectionState

    data class InProgress(
        override val type: ConnectionMode,
        val info: PumpInfo
    ) : PumpConnectionState

    data class Connected(
        override val type: ConnectionMode,
        val info: PumpInfo
    ) : PumpConnectionState

    data class ConflictingPumps(
        override val type: ConnectionMode,
        val info: PumpInfo,
        val error: Throwable
    ) : PumpConnectionState
}
