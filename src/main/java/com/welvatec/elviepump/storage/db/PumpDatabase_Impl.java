/*
 * Implements the Room database for PumpDatabase over ten SQLite tables at schema version 10. Room
 * calls createOpenHelper() and createInvalidationTracker() once while building the database. The
 * open helper then drives the delegate: createAllTables() and onCreate() on a fresh file,
 * migrations and then onValidateSchema() on an upgrade, and onOpen() on every open.
 * clearAllTables() empties every table but keeps the schema. Each DAO getter builds its
 * implementation once, passing this database, and returns that cached instance on later calls.
 */
package com.welvatec.elviepump.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.HistoryDeviceDao;
import app.dao.HistoryEntryDao;
import app.dao.HistoryItemDao;
import app.dao.HistoryRecordDao;
import app.dao.HistoryTagDao;
import app.dao.InsightDaoImpl;
import app.dao.MilkFlowDaoImpl;
import app.dao.MilkVolumeDaoImpl;
import app.dao.PumpDataDao;
import app.dao.PumpErrorDaoImpl;
import app.dao.PumpSessionDaoImpl;
import app.dao.PumpStateStore;
import app.dao.SessionDao;
import app.dao.SessionTimeDaoImpl;
import app.dao.UserDaoImpl;
import app.dao.UserSessionDaoImpl;

