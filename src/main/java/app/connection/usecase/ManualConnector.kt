/*
 * Runs a manual pump connection. It emits Scanning, scans for a pump, and reports the scan outcome
 * as InProgress or a failure state. It then connects to the found pump and emits Connected or an
 * error state. Each state is tagged with the MANUAL mode.
 */
package app.connection.usecase

import app.pump.connection.ConnectionMode.MANUAL
import app.settings.PumpPreferences
import bluetooth.scan.scan
import com.welvatec.elviepump.connection.usecase.ConflictingPumpsException
import com.welvatec.elviepump.data.domain.device.PumpInfo
import pump.connection.ConnectionEventChannel
import pump.connection.ConnectionSource
import pump.connection.PumpConnectionState

internal class ManualConnector(
    private val pumpPreferences: PumpPreferences,
    private val scanner: ConnectionSource,
    private val connect: PumpConnector,
    private val connectionEvents: ConnectionEventChannel
) : ConnectTask {

    override suspend operator fun invoke() {
        connectionEvents.emit(PumpConnectionState.Scanning(MANUAL))
        // The scan accepts a pump only when its MAC address matches no saved pump, so pumps that
        // are already stored are never picked here.
        scanner.scan { pump -> isKnownPump(pump) }
            .onSuccess { connectionEvents.emit(PumpConnectionState.InProgress(MANUAL, it)) }
            .onFailure { connectionEvents.emit(PumpConnectionState.ScanOutcome.create(MANUAL, it)) }
            .onSuccess { pumpInfo ->
                connect(pumpInfo)
                    .onSuccess { connectionEvents.emit(PumpConnectionState.Connected(MANUAL, pumpInfo)) }
                    .onFailure { reportError(pumpInfo, it) }
            }
    }

    /**
     * A ConflictingPumpsException becomes ConflictingPumps, and any other throwable becomes
     * ConnectionFailed; both keep the pump that failed.
     */
    private suspend fun reportError(pumpInfo: PumpInfo, e: Throwable) =
        if (e is ConflictingPumpsException) {
            connectionEvents.emit(PumpConnectionState.ConflictingPumps(MANUAL, pumpInfo, e))
        } else {
            connectionEvents.emit(PumpConnectionState.ConnectionFailed(MANUAL, pumpInfo, e))
        }

    // True when no stored pump shares the given pump's MAC address.
    private fun isKnownPump(info: PumpInfo): Boolean = pumpPreferences.getSavedPumps()
        .none { knownPump -> info.macAddress == knownPump.macAddress }
}
