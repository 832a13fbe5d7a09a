/*
 * Declares reads and writes over UserSessionEntity sessions and HistoryDayItem day summaries, each
 * exposed in the form a caller needs: direct blocking values, RxJava Single, Completable,
 * Observable or Flowable, or a coroutine Flow. Several queries come in pairs that differ only in
 * that form, such as getSessionNames, getSessionNamesSingle and observeSessionNames. The blocking
 * methods run on whichever thread calls them, while the reactive ones do their work only on
 * subscription or collection.
 */
package app.dao

import app.pump.storage.HistoryDayItem
import app.pump.storage.UserSessionEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

interface SessionDao {
    fun insertSession(session: UserSessionEntity)
    fun updateSession(session: UserSessionEntity): Completable
    /**
     * The deleted flag defaults to true, so a call with no argument asks for deleted sessions;
     * passing false selects the others.
     */
    fun getDeletedUserSessions(deleted: Boolean = true): Single<List<UserSessionEntity>>
    fun observeDeletedUserSessions(deleted: Boolean = true): Observable<List<UserSessionEntity>>
    fun observeSessionNames(): Flowable<List<String>>
    fun getSessionNames(): List<String>
    fun getSessionNamesSingle(): Single<List<String>>
    fun getSessionCount(type: Int): Int
    fun getUnsyncedSessions(): Single<List<UserSessionEntity>>
    fun getSessionsInRange(start: Long, end: Long, type: Int): List<UserSessionEntity>
    /**
     * The Flow element is nullable, so collectors must handle an id that has no session.
     */
    fun getSessionFlow(id: Int): Flow<UserSessionEntity?>
    fun observeSessionsFlowable(): Observable<List<UserSessionEntity>>
    fun observeSessionsOfType(type: Int): Observable<List<UserSessionEntity>>
    fun observeSessions(): Flowable<List<UserSessionEntity>>
    fun getSessionsByName(name: String): List<UserSessionEntity>
    fun getSessionByName(name: String): Single<UserSessionEntity>
    fun getSessionsSingle(type: Int, withLimit: Boolean, limitValue: Int): Single<List<UserSessionEntity>>
    fun getSessionRecords(days: Int, withLimit: Boolean, limitValue: Int): Single<List<HistoryDayItem>>
    fun getSessionId(session: UserSessionEntity): Int
    fun countSessionsByType(type: Int): Single<Int>
    fun observeSessionsByType(days: Int, withLimit: Boolean, limitValue: Int): Flowable<List<HistoryDayItem>>
    fun countSessionsSingle(type: Int): Single<Int>
    fun getRecordsSince(type: Int, withLimit: Boolean, timestamp: Long): Single<List<HistoryDayItem>>
    fun getRecordsSinceWithLimit(type: Int, withLimit: Boolean, timestamp: Long, limitValue: Int): Single<List<HistoryDayItem>>
    fun countSessionsByDay(type: Int): Single<Int>
    fun hasSession(name: String): Boolean
}
