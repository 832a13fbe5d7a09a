/*
 * Reads and writes pump session rows and their pumpSessionHardwareData and
 * pumpSessionConfiguration child rows in a Room SQLite database, mapping each row to and from its
 * entity class. The constructor prepares insert, update, delete and shared-statement objects on
 * one RoomDatabase. The synchronous write methods run those objects inside a begin/success/end
 * transaction, while the Completable, Maybe, Single and Observable methods defer their SQL until
 * subscription. The four list queries join sessions to userSessions and hardware data, and to
 * configuration for the 'PUMA' ones, and keep sessions whose user session has a non-zero
 * syncedAtInSeconds while their own is 0. One DataSolvaVoConverter turns the session type into
 * stored text and back for every bind and read of the solvaVo column.
 */
package app.dao;

import android.database.Cursor;

import app.pump.storage.PumpSessionConfigurationEntity;
import app.pump.storage.PumpSessionEntity;
import app.pump.storage.PumpSessionHardwareDataEntity;

import com.welvatec.elviepump.storage.db.model.DataSolvaVo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import solvavo.DataSolvaVoConverter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every field is final and set in the constructor, so one instance can serve any number of calls.
 * The public methods split into synchronous calls that block the calling thread and RxJava sources
 * that touch the database only once subscribed.
 */
public final class PumpSessionDaoImpl implements PumpDataDao {
  /**
   * Every adapter and shared statement below is built against this same database object, which is
   * why beginTransaction on it covers the writes those adapters make.
   */
  private final RoomDatabase __db;

  /**
   * Used only by updateRecord. Its SQL is INSERT OR REPLACE, so writing an entity whose key
   * already exists replaces the stored row instead of failing with a constraint error.
   */
  private final EntityInsertionAdapter<PumpSessionEntity> __insertionAdapterOfPumpSessionEntity;

  /**
   * Used only by insertSetting: writes one pumpSessionHardwareData row per call and hands back the
   * row id SQLite reports.
   */
  private final EntityInsertionAdapter<PumpSessionHardwareDataEntity> __insertionAdapterOfPumpSessionHardwareDataEntity;

  /**
   * Used only by insertProfile, with the same pattern for pumpSessionConfiguration rows.
   */
  private final EntityInsertionAdapter<PumpSessionConfigurationEntity> __insertionAdapterOfPumpSessionConfigurationEntity;

  private final EntityDeletionOrUpdateAdapter<PumpSessionEntity> __deletionAdapterOfPumpSessionEntity;

  /**
   * Used only by getRecordCount, where handle() runs the UPDATE and returns the number of rows it
   * changed.
   */
  private final EntityDeletionOrUpdateAdapter<PumpSessionEntity> __updateAdapterOfPumpSessionEntity;

  /**
   * One converter serves both directions: toName when binding a DataSolvaVo and fromName when
   * reading the solvaVo column, so a value written here reads back through the same mapping.
   */
  private final DataSolvaVoConverter __dataSolvaVoConverter = new DataSolvaVoConverter();

