/*
 * Declares listing, inserting and deleting PumpErrorEntity values; only the listing returns a
 * reactive Single.
 */
package app.dao

import app.pump.storage.PumpErrorEntity
import io.reactivex.Single

interface HistoryTagDao {
    fun getAllTags(): Single<List<PumpErrorEntity>>
    fun insertTag(tag: PumpErrorEntity)
    fun deleteTag(tag: PumpErrorEntity)
}
