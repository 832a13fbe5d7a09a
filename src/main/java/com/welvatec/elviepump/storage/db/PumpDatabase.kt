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
}
