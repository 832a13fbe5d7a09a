/*
 * Base for a schema migration from startVersion to endVersion; subclasses apply their changes in
 * migrate.
 */
package app.migration

import androidx.sqlite.db.SupportSQLiteDatabase

internal abstract class Migration (
    @JvmField val startVersion:Int,
    @JvmField val endVersion:Int
) {
    abstract fun migrate(db:SupportSQLiteDatabase)
}
