/*
 * Schema step 6 to 7: rebuilds `pumpSessions` to give it a new `softDelete` column and a fixed
 * column definition. SQLite cannot change the constraints of an existing table. So the rebuild
 * creates a second table under a temporary name, copies every row across, drops the old table and
 * renames the new one into its place. The four statements must run in exactly that order.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PumpSessionsTableMigration : Migration(6, 7) {
    /**
     * The temporary name must not be `pumpSessions`. Both tables exist side by side until the old
     * one is dropped.
     */
    private val tempTableName = "pumpSessionsNew"

    /**
     * The layout matches the old table, with `softDelete` added at the end. `orderId` stays the
     * only nullable column.
     */
    private val createTableSql = """CREATE TABLE IF NOT EXISTS `$tempTableName` 
            (`id` TEXT NOT NULL, 
            `systemId` TEXT NOT NULL, 
            `batteryLevelStart` INTEGER NOT NULL, 
            `batteryLevelEnd` INTEGER NOT NULL, 
            `bleSpecVersion` TEXT NOT NULL, 
            `bottleSize` INTEGER NOT NULL, 
            `valnoRo` INTEGER NOT NULL, 
            `startedAtInSeconds` INTEGER NOT NULL, 
            `finishedAtInSeconds` INTEGER NOT NULL, 
            `firmwareVersion` TEXT NOT NULL, 
            `hardwareVersion` TEXT NOT NULL, 
            `userSessionId` TEXT NOT NULL, 
            `syncedAtInSeconds` INTEGER NOT NULL, 
            `temperatureStart` INTEGER NOT NULL, 
            `temperatureEnd` INTEGER NOT NULL, 
            `volumeStart` INTEGER NOT NULL, 
            `volumeEnd` INTEGER NOT NULL, 
            `volumeRangeStart` INTEGER NOT NULL, 
            `volumeRangeEnd` INTEGER NOT NULL, 
            `runtime` INTEGER NOT NULL, 
            `metadata` BLOB NOT NULL, 
            `orderId` INTEGER, 
            `solvaVo` TEXT NOT NULL, 
            `softDelete` INTEGER NOT NULL DEFAULT 0, 
            PRIMARY KEY(`id`))""".trimIndent()

    /**
     * Both column lists name the same 23 columns in the same order; each SELECT column feeds the
     * insert column at the same position. `softDelete` is left out, so every copied row gets its
     * DEFAULT 0. A row with NULL in any NOT NULL column would make the insert fail.
     */
    private val copyDataSql = """INSERT INTO $tempTableName (
            id, 
            systemId, 
            batteryLevelStart, 
            batteryLevelEnd, 
            bleSpecVersion, 
            bottleSize, 
            valnoRo, 
            startedAtInSeconds,  
            finishedAtInSeconds,  
            firmwareVersion, 
            hardwareVersion, 
            userSessionId, 
            syncedAtInSeconds, 
            temperatureStart, 
            temperatureEnd, 
            volumeStart, 
            volumeEnd, 
            volumeRangeStart, 
            volumeRangeEnd, 
            runtime, 
            metadata, 
            orderId, 
            solvaVo 
            ) 
        SELECT 
            id, 
            systemId, 
            batteryLevelStart, 
            batteryLevelEnd, 
            bleSpecVersion, 
            bottleSize, 
            valnoRo, 
            startedAtInSeconds, 
            finishedAtInSeconds, 
            firmwareVersion, 
            hardwareVersion, 
            userSessionId, 
            syncedAtInSeconds, 
            temperatureStart, 
            temperatureEnd, 
            volumeStart, 
            volumeEnd, 
            volumeRangeStart, 
            volumeRangeEnd, 
            runtime, 
            metadata, 
            orderId, 
            solvaVo 
            FROM pumpSessions
        """.trimIndent()

    /**
     * This must run after the copy, or the rows are lost. It must also run before the rename,
     * because the rename needs the name `pumpSessions` to be free.
     */
    private val dropOldTableSql =
        "DROP TABLE pumpSessions"

    private val renameTableSql =
        "ALTER TABLE $tempTableName RENAME TO pumpSessions"

    /**
     * No transaction is opened here. A failure partway through stops at whichever of the four
     * statements threw.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(createTableSql)
        database.execSQL(copyDataSql)
        database.execSQL(dropOldTableSql)
        database.execSQL(renameTableSql)
    }
}
