/*
 * Builds the Rx streams of SummaryAction that drive the summary screen's reducer, and writes
 * edited sessions back to the repository. A session load is zipped with the volume-unit
 * preference, so each session reaches the screen already converted to the preferred unit, preceded
 * by Loading, with any error turned into an error action. Alert outcomes from the shared relay are
 * split into a failure action stream and a raw success stream. saveUserSession merges the edited
 * UI data into the stored session and writes only when the merge changed something.
 */
package com.welvatec.elviepump.ui.summary

import app.config.ConfigReader
import app.pump2.PumpApi
import app.meltavel.UnsupportedIntPreferenceSource
import app.schedulers.VolumeConverter
import app.session.alert.AlertResultRelay
import app.session.alert.AlertResultRelay.AlertOutcome
import app.sessions.SessionsRepository
import app.settings.PumpPreferences
import app.summary.withUpdatedSession
import datetime.Clock
import domain.DomainUserSession
import domain.VolumeUnit
import firstsession.FirstSessionBridge
import io.reactivex.Observable
import presentation.BluetoothInteractor

class SummaryViewModel(
    pumpBluetoothManager: PumpApi,
    private val config: ConfigReader,
    private val sessionsRepository: SessionsRepository,
    private val volumeUnitPreferencesAdapter: UnsupportedIntPreferenceSource,
    private val alertOperationResult: AlertResultRelay,
    private val timeManager: Clock,
    private val firstSessionBridge: FirstSessionBridge,
    private val preferences: PumpPreferences
) : BluetoothInteractor(pumpBluetoothManager) {

    /**
     * The picker slots and the stored-volume slots get the same totals in the chosen unit, for
     * example the left total in ml for both when the unit is ML. A session counts as Puma when it
     * has at least one PUMA pump session.
     */
    private fun toSessionUiData(session: DomainUserSession, volumeUnit: VolumeUnit) =
        UserSessionUiData(
            session.id,
            session.startedAtInSeconds,
            session.utcOffset,
            if (volumeUnit == VolumeUnit.ML) session.totalVolumeLeftInMl.toDouble() else session.totalVolumeLeftInOz,
            if (volumeUnit == VolumeUnit.ML) session.totalVolumeRightInMl.toDouble() else session.totalVolumeRightInOz,
            if (volumeUnit == VolumeUnit.ML) session.totalVolumeLeftInMl.toDouble() else session.totalVolumeLeftInOz,
            if (volumeUnit == VolumeUnit.ML) session.totalVolumeRightInMl.toDouble() else session.totalVolumeRightInOz,
            volumeUnit,
            session.durationLeft,
            session.durationRight,
            isPuma = session.pumaPumpSessionIds.isNotEmpty()
        )

    // True while the repository's session count is within the configured first-session limit
    private fun isFirstSession() =
        sessionsRepository.getUnsyncedSessionCount() <= config.getInt("session.first_session_alert_max_sessions")

    private fun observeVolumeUnitPreference(): Observable<Int> =
        volumeUnitPreferencesAdapter.get(Int::class).toObservable()

    private fun markFirstSessionShown() = firstSessionBridge.emit(true)

    fun getLanguage(): String = preferences.getLanguage()

    /**
     * zipWith pairs emissions by position, so each session emission waits for its own unit
     * emission. The cast widens the type so that Loading can be prepended. onErrorReturn turns an
     * error into a single error action and then ends the stream.
     */
    fun loadUserSession(userSessionId: String): Observable<SummaryAction> =
        sessionsRepository.observeUserSessionByIdOnIo(userSessionId).toObservable()
            .zipWith(observeVolumeUnitPreference()) { userSession, volumeUnit ->
                userSession to VolumeConverter.volumeUnitFor(volumeUnit)
            }
            .map { (userSession, volumeUnit) ->
                toSessionUiData(
                    userSession,
                    volumeUnit
                )
            }
            .map { userSessionUiData ->
                SummaryAction.UserSessionRetrievedState(
                    userSessionUiData
                )
            }
            .cast(SummaryAction::class.java)
            .startWith(SummaryAction.Loading)
            .onErrorReturn { SummaryAction.RetrievingUserSessionError(it) }

    fun observeVolumeUnit(): Observable<SummaryAction> =
        volumeUnitPreferencesAdapter.get(Int::class)
            .map<SummaryAction> { volumeUnitData ->
                SummaryAction.VolumeUnitUpdated(
                    VolumeConverter.volumeUnitFor(volumeUnitData)
                )
            }.toObservable()

    /**
     * Every FAIL outcome becomes the same deletion error, with a fixed message.
     */
    fun observeAlertFailure(): Observable<SummaryAction> =
        alertOperationResult.observe()
            .filter { alertIncome -> alertIncome == AlertOutcome.FAIL }
            .map { SummaryAction.DeletingUserSessionError(Throwable("User session id is empty")) }

    fun observeAlertSuccess(): Observable<AlertOutcome> =
        alertOperationResult.observe()
            .filter { alertIncome -> alertIncome == AlertOutcome.SUCCESS }

    /**
     * The repository read, the first-session emit and the write all run when this method is
     * called, not on subscription, because Observable.just takes an already computed value.
     */
    fun saveUserSession(userSessionUiData: UserSessionUiData): Observable<Int> {
        val previousSession = sessionsRepository.getUserSessionById(userSessionUiData.userSessionId)
        val pumpSession = userSessionUiData.withUpdatedSession(previousSession)
        // This runs before the change check, so a Puma session within the limit is marked even
        // when nothing was edited.
        if (userSessionUiData.isPuma && isFirstSession()) markFirstSessionShown()
        // The timestamp is added only after the comparison, so a fresh updatedAtInSeconds cannot
        // by itself make an unchanged session look different. With no change, 0 is emitted and
        // nothing is written.
        return if (previousSession != pumpSession) {
            Observable.just(
                sessionsRepository.updateUserSessionCount(
                    pumpSession.copy(
                        updatedAtInSeconds = timeManager.currentSeconds()
                    )
                )
            )
        } else Observable.just(0)
    }
}
