/*
 * Declares inserting a MilkFlowEntity and fetching one by id as a Single.
 */
package app.dao

import app.pump.storage.MilkFlowEntity
import io.reactivex.Single

interface HistoryItemDao {
    fun insertItem(item: MilkFlowEntity): Long
    fun getItemById(id: Long): Single<MilkFlowEntity>
}
