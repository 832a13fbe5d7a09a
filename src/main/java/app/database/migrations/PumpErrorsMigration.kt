/*
 * Schema step 3 to 4: creates the `pumpErrors` table inside an explicit transaction.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

class PumpErrorsMigration : Migration(3, 4) {
    /**
     * The `exception` column is a NOT NULL BLOB. Every inserted row must supply bytes for it.
     */
    private val pumpErrorsTableSql = "CREATE TABLE IF NOT EXISTS `pumpErrors` (" +
            "`id` INTEGER NOT NULL, " +
            "`pumpID` TEXT NOT NULL, " +
            "`hardwareVersion` TEXT NOT NULL, " +
            "`firmwareVersion` TEXT NOT NULL, " +
            "`appVersion` TEXT NOT NULL, " +
            "`retrievedDateTime` INTEGER NOT NULL, " +
            "`pairedDeviceType` TEXT NOT NULL, " +
            "`exception` BLOB NOT NULL, " +
            "PRIMARY KEY(`id`) )"

    override fun migrate(database: SupportSQLiteDatabase) {
        // setTransactionSuccessful is called only after execSQL returns. If execSQL throws,
        // endTransaction in the finally block rolls the CREATE back, and the table is not left
        // half made.
        database.beginTransaction()
        try {
            database.execSQL(pumpErrorsTableSql)
            database.setTransactionSuccessful()
        } catch (exception: IllegalAccessException) {
            Timber.e("Error during migration from 3 to 4 error: $exception")
        } finally {
            database.endTransaction()
        }
    }
}
