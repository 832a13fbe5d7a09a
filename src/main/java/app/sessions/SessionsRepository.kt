/*
 * Turns three data-access objects and the pump database into domain-level reads and writes for
 * pump and user sessions. Most methods take a DAO stream (Single, Observable, Flowable or Flow)
 * and map entity lists to domain models with the storage conversion extensions; a few return plain
 * values synchronously. Several methods first resolve the current user's id through
 * loadOrCreateUserSettings, which blocks and may write a default user record. That id is therefore
 * fixed when the method is called, not when the stream is subscribed. Deleting a user's pump
 * sessions first looks up their DataSolvaVo type, then picks the matching delete call.
 */
package app.sessions

import app.dao.PumpDataDao
import app.dao.PumpStateStore
import app.dao.SessionDao
import app.pump.storage.HistoryDayItem
import app.pump.storage.UserEntity
import app.pump.storage.toEntity
import app.pump.storage.toModel
import app.pump.storage.toModels
import app.pump.storage.toPumpSession
import app.pump.storage.toPumpSessionConfigurationModel
import app.pump.storage.toPumpSessions
import com.welvatec.elviepump.storage.db.PumpDatabase
import com.welvatec.elviepump.storage.db.model.DataSolvaVo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.runBlocking
import domain.DomainUserSession
import domain.PumpSession
import domain.PumpSessionConfiguration
import domain.PumpSessionHardwareData

