/*
 * Turns history, user session and volume unit sources into SessionHistoryAction streams for the
 * session history screen. Each public method wires one source through a private function object
 * that wraps the result in an action, and that action's reduce later updates the state. The user
 * session stream zips the repository session with the stored volume preference. It rounds the
 * session to minutes and converts the preference int to a VolumeUnit before building
 * UserSessionData.
 */
package sessionhistory

import app.history.HistoryLoader
import app.history.model.HistoryItem
import app.pump2.PumpApi
import app.meltavel.UnsupportedIntPreferenceSource
import app.schedulers.VolumeConverter
import app.sessions.SessionsRepository
import datetime.roundToMinutes
import domain.DomainUserSession
import domain.VolumeUnit
import history.HistorySource
import io.reactivex.Observable
import io.reactivex.Single
import presentation.BluetoothInteractor
import com.jakewharton.rxrelay2.BehaviorRelay
import session.model.HistoryItemsList
import session.model.UserSessionData

class SessionHistoryViewModel(
    pumpBluetoothManager: PumpApi,
    private val getSessionHistoryDataUseCase: HistoryLoader,
    private val expandableDataSource: HistorySource,
    private val volumeUnitPreferencesAdapter: UnsupportedIntPreferenceSource,
    private val sessionsRepository: SessionsRepository
) : BluetoothInteractor(pumpBluetoothManager) {

    /**
     * Passes the pair's first value through as the list and its second value as the noSessionData
     * flag.
     */
    private object SessionHistoryItemMapper : (Pair<HistoryItemsList, Boolean>) ->
    SessionHistoryAction {
        override fun invoke(value: Pair<HistoryItemsList, Boolean>): SessionHistoryAction {
            return SessionHistoryAction.SessionHistoryData(
                data = value.first,
                noSessionData = value.second
            )
        }
    }

    /**
     * Converts the raw stored preference int to a VolumeUnit through VolumeConverter before
     * wrapping it.
     */
    private object VolumeUnitMapper : (Int) -> SessionHistoryAction {
        override fun invoke(converter: Int): SessionHistoryAction {
            return SessionHistoryAction.VolumeUpdated(
                volumeUnit = VolumeConverter.volumeUnitFor(converter)
            )
        }
    }

    private object SessionsListMapper : (List<HistoryItem>) -> SessionHistoryAction {
        override fun invoke(sessions: List<HistoryItem>): SessionHistoryAction {
            return SessionHistoryAction.NoOp
        }
    }

    private object SessionDetailsMapper : (List<HistoryItem>) -> SessionHistoryAction {
        override fun invoke(sessions: List<HistoryItem>): SessionHistoryAction {
            return SessionHistoryAction.NoOp
        }
    }

    /**
     * Combines one session with one preference value. Rounding happens here, so the
     * UserSessionData built later already holds the minute-rounded session.
     */
    private object UserSessionZipper : (DomainUserSession, Int) ->
    Pair<DomainUserSession, VolumeUnit> {
        override fun invoke(sessions: DomainUserSession, volumeUnit: Int):
                Pair<DomainUserSession, VolumeUnit> {
            return Pair<DomainUserSession, VolumeUnit>(
                sessions.roundToMinutes(),
                VolumeConverter.volumeUnitFor(volumeUnit)
            )
        }

    }

    private object UserSessionMapper : (Pair<DomainUserSession, VolumeUnit>) ->
    SessionHistoryAction {
        override fun invoke(value: Pair<DomainUserSession, VolumeUnit>): SessionHistoryAction {
            return SessionHistoryAction.UserSessionRetrieved(
                userSession = UserSessionData(
                    userSession = value.first,
                    unit = value.second
                )
            )
        }

    }

    /**
     * Holds Unit from creation, so any subscriber gets an emission at once. It is handed to the
     * history loader as that loader's input stream.
     */
    private val stateSubject: BehaviorRelay<Unit> = BehaviorRelay.createDefault(Unit)

    fun observeSessionHistory(): Observable<SessionHistoryAction> {
        return getSessionHistoryDataUseCase(stateSubject).map(SessionHistoryItemMapper)
    }

    fun observeUserSession(userSessionId: String): Observable<SessionHistoryAction> {
        // zip pairs emissions by position, so an action appears only once both the session and a
        // volume preference value have arrived. A second preference change with no new session
        // emits nothing.
        return Observable.zip(
            sessionsRepository.observeUserSessionByIdOnIo(userSessionId).toObservable(),
            observeVolumeUnit(),
            UserSessionZipper
        ).map(UserSessionMapper)
    }

    /**
     * Each preference value the adapter emits becomes a VolumeUpdated action, whose unit is
     * converted from the stored int.
     */
    fun observeVolumeUnitChanges(): Observable<SessionHistoryAction> {
        return volumeUnitPreferencesAdapter.get(Int::class)
            .map(VolumeUnitMapper)
            .toObservable()
    }

    fun observeSessionsList(): Single<SessionHistoryAction> {
        return expandableDataSource.loadHistory()
            .map(SessionsListMapper)
    }

    fun observeSessionDetails(timeStamp: Long): Single<SessionHistoryAction> {
        // The timestamp goes straight to loadHistoryFrom; the Single yields one action or an
        // error.
        return expandableDataSource.loadHistoryFrom(timeStamp)
            .map(SessionDetailsMapper)
    }

    /**
     * Supplies the raw preference int for the zip in observeUserSession; conversion to VolumeUnit
     * happens in UserSessionZipper.
     */
    private fun observeVolumeUnit(): Observable<Int> {
        return volumeUnitPreferencesAdapter.get(Int::class)
            .toObservable()
    }

}
