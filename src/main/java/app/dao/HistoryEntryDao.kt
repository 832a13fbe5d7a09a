/*
 * Declares inserting InsightsEntity values, reading the latest once as a Single, and streaming all
 * of them as a Flowable.
 */
package app.dao

import app.pump.storage.InsightsEntity
import io.reactivex.Flowable
import io.reactivex.Single

interface HistoryEntryDao {
    fun insertEntry(entry: InsightsEntity): Long
    fun getLatestEntry(): Single<InsightsEntity>
    fun getAllEntries(): Flowable<List<InsightsEntity>>
}
