/*
 * Stores and reads insights, where each insights entry holds only the ids of a flow row, a volume
 * row and a session-time row kept in three other tables. Loading fetches the latest entry, then
 * looks up its three rows and zips them with InsightsCombiner. Saving inserts the three rows first
 * so that their generated ids can go into the entry.
 */
package app.injection

import app.dao.HistoryDeviceDao
import app.dao.HistoryEntryDao
import app.dao.HistoryItemDao
import app.dao.HistoryRecordDao
import app.pump.storage.InsightsEntity
import app.pump.storage.toEntity
import app.pump.storage.toMilkFlowEntity
import app.pump.storage.toMilkVolumeEntity
import domain.DomainSessionTime
import domain.Insights
import domain.MilkFlow
import domain.MilkVolume
import io.reactivex.Flowable
import io.reactivex.Observable

class InsightsRepository(
    private val insightsDao: HistoryEntryDao,
    private val milkFlowDao: HistoryItemDao,
    private val milkVolumeDao: HistoryRecordDao,
    private val sessionTimeDao: HistoryDeviceDao
) {

    /**
     * Loads the latest Insights from the database
     *
     * @return An [Observable] that emits an [InsightsData].  If there was an error it returns an empty [InsightsData].
     */
    fun loadInsights(): Observable<InsightsData> {
        // Any error in the entry lookup or in the three row lookups becomes one empty
        // InsightsData, so subscribers never receive an error. zip pairs the items of the three
        // sources in order and emits only once each source has emitted.
        return insightsDao
            .getLatestEntry()
            .toObservable()
            .flatMap { insightsEntry: InsightsEntity ->
                return@flatMap Observable.zip(
                    milkFlowDao
                        .getItemById(insightsEntry.milkFlowId)
                        .toObservable(),
                    milkVolumeDao
                        .getRecordById(insightsEntry.milkVolumeId)
                        .toObservable(),
                    sessionTimeDao
                        .getDeviceById(insightsEntry.sessionTimeId)
                        .toObservable(),
                    InsightsCombiner
                )
            }
            .onErrorReturnItem(InsightsData())
    }

    /**
     * Provides a [Flowable] emitting a [List] of [Insights].
     */
    fun observeInsightsList(): Flowable<List<Insights>> {
        // Each list the DAO emits is converted entry by entry into domain Insights by
        // InsightsEntityMapper.
        return insightsDao
            .getAllEntries()
            .map(InsightsEntityMapper)
    }

    /**
     * Saves Insights data
     *
     * @return The id of the insights entity.
     */
    fun saveInsights(milkFlow: MilkFlow, milkVolume: MilkVolume, sessionTime: DomainSessionTime, timestampInSeconds: Long): Long {
        // Order matters: the entry is built from the ids these three inserts return, so the
        // inserts must run before it.
        val milkFlowId = milkFlowDao.insertItem(milkFlow.toMilkFlowEntity())
        val milkVolumeId = milkVolumeDao.insertRecord(milkVolume.toMilkVolumeEntity())
        val sessionTimeId = sessionTimeDao.insertDevice(sessionTime.toEntity())

        val insightsEntity = InsightsEntity(
            timestampInSeconds = timestampInSeconds,
            milkFlowId = milkFlowId,
            milkVolumeId = milkVolumeId,
            sessionTimeId = sessionTimeId
        )

        // Returns the id the DAO gives back for the new entry row.
        return insightsDao.insertEntry(insightsEntity)
    }
}