/**
 * The unchecked warning comes from the casts of mCallbacks to a typed callback list inside the
 * delegate methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PumpDatabase_Impl extends PumpDatabase {
  // Holds the instance that descriptorDao() returns, and stays null until the first call. The
  // field is volatile so that a thread taking the unlocked fast path in the getter never sees a
  // half-built object.
  private volatile PumpStateStore userDao;

  // Holds the UserSessionDaoImpl that cloudSessionDao() returns, filled lazily under the same
  // volatile rule.
  private volatile SessionDao userSessionDao;

  // Holds the PumpSessionDaoImpl that pumpErrorDao() returns, filled lazily.
  private volatile PumpDataDao pumpSessionDao;

  // Holds the InsightDaoImpl that sessionDao() returns, filled lazily.
  private volatile HistoryEntryDao hardwareDataDao;

  // Holds the MilkFlowDaoImpl that pumaSessionDao() returns, filled lazily.
  private volatile HistoryItemDao configurationDao;

  // Holds the MilkVolumeDaoImpl that limaSessionDao() returns, filled lazily.
  private volatile HistoryRecordDao insightDao;

  // Holds the SessionTimeDaoImpl that userProfileDao() returns, filled lazily.
  private volatile HistoryDeviceDao milkFlowDao;

  // Holds the PumpErrorDaoImpl that deletedUserDao() returns, filled lazily.
  private volatile HistoryTagDao milkVolumeDao;

  // Room calls this once. The helper it returns opens the file lazily, on the first read or write
  // request.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 10 passed to Delegate is the schema version. RoomOpenHelper compares it with the file's
    // version to decide between create, migrate and open. It also compares the identity hash
    // stored in room_master_table with the first string given after the delegate, and accepts the
    // second string as a legacy hash for older files.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      // Creates every table of the current schema version
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // users.id is a plain INTEGER primary key without AUTOINCREMENT, so it is set by the
        // caller's entity value or assigned by SQLite as a rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `lastSessionsUpdatedInSeconds` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Deleting a user removes all of that user's userSessions through ON DELETE CASCADE, but
        // only on connections with foreign_keys enabled, which onOpen() turns on. deletedAtInSeconds,
        // pumaSessionIds and limaSessionIds have defaults so rows inserted without them stay
        // valid; editedByUser is the only nullable column here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userSessions` (`id` TEXT NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `updatedAtInSeconds` INTEGER NOT NULL, `deletedAtInSeconds` INTEGER NOT NULL DEFAULT 0, `syncedAtInSeconds` INTEGER NOT NULL, `utcOffset` TEXT NOT NULL, `rawOffsetInMillis` INTEGER NOT NULL, `totalVolumeLeftInMl` INTEGER NOT NULL, `totalVolumeRightInMl` INTEGER NOT NULL, `totalVolumeLeftInOz` REAL NOT NULL, `totalVolumeRightInOz` REAL NOT NULL, `durationLeft` INTEGER NOT NULL, `durationRight` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `isRemovedByUser` INTEGER NOT NULL, `pumaSessionIds` TEXT NOT NULL DEFAULT '', `limaSessionIds` TEXT NOT NULL DEFAULT '', `editedByUser` INTEGER DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // pumpSessions declares no foreign key, so userSessionId is not enforced by SQLite.
        // Deleting a userSessions row leaves its pumpSessions rows in place. orderId is the only
        // nullable column, and softDelete defaults to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pumpSessions` (`id` TEXT NOT NULL, `systemId` TEXT NOT NULL, `batteryLevelStart` INTEGER NOT NULL, `batteryLevelEnd` INTEGER NOT NULL, `bleSpecVersion` TEXT NOT NULL, `bottleSize` INTEGER NOT NULL, `valnoRo` INTEGER NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `firmwareVersion` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `userSessionId` TEXT NOT NULL, `syncedAtInSeconds` INTEGER NOT NULL, `temperatureStart` INTEGER NOT NULL, `temperatureEnd` INTEGER NOT NULL, `volumeStart` INTEGER NOT NULL, `volumeEnd` INTEGER NOT NULL, `volumeRangeStart` INTEGER NOT NULL, `volumeRangeEnd` INTEGER NOT NULL, `runtime` INTEGER NOT NULL, `metadata` BLOB NOT NULL, `orderId` INTEGER, `solvaVo` TEXT NOT NULL, `softDelete` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // Each hardware-data row belongs to one pumpSessions row and is deleted with it when
        // foreign keys are on. AUTOINCREMENT keeps an id from being reused after its row is
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pumpSessionHardwareData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hardwareData` BLOB NOT NULL, `pumpSessionId` TEXT NOT NULL, `orderId` INTEGER, FOREIGN KEY(`pumpSessionId`) REFERENCES `pumpSessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Configuration rows cascade from pumpSessions in the same way as hardware data, keyed by
        // the TEXT id of the pump session.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pumpSessionConfiguration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configuration` BLOB NOT NULL, `pumpSessionId` TEXT NOT NULL, FOREIGN KEY(`pumpSessionId`) REFERENCES `pumpSessions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This table names milkFlow, milkVolume and sessionTime before they are created, which
        // SQLite accepts because foreign keys are resolved when rows change, not at CREATE time.
        // Deleting any one referenced row deletes every insight that points to it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `insights` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestampInSeconds` INTEGER NOT NULL, `milkFlowId` INTEGER NOT NULL, `milkVolumeId` INTEGER NOT NULL, `sessionTimeId` INTEGER NOT NULL, FOREIGN KEY(`milkFlowId`) REFERENCES `milkFlow`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`milkVolumeId`) REFERENCES `milkVolume`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sessionTimeId`) REFERENCES `sessionTime`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `milkFlow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `leftFlow` REAL NOT NULL, `rightFlow` REAL NOT NULL, `totalCountLeft` INTEGER NOT NULL, `totalCountRight` INTEGER NOT NULL, `usableCountLeft` INTEGER NOT NULL, `usableCountRight` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `milkVolume` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `leftVolume` REAL NOT NULL, `rightVolume` REAL NOT NULL, `totalCountLeft` INTEGER NOT NULL, `totalCountRight` INTEGER NOT NULL, `usableCountLeft` INTEGER NOT NULL, `usableCountRight` INTEGER NOT NULL)");
        // totalTime is REAL and totalCount is INTEGER, and the validation below must match these
        // affinities exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sessionTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startedAtInSeconds` INTEGER NOT NULL, `finishedAtInSeconds` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `totalTime` REAL NOT NULL)");
        // pumpErrors stands alone, with no foreign keys in or out, and keeps exception as a BLOB.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pumpErrors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pumpID` TEXT NOT NULL, `hardwareVersion` TEXT NOT NULL, `firmwareVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `retrievedDateTime` INTEGER NOT NULL, `pairedDeviceType` TEXT NOT NULL, `exception` BLOB NOT NULL)");
        // room_master_table holds one row with the identity hash, and Room reads it on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row uses the fixed id 42 and INSERT OR REPLACE, so rerunning the script overwrites
        // the row rather than adding a second one. This literal must equal the identity hash given
        // to RoomOpenHelper. If the two differ, Room refuses to open the file because it cannot
        // verify the schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10537beaebeb46f52edb41cb41c51488')");
      }

      // Drops every table and notifies the registered callbacks
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run on a partly created file without failing. These drops remove
        // data and schema together, unlike clearAllTables(), which only deletes rows.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `userSessions`");
        _db.execSQL("DROP TABLE IF EXISTS `pumpSessions`");
        _db.execSQL("DROP TABLE IF EXISTS `pumpSessionHardwareData`");
        _db.execSQL("DROP TABLE IF EXISTS `pumpSessionConfiguration`");
        _db.execSQL("DROP TABLE IF EXISTS `insights`");
        _db.execSQL("DROP TABLE IF EXISTS `milkFlow`");
        _db.execSQL("DROP TABLE IF EXISTS `milkVolume`");
        _db.execSQL("DROP TABLE IF EXISTS `sessionTime`");
        _db.execSQL("DROP TABLE IF EXISTS `pumpErrors`");
        // Callbacks learn of the destructive migration only after every table is gone. The null
        // check covers the case where no callback list exists.
        final List<RoomDatabase.Callback> _callbacks = (List<RoomDatabase.Callback>) PumpDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // Iterates by index with the size read once, so callbacks are invoked in registration
          // order.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables() on a brand-new file, so callbacks here can already insert
      // seed rows into the ten tables.
      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = (List<RoomDatabase.Callback>) PumpDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters here: the connection is stored and foreign keys are enabled before internalInitInvalidationTracker() and
      // the callbacks run, so callback code already sees cascade deletes in effect.
      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Room routes its own queries and transactions through this stored connection.
        PumpDatabase_Impl.this.mDatabase = _db;
        // SQLite keeps the foreign_keys setting per connection and leaves it off by default. It is
        // therefore set on every open, and without it every ON DELETE CASCADE above would be
        // ignored.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares invalidation tracking on this connection, so later writes to the tracked tables
        // can be reported to observers.
        PumpDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = (List<RoomDatabase.Callback>) PumpDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No work runs before migrations, so they see the file exactly as it was left on disk.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers that a migration left behind. None of the
        // tables created above is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected schema of each table with the one found in the database
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Column arguments are name, type affinity, NOT NULL flag, position in the primary key (1
        // for the only key column, 0 for none), default value as SQL text or null for none, and
        // the origin marker. The capacity 2 equals the table's column count.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(2);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("lastSessionsUpdatedInSeconds", new TableInfo.Column("lastSessionsUpdatedInSeconds", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // Tables are checked in a fixed order and the first mismatch returns at once, so the
        // message names only one table even when several differ.
        if (!_infoUsers.equals(_existingUsers)) {
          // The message shows the expected and the found description side by side. After a
          // migration, RoomOpenHelper turns a false result into an exception carrying this text.
          return new RoomOpenHelper.ValidationResult(false, "users(com.welvatec.elviepump.storage.db.model.UserEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // The capacity of 19 matches the nineteen userSessions columns.
        final HashMap<String, TableInfo.Column> _columnsUserSessions = new HashMap<String, TableInfo.Column>(19);
        _columnsUserSessions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUserSessions.put("startedAtInSeconds", new TableInfo.Column("startedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsUserSessions.put("finishedAtInSeconds", new TableInfo.Column("finishedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsUserSessions.put("updatedAtInSeconds", new TableInfo.Column("updatedAtInSeconds", "INTEGER", true, 0, null, 1));
        // The default "0" must match the DEFAULT 0 in the DDL. A migration that adds this column
        // without that default produces a TableInfo that differs, and validation fails.
        _columnsUserSessions.put("deletedAtInSeconds", new TableInfo.Column("deletedAtInSeconds", "INTEGER", true, 0, "0", 1));
        _columnsUserSessions.put("syncedAtInSeconds", new TableInfo.Column("syncedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsUserSessions.put("utcOffset", new TableInfo.Column("utcOffset", "TEXT", true, 0, null, 1));
        _columnsUserSessions.put("rawOffsetInMillis", new TableInfo.Column("rawOffsetInMillis", "INTEGER", true, 0, null, 1));
        _columnsUserSessions.put("totalVolumeLeftInMl", new TableInfo.Column("totalVolumeLeftInMl", "INTEGER", true, 0, null, 1));
        _columnsUserSessions.put("totalVolumeRightInMl", new TableInfo.Column("totalVolumeRightInMl", "INTEGER", true, 0, null, 1));
        _columnsUserSessions.put("totalVolumeLeftInOz", new TableInfo.Column("totalVolumeLeftInOz", "REAL", true, 0, null, 1));
        _columnsUserSessions.put("totalVolumeRightInOz", new TableInfo.Column("totalVolumeRightInOz", "REAL", true, 0, null, 1));
        _columnsUserSessions.put("durationLeft", new TableInfo.Column("durationLeft", "INTEGER", true, 0, null, 1));
        _columnsUserSessions.put("durationRight", new TableInfo.Column("durationRight", "INTEGER", true, 0, null, 1));
        _columnsUserSessions.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsUserSessions.put("isRemovedByUser", new TableInfo.Column("isRemovedByUser", "INTEGER", true, 0, null, 1));
        // Default "''" stands for the empty-string literal, so a migration must add pumaSessionIds
        // and limaSessionIds with DEFAULT '' for this to match.
        _columnsUserSessions.put("pumaSessionIds", new TableInfo.Column("pumaSessionIds", "TEXT", true, 0, "''", 1));
        _columnsUserSessions.put("limaSessionIds", new TableInfo.Column("limaSessionIds", "TEXT", true, 0, "''", 1));
        // editedByUser is the only column here with the NOT NULL flag false. Its default is the
        // text "NULL", matching DEFAULT NULL in the DDL, and a migration that omits that clause
        // would not match.
        _columnsUserSessions.put("editedByUser", new TableInfo.Column("editedByUser", "INTEGER", false, 0, "NULL", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSessions = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. "CASCADE" and "NO ACTION" must match the CREATE
        // statement word for word.
        _foreignKeysUserSessions.add(new TableInfo.ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSessions = new TableInfo("userSessions", _columnsUserSessions, _foreignKeysUserSessions, _indicesUserSessions);
        final TableInfo _existingUserSessions = TableInfo.read(_db, "userSessions");
        if (!_infoUserSessions.equals(_existingUserSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "userSessions(com.welvatec.elviepump.storage.db.model.UserSessionEntity).\n"
                  + " Expected:\n" + _infoUserSessions + "\n"
                  + " Found:\n" + _existingUserSessions);
        }
        // The capacity of 24 matches the pumpSessions columns. The empty foreign-key set below
        // confirms that userSessionId is not constrained.
        final HashMap<String, TableInfo.Column> _columnsPumpSessions = new HashMap<String, TableInfo.Column>(24);
        _columnsPumpSessions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPumpSessions.put("systemId", new TableInfo.Column("systemId", "TEXT", true, 0, null, 1));
        _columnsPumpSessions.put("batteryLevelStart", new TableInfo.Column("batteryLevelStart", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("batteryLevelEnd", new TableInfo.Column("batteryLevelEnd", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("bleSpecVersion", new TableInfo.Column("bleSpecVersion", "TEXT", true, 0, null, 1));
        _columnsPumpSessions.put("bottleSize", new TableInfo.Column("bottleSize", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("valnoRo", new TableInfo.Column("valnoRo", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("startedAtInSeconds", new TableInfo.Column("startedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("finishedAtInSeconds", new TableInfo.Column("finishedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", true, 0, null, 1));
        _columnsPumpSessions.put("hardwareVersion", new TableInfo.Column("hardwareVersion", "TEXT", true, 0, null, 1));
        _columnsPumpSessions.put("userSessionId", new TableInfo.Column("userSessionId", "TEXT", true, 0, null, 1));
        _columnsPumpSessions.put("syncedAtInSeconds", new TableInfo.Column("syncedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("temperatureStart", new TableInfo.Column("temperatureStart", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("temperatureEnd", new TableInfo.Column("temperatureEnd", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("volumeStart", new TableInfo.Column("volumeStart", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("volumeEnd", new TableInfo.Column("volumeEnd", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("volumeRangeStart", new TableInfo.Column("volumeRangeStart", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("volumeRangeEnd", new TableInfo.Column("volumeRangeEnd", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("runtime", new TableInfo.Column("runtime", "INTEGER", true, 0, null, 1));
        _columnsPumpSessions.put("metadata", new TableInfo.Column("metadata", "BLOB", true, 0, null, 1));
        // orderId is nullable with no default, matching the bare `orderId INTEGER` in the DDL.
        _columnsPumpSessions.put("orderId", new TableInfo.Column("orderId", "INTEGER", false, 0, null, 1));
        _columnsPumpSessions.put("solvaVo", new TableInfo.Column("solvaVo", "TEXT", true, 0, null, 1));
        // softDelete carries the default "0", so adding this column by migration requires NOT NULL
        // DEFAULT 0 to pass.
        _columnsPumpSessions.put("softDelete", new TableInfo.Column("softDelete", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPumpSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPumpSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPumpSessions = new TableInfo("pumpSessions", _columnsPumpSessions, _foreignKeysPumpSessions, _indicesPumpSessions);
        final TableInfo _existingPumpSessions = TableInfo.read(_db, "pumpSessions");
        if (!_infoPumpSessions.equals(_existingPumpSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "pumpSessions(com.welvatec.elviepump.storage.db.model.PumpSessionEntity).\n"
                  + " Expected:\n" + _infoPumpSessions + "\n"
                  + " Found:\n" + _existingPumpSessions);
        }
        final HashMap<String, TableInfo.Column> _columnsPumpSessionHardwareData = new HashMap<String, TableInfo.Column>(4);
        // The id key is checked only as primary-key position 1. Adding or removing AUTOINCREMENT
        // on this table would go unnoticed by this comparison.
        _columnsPumpSessionHardwareData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPumpSessionHardwareData.put("hardwareData", new TableInfo.Column("hardwareData", "BLOB", true, 0, null, 1));
        _columnsPumpSessionHardwareData.put("pumpSessionId", new TableInfo.Column("pumpSessionId", "TEXT", true, 0, null, 1));
        _columnsPumpSessionHardwareData.put("orderId", new TableInfo.Column("orderId", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPumpSessionHardwareData = new HashSet<TableInfo.ForeignKey>(1);
        // A hardware-data row cascades from pumpSessions by its TEXT id, and the foreign key must
        // keep the exact actions written in createAllTables().
        _foreignKeysPumpSessionHardwareData.add(new TableInfo.ForeignKey("pumpSessions", "CASCADE", "NO ACTION", Arrays.asList("pumpSessionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPumpSessionHardwareData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPumpSessionHardwareData = new TableInfo("pumpSessionHardwareData", _columnsPumpSessionHardwareData, _foreignKeysPumpSessionHardwareData, _indicesPumpSessionHardwareData);
        final TableInfo _existingPumpSessionHardwareData = TableInfo.read(_db, "pumpSessionHardwareData");
        if (!_infoPumpSessionHardwareData.equals(_existingPumpSessionHardwareData)) {
          return new RoomOpenHelper.ValidationResult(false, "pumpSessionHardwareData(com.welvatec.elviepump.storage.db.model.PumpSessionHardwareDataEntity).\n"
                  + " Expected:\n" + _infoPumpSessionHardwareData + "\n"
                  + " Found:\n" + _existingPumpSessionHardwareData);
        }
        final HashMap<String, TableInfo.Column> _columnsPumpSessionConfiguration = new HashMap<String, TableInfo.Column>(3);
        _columnsPumpSessionConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPumpSessionConfiguration.put("configuration", new TableInfo.Column("configuration", "BLOB", true, 0, null, 1));
        _columnsPumpSessionConfiguration.put("pumpSessionId", new TableInfo.Column("pumpSessionId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPumpSessionConfiguration = new HashSet<TableInfo.ForeignKey>(1);
        // Configuration rows use the same cascade rule as hardware data, checked against the same
        // referenced table and columns.
        _foreignKeysPumpSessionConfiguration.add(new TableInfo.ForeignKey("pumpSessions", "CASCADE", "NO ACTION", Arrays.asList("pumpSessionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPumpSessionConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPumpSessionConfiguration = new TableInfo("pumpSessionConfiguration", _columnsPumpSessionConfiguration, _foreignKeysPumpSessionConfiguration, _indicesPumpSessionConfiguration);
        final TableInfo _existingPumpSessionConfiguration = TableInfo.read(_db, "pumpSessionConfiguration");
        if (!_infoPumpSessionConfiguration.equals(_existingPumpSessionConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "pumpSessionConfiguration(com.welvatec.elviepump.storage.db.model.PumpSessionConfigurationEntity).\n"
                  + " Expected:\n" + _infoPumpSessionConfiguration + "\n"
                  + " Found:\n" + _existingPumpSessionConfiguration);
        }
        final HashMap<String, TableInfo.Column> _columnsInsights = new HashMap<String, TableInfo.Column>(5);
        _columnsInsights.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInsights.put("timestampInSeconds", new TableInfo.Column("timestampInSeconds", "INTEGER", true, 0, null, 1));
        _columnsInsights.put("milkFlowId", new TableInfo.Column("milkFlowId", "INTEGER", true, 0, null, 1));
        _columnsInsights.put("milkVolumeId", new TableInfo.Column("milkVolumeId", "INTEGER", true, 0, null, 1));
        _columnsInsights.put("sessionTimeId", new TableInfo.Column("sessionTimeId", "INTEGER", true, 0, null, 1));
        // The three foreign keys sit in a set, so their order does not matter, but all three must
        // exist with CASCADE on delete.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInsights = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysInsights.add(new TableInfo.ForeignKey("milkFlow", "CASCADE", "NO ACTION", Arrays.asList("milkFlowId"), Arrays.asList("id")));
        _foreignKeysInsights.add(new TableInfo.ForeignKey("milkVolume", "CASCADE", "NO ACTION", Arrays.asList("milkVolumeId"), Arrays.asList("id")));
        _foreignKeysInsights.add(new TableInfo.ForeignKey("sessionTime", "CASCADE", "NO ACTION", Arrays.asList("sessionTimeId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInsights = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInsights = new TableInfo("insights", _columnsInsights, _foreignKeysInsights, _indicesInsights);
        final TableInfo _existingInsights = TableInfo.read(_db, "insights");
        if (!_infoInsights.equals(_existingInsights)) {
          return new RoomOpenHelper.ValidationResult(false, "insights(com.welvatec.elviepump.storage.db.model.InsightsEntity).\n"
                  + " Expected:\n" + _infoInsights + "\n"
                  + " Found:\n" + _existingInsights);
        }
        // The milkFlow and milkVolume checks share the same layout except for the two REAL
        // columns, leftFlow and rightFlow here versus leftVolume and rightVolume.
        final HashMap<String, TableInfo.Column> _columnsMilkFlow = new HashMap<String, TableInfo.Column>(9);
        _columnsMilkFlow.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMilkFlow.put("startedAtInSeconds", new TableInfo.Column("startedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsMilkFlow.put("finishedAtInSeconds", new TableInfo.Column("finishedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsMilkFlow.put("leftFlow", new TableInfo.Column("leftFlow", "REAL", true, 0, null, 1));
        _columnsMilkFlow.put("rightFlow", new TableInfo.Column("rightFlow", "REAL", true, 0, null, 1));
        _columnsMilkFlow.put("totalCountLeft", new TableInfo.Column("totalCountLeft", "INTEGER", true, 0, null, 1));
        _columnsMilkFlow.put("totalCountRight", new TableInfo.Column("totalCountRight", "INTEGER", true, 0, null, 1));
        _columnsMilkFlow.put("usableCountLeft", new TableInfo.Column("usableCountLeft", "INTEGER", true, 0, null, 1));
        _columnsMilkFlow.put("usableCountRight", new TableInfo.Column("usableCountRight", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMilkFlow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMilkFlow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMilkFlow = new TableInfo("milkFlow", _columnsMilkFlow, _foreignKeysMilkFlow, _indicesMilkFlow);
        final TableInfo _existingMilkFlow = TableInfo.read(_db, "milkFlow");
        if (!_infoMilkFlow.equals(_existingMilkFlow)) {
          return new RoomOpenHelper.ValidationResult(false, "milkFlow(com.welvatec.elviepump.storage.db.model.MilkFlowEntity).\n"
                  + " Expected:\n" + _infoMilkFlow + "\n"
                  + " Found:\n" + _existingMilkFlow);
        }
        final HashMap<String, TableInfo.Column> _columnsMilkVolume = new HashMap<String, TableInfo.Column>(9);
        _columnsMilkVolume.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMilkVolume.put("startedAtInSeconds", new TableInfo.Column("startedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsMilkVolume.put("finishedAtInSeconds", new TableInfo.Column("finishedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsMilkVolume.put("leftVolume", new TableInfo.Column("leftVolume", "REAL", true, 0, null, 1));
        _columnsMilkVolume.put("rightVolume", new TableInfo.Column("rightVolume", "REAL", true, 0, null, 1));
        _columnsMilkVolume.put("totalCountLeft", new TableInfo.Column("totalCountLeft", "INTEGER", true, 0, null, 1));
        _columnsMilkVolume.put("totalCountRight", new TableInfo.Column("totalCountRight", "INTEGER", true, 0, null, 1));
        _columnsMilkVolume.put("usableCountLeft", new TableInfo.Column("usableCountLeft", "INTEGER", true, 0, null, 1));
        _columnsMilkVolume.put("usableCountRight", new TableInfo.Column("usableCountRight", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMilkVolume = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMilkVolume = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMilkVolume = new TableInfo("milkVolume", _columnsMilkVolume, _foreignKeysMilkVolume, _indicesMilkVolume);
        final TableInfo _existingMilkVolume = TableInfo.read(_db, "milkVolume");
        if (!_infoMilkVolume.equals(_existingMilkVolume)) {
          return new RoomOpenHelper.ValidationResult(false, "milkVolume(com.welvatec.elviepump.storage.db.model.MilkVolumeEntity).\n"
                  + " Expected:\n" + _infoMilkVolume + "\n"
                  + " Found:\n" + _existingMilkVolume);
        }
        final HashMap<String, TableInfo.Column> _columnsSessionTime = new HashMap<String, TableInfo.Column>(5);
        _columnsSessionTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSessionTime.put("startedAtInSeconds", new TableInfo.Column("startedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsSessionTime.put("finishedAtInSeconds", new TableInfo.Column("finishedAtInSeconds", "INTEGER", true, 0, null, 1));
        _columnsSessionTime.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, 1));
        _columnsSessionTime.put("totalTime", new TableInfo.Column("totalTime", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionTime = new TableInfo("sessionTime", _columnsSessionTime, _foreignKeysSessionTime, _indicesSessionTime);
        final TableInfo _existingSessionTime = TableInfo.read(_db, "sessionTime");
        if (!_infoSessionTime.equals(_existingSessionTime)) {
          return new RoomOpenHelper.ValidationResult(false, "sessionTime(com.welvatec.elviepump.storage.db.model.SessionTimeEntity).\n"
                  + " Expected:\n" + _infoSessionTime + "\n"
                  + " Found:\n" + _existingSessionTime);
        }
        // The capacity of 8 matches the pumpErrors columns. This table has no foreign keys and no
        // indices to compare.
        final HashMap<String, TableInfo.Column> _columnsPumpErrors = new HashMap<String, TableInfo.Column>(8);
        _columnsPumpErrors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPumpErrors.put("pumpID", new TableInfo.Column("pumpID", "TEXT", true, 0, null, 1));
        _columnsPumpErrors.put("hardwareVersion", new TableInfo.Column("hardwareVersion", "TEXT", true, 0, null, 1));
        _columnsPumpErrors.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", true, 0, null, 1));
        _columnsPumpErrors.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, 1));
        _columnsPumpErrors.put("retrievedDateTime", new TableInfo.Column("retrievedDateTime", "INTEGER", true, 0, null, 1));
        _columnsPumpErrors.put("pairedDeviceType", new TableInfo.Column("pairedDeviceType", "TEXT", true, 0, null, 1));
        _columnsPumpErrors.put("exception", new TableInfo.Column("exception", "BLOB", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPumpErrors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPumpErrors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPumpErrors = new TableInfo("pumpErrors", _columnsPumpErrors, _foreignKeysPumpErrors, _indicesPumpErrors);
        final TableInfo _existingPumpErrors = TableInfo.read(_db, "pumpErrors");
        if (!_infoPumpErrors.equals(_existingPumpErrors)) {
          return new RoomOpenHelper.ValidationResult(false, "pumpErrors(com.welvatec.elviepump.storage.db.model.PumpErrorEntity).\n"
                  + " Expected:\n" + _infoPumpErrors + "\n"
                  + " Found:\n" + _existingPumpErrors);
        }
        // Reached only when all ten tables matched. Room then accepts the migrated file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "10537beaebeb46f52edb41cb41c51488", "32fa57a5e57965786019f17ec74ddd1b");
    // A null configuration.name yields an in-memory database. The callback routes SQLite's create,
    // upgrade and open events into _openHelper and its delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory given to the Room builder decides how the SQLite connection is made. This method
    // only supplies the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can watch only the tables named here. A new table must be added to this list, or
    // queries over it will not refresh after writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","userSessions","pumpSessions","pumpSessionHardwareData","pumpSessionConfiguration","insights","milkFlow","milkVolume","sessionTime","pumpErrors");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the deletes and the VACUUM can take long on a large
    // file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction empties all tables or none. If a DELETE throws, endTransaction() rolls the
      // whole clear back.
      super.beginTransaction();
      // The deferred setting moves foreign-key checks to commit, so deleting users before
      // userSessions cannot fail part-way. With foreign keys on, the users delete also cascades
      // through userSessions. SQLite clears this setting when the transaction ends.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `userSessions`");
      _db.execSQL("DELETE FROM `pumpSessions`");
      _db.execSQL("DELETE FROM `pumpSessionHardwareData`");
      _db.execSQL("DELETE FROM `pumpSessionConfiguration`");
      _db.execSQL("DELETE FROM `insights`");
      _db.execSQL("DELETE FROM `milkFlow`");
      _db.execSQL("DELETE FROM `milkVolume`");
      _db.execSQL("DELETE FROM `sessionTime`");
      _db.execSQL("DELETE FROM `pumpErrors`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file so pages freed by the deletes are released; it is skipped when
      // inTransaction() reports true.
      if (!_db.inTransaction()) {
        // SQLite rejects VACUUM inside an open transaction, which is the case when
        // clearAllTables() runs within an outer transaction still in progress.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Migrations are returned in this order; the spec map is not consulted because
  // getRequiredAutoMigrationSpecs() declares no spec classes.
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
    // Room applies these alongside any manual migrations when opening a file at an older version.
    // A new list is built on each call.
    final List<Migration> _migrations = new ArrayList<Migration>();
    _migrations.add(new FirstAutoMigration());
    _migrations.add(new SecondAutoMigration());
    return _migrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set tells the Room builder that no AutoMigrationSpec instances need to be supplied.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  // Each key is a DAO type and its value comes from the implementation class that the matching
  // getter below builds, e.g. HistoryEntryDao pairs with InsightDaoImpl just as sessionDao()
  // creates an InsightDaoImpl. A key must change together with its getter.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room reads this map while building the database to check that every converter class a DAO
    // declares as required has been supplied.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PumpStateStore.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, UserSessionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PumpDataDao.class, PumpSessionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryEntryDao.class, InsightDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryItemDao.class, MilkFlowDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryRecordDao.class, MilkVolumeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDeviceDao.class, SessionTimeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryTagDao.class, PumpErrorDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the UserDaoImpl cached in userDao.
  @Override
  public PumpStateStore descriptorDao() {
    // The fast path returns without locking once the field is set. On null, the lock on this
    // database and a second null check ensure one instance. For example, if two threads both see
    // null, the first builds UserDaoImpl inside the lock and the second, entering after it, finds
    // the field set and returns that same object.
    if (userDao != null) {
      return userDao;
    } else {
      // Every getter locks on this same database object, so the first creation of one DAO briefly
      // blocks the first creation of any other.
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  // Returns the UserSessionDaoImpl cached in userSessionDao, built once by the same double-checked
  // pattern.
  @Override
  public SessionDao cloudSessionDao() {
    if (userSessionDao != null) {
      return userSessionDao;
    } else {
      synchronized(this) {
        if(userSessionDao == null) {
          userSessionDao = new UserSessionDaoImpl(this);
        }
        return userSessionDao;
      }
    }
  }

  // Returns the PumpSessionDaoImpl cached in pumpSessionDao, built once by the same double-checked
  // pattern.
  @Override
  public PumpDataDao pumpErrorDao() {
    if (pumpSessionDao != null) {
      return pumpSessionDao;
    } else {
      synchronized(this) {
        if(pumpSessionDao == null) {
          pumpSessionDao = new PumpSessionDaoImpl(this);
        }
        return pumpSessionDao;
      }
    }
  }

  // Returns the InsightDaoImpl cached in hardwareDataDao, built once by the same double-checked
  // pattern.
  @Override
  public HistoryEntryDao sessionDao() {
    if (hardwareDataDao != null) {
      return hardwareDataDao;
    } else {
      synchronized(this) {
        if(hardwareDataDao == null) {
          hardwareDataDao = new InsightDaoImpl(this);
        }
        return hardwareDataDao;
      }
    }
  }

  // Returns the MilkFlowDaoImpl cached in configurationDao, built once by the same double-checked
  // pattern.
  @Override
  public HistoryItemDao pumaSessionDao() {
    if (configurationDao != null) {
      return configurationDao;
    } else {
      synchronized(this) {
        if(configurationDao == null) {
          configurationDao = new MilkFlowDaoImpl(this);
        }
        return configurationDao;
      }
    }
  }

  // Returns the MilkVolumeDaoImpl cached in insightDao, built once by the same double-checked
  // pattern.
  @Override
  public HistoryRecordDao limaSessionDao() {
    if (insightDao != null) {
      return insightDao;
    } else {
      synchronized(this) {
        if(insightDao == null) {
          insightDao = new MilkVolumeDaoImpl(this);
        }
        return insightDao;
      }
    }
  }

  // Returns the SessionTimeDaoImpl cached in milkFlowDao, built once by the same double-checked
  // pattern.
  @Override
  public HistoryDeviceDao userProfileDao() {
    if (milkFlowDao != null) {
      return milkFlowDao;
    } else {
      synchronized(this) {
        if(milkFlowDao == null) {
          milkFlowDao = new SessionTimeDaoImpl(this);
        }
        return milkFlowDao;
      }
    }
  }

  // Returns the PumpErrorDaoImpl cached in milkVolumeDao, built once by the same double-checked
  // pattern.
  @Override
  public HistoryTagDao deletedUserDao() {
    if (milkVolumeDao != null) {
      return milkVolumeDao;
    } else {
      synchronized(this) {
        if(milkVolumeDao == null) {
          milkVolumeDao = new PumpErrorDaoImpl(this);
        }
        return milkVolumeDao;
      }
    }
  }
}