class SessionsRepository(
    private val pumpSessionDao: PumpDataDao,
    private val userSessionDao: SessionDao,
    private val userDao: PumpStateStore,
    private val pumpDatabase: PumpDatabase
){

    fun observeAllPumpSessions(): Single<List<PumpSession>> {
        return pumpSessionDao.observeProfilesSorted().map { profiles ->
            profiles.toModels()
        }
    }

    fun observeUserSessions(): Single<List<DomainUserSession>> {
        return userSessionDao.getUnsyncedSessions().map { sessions ->
            sessions.toPumpSessions()
        }
    }

    /**
     * Returns null when the DAO finds no profile; the conversion runs only on a found entity.
     */
    fun getPumpSessionById(pumpSessionId: String): PumpSessionConfiguration? {
        return pumpSessionDao.getProfileByName(pumpSessionId)
            ?.toPumpSessionConfigurationModel()
    }


    fun getPumpSessionSummary(pumpSessionId: String): PumpSessionHardwareData? {
        return pumpSessionDao.getSettingByKey(pumpSessionId)
            ?.toModel()
    }

    /**
     * Takes the first entity of the lookup. An empty result makes first() throw
     * NoSuchElementException, unlike setUserSessionEndTime, which uses firstOrNull and does
     * nothing.
     */
    fun getUserSessionById(userSessionId: String): DomainUserSession {
        return userSessionDao.getSessionsByName(userSessionId).first().toPumpSession()
    }

    /**
     * Same mapping as observeUserSessionByIdOnIo but with no scheduler, so the query runs on
     * whichever thread subscribes.
     */
    fun observeUserSessionById(userSessionId: String): Single<DomainUserSession> {
        return userSessionDao.getSessionByName(userSessionId).map { session ->
            session.toPumpSession()
        }
    }

    /**
     * subscribeOn(Schedulers.io()) moves the subscription, and with it the DAO query and the map,
     * onto the IO scheduler.
     */
    fun observeUserSessionByIdOnIo(userSessionId: String): Single<DomainUserSession> {
        return userSessionDao.getSessionByName(userSessionId).map { session ->
            session.toPumpSession()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Passes a block that builds the lookup-then-delete Completable to
     * pumpDatabase.runInTransactionCompletable; callers subscribe to the result to run it.
     */
    fun deletePumpSessionsForUserAsync(userSessionId: String): Completable {
        return pumpDatabase.runInTransactionCompletable {
            deletePumpSessionsForUser(userSessionId)
        }
    }

    /**
     * There are two steps: observeTypeByName yields the DataSolvaVo for this id, then
     * flatMapCompletable picks the delete for that type. If the lookup fails, the error ends the
     * chain and no delete is issued.
     */
    private fun deletePumpSessionsForUser(userSessionId: String): Completable {
        return pumpSessionDao.observeTypeByName(userSessionId).flatMapCompletable { type ->
            deleteSessionsBySolvaVo(type, userSessionId)
        }
    }

    fun getUserCount(): Int = userDao.getStateCount()

    /**
     * The user's sessions with a PUMA part, counted once per collection (for the review prompt).
     */
    fun pumaSessionCount(): Flow<Int> = flow {
        // observeUnsyncedSessionCount is called inside the flow builder, so the blocking user
        // lookup runs at collection time. await suspends until the Single succeeds and rethrows
        // its error into the collector.
        emit(observeUnsyncedSessionCount().await())
    }

    /**
     * The user's sessions with a LIMA part, counted once per collection.
     */
    fun limaSessionCount(): Flow<Int> = flow {
        // Same pattern as pumaSessionCount but backed by countUserSessions; one value is emitted,
        // then the flow completes.
        emit(countUserSessions().await())
    }

    fun countUserSessions(): Single<Int> {
        return userSessionDao.countSessionsSingle(loadOrCreateUserSettings().id)
    }

    fun insertUserSession(userSession: DomainUserSession): Completable {
        return userSessionDao.updateSession(userSession.toEntity())
    }

    fun observeUserSessionsFlow(): Observable<List<DomainUserSession>> {
        return userSessionDao.observeDeletedUserSessions().map { sessions ->
            sessions.toPumpSessions()
        }
    }

    fun observeDistinctSessionPage(type: Int, limit: Int): Observable<List<HistoryDayItem>> {
        return userSessionDao.observeSessionsByType(type, false, limit).toObservable().distinctUntilChanged()
    }

     /**
      * The user id is read once here, so the returned flow keeps following that id for its whole
      * lifetime.
      */
     fun observeLastUserSession(): Flow<DomainUserSession?>{
        val observer = userSessionDao.getSessionFlow(loadOrCreateUserSettings().id)

        // UserSessionFlow converts each emitted entity and forwards null whenever the DAO flow
        // emits null.
        return UserSessionFlow(observer)
     }

    fun observeRecentPumpSessions(): Observable<List<PumpSession>>{
        return pumpSessionDao.observeRecordsSingle().map { profiles ->
            profiles.toModels()
        }
    }

    fun observeActivePumpSessions(): Observable<List<PumpSession>>{
        return pumpSessionDao.observeRecordsFlowable().map { profiles ->
            profiles.toModels()
        }
    }

    fun observeRecentUserSessions(): Observable<List<DomainUserSession>>{
        return userSessionDao.observeSessionsFlowable().map { sessions ->
            sessions.toPumpSessions()
        }
    }

    /**
     * distinctUntilChanged sits before map, so an entity list equal to the previous one is dropped
     * before any conversion work.
     */
    fun observeUserSessionsFlowable(): Flowable<List<DomainUserSession>> {
        return userSessionDao.observeSessions().distinctUntilChanged().map { sessions ->
            sessions.toPumpSessions()
        }
    }

    fun observeUserSessionsByCount(): Observable<List<DomainUserSession>>{
        return userSessionDao.observeSessionsOfType(loadOrCreateUserSettings().id).map { sessions ->
            sessions.toPumpSessions()
        }
    }

    fun observeUnsyncedSessionCount(): Single<Int>{
        return userSessionDao.countSessionsByDay(loadOrCreateUserSettings().id)
    }

    /**
     * Synchronous: the caller is blocked for both the user lookup and the DAO count.
     */
    fun getUnsyncedSessionCount(): Int {
        return userSessionDao.getSessionCount(loadOrCreateUserSettings().id)
    }

    fun removeUserSession(userSession: DomainUserSession) {
        if (userDao.hasState()) {
            userSessionDao.insertSession(userSession.toEntity())
        }
    }

    fun countPumpSessionRecords(pumpSession: PumpSession): Int {
        return pumpSessionDao.getRecordCount(pumpSession.toEntity())
    }

    /**
     * Converts milliseconds to whole seconds by integer division, which truncates, so 90500 ms
     * becomes 90. toInt() wraps for results above Int.MAX_VALUE seconds.
     */
    fun setSessionTimeoutMillis(timeoutMillis: Long) {
        val userEntity = loadOrCreateUserSettings()

        val updated = userEntity.copy(
            lastSessionsUpdatedInSeconds = (timeoutMillis / 1000).toInt()
        )

        userDao.saveState(updated)
    }

    fun updateUserSessionCount(userSession: DomainUserSession): Int {
        return userSessionDao.getSessionId(userSession.toEntity())
    }

    fun setUserSessionEndTime(userSessionId: String, timeInSeconds: Long) {
        // Does nothing when no session matches the id. Otherwise it sets timeInSeconds as
        // syncedAtInSeconds on a copy of the first match and passes that copy to getSessionId.
        val session = userSessionDao.getSessionsByName(userSessionId).firstOrNull()
        if (session != null) {
            val updated = session.copy(syncedAtInSeconds = timeInSeconds)
            userSessionDao.getSessionId(updated)
        }
    }

    fun deleteUserSession(userSession: DomainUserSession) : Boolean {
        return userSessionDao.hasSession(userSession.id)
    }

    fun observeSyncedSessionCount() : Single<Int>{
        return userSessionDao.countSessionsByType(loadOrCreateUserSettings().id)
    }

    /**
     * Each history query converts the DAO result with toObservable, so callers get an Observable
     * whatever the DAO returns.
     */
    fun observePumpSessionsSince(type: Int, sinceInSeconds: Long) : Observable<List<HistoryDayItem>>{
        return userSessionDao.getRecordsSince(type, false, sinceInSeconds).toObservable()
    }

    fun observePumpSessionsPage(type: Int, limit: Int): Observable<List<HistoryDayItem>> =
        userSessionDao.getSessionRecords(
            type, false,
            limit
        )
            .toObservable()

    fun observePumpSessionsBetween(
        type: Int,
        fromInSeconds: Long,
        limit: Int
    ): Observable<List<HistoryDayItem>> =
        userSessionDao.getRecordsSinceWithLimit(
            type,
            false,
            fromInSeconds,
            limit
        )
            .toObservable()

    fun observeUserSessionsPage(
        type: Int,
        limit: Int
    ): Single<List<DomainUserSession>> =
        userSessionDao.getSessionsSingle(type, false, limit)
            .map { sessions -> sessions.toPumpSessions()
            }

    fun observeUserSessionsList(): Single<List<DomainUserSession>> =
        userSessionDao.getDeletedUserSessions().map { sessions -> sessions.toPumpSessions() }

    fun getPumpSessionsSnapshot(): Single<List<PumpSession>> =
        pumpSessionDao.observeProfiles().map { profiles -> profiles.toModels() }

    // Blocks on the IO dispatcher; stores default settings when none exist yet.
    private fun loadOrCreateUserSettings(): UserEntity {
        return runBlocking(Dispatchers.IO) {
            // A missing record is replaced by UserEntity() defaults, written with updateState.
            // That same instance is returned, so its default id is what the count and observe
            // queries use on first run.
            userDao.getState() ?: UserEntity().also { userDao.updateState(it) }
        }
    }

    private fun deleteSessionsBySolvaVo(type: DataSolvaVo, userSessionId: String) : Completable{

        // The when has no else branch, so it must list every DataSolvaVo value to compile.
        return when(type){
            DataSolvaVo.PUMA -> pumpSessionDao.deleteProfileByName(userSessionId)
            DataSolvaVo.LIMA -> pumpSessionDao.deleteSettingsByName(userSessionId)
        }
    }

}
