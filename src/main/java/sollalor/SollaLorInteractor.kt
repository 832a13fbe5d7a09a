/*
 * Turns login, pump connection, firmware-upgrade and insights sources into PartialStateChange
 * streams for the view model to merge. Login and connection are combined, and stateFor maps each
 * pair to one of three transitions. The firmware and insights streams map each boolean straight
 * into its own change type.
 */
package sollalor

import app.injection.domain.ObservePumpSessions
import app.injection.domain.ShouldUpdatePumps
import app.insights.usecase.InsightsAvailableUseCase
import app.pump2.PumpApi
import app.settings.PumpPreferences
import domain.PumpConnectionState
import io.reactivex.Observable
import pump.connection.PumpIndex
import presentation.BluetoothInteractor
import java.util.concurrent.TimeUnit

class SollaLorInteractor(pumpBluetoothManager: PumpApi,
                                        private val preferences: PumpPreferences,
                                        private val areAnyPumpsReadyToUpgradeUseCase: ShouldUpdatePumps,
                                        private val observeConnectionStatus: ObservePumpSessions,
                                        private val observeInsightsAvailableUseCase: InsightsAvailableUseCase
) : BluetoothInteractor(pumpBluetoothManager) {

    /**
     * combineLatest waits until each of the three pump sessions has emitted once, then yields true
     * whenever any one of them is in ConnectedState.
     */
    private fun observeConnected(): Observable<Boolean> =
            Observable.combineLatest(observeConnectionStatus(PumpIndex.FIRST_PUMA),
                    observeConnectionStatus(PumpIndex.SECOND_PUMA),
                    observeConnectionStatus(PumpIndex.LIMA)) { first, second, third ->
                        first is PumpConnectionState.ConnectedState ||
                                second is PumpConnectionState.ConnectedState ||
                                third is PumpConnectionState.ConnectedState
                    }

    /**
     * Login takes priority: a connected pump with no login still yields LoggedOut. For example,
     * (false, true) gives LoggedOut, and (true, false) gives LoggedIn.
     */
    private fun stateFor(loggedIn: Boolean, connected: Boolean): PartialStateChange {
        return when {
            loggedIn && connected -> PartialStateChange.LoggedInConnected
            loggedIn -> PartialStateChange.LoggedIn
            else -> PartialStateChange.LoggedOut
        }
    }

    /**
     * The cast widens the element type to PartialStateChange so this stream can be merged with the
     * other change streams.
     */
    fun observeFirmwareUpgrade() = areAnyPumpsReadyToUpgradeUseCase().map { PartialStateChange.FirmwareUpgrade(it) as PartialStateChange }

    fun observeInsights(): Observable<PartialStateChange> =
            observeInsightsAvailableUseCase().map {
                PartialStateChange.Insights(it)
            }

    /**
     * Emits nothing until both login and connection have produced a value. After that, each change
     * on either side re-derives the whole login/connection transition.
     */
    fun observeStateChanges() = Observable.combineLatest(observeUserLogin(),
            observeConnected()) { loggedIn, connected -> stateFor(loggedIn, connected) }

    // Re-reads the login state every 100 ms and emits only when it changes.
    private fun observeUserLogin() = Observable
            .interval(100, TimeUnit.MILLISECONDS)
            .map { preferences.hasRefreshToken() }
            .distinctUntilChanged()
            .startWith(preferences.hasRefreshToken() as Boolean)
}
