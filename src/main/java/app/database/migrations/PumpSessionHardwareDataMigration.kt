/*
 * Schema step 5 to 6: adds a nullable `orderId` column to `pumpSessionHardwareData`. Existing rows
 * get NULL there.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PumpSessionHardwareDataMigration : Migration(5, 6) {
    private val orderIdColumnSql =
        "ALTER TABLE `pumpSessionHardwareData` " +
                "ADD COLUMN 'orderId' INTEGER"

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(orderIdColumnSql)
    }
}
