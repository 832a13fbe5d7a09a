/*
 * Turns the connection events of one pump slot into connection alerts. Both observe and dismiss
 * start from pumpEvents, which keeps only connected and disconnected states and drops consecutive
 * repeats. observe emits an alert when a pump saved in preferences disconnects while the user is
 * logged in, and dismiss emits one each time the slot reconnects. Every alert carries the slot
 * index, the side read through observeConnection and the MAC address from the devices snapshot.
 */
package alert

import app.device.mapping.toDomainValnoRo
import app.pump.model.PumpStatus
import app.pump2.PumpApi
import app.settings.PumpPreferences
import app.signin.orDefault
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpMode
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel
import domain.Alert
import domain.PumpConnectionState
import firstsession.AlertPresenter
import io.reactivex.Observable
import settings.providers.PreferenceBooleanProvider

class ConnectionLostAlertPresenter(
    private val bluetoothManager: PumpApi,
    private val pumpPreferences: PumpPreferences,
    private val pumpIndex: Int,
    private val loggedIn: PreferenceBooleanProvider,
) : AlertPresenter {

    /**
     * Fallback status whose side is ValnoRo.UNKNOWN.
     */
    private val pumpState =
        PumpStatus(PumpState.OFF_STATE, VacuumLevel.ZERO, PumpMode.STIMULATION, ValnoRo.UNKNOWN)

    override fun observe(): Observable<Alert> = pumpEvents()
        .filter { it.isEventForThisPump() }
        .map { pumpIndex.connectionAlert() }

    override fun reset() {
        // Callers must not call reset on this presenter, because it always throws.
        throw UnsupportedOperationException("Connection lost alert can't reset show state")
    }

    override fun dismiss(): Observable<Alert> = pumpEvents()
        .filter { it is PumpConnectionState.ConnectedState }
        .map { pumpIndex.connectionAlert() }

    private fun Int.valnoRo(): ValnoRo {
        // The fixed fallback status is passed to orDefault, so its UNKNOWN side is the fallback
        // value.
        val pumpState = bluetoothManager.observeConnection(this).orDefault(pumpState)
        return pumpState.valnoRo
    }

    /**
     * This is null when the slot has no device or no pump info, and the alert then gets an empty
     * MAC string.
     */
    private fun macAddress() = bluetoothManager
        .getDevicesSnapshot()[pumpIndex]?.pumpInfo?.macAddress

    /**
     * Without distinctUntilChanged, a repeated identical state would raise a second alert or
     * dismissal.
     */
    private fun pumpEvents() = bluetoothManager.observeSlot(pumpIndex)
        .filter { it is PumpConnectionState.ConnectedState || it is PumpConnectionState.DisconnectedState }
        .distinctUntilChanged()

    // Only disconnects of a pump known to the logged-in user count
    private fun PumpConnectionState.isEventForThisPump(): Boolean {
        // Connected events, and any event while logged out, return false.
        if (this is PumpConnectionState.DisconnectedState && loggedIn()) {
            val macAddress = info.macAddress
            // The MAC address comes from the disconnect event itself, not from the devices
            // snapshot.
            return pumpPreferences.getSavedPumps().find { it.macAddress == macAddress } != null
        }
        return false
    }

    private fun Int.connectionAlert() =
        Alert.ConnectionAlertState("CONNECTION_PUMA", valnoRo().toDomainValnoRo(), macAddress()?.value.orEmpty(), this)
}
