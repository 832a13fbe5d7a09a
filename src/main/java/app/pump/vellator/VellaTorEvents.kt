/*
 * Translates each pump connection event into a ConnectionState for the caller. Connected events
 * branch on device type: PUMA devices use the active-device count from PumpApi, and others use the
 * onboarding product stored in preferences. Failure and conflict events carry whether the pump's
 * MAC address is among the saved pumps. Preferences and the device count are read afresh for each
 * event.
 */
package app.pump.vellator

import app.pump2.PumpApi
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import vellator.ConnectionState
import pump.connection.ConnectionEventFlow
import pump.connection.PumpConnectionState

class VellaTorEvents(
    private val pumaDevicesManager: PumpApi,
    private val connectionEvents: ConnectionEventFlow,
    private val pumpPreferences: PumpPreferences
) : () -> Flow<ConnectionState> {

    override fun invoke(): Flow<ConnectionState> {
        return connectionEvents.map { mapConnectionEvent(it) }
    }

    private fun mapPumpEvent(connected: PumpConnectionState.Connected): ConnectionState {
        // For PUMA, exactly one active device gives Searching, while zero or two or more give
        // Retrying.
        return if (connected.info.type == SolvaVo.PUMA) {
            when {
                pumaDevicesManager.getActiveCount() == 1 -> ConnectionState.Searching
                else -> ConnectionState.Retrying
            }
        } else {
            // Any other selected value, including types not listed here, falls through to
            // Cancelled.
            when (pumpPreferences.getOnboardingDeviceSelected()) {
                ProductType.LIMA -> ConnectionState.Connecting
                ProductType.LIMA_PLUS -> ConnectionState.Connected
                ProductType.LISA -> ConnectionState.Disconnected
                else -> ConnectionState.Cancelled
            }
        }
    }

    private fun isPumpSaved(info: PumpInfo): Boolean {
        // Matches by MAC address only; an empty saved list yields false.
        return pumpPreferences.getSavedPumps().any { it.macAddress == info.macAddress }
    }

    private fun mapConnectionEvent(c: PumpConnectionState): ConnectionState {
        // ScanOutcome maps to PairingRequired whatever its content; any event subtype not listed
        // becomes Idle.
        return when (c) {
            is PumpConnectionState.ScanOutcome -> ConnectionState.PairingRequired
            is PumpConnectionState.ConnectionFailed -> ConnectionState.ConnectionFailed(isPumpSaved(c.info))
            is PumpConnectionState.Connected -> mapPumpEvent(c)
            is PumpConnectionState.ConflictingPumps -> ConnectionState.ConflictingPumps(
                isPumpSaved(c.info)
            )
            else -> ConnectionState.Idle
        }
    }
}
