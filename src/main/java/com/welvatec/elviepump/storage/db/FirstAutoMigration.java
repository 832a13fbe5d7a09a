package com.welvatec.elviepump.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step 8 to 9: userSessions gains the nullable editedByUser column, so rows already stored
 * read it as NULL.
 */
final class FirstAutoMigration extends Migration {
  public FirstAutoMigration() {
    super(8, 9);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `userSessions` ADD COLUMN `editedByUser` INTEGER DEFAULT NULL");
  }
}
