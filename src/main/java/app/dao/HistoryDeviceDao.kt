/*
 * Declares inserting a SessionTimeEntity and reading one back by id as a Single.
 */
package app.dao

import app.pump.storage.SessionTimeEntity
import io.reactivex.Single

interface HistoryDeviceDao {
    fun insertDevice(device: SessionTimeEntity): Long
    fun getDeviceById(id: Long): Single<SessionTimeEntity>
}
