/*
 * An AutoMigrationSpec that adds nothing, so its default callbacks do nothing.
 */
package app.database.migrations

import androidx.room.migration.AutoMigrationSpec

class EmptyDatabaseCallback : AutoMigrationSpec
