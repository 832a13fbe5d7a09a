/*
 * Schema step 1 to 2: reads every `userSessions` row and writes it back through UserSessionMapper,
 * inside one transaction. The new ounce values commit for all rows together, or roll back together
 * if a write throws before setTransactionSuccessful.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

class UserSessionsMigration : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.beginTransaction()
        try {
            // `use` closes the cursor when the loop ends, even if an insert throws.
            database.query("SELECT * FROM userSessions").use { result ->
            // Rewrites every row so the ounce columns are derived from the millilitre values
            while (result.moveToNext()) {
                // With CONFLICT_REPLACE, a row whose key is already taken is replaced instead of
                // failing the insert. That lets insert act as an update of the existing row.
                database.insert(
                    "userSessions",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    UserSessionMapper.toContentValues(result)
                )
            }
            }
            database.setTransactionSuccessful()
        } catch (exception: IllegalAccessException) {
            Timber.e("Migration error, column not found $exception")
        } finally {
            database.endTransaction()
        }
    }
}
