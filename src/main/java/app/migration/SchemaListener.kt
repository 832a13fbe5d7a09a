/*
 * Has a single method, prepare, that takes the database; its default body does nothing.
 */
package app.migration

import androidx.sqlite.db.SupportSQLiteDatabase

internal interface SchemaListener{
	fun prepare(db:SupportSQLiteDatabase){}
}
