package com.welvatec.elviepump.storage.db

import androidx.room.RoomDatabase
import app.dao.HistoryDeviceDao
import app.dao.HistoryEntryDao
import app.dao.HistoryItemDao
import app.dao.HistoryRecordDao
import app.dao.HistoryTagDao
import app.dao.PumpDataDao
import app.dao.PumpStateStore
import app.dao.SessionDao
import io.reactivex.Completable

/**
 * Room generates the implementation of this class and of every DAO getter below.
 */
abstract class PumpDatabase : RoomDatabase() {

    abstract fun sessionDao(): HistoryEntryDao

    abstract fun pumaSessionDao(): HistoryItemDao

    abstract fun limaSessionDao(): HistoryRecordDao

    abstract fun deletedUserDao(): HistoryTagDao

    abstract fun pumpErrorDao(): PumpDataDao

    abstract fun userProfileDao(): HistoryDeviceDao

    abstract fun descriptorDao(): PumpStateStore

    abstract fun cloudSessionDao(): SessionDao

    /**
     * When subscribed, builds the Completable from block and runs it to the end inside one
     * transaction of this database, so every read and write it makes commits or rolls back together.
     */
    fun runInTransactionCompletable(block: () -> Completable): Completable =
        Completable.fromAction { runInTransaction { block().blockingAwait() } }
}
