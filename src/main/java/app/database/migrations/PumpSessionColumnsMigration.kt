/*
 * Schema step 4 to 5: adds two columns to `pumpSessions`.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PumpSessionColumnsMigration : Migration(4, 5) {
    /**
     * SQLite accepts ADD COLUMN ... NOT NULL only with a default. Every existing row gets 'PUMA'.
     */
    private val solvaVoColumnSql =
        "ALTER TABLE `pumpSessions` " +
                "ADD COLUMN 'solvaVo' TEXT NOT NULL DEFAULT 'PUMA'"

    /**
     * This column is nullable, so existing rows get NULL.
     */
    private val orderIdColumnSql =
        "ALTER TABLE `pumpSessions` " +
                "ADD COLUMN 'orderId' INTEGER"

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(solvaVoColumnSql)
        database.execSQL(orderIdColumnSql)
    }
}
