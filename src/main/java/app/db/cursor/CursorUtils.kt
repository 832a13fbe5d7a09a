/*
 * Reads a column from the current cursor row by name, throwing IllegalArgumentException when no
 * such column exists.
 */
package app.db.cursor

import android.database.Cursor

fun Cursor.readInt(columnName: String): Int = getInt(getColumnIndexOrThrow(columnName))

fun Cursor.readLong(columnName: String): Long = getLong(getColumnIndexOrThrow(columnName))

fun Cursor.readString(columnName: String): String? = getString(getColumnIndexOrThrow(columnName))
