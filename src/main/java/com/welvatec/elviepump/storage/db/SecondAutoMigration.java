/*
 * Runs a fixed sequence of SQL statements when Room upgrades the database from 9 to 10. Five
 * tables are rebuilt one after another with the same pattern: create, copy, drop, rename. Each
 * INSERT names its columns in both tables, so the copy does not depend on the old tables' column
 * order. insights is rebuilt after the three tables it references and is then checked for broken
 * references. pumpErrors has no links and comes last.
 */
package com.welvatec.elviepump.storage.db;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step 9 to 10: the tables that the migrations to 3 and 4 created with a plain integer key
 * are rebuilt with an AUTOINCREMENT key, as version 10 creates them. Each table is copied into a
 * new one, the old one is dropped and the new one takes its name; the rows keep their ids.
 */
final class SecondAutoMigration extends Migration {
  public SecondAutoMigration() {
    // Room picks this migration only for a database at version 9 that is opened by code expecting
    // version 10. A database at an older version must first be brought to 9 by the earlier
    // migrations.
    super(9, 10);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_milkFlow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `leftFlow` REAL NOT NULL, `rightFlow` REAL NOT NULL, `totalCountLeft` INTEGER NOT NULL, `totalCountRight` INTEGER NOT NULL, `usableCountLeft` INTEGER NOT NULL, `usableCountRight` INTEGER NOT NULL)");
    // The explicit ids go into the AUTOINCREMENT key, so SQLite records the highest copied id and
    // new rows continue after it. For example, copied ids 1, 2 and 5 make the next insert 6, and
    // ids of rows deleted later are not reused.
    database.execSQL("INSERT INTO `_new_milkFlow` (`id`,`startedAtInSeconds`,`finishedAtInSeconds`,`leftFlow`,`rightFlow`,`totalCountLeft`,`totalCountRight`,`usableCountLeft`,`usableCountRight`) SELECT `id`,`startedAtInSeconds`,`finishedAtInSeconds`,`leftFlow`,`rightFlow`,`totalCountLeft`,`totalCountRight`,`usableCountLeft`,`usableCountRight` FROM `milkFlow`");
    // The old table is dropped only after its rows are in the new one. Renaming the new table
    // afterwards gives it the name that the entities and queries use.
    database.execSQL("DROP TABLE `milkFlow`");
    database.execSQL("ALTER TABLE `_new_milkFlow` RENAME TO `milkFlow`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_milkVolume` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `leftVolume` REAL NOT NULL, `rightVolume` REAL NOT NULL, `totalCountLeft` INTEGER NOT NULL, `totalCountRight` INTEGER NOT NULL, `usableCountLeft` INTEGER NOT NULL, `usableCountRight` INTEGER NOT NULL)");
    database.execSQL("INSERT INTO `_new_milkVolume` (`id`,`startedAtInSeconds`,`finishedAtInSeconds`,`leftVolume`,`rightVolume`,`totalCountLeft`,`totalCountRight`,`usableCountLeft`,`usableCountRight`) SELECT `id`,`startedAtInSeconds`,`finishedAtInSeconds`,`leftVolume`,`rightVolume`,`totalCountLeft`,`totalCountRight`,`usableCountLeft`,`usableCountRight` FROM `milkVolume`");
    database.execSQL("DROP TABLE `milkVolume`");
    database.execSQL("ALTER TABLE `_new_milkVolume` RENAME TO `milkVolume`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_sessionTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `totalTime` REAL NOT NULL)");
    database.execSQL("INSERT INTO `_new_sessionTime` (`id`,`startedAtInSeconds`,`finishedAtInSeconds`,`totalCount`,`totalTime`) SELECT `id`,`startedAtInSeconds`,`finishedAtInSeconds`,`totalCount`,`totalTime` FROM `sessionTime`");
    database.execSQL("DROP TABLE `sessionTime`");
    database.execSQL("ALTER TABLE `_new_sessionTime` RENAME TO `sessionTime`");
    // Its foreign keys name milkFlow, milkVolume and sessionTime, which by this point are the
    // rebuilt tables under their final names. Each link deletes an insights row when the row it
    // references is deleted.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_insights` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestampInSeconds` INTEGER NOT NULL, `milkFlowId` INTEGER NOT NULL, `milkVolumeId` INTEGER NOT NULL, `sessionTimeId` INTEGER NOT NULL, FOREIGN KEY(`milkFlowId`) REFERENCES `milkFlow`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`milkVolumeId`) REFERENCES `milkVolume`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sessionTimeId`) REFERENCES `sessionTime`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    database.execSQL("INSERT INTO `_new_insights` (`id`,`timestampInSeconds`,`milkFlowId`,`milkVolumeId`,`sessionTimeId`) SELECT `id`,`timestampInSeconds`,`milkFlowId`,`milkVolumeId`,`sessionTimeId` FROM `insights`");
    database.execSQL("DROP TABLE `insights`");
    database.execSQL("ALTER TABLE `_new_insights` RENAME TO `insights`");
    DBUtil.foreignKeyCheck(database, "insights");
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_pumpErrors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pumpID` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `firmwareVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `retrievedDateTime` INTEGER NOT NULL, `pairedDeviceType` TEXT NOT NULL, `exception` BLOB NOT NULL)");
    database.execSQL("INSERT INTO `_new_pumpErrors` (`id`,`pumpID`,`hardwareVersion`,`firmwareVersion`,`appVersion`,`retrievedDateTime`,`pairedDeviceType`,`exception`) SELECT `id`,`pumpID`,`hardwareVersion`,`firmwareVersion`,`appVersion`,`retrievedDateTime`,`pairedDeviceType`,`exception` FROM `pumpErrors`");
    database.execSQL("DROP TABLE `pumpErrors`");
    database.execSQL("ALTER TABLE `_new_pumpErrors` RENAME TO `pumpErrors`");
  }
}
