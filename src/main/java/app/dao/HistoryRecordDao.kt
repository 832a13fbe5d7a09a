/*
 * Declares inserting a MilkVolumeEntity and fetching one by id as a Single.
 */
package app.dao

import app.pump.storage.MilkVolumeEntity
import io.reactivex.Single

interface HistoryRecordDao {
    fun insertRecord(record: MilkVolumeEntity): Long
    fun getRecordById(id: Long): Single<MilkVolumeEntity>
}
