/*
 * Schema step 7 to 8: adds three NOT NULL columns to `userSessions` in one transaction. If any
 * ALTER throws, setTransactionSuccessful is skipped and endTransaction rolls back all three.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

class UserSessionColumnsMigration : Migration(7, 8) {
    /**
     * NOT NULL needs a default for ADD COLUMN, so every existing row gets 0.
     */
    private val deletedAtColumnSql =
        "ALTER TABLE `userSessions` " +
                "ADD COLUMN 'deletedAtInSeconds' INTEGER NOT NULL DEFAULT 0"

    /**
     * This column and the next are text columns. Each has an empty-text default, so existing rows
     * can satisfy NOT NULL.
     */
    private val pumaSessionIdsColumnSql =
        "ALTER TABLE `userSessions` " +
                "ADD COLUMN 'pumaSessionIds' TEXT NOT NULL DEFAULT ''"

    private val limaSessionIdsColumnSql =
        "ALTER TABLE `userSessions` " +
                "ADD COLUMN 'limaSessionIds' TEXT NOT NULL DEFAULT ''"

    override fun migrate(database: SupportSQLiteDatabase) {
        database.beginTransaction()
        try {
            database.execSQL(deletedAtColumnSql)
            database.execSQL(pumaSessionIdsColumnSql)
            database.execSQL(limaSessionIdsColumnSql)
            database.setTransactionSuccessful()
        } catch (exception: IllegalAccessException) {
            Timber.e("Migration error, adding new columns failed $exception")
        } finally {
            database.endTransaction()
        }
    }
}