  /**
   * A shared statement compiles its SQL once and is lent out by acquire() and taken back by
   * release(). Every acquire in this class is paired with a release in a finally block so the
   * statement can be reused by the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteByUserSession;

  /**
   * Hard-delete counterpart of the soft delete above, keyed on the same userSessionId column.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserSession;

  /**
   * Nothing here touches the database. Each anonymous subclass only supplies SQL text and, for the
   * adapters, how to bind one entity, and the Room base classes prepare the statement when it is
   * first needed.
   */
  public PumpSessionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPumpSessionEntity = new EntityInsertionAdapter<PumpSessionEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column list and the 24 placeholders pair by position, so bind() must fill index n
        // with the n-th column; adding a column means changing the list, the placeholder count and
        // bind together. On a conflict with an existing row, OR REPLACE deletes that row and
        // inserts the new one in its place.
        return "INSERT OR REPLACE INTO `pumpSessions` (`id`,`systemId`,`batteryLevelStart`,`batteryLevelEnd`,`bleSpecVersion`,`bottleSize`,`valnoRo`,`startedAtInSeconds`,`finishedAtInSeconds`,`firmwareVersion`,`hardwareVersion`,`userSessionId`,`syncedAtInSeconds`,`temperatureStart`,`temperatureEnd`,`volumeStart`,`volumeEnd`,`volumeRangeStart`,`volumeRangeEnd`,`runtime`,`metadata`,`orderId`,`solvaVo`,`softDelete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PumpSessionEntity value) {
        // Reference-typed fields such as this String id bind NULL when null, because bindString
        // rejects a null argument; the primitive fields further down are bound directly with no
        // null case.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSystemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSystemId());
        }
        // The int getters widen to long for bindLong, so battery levels, sizes, temperatures and
        // volumes are stored as SQLite integers and can never be NULL from this path.
        stmt.bindLong(3, value.getBatteryLevelStart());
        stmt.bindLong(4, value.getBatteryLevelEnd());
        if (value.getBleSpecVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBleSpecVersion());
        }
        stmt.bindLong(6, value.getBottleSize());
        stmt.bindLong(7, value.getValnoRo());
        stmt.bindLong(8, value.getStartedAtInSeconds());
        // Both timestamps are longs bound unchanged; nothing here converts units, so callers must
        // already supply the values the column names expect.
        stmt.bindLong(9, value.getFinishedAtInSeconds());
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFirmwareVersion());
        }
        if (value.getHardwareVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHardwareVersion());
        }
        if (value.getUserSessionId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserSessionId());
        }
        // This is the column the list queries test: while a session stores 0 here and its user
        // session stores a non-zero value, the session shows up in their results.
        stmt.bindLong(13, value.getSyncedAtInSeconds());
        stmt.bindLong(14, value.getTemperatureStart());
        stmt.bindLong(15, value.getTemperatureEnd());
        stmt.bindLong(16, value.getVolumeStart());
        stmt.bindLong(17, value.getVolumeEnd());
        stmt.bindLong(18, value.getVolumeRangeStart());
        stmt.bindLong(19, value.getVolumeRangeEnd());
        stmt.bindLong(20, value.getRuntime());
        // Metadata is raw bytes stored as a BLOB. A null array becomes SQL NULL, which is a
        // different stored value from the zero-length blob the soft-delete statement writes.
        if (value.getMetadata() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindBlob(21, value.getMetadata());
        }
        // orderId is a boxed Integer and may be absent. A NULL stored here is a value that
        // buildDataKey's orderId=? test can never match.
        if (value.getOrderId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getOrderId());
        }
        final String _tmp;
        // solvaVo is stored as the text from toName. The 'LIMA' and 'PUMA' literals in the
        // queries below only match rows whose stored text is exactly that.
        _tmp = __dataSolvaVoConverter.toName(value.getSolvaVo());
        // toName may return null, and then column 23 is NULL; such a row fails every solvaVo= test
        // in this class, because a comparison with NULL is never true.
        if (_tmp == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp);
        }
        final int _tmp_1;
        // The boolean is stored as 1 or 0, and the readers below turn any non-zero value back into
        // true.
        _tmp_1 = value.getSoftDelete() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
      }
    };
    this.__insertionAdapterOfPumpSessionHardwareDataEntity = new EntityInsertionAdapter<PumpSessionHardwareDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound 0 into NULL, so an entity still holding id 0 is not written
        // with id 0. Any other id, such as 5, is written as given, and with OR REPLACE it replaces
        // a row it conflicts with.
        return "INSERT OR REPLACE INTO `pumpSessionHardwareData` (`id`,`hardwareData`,`pumpSessionId`,`orderId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PumpSessionHardwareDataEntity value) {
        // id is a primitive long with no null case; 0 is the value the nullif in the SQL treats as
        // "no id yet".
        stmt.bindLong(1, value.getId());
        if (value.getHardwareData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getHardwareData());
        }
        // The link to the parent session is a String, and it is what the join queries compare with
        // pumpSessions.id.
        if (value.getPumpSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPumpSessionId());
        }
        // The nullable orderId stored here is what getIdsByType returns, NULLs included.
        if (value.getOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOrderId());
        }
      }
    };
    this.__insertionAdapterOfPumpSessionConfigurationEntity = new EntityInsertionAdapter<PumpSessionConfigurationEntity>(__db) {
      @Override
      protected String createQuery() {
        // The same nullif id rule as the hardware-data insert, applied to the three configuration
        // columns.
        return "INSERT OR REPLACE INTO `pumpSessionConfiguration` (`id`,`configuration`,`pumpSessionId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PumpSessionConfigurationEntity value) {
        stmt.bindLong(1, value.getId());
        // Configuration bytes are stored as they are, as a BLOB, and getProfileByName reads them
        // back unchanged.
        if (value.getConfiguration() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getConfiguration());
        }
        if (value.getPumpSessionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPumpSessionId());
        }
      }
    };
    this.__deletionAdapterOfPumpSessionEntity = new EntityDeletionOrUpdateAdapter<PumpSessionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the id selects the row. A null id binds NULL, and `id = NULL` matches nothing, so
        // handle() would report 0 rows.
        return "DELETE FROM `pumpSessions` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PumpSessionEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfPumpSessionEntity = new EntityDeletionOrUpdateAdapter<PumpSessionEntity>(__db) {
      @Override
      protected String createQuery() {
        // There are 25 placeholders: 24 for the SET list in insert order and a 25th for WHERE id.
        // OR ABORT makes a constraint violation stop this statement, undo its own change and
        // throw. Inside getRecordCount that exception also skips setTransactionSuccessful, so the
        // transaction rolls back.
        return "UPDATE OR ABORT `pumpSessions` SET `id` = ?,`systemId` = ?,`batteryLevelStart` = ?,`batteryLevelEnd` = ?,`bleSpecVersion` = ?,`bottleSize` = ?,`valnoRo` = ?,`startedAtInSeconds` = ?,`finishedAtInSeconds` = ?,`firmwareVersion` = ?,`hardwareVersion` = ?,`userSessionId` = ?,`syncedAtInSeconds` = ?,`temperatureStart` = ?,`temperatureEnd` = ?,`volumeStart` = ?,`volumeEnd` = ?,`volumeRangeStart` = ?,`volumeRangeEnd` = ?,`runtime` = ?,`metadata` = ?,`orderId` = ?,`solvaVo` = ?,`softDelete` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PumpSessionEntity value) {
        // Index 1 sets id and index 25 finds the row, and both come from getId(), so this update
        // can never move a row to a new id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSystemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSystemId());
        }
        // Positions 2 to 24 repeat the insert binding exactly; a change to one bind() must be
        // copied into the other, or the values land in the wrong columns.
        stmt.bindLong(3, value.getBatteryLevelStart());
        stmt.bindLong(4, value.getBatteryLevelEnd());
        if (value.getBleSpecVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBleSpecVersion());
        }
        stmt.bindLong(6, value.getBottleSize());
        stmt.bindLong(7, value.getValnoRo());
        stmt.bindLong(8, value.getStartedAtInSeconds());
        stmt.bindLong(9, value.getFinishedAtInSeconds());
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFirmwareVersion());
        }
        if (value.getHardwareVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHardwareVersion());
        }
        if (value.getUserSessionId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserSessionId());
        }
        stmt.bindLong(13, value.getSyncedAtInSeconds());
        stmt.bindLong(14, value.getTemperatureStart());
        stmt.bindLong(15, value.getTemperatureEnd());
        stmt.bindLong(16, value.getVolumeStart());
        stmt.bindLong(17, value.getVolumeEnd());
        stmt.bindLong(18, value.getVolumeRangeStart());
        stmt.bindLong(19, value.getVolumeRangeEnd());
        stmt.bindLong(20, value.getRuntime());
        if (value.getMetadata() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindBlob(21, value.getMetadata());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getOrderId());
        }
        final String _tmp;
        _tmp = __dataSolvaVoConverter.toName(value.getSolvaVo());
        if (_tmp == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.getSoftDelete() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
        // WHERE-clause key. A null id here matches no row, so the update changes nothing and
        // reports 0.
        if (value.getId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getId());
        }
      }
    };
    this.__preparedStmtOfSoftDeleteByUserSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are kept but flagged: softDelete becomes 1 and metadata becomes the zero-length
        // blob x'' rather than NULL. None of the queries in this class filter on softDelete, so
        // these rows still appear in their results.
        return "UPDATE pumpSessions\n"
                + "            SET softDelete = 1, metadata = x''\n"
                + "            WHERE userSessionId = ?";
      }
    };
    this.__preparedStmtOfDeleteByUserSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the pumpSessions rows of one user session. This statement itself issues no
        // delete against the hardware-data or configuration tables.
        return "DELETE FROM pumpSessions\n"
                + "            WHERE userSessionId = ?";
      }
    };
  }

  /**
   * Returns the value from insertAndReturnId, which is the rowid SQLite reports for the
   * configuration row just written.
   */
  @Override
  public long insertProfile(final PumpSessionConfigurationEntity setting) {
    // First checks that the caller is not inside a suspending Room transaction, then opens a
    // transaction around the insert; the finally block ends it whether or not the insert threw.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPumpSessionConfigurationEntity.insertAndReturnId(setting);
      // Marking success before the return lets endTransaction in the finally block commit. If the
      // insert throws, this line is skipped and endTransaction rolls back instead.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Hardware-data counterpart of insertProfile, with the same transaction steps; it returns the
   * row id SQLite reports.
   */
  @Override
  public long insertSetting(final PumpSessionHardwareDataEntity setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPumpSessionHardwareDataEntity.insertAndReturnId(setting);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the INSERT OR REPLACE adapter, not the UPDATE one: a session with an unknown id is added,
   * and one with a known id replaces the stored row in full. Nothing is returned, so the caller
   * cannot tell which of the two happened.
   */
  @Override
  public void updateRecord(final PumpSessionEntity pumpSessionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert() binds and executes the statement once for this entity.
      __insertionAdapterOfPumpSessionEntity.insert(pumpSessionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the UPDATE adapter and returns how many rows it changed: 1 when a row with the entity's
   * id exists and 0 when none does, so unlike updateRecord it never creates a row.
   */
  @Override
  public int getRecordCount(final PumpSessionEntity pumpSessionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle() returns the changed-row count of this one statement, and _total starts at 0, so
      // the result is exactly that count.
      _total += __updateAdapterOfPumpSessionEntity.handle(pumpSessionEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a Completable that does nothing until subscribed. Each subscription runs the hard
   * delete once, on whichever thread the subscriber uses, and unlike the synchronous methods it
   * makes no suspending-transaction check.
   */
  @Override
  public Completable deleteProfileByName(final String userSessionId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquire and bind happen before the transaction starts. The outer finally returns the
        // statement even if the delete or the transaction throws, so the shared statement is not
        // left marked as in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserSession.acquire();
        // A null userSessionId binds NULL, and `userSessionId = NULL` is never true, so nothing is
        // deleted and the Completable still completes normally.
        if (userSessionId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, userSessionId);
        }
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded; the Completable only signals completion or
            // an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByUserSession.release(_stmt);
        }
      }
    });
  }

  /**
   * Same shape as deleteProfileByName, but runs the soft-delete UPDATE, so the matching rows
   * remain, with softDelete set to 1 and empty metadata.
   */
  @Override
  public Completable deleteSettingsByName(final String userSessionId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Uses the soft-delete shared statement, in the same acquire, bind, execute and release
        // order as the hard delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteByUserSession.acquire();
        if (userSessionId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, userSessionId);
        }
        try {
          __db.beginTransaction();
          try {
            // Every pump session of this user session is flagged by this one statement; with two
            // matching rows, both change together or neither does.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSoftDeleteByUserSession.release(_stmt);
        }
      }
    });
  }

  /**
   * Maybe.fromCallable completes without a value when the callable returns null. So an empty
   * result, or a fromName result of null, reaches the subscriber as plain completion rather than
   * as an item.
   */
  @Override
  public Maybe<DataSolvaVo> observeTypeByName(final String userSessionId) {
    // LIMIT 1 has no ORDER BY, so when several pump sessions share the user session, the query
    // does not fix which one's type comes back. No matching row gives null; a row with NULL
    // solvaVo passes null to fromName.
    final String _sql = "SELECT solvaVo FROM pumpSessions\n"
            + "            WHERE userSessionId = ?\n"
            + "            LIMIT 1";
    // The statement is acquired and bound when this method is called, not at subscription, so
    // every subscription of the returned Maybe reuses the same bound argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userSessionId);
    }
    return Maybe.fromCallable(new Callable<DataSolvaVo>() {
      @Override
      public DataSolvaVo call() throws Exception {
        // The cursor is closed in finally after each run, but the statement itself stays alive for
        // later subscriptions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DataSolvaVo _result;
          // moveToFirst is false only for an empty result, the one case that yields null without
          // consulting the converter.
          if(_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = __dataSolvaVoConverter.fromName(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when the garbage collector finalizes this callable,
      // because the Maybe may be subscribed again at any time before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
      });
  }

  /**
   * Room runs this query again after a write to any of the three listed tables and emits the fresh
   * list; an empty result is emitted as an empty list rather than skipped.
   */
  @Override
  public Observable<List<PumpSessionEntity>> observeRecordsSingle() {
    // Selects 'LIMA' sessions whose user session has a non-zero syncedAtInSeconds while their own
    // is 0. The inner joins drop sessions with no user session or no hardware-data row, and repeat
    // a session once per matching hardware-data row, so a session with two such rows is listed
    // twice.
    final String _sql = "SELECT pumpSessions.* FROM pumpSessions \n"
            + "            INNER JOIN userSessions ON (userSessions.id = pumpSessions.userSessionId) \n"
            + "            INNER JOIN pumpSessionHardwareData on (pumpSessionHardwareData.pumpSessionId = pumpSessions.id) \n"
            + "            WHERE pumpSessions.solvaVo = 'LIMA' \n"
            + "            AND userSessions.syncedAtInSeconds != 0 AND pumpSessions.syncedAtInSeconds = 0;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table names decide what triggers a new emission: a table the SQL reads but that is
    // missing here would not cause a re-query when it changes. The false argument runs the query
    // outside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"pumpSessions","userSessions","pumpSessionHardwareData"}, new Callable<List<PumpSessionEntity>>() {
      @Override
      public List<PumpSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run, before the loop.
          // getColumnIndexOrThrow throws if the result lacks a column, so a renamed column fails
          // here rather than reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
          final int _cursorIndexOfBatteryLevelStart = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevelStart");
          final int _cursorIndexOfBatteryLevelEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevelEnd");
          final int _cursorIndexOfBleSpecVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleSpecVersion");
          final int _cursorIndexOfBottleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "bottleSize");
          final int _cursorIndexOfValnoRo = CursorUtil.getColumnIndexOrThrow(_cursor, "valnoRo");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
          final int _cursorIndexOfUserSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "userSessionId");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfTemperatureStart = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureStart");
          final int _cursorIndexOfTemperatureEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureEnd");
          final int _cursorIndexOfVolumeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeStart");
          final int _cursorIndexOfVolumeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeEnd");
          final int _cursorIndexOfVolumeRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRangeStart");
          final int _cursorIndexOfVolumeRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRangeEnd");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfSolvaVo = CursorUtil.getColumnIndexOrThrow(_cursor, "solvaVo");
          final int _cursorIndexOfSoftDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "softDelete");
          // getCount sizes the list to the row count, so it does not need to grow while being
          // filled.
          final List<PumpSessionEntity> _result = new ArrayList<>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and the
          // body never runs for an empty result.
          while(_cursor.moveToNext()) {
            final PumpSessionEntity _item;
            final String _tmpId;
            // Each nullable column is checked with isNull before it is read, matching the NULLs
            // the insert binds for null references.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSystemId;
            if (_cursor.isNull(_cursorIndexOfSystemId)) {
              _tmpSystemId = null;
            } else {
              _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
            }
            // Primitive columns are read with getInt or getLong and no null check, since the
            // insert never binds NULL for them.
            final int _tmpBatteryLevelStart;
            _tmpBatteryLevelStart = _cursor.getInt(_cursorIndexOfBatteryLevelStart);
            final int _tmpBatteryLevelEnd;
            _tmpBatteryLevelEnd = _cursor.getInt(_cursorIndexOfBatteryLevelEnd);
            final String _tmpBleSpecVersion;
            if (_cursor.isNull(_cursorIndexOfBleSpecVersion)) {
              _tmpBleSpecVersion = null;
            } else {
              _tmpBleSpecVersion = _cursor.getString(_cursorIndexOfBleSpecVersion);
            }
            final int _tmpBottleSize;
            _tmpBottleSize = _cursor.getInt(_cursorIndexOfBottleSize);
            final int _tmpValnoRo;
            _tmpValnoRo = _cursor.getInt(_cursorIndexOfValnoRo);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final String _tmpHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
              _tmpHardwareVersion = null;
            } else {
              _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
            }
            final String _tmpUserSessionId;
            if (_cursor.isNull(_cursorIndexOfUserSessionId)) {
              _tmpUserSessionId = null;
            } else {
              _tmpUserSessionId = _cursor.getString(_cursorIndexOfUserSessionId);
            }
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final int _tmpTemperatureStart;
            _tmpTemperatureStart = _cursor.getInt(_cursorIndexOfTemperatureStart);
            final int _tmpTemperatureEnd;
            _tmpTemperatureEnd = _cursor.getInt(_cursorIndexOfTemperatureEnd);
            final int _tmpVolumeStart;
            _tmpVolumeStart = _cursor.getInt(_cursorIndexOfVolumeStart);
            final int _tmpVolumeEnd;
            _tmpVolumeEnd = _cursor.getInt(_cursorIndexOfVolumeEnd);
            final int _tmpVolumeRangeStart;
            _tmpVolumeRangeStart = _cursor.getInt(_cursorIndexOfVolumeRangeStart);
            final int _tmpVolumeRangeEnd;
            _tmpVolumeRangeEnd = _cursor.getInt(_cursorIndexOfVolumeRangeEnd);
            final int _tmpRuntime;
            _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            // A soft-deleted row yields a zero-length array here, not null, because its metadata
            // was set to x''.
            final byte[] _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getBlob(_cursorIndexOfMetadata);
            }
            final Integer _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              // getInt is autoboxed into the Integer only when the column is not NULL, so a
              // missing orderId stays null.
              _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
            }
            final DataSolvaVo _tmpSolvaVo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSolvaVo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSolvaVo);
            }
            // fromName receives null when the column is NULL; its result is placed in the entity
            // as is.
            _tmpSolvaVo = __dataSolvaVoConverter.fromName(_tmp);
            final boolean _tmpSoftDelete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSoftDelete);
            // Any non-zero value, not only 1, reads as true.
            _tmpSoftDelete = _tmp_1 != 0;
            // Arguments follow the constructor's parameter order, which matches the insert's
            // column order. Swapping two values of the same type here would still compile but
            // would mix up fields.
            _item = new PumpSessionEntity(_tmpId,_tmpSystemId,_tmpBatteryLevelStart,_tmpBatteryLevelEnd,_tmpBleSpecVersion,_tmpBottleSize,_tmpValnoRo,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpFirmwareVersion,_tmpHardwareVersion,_tmpUserSessionId,_tmpSyncedAtInSeconds,_tmpTemperatureStart,_tmpTemperatureEnd,_tmpVolumeStart,_tmpVolumeEnd,_tmpVolumeRangeStart,_tmpVolumeRangeEnd,_tmpRuntime,_tmpMetadata,_tmpOrderId,_tmpSolvaVo,_tmpSoftDelete);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same SQL and row mapping as observeRecordsSingle, but as a Single. It runs once per
   * subscription and does not watch the tables, so later writes are seen only when the caller
   * subscribes again.
   */
  @Override
  public Single<List<PumpSessionEntity>> observeProfiles() {
    final String _sql = "SELECT pumpSessions.* FROM pumpSessions \n"
            + "            INNER JOIN userSessions ON (userSessions.id = pumpSessions.userSessionId) \n"
            + "            INNER JOIN pumpSessionHardwareData on (pumpSessionHardwareData.pumpSessionId = pumpSessions.id) \n"
            + "            WHERE pumpSessions.solvaVo = 'LIMA' \n"
            + "            AND userSessions.syncedAtInSeconds != 0 AND pumpSessions.syncedAtInSeconds = 0;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle is given no table list, so no write re-triggers it.
    return RxRoom.createSingle(new Callable<List<PumpSessionEntity>>() {
      @Override
      public List<PumpSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
          final int _cursorIndexOfBatteryLevelStart = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevelStart");
          final int _cursorIndexOfBatteryLevelEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevelEnd");
          final int _cursorIndexOfBleSpecVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleSpecVersion");
          final int _cursorIndexOfBottleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "bottleSize");
          final int _cursorIndexOfValnoRo = CursorUtil.getColumnIndexOrThrow(_cursor, "valnoRo");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
          final int _cursorIndexOfUserSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "userSessionId");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfTemperatureStart = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureStart");
          final int _cursorIndexOfTemperatureEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureEnd");
          final int _cursorIndexOfVolumeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeStart");
          final int _cursorIndexOfVolumeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeEnd");
          final int _cursorIndexOfVolumeRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRangeStart");
          final int _cursorIndexOfVolumeRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRangeEnd");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfSolvaVo = CursorUtil.getColumnIndexOrThrow(_cursor, "solvaVo");
          final int _cursorIndexOfSoftDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "softDelete");
          // An empty result still yields an empty list and a successful Single, never an error.
          final List<PumpSessionEntity> _result = new ArrayList<>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PumpSessionEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSystemId;
            if (_cursor.isNull(_cursorIndexOfSystemId)) {
              _tmpSystemId = null;
            } else {
              _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
            }
            final int _tmpBatteryLevelStart;
            _tmpBatteryLevelStart = _cursor.getInt(_cursorIndexOfBatteryLevelStart);
            final int _tmpBatteryLevelEnd;
            _tmpBatteryLevelEnd = _cursor.getInt(_cursorIndexOfBatteryLevelEnd);
            final String _tmpBleSpecVersion;
            if (_cursor.isNull(_cursorIndexOfBleSpecVersion)) {
              _tmpBleSpecVersion = null;
            } else {
              _tmpBleSpecVersion = _cursor.getString(_cursorIndexOfBleSpecVersion);
            }
            final int _tmpBottleSize;
            _tmpBottleSize = _cursor.getInt(_cursorIndexOfBottleSize);
            final int _tmpValnoRo;
            _tmpValnoRo = _cursor.getInt(_cursorIndexOfValnoRo);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final String _tmpHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
              _tmpHardwareVersion = null;
            } else {
              _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
            }
            final String _tmpUserSessionId;
            if (_cursor.isNull(_cursorIndexOfUserSessionId)) {
              _tmpUserSessionId = null;
            } else {
              _tmpUserSessionId = _cursor.getString(_cursorIndexOfUserSessionId);
            }
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final int _tmpTemperatureStart;
            _tmpTemperatureStart = _cursor.getInt(_cursorIndexOfTemperatureStart);
            final int _tmpTemperatureEnd;
            _tmpTemperatureEnd = _cursor.getInt(_cursorIndexOfTemperatureEnd);
            final int _tmpVolumeStart;
            _tmpVolumeStart = _cursor.getInt(_cursorIndexOfVolumeStart);
            final int _tmpVolumeEnd;
            _tmpVolumeEnd = _cursor.getInt(_cursorIndexOfVolumeEnd);
            final int _tmpVolumeRangeStart;
            _tmpVolumeRangeStart = _cursor.getInt(_cursorIndexOfVolumeRangeStart);
            final int _tmpVolumeRangeEnd;
            _tmpVolumeRangeEnd = _cursor.getInt(_cursorIndexOfVolumeRangeEnd);
            final int _tmpRuntime;
            _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            final byte[] _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getBlob(_cursorIndexOfMetadata);
            }
            final Integer _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
            }
            final DataSolvaVo _tmpSolvaVo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSolvaVo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSolvaVo);
            }
            // Same converter as the write path, so the text stored by toName is mapped back here.
            _tmpSolvaVo = __dataSolvaVoConverter.fromName(_tmp);
            final boolean _tmpSoftDelete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSoftDelete);
            _tmpSoftDelete = _tmp_1 != 0;
            _item = new PumpSessionEntity(_tmpId,_tmpSystemId,_tmpBatteryLevelStart,_tmpBatteryLevelEnd,_tmpBleSpecVersion,_tmpBottleSize,_tmpValnoRo,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpFirmwareVersion,_tmpHardwareVersion,_tmpUserSessionId,_tmpSyncedAtInSeconds,_tmpTemperatureStart,_tmpTemperatureEnd,_tmpVolumeStart,_tmpVolumeEnd,_tmpVolumeRangeStart,_tmpVolumeRangeEnd,_tmpRuntime,_tmpMetadata,_tmpOrderId,_tmpSolvaVo,_tmpSoftDelete);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns 'PUMA' sessions with the same sync filter as the other list queries. The SQL has no
   * ORDER BY, so the row order is whatever SQLite produces.
   */
  @Override
  public Single<List<PumpSessionEntity>> observeProfilesSorted() {
    // A fourth inner join on pumpSessionConfiguration means a session also needs at least one
    // configuration row. Duplicates multiply: with 2 hardware-data rows and 3 configuration rows,
    // one session is listed 2 × 3 = 6 times.
    final String _sql = "SELECT pumpSessions.* FROM pumpSessions \n"
            + "            INNER JOIN userSessions ON (userSessions.id = pumpSessions.userSessionId) \n"
            + "            INNER JOIN pumpSessionHardwareData on (pumpSessionHardwareData.pumpSessionId = pumpSessions.id) \n"
            + "            INNER JOIN pumpSessionConfiguration on (pumpSessionConfiguration.pumpSessionId = pumpSessions.id) \n"
            + "            WHERE pumpSessions.solvaVo = 'PUMA' \n"
            + "            AND userSessions.syncedAtInSeconds != 0 AND pumpSessions.syncedAtInSeconds = 0;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs once per subscription, with no table watching, like observeProfiles.
    return RxRoom.createSingle(new Callable<List<PumpSessionEntity>>() {
      @Override
      public List<PumpSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
          final int _cursorIndexOfBatteryLevelStart = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevelStart");
          final int _cursorIndexOfBatteryLevelEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevelEnd");
          final int _cursorIndexOfBleSpecVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleSpecVersion");
          final int _cursorIndexOfBottleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "bottleSize");
          final int _cursorIndexOfValnoRo = CursorUtil.getColumnIndexOrThrow(_cursor, "valnoRo");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
          final int _cursorIndexOfUserSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "userSessionId");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfTemperatureStart = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureStart");
          final int _cursorIndexOfTemperatureEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureEnd");
          final int _cursorIndexOfVolumeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeStart");
          final int _cursorIndexOfVolumeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeEnd");
          final int _cursorIndexOfVolumeRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRangeStart");
          final int _cursorIndexOfVolumeRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRangeEnd");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfSolvaVo = CursorUtil.getColumnIndexOrThrow(_cursor, "solvaVo");
          final int _cursorIndexOfSoftDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "softDelete");
          // From here on, the cursor-to-entity mapping is the same as in the other three list
          // readers; a change to the entity's columns must be made in all four.
          final List<PumpSessionEntity> _result = new ArrayList<>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PumpSessionEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSystemId;
            if (_cursor.isNull(_cursorIndexOfSystemId)) {
              _tmpSystemId = null;
            } else {
              _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
            }
            final int _tmpBatteryLevelStart;
            _tmpBatteryLevelStart = _cursor.getInt(_cursorIndexOfBatteryLevelStart);
            final int _tmpBatteryLevelEnd;
            _tmpBatteryLevelEnd = _cursor.getInt(_cursorIndexOfBatteryLevelEnd);
            final String _tmpBleSpecVersion;
            if (_cursor.isNull(_cursorIndexOfBleSpecVersion)) {
              _tmpBleSpecVersion = null;
            } else {
              _tmpBleSpecVersion = _cursor.getString(_cursorIndexOfBleSpecVersion);
            }
            final int _tmpBottleSize;
            _tmpBottleSize = _cursor.getInt(_cursorIndexOfBottleSize);
            final int _tmpValnoRo;
            _tmpValnoRo = _cursor.getInt(_cursorIndexOfValnoRo);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final String _tmpHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
              _tmpHardwareVersion = null;
            } else {
              _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
            }
            final String _tmpUserSessionId;
            if (_cursor.isNull(_cursorIndexOfUserSessionId)) {
              _tmpUserSessionId = null;
            } else {
              _tmpUserSessionId = _cursor.getString(_cursorIndexOfUserSessionId);
            }
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final int _tmpTemperatureStart;
            _tmpTemperatureStart = _cursor.getInt(_cursorIndexOfTemperatureStart);
            final int _tmpTemperatureEnd;
            _tmpTemperatureEnd = _cursor.getInt(_cursorIndexOfTemperatureEnd);
            final int _tmpVolumeStart;
            _tmpVolumeStart = _cursor.getInt(_cursorIndexOfVolumeStart);
            final int _tmpVolumeEnd;
            _tmpVolumeEnd = _cursor.getInt(_cursorIndexOfVolumeEnd);
            final int _tmpVolumeRangeStart;
            _tmpVolumeRangeStart = _cursor.getInt(_cursorIndexOfVolumeRangeStart);
            final int _tmpVolumeRangeEnd;
            _tmpVolumeRangeEnd = _cursor.getInt(_cursorIndexOfVolumeRangeEnd);
            final int _tmpRuntime;
            _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            final byte[] _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getBlob(_cursorIndexOfMetadata);
            }
            final Integer _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
            }
            final DataSolvaVo _tmpSolvaVo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSolvaVo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSolvaVo);
            }
            _tmpSolvaVo = __dataSolvaVoConverter.fromName(_tmp);
            final boolean _tmpSoftDelete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSoftDelete);
            _tmpSoftDelete = _tmp_1 != 0;
            _item = new PumpSessionEntity(_tmpId,_tmpSystemId,_tmpBatteryLevelStart,_tmpBatteryLevelEnd,_tmpBleSpecVersion,_tmpBottleSize,_tmpValnoRo,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpFirmwareVersion,_tmpHardwareVersion,_tmpUserSessionId,_tmpSyncedAtInSeconds,_tmpTemperatureStart,_tmpTemperatureEnd,_tmpVolumeStart,_tmpVolumeEnd,_tmpVolumeRangeStart,_tmpVolumeRangeEnd,_tmpRuntime,_tmpMetadata,_tmpOrderId,_tmpSolvaVo,_tmpSoftDelete);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable form of observeProfilesSorted's query; it emits again after writes to any of the
   * four joined tables.
   */
  @Override
  public Observable<List<PumpSessionEntity>> observeRecordsFlowable() {
    // Same SQL as observeProfilesSorted; keep the two in step.
    final String _sql = "SELECT pumpSessions.* FROM pumpSessions \n"
            + "            INNER JOIN userSessions ON (userSessions.id = pumpSessions.userSessionId) \n"
            + "            INNER JOIN pumpSessionHardwareData on (pumpSessionHardwareData.pumpSessionId = pumpSessions.id) \n"
            + "            INNER JOIN pumpSessionConfiguration on (pumpSessionConfiguration.pumpSessionId = pumpSessions.id) \n"
            + "            WHERE pumpSessions.solvaVo = 'PUMA' \n"
            + "            AND userSessions.syncedAtInSeconds != 0 AND pumpSessions.syncedAtInSeconds = 0;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // pumpSessionConfiguration is listed here because this query also joins it; without it, a
    // configuration change would not trigger a new list.
    return RxRoom.createObservable(__db, false, new String[]{"pumpSessions","userSessions","pumpSessionHardwareData","pumpSessionConfiguration"}, new Callable<List<PumpSessionEntity>>() {
      @Override
      public List<PumpSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSystemId = CursorUtil.getColumnIndexOrThrow(_cursor, "systemId");
          final int _cursorIndexOfBatteryLevelStart = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevelStart");
          final int _cursorIndexOfBatteryLevelEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevelEnd");
          final int _cursorIndexOfBleSpecVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "bleSpecVersion");
          final int _cursorIndexOfBottleSize = CursorUtil.getColumnIndexOrThrow(_cursor, "bottleSize");
          final int _cursorIndexOfValnoRo = CursorUtil.getColumnIndexOrThrow(_cursor, "valnoRo");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
          final int _cursorIndexOfUserSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "userSessionId");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfTemperatureStart = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureStart");
          final int _cursorIndexOfTemperatureEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureEnd");
          final int _cursorIndexOfVolumeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeStart");
          final int _cursorIndexOfVolumeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeEnd");
          final int _cursorIndexOfVolumeRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRangeStart");
          final int _cursorIndexOfVolumeRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeRangeEnd");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfSolvaVo = CursorUtil.getColumnIndexOrThrow(_cursor, "solvaVo");
          final int _cursorIndexOfSoftDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "softDelete");
          final List<PumpSessionEntity> _result = new ArrayList<>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PumpSessionEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpSystemId;
            if (_cursor.isNull(_cursorIndexOfSystemId)) {
              _tmpSystemId = null;
            } else {
              _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
            }
            final int _tmpBatteryLevelStart;
            _tmpBatteryLevelStart = _cursor.getInt(_cursorIndexOfBatteryLevelStart);
            final int _tmpBatteryLevelEnd;
            _tmpBatteryLevelEnd = _cursor.getInt(_cursorIndexOfBatteryLevelEnd);
            final String _tmpBleSpecVersion;
            if (_cursor.isNull(_cursorIndexOfBleSpecVersion)) {
              _tmpBleSpecVersion = null;
            } else {
              _tmpBleSpecVersion = _cursor.getString(_cursorIndexOfBleSpecVersion);
            }
            final int _tmpBottleSize;
            _tmpBottleSize = _cursor.getInt(_cursorIndexOfBottleSize);
            final int _tmpValnoRo;
            _tmpValnoRo = _cursor.getInt(_cursorIndexOfValnoRo);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final String _tmpHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
              _tmpHardwareVersion = null;
            } else {
              _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
            }
            final String _tmpUserSessionId;
            if (_cursor.isNull(_cursorIndexOfUserSessionId)) {
              _tmpUserSessionId = null;
            } else {
              _tmpUserSessionId = _cursor.getString(_cursorIndexOfUserSessionId);
            }
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final int _tmpTemperatureStart;
            _tmpTemperatureStart = _cursor.getInt(_cursorIndexOfTemperatureStart);
            final int _tmpTemperatureEnd;
            _tmpTemperatureEnd = _cursor.getInt(_cursorIndexOfTemperatureEnd);
            final int _tmpVolumeStart;
            _tmpVolumeStart = _cursor.getInt(_cursorIndexOfVolumeStart);
            final int _tmpVolumeEnd;
            _tmpVolumeEnd = _cursor.getInt(_cursorIndexOfVolumeEnd);
            final int _tmpVolumeRangeStart;
            _tmpVolumeRangeStart = _cursor.getInt(_cursorIndexOfVolumeRangeStart);
            final int _tmpVolumeRangeEnd;
            _tmpVolumeRangeEnd = _cursor.getInt(_cursorIndexOfVolumeRangeEnd);
            final int _tmpRuntime;
            _tmpRuntime = _cursor.getInt(_cursorIndexOfRuntime);
            final byte[] _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getBlob(_cursorIndexOfMetadata);
            }
            final Integer _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
            }
            final DataSolvaVo _tmpSolvaVo;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSolvaVo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSolvaVo);
            }
            // The type is rebuilt from the stored text even though the WHERE clause already fixed
            // it to 'PUMA', so every item carries what fromName returns for that text.
            _tmpSolvaVo = __dataSolvaVoConverter.fromName(_tmp);
            final boolean _tmpSoftDelete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSoftDelete);
            _tmpSoftDelete = _tmp_1 != 0;
            _item = new PumpSessionEntity(_tmpId,_tmpSystemId,_tmpBatteryLevelStart,_tmpBatteryLevelEnd,_tmpBleSpecVersion,_tmpBottleSize,_tmpValnoRo,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpFirmwareVersion,_tmpHardwareVersion,_tmpUserSessionId,_tmpSyncedAtInSeconds,_tmpTemperatureStart,_tmpTemperatureEnd,_tmpVolumeStart,_tmpVolumeEnd,_tmpVolumeRangeStart,_tmpVolumeRangeEnd,_tmpRuntime,_tmpMetadata,_tmpOrderId,_tmpSolvaVo,_tmpSoftDelete);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read on the caller's thread that returns the first configuration row of the given
   * pump session, or null when there is none. The SQL has no ORDER BY, so with several rows which
   * one comes back is not fixed.
   */
  @Override
  public PumpSessionConfigurationEntity getProfileByName(final String pumpSessionId) {
    // SELECT * is read by column name below, so the order of columns in the table does not matter.
    final String _sql = "SELECT * FROM pumpSessionConfiguration WHERE pumpSessionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pumpSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pumpSessionId);
    }
    // Checked before the query runs, as in the write methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "configuration");
      final int _cursorIndexOfPumpSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "pumpSessionId");
      final PumpSessionConfigurationEntity _result;
      // Only the first row is read; an empty cursor gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // id is read as a long with no null check, matching the entity's primitive field.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte[] _tmpConfiguration;
        if (_cursor.isNull(_cursorIndexOfConfiguration)) {
          _tmpConfiguration = null;
        } else {
          _tmpConfiguration = _cursor.getBlob(_cursorIndexOfConfiguration);
        }
        final String _tmpPumpSessionId;
        if (_cursor.isNull(_cursorIndexOfPumpSessionId)) {
          _tmpPumpSessionId = null;
        } else {
          _tmpPumpSessionId = _cursor.getString(_cursorIndexOfPumpSessionId);
        }
        _result = new PumpSessionConfigurationEntity(_tmpId,_tmpConfiguration,_tmpPumpSessionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor, because this synchronous call is finished with the
      // statement; the reactive readers instead keep theirs until finalize.
      _statement.release();
    }
  }

  /**
   * Same shape as getProfileByName, for hardware-data rows, which also carry the nullable orderId.
   * It returns null when no row exists.
   */
  @Override
  public PumpSessionHardwareDataEntity getSettingByKey(final String pumpSessionId) {
    final String _sql = "SELECT * FROM pumpSessionHardwareData WHERE pumpSessionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pumpSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pumpSessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHardwareData = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareData");
      final int _cursorIndexOfPumpSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "pumpSessionId");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final PumpSessionHardwareDataEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte[] _tmpHardwareData;
        if (_cursor.isNull(_cursorIndexOfHardwareData)) {
          _tmpHardwareData = null;
        } else {
          _tmpHardwareData = _cursor.getBlob(_cursorIndexOfHardwareData);
        }
        final String _tmpPumpSessionId;
        if (_cursor.isNull(_cursorIndexOfPumpSessionId)) {
          _tmpPumpSessionId = null;
        } else {
          _tmpPumpSessionId = _cursor.getString(_cursorIndexOfPumpSessionId);
        }
        final Integer _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          // A NULL orderId stays null in the entity instead of becoming a number.
          _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
        }
        _result = new PumpSessionHardwareDataEntity(_tmpId,_tmpHardwareData,_tmpPumpSessionId,_tmpOrderId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns whether any pumpSessions row has this id. SQLite has no BIT type: a cast to a type
   * name it does not recognise uses NUMERIC affinity, so the values stay 1 and 0.
   */
  @Override
  public boolean hasProfile(final String id) {
    final String _sql = "SELECT CASE WHEN EXISTS \n"
            + "            (SELECT 1 FROM pumpSessions WHERE id=?) \n"
            + "            THEN CAST (1 AS BIT) ELSE CAST (0 AS BIT) END";
    // A null id binds NULL, `id = NULL` is never true, EXISTS is false, and the method returns
    // false.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // A SELECT with no FROM returns exactly one row, so moveToFirst succeeds here; the else
      // branch only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the id of the pump session that matches all three values, or returns null when none
   * does. With several matches, the first row SQLite returns wins, since there is no ORDER BY.
   */
  @Override
  public String buildDataKey(final String systemId, final DataSolvaVo solvaVo,
      final int orderId) {
    final String _sql = "SELECT id FROM pumpSessions \n"
            + "            WHERE systemId=? AND solvaVo=? AND orderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (systemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, systemId);
    }
    _argIndex = 2;
    final String _tmp;
    // The same toName as the insert is used, so the text compared is the text that was stored. A
    // null result binds NULL, and then no row can match.
    _tmp = __dataSolvaVoConverter.toName(solvaVo);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    // Sessions stored with a NULL orderId can never match this lookup, because NULL = n is not
    // true for any n.
    _statement.bindLong(_argIndex, orderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // A row whose id is NULL also gives null, so the caller cannot tell that case from no
        // match.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Single that runs once per subscription and emits the orderIds of hardware-data rows that
   * belong to sessions of one type and system.
   */
  @Override
  public Single<List<Integer>> getIdsByType(final String systemId, final DataSolvaVo solvaVo) {
    // Placeholders come in the order solvaVo, then systemId, the reverse of the method
    // parameters, so binding follows the SQL, not the signature. orderId can be NULL, so the list
    // can hold null items, and SQLite sorts NULLs first under ASC: stored 3, NULL, 1 come back as
    // null, 1, 3. A session with several hardware-data rows adds one entry per row.
    final String _sql = "SELECT pumpSessionHardwareData.orderId FROM pumpSessionHardwareData \n"
            + "        INNER JOIN pumpSessions ON (pumpSessionHardwareData.pumpSessionId = pumpSessions.id) \n"
            + "        WHERE pumpSessions.solvaVo=? AND pumpSessions.systemId=? \n"
            + "        ORDER BY pumpSessionHardwareData.orderId ASC";
    // Two arguments, bound below in the SQL's order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __dataSolvaVoConverter.toName(solvaVo);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (systemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, systemId);
    }
    return RxRoom.createSingle(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count; with no matches the Single emits an empty list.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // Checking isNull first keeps a NULL orderId as null instead of reading it as a
            // number.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only at garbage collection, as in the other reactive reads,
      // because the Single may be subscribed again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list. The only converter this class uses is the DataSolvaVoConverter built
   * in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
