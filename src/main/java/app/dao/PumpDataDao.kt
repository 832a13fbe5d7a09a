/*
 * Declares storage operations over pump session profiles, records and hardware settings, mixing
 * blocking calls with RxJava Single, Maybe, Completable and Observable results. Profiles are
 * PumpSessionConfigurationEntity values looked up by name, settings are
 * PumpSessionHardwareDataEntity values looked up by a string key, and records are
 * PumpSessionEntity values. Blocking methods return their value directly on the caller's thread,
 * while the reactive ones do their work only when subscribed.
 */
package app.dao

import app.pump.storage.PumpSessionConfigurationEntity
import app.pump.storage.PumpSessionEntity
import app.pump.storage.PumpSessionHardwareDataEntity
import com.welvatec.elviepump.storage.db.model.DataSolvaVo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface PumpDataDao {
    fun insertProfile(profile: PumpSessionConfigurationEntity): Long
    /**
     * The result type is nullable, so callers must handle getting no key back for a name, type and
     * index.
     */
    fun buildDataKey(name: String, type: DataSolvaVo, index: Int): String?

    fun getIdsByType(name: String, type: DataSolvaVo): Single<List<Int>>
    /**
     * As a Maybe, this can complete without a value as well as emit one type or fail.
     */
    fun observeTypeByName(name: String): Maybe<DataSolvaVo>

    fun updateRecord(record: PumpSessionEntity)
    fun getRecordCount(record: PumpSessionEntity): Int

    fun hasProfile(name: String): Boolean
    /**
     * Null when no configuration row has this pump session id.
     */
    fun getProfileByName(name: String): PumpSessionConfigurationEntity?

    fun insertSetting(setting: PumpSessionHardwareDataEntity): Long
    /**
     * Blocking lookup with a nullable result, so a key with no matching setting must be handled by
     * the caller.
     */
    fun getSettingByKey(key: String): PumpSessionHardwareDataEntity?

    fun deleteProfileByName(name: String): Completable
    fun deleteSettingsByName(name: String): Completable

    fun observeProfiles(): Single<List<PumpSessionEntity>>
    fun observeProfilesSorted(): Single<List<PumpSessionEntity>>

    fun observeRecordsFlowable(): Observable<List<PumpSessionEntity>>
    fun observeRecordsSingle(): Observable<List<PumpSessionEntity>>
}
