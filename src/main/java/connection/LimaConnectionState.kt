/*
 * Turns the manager's connection configuration stream into alerts. observe emits a
 * BatteryLimaAlert when a saved pump disconnects while the user is logged in. dismiss emits the
 * same alert once the pump is connected again. Both build a new chain on connectionStates, which
 * keeps only connected and disconnected states and drops consecutive equal ones.
 */
package connection

import app.injection2.LimaManager
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.model.MacAddress
import domain.Alert
import domain.PumpConnectionState
import firstsession.AlertPresenter
import io.reactivex.Observable
import settings.providers.PreferenceBooleanProvider

class LimaConnectionState(
    private val limaDevicesManager: LimaManager,
    private val pumpPreferences: PumpPreferences,
    private val loggedIn: PreferenceBooleanProvider
) : AlertPresenter {

    override fun observe(): Observable<Alert> {
        return connectionStates()
            .filter { shouldShowDialog(it) }
            .map { createLimaState() }
    }

    override fun reset() {
        throw UnsupportedOperationException("Connection lost. Can't reset show state")
    }

    override fun dismiss(): Observable<Alert> {
        return connectionStates()
            .filter { it is PumpConnectionState.ConnectedState }
            .map { createLimaState() }
    }

    /**
     * Filtering comes before distinctUntilChanged, so other states in between don't count.
     * Disconnected, InProgress, then an equal Disconnected yields only one Disconnected.
     */
    private fun connectionStates(): Observable<PumpConnectionState> =
        limaDevicesManager
            .configuration()
            .filter { it is PumpConnectionState.ConnectedState || it is PumpConnectionState.DisconnectedState }
            .distinctUntilChanged()

    private fun createLimaState(): Alert {
        return Alert.BatteryLimaAlert("CONNECTION_LIMA")
    }

    private fun shouldShowDialog(state: PumpConnectionState): Boolean {
        // loggedIn() is read on each emission, and the saved-pump lookup runs only for a
        // disconnect while logged in.
        return state is PumpConnectionState.DisconnectedState && loggedIn() && hasPumpWithMac(state.info.macAddress)
    }

    private fun hasPumpWithMac(address: MacAddress): Boolean {
        return pumpPreferences.getSavedPumps().any { it.macAddress == address }
    }
}
