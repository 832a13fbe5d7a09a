/*
 * Schema step 2 to 3: adds four tables. The `insights` table holds one row per entry and points by
 * foreign key to one row in each of `milkFlow`, `milkVolume` and `sessionTime`. `migrate` runs the
 * four CREATE statements in order. Each uses IF NOT EXISTS, so a table that is already there is
 * left as it is.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class InsightsTablesMigration : Migration(2, 3) {
    /**
     * Each of the three foreign keys uses ON DELETE CASCADE. When foreign key enforcement is on,
     * deleting a parent row in any of the three tables also deletes every insights row that points
     * to it.
     */
    private val insightsTableSql = "CREATE TABLE IF NOT EXISTS `insights` " +
            "(`id` INTEGER NOT NULL, `timestampInSeconds` INTEGER NOT NULL, " +
            "`milkFlowId` INTEGER NOT NULL, `milkVolumeId` INTEGER NOT NULL, " +
            "`sessionTimeId` INTEGER NOT NULL, PRIMARY KEY(`id`), " +
            "FOREIGN KEY(`milkFlowId`) REFERENCES `milkFlow`(`id`) " +
            "ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`milkVolumeId`) " +
            "REFERENCES `milkVolume`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, " +
            "FOREIGN KEY(`sessionTimeId`) REFERENCES `sessionTime`(`id`) " +
            "ON UPDATE NO ACTION ON DELETE CASCADE )"
    /**
     * `milkFlow` and `milkVolume` share the same column layout. They differ only in the REAL pair,
     * flow or volume, for the left and right side.
     */
    private val milkFlowTableSql = "CREATE TABLE IF NOT EXISTS `milkFlow` " +
            "(`id` INTEGER NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, " +
            "`finishedAtInSeconds` INTEGER NOT NULL, `leftFlow` REAL NOT NULL, " +
            "`rightFlow` REAL NOT NULL, `totalCountLeft` INTEGER NOT NULL, " +
            "`totalCountRight` INTEGER NOT NULL, " +
            "`usableCountLeft` INTEGER NOT NULL, " +
            "`usableCountRight` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`) )"
    private val milkVolumeTableSql = "CREATE TABLE IF NOT EXISTS `milkVolume` " +
            "(`id` INTEGER NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, " +
            "`finishedAtInSeconds` INTEGER NOT NULL, " +
            "`leftVolume` REAL NOT NULL, " +
            "`rightVolume` REAL NOT NULL, " +
            "`totalCountLeft` INTEGER NOT NULL, " +
            "`totalCountRight` INTEGER NOT NULL, " +
            "`usableCountLeft` INTEGER NOT NULL, " +
            "`usableCountRight` INTEGER NOT NULL, " +
            "PRIMARY KEY(`id`) )"
    private val sessionTimeTableSql = "CREATE TABLE IF NOT EXISTS `sessionTime` " +
            "(`id` INTEGER NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, " +
            "`finishedAtInSeconds` INTEGER NOT NULL, " +
            "`totalCount` INTEGER NOT NULL, " +
            "`totalTime` REAL NOT NULL, " +
            "PRIMARY KEY(`id`) )"


    /**
     * SQLite checks foreign keys only when rows change, not when a table is created. So `insights`
     * can be created before the three tables it references.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(insightsTableSql)
        database.execSQL(milkFlowTableSql)
        database.execSQL(milkVolumeTableSql)
        database.execSQL(sessionTimeTableSql)
    }
}
