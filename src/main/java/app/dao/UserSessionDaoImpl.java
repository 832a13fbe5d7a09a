/*
 * Stores and reads session rows in the userSessions SQLite table through Room, turning each row
 * into a UserSessionEntity or, for per-day summaries, into a HistoryDayItem. The constructor
 * builds three statement adapters on the one RoomDatabase: an insert-or-replace, a delete by id
 * and an update by id. Blocking methods run their query at once on the calling thread and release
 * the pooled statement in finally. Reactive methods bind their arguments straight away but query
 * only when subscribed or collected, and those built on Flowable, Observable or Flow query again
 * each time userSessions changes. Writes open and close their own transaction around the adapter
 * call.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.pump.storage.HistoryDayItem;
import app.pump.storage.UserSessionEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Covers the whole class. The anonymous Callables below override Object.finalize, which newer Java
 * marks deprecated, and this also silences unchecked-conversion warnings. Removing it changes
 * warnings only, not behaviour.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSessionDaoImpl implements SessionDao {
  // The one database handle used by every query, adapter and transaction here. The adapters are
  // built on it in the constructor, so their statements join the transactions that insertSession,
  // getSessionId and updateSession open on the same object.
  private final RoomDatabase database;

  // Reused for every insertSession call. It holds one compiled INSERT OR REPLACE and rebinds all
  // nineteen columns from each entity.
  private final EntityInsertionAdapter<UserSessionEntity> insertionAdapter;

  // Keyed on id only: its binder reads nothing but getId, so the other fields of the entity passed
  // in make no difference.
  private final EntityDeletionOrUpdateAdapter<UserSessionEntity> deletionAdapter;

  // Shared by getSessionId and updateSession. handle writes all nineteen columns of the row whose
  // id matches the entity and returns the number of rows changed.
  private final EntityDeletionOrUpdateAdapter<UserSessionEntity> updateAdapter;

  // Keeps the database and creates the three adapters on it. No SQL runs yet, because each adapter
  // compiles its statement the first time it is used, so building this object does not touch the
  // database file.
  public UserSessionDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // Room calls createQuery to compile the statement and then calls bind once for each entity
    // passed to insert.
    this.insertionAdapter = new EntityInsertionAdapter<UserSessionEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE turns a key clash into delete-then-insert. An entity whose id already exists
        // therefore overwrites that row instead of failing, and inserting the same entity twice
        // leaves one row. The column list and the bind order below are matched by position, so a
        // column that is added or moved must change in both places and in the update adapter as
        // well.
        return "INSERT OR REPLACE INTO `userSessions` (`id`,`startedAtInSeconds`,`finishedAtInSeconds`,`updatedAtInSeconds`,`deletedAtInSeconds`,`syncedAtInSeconds`,`utcOffset`,`rawOffsetInMillis`,`totalVolumeLeftInMl`,`totalVolumeRightInMl`,`totalVolumeLeftInOz`,`totalVolumeRightInOz`,`durationLeft`,`durationRight`,`userId`,`isRemovedByUser`,`pumaSessionIds`,`limaSessionIds`,`editedByUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Writes the entity into the nineteen placeholders in the column order above. Nullable
      // fields go through bindNull, numbers through bindLong or bindDouble. The two booleans are
      // stored as integers because SQLite has no boolean type.
      @Override
      protected void bind(SupportSQLiteStatement statement, UserSessionEntity entity) {
        // A null id is written as NULL rather than rejected here; whether the row is accepted is
        // left to the table's constraints.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // All timestamps are whole epoch seconds in 64-bit values. rawOffsetInMillis, bound below,
        // is the only millisecond field, and the per-day queries divide it by 1000 before adding
        // it to startedAtInSeconds.
        statement.bindLong(2, entity.getStartedAtInSeconds());
        statement.bindLong(3, entity.getFinishedAtInSeconds());
        statement.bindLong(4, entity.getUpdatedAtInSeconds());
        statement.bindLong(5, entity.getDeletedAtInSeconds());
        statement.bindLong(6, entity.getSyncedAtInSeconds());
        // utcOffset is kept as text beside the numeric rawOffsetInMillis. Only the numeric offset
        // takes part in the day calculations in the queries.
        if (entity.getUtcOffset() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUtcOffset());
        }
        statement.bindLong(8, entity.getRawOffsetInMillis());
        // Millilitre totals are integers and ounce totals are doubles. Both are stored as given,
        // with no conversion between them, and the per-day queries sum each unit on its own.
        statement.bindLong(9, entity.getTotalVolumeLeftInMl());
        statement.bindLong(10, entity.getTotalVolumeRightInMl());
        statement.bindDouble(11, entity.getTotalVolumeLeftInOz());
        statement.bindDouble(12, entity.getTotalVolumeRightInOz());
        // The two durations drive the test durationLeft > 0 OR durationRight > 0 in the per-day
        // and latest-session queries. A row with both at 0 is stored but never appears in those
        // views.
        statement.bindLong(13, entity.getDurationLeft());
        statement.bindLong(14, entity.getDurationRight());
        // userId is the column that every per-user query and count filters on.
        statement.bindLong(15, entity.getUserId());
        final int _tmp;
        // isRemovedByUser is stored as 1 or 0. The readers map any nonzero value back to true, and
        // the queries bind their boolean arguments by the same 1 or 0 rule.
        _tmp = entity.isRemovedByUser() ? 1 : 0;
        statement.bindLong(16, _tmp);
        // A null pumaSessionIds is stored as NULL, not as an empty string, and the two behave
        // differently. The IS NOT '' filters treat NULL as not empty, so such a row counts in
        // getSessionCount and shows in observeSessions, while an empty string is treated as empty.
        if (entity.getPumaPumpSessionIds() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPumaPumpSessionIds());
        }
        // limaSessionIds follows the same rule. countSessionsSingle counts rows whose value is
        // NULL or non-empty.
        if (entity.getLimaPumpSessionIds() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLimaPumpSessionIds());
        }
        // editedByUser is a nullable Boolean with three stored states: NULL when unset, 1 for true
        // and 0 for false. Going through a nullable Integer keeps NULL apart from false, and the
        // readers undo it with the same two checks.
        final Integer _tmp_1;
        if (entity.getEditedByUser() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getEditedByUser() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_1);
        }
      }
    };
    // Delete statement keyed on id. With a null id the WHERE reads id = NULL, which SQL never
    // treats as true, so nothing is removed and no error is raised.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserSessionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `userSessions` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, UserSessionEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserSessionEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict undo this statement and throw. The SET list also
        // writes id, while placeholder 20 is the WHERE key. Both are bound from getId, so
        // this adapter never moves a row to a different id.
        return "UPDATE OR ABORT `userSessions` SET `id` = ?,`startedAtInSeconds` = ?,`finishedAtInSeconds` = ?,`updatedAtInSeconds` = ?,`deletedAtInSeconds` = ?,`syncedAtInSeconds` = ?,`utcOffset` = ?,`rawOffsetInMillis` = ?,`totalVolumeLeftInMl` = ?,`totalVolumeRightInMl` = ?,`totalVolumeLeftInOz` = ?,`totalVolumeRightInOz` = ?,`durationLeft` = ?,`durationRight` = ?,`userId` = ?,`isRemovedByUser` = ?,`pumaSessionIds` = ?,`limaSessionIds` = ?,`editedByUser` = ? WHERE `id` = ?";
      }

      // Binds positions 1 to 19 exactly as the insert binder does, then binds the id again at 20
      // for the WHERE clause. A field added to the entity needs a placeholder in the SET list and
      // a place in this sequence.
      @Override
      protected void bind(SupportSQLiteStatement statement, UserSessionEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getStartedAtInSeconds());
        statement.bindLong(3, entity.getFinishedAtInSeconds());
        statement.bindLong(4, entity.getUpdatedAtInSeconds());
        statement.bindLong(5, entity.getDeletedAtInSeconds());
        statement.bindLong(6, entity.getSyncedAtInSeconds());
        if (entity.getUtcOffset() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUtcOffset());
        }
        statement.bindLong(8, entity.getRawOffsetInMillis());
        statement.bindLong(9, entity.getTotalVolumeLeftInMl());
        statement.bindLong(10, entity.getTotalVolumeRightInMl());
        statement.bindDouble(11, entity.getTotalVolumeLeftInOz());
        statement.bindDouble(12, entity.getTotalVolumeRightInOz());
        statement.bindLong(13, entity.getDurationLeft());
        statement.bindLong(14, entity.getDurationRight());
        statement.bindLong(15, entity.getUserId());
        // Same 1 or 0 encoding as on insert, so an update never changes how the flag reads back.
        final int _tmp;
        _tmp = entity.isRemovedByUser() ? 1 : 0;
        statement.bindLong(16, _tmp);
        if (entity.getPumaPumpSessionIds() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPumaPumpSessionIds());
        }
        if (entity.getLimaPumpSessionIds() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getLimaPumpSessionIds());
        }
        // Keeps the NULL, 1, 0 encoding of editedByUser, so updating an entity whose flag is null
        // writes NULL back rather than false.
        final Integer _tmp_1;
        if (entity.getEditedByUser() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getEditedByUser() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_1);
        }
        // The key is bound a second time for WHERE. A null id matches no row, so handle returns 0
        // and nothing is written.
        if (entity.getId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getId());
        }
      }
    };
  }

  // Returns an empty list because every column maps to a String, long, int, double or boolean that
  // the binders and readers handle directly. No type converter has to be registered for this
  // class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Blocking check for whether any row has the given id. The outer SELECT has no FROM clause, so
  // it always returns exactly one row holding 1 or 0. BIT gets NUMERIC affinity in SQLite, so the
  // CAST leaves plain integers.
  @Override
  public boolean hasSession(final String sessionId) {
    final String _sql = "SELECT CASE WHEN EXISTS (SELECT 1 FROM userSessions WHERE id=?) THEN CAST (1 AS BIT) ELSE CAST (0 AS BIT) END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true, so a null argument yields false rather
    // than an error.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // Room throws here if the calling thread is inside a suspending transaction, where this
    // blocking read could deadlock against it. Every blocking method in this class makes the same
    // check before touching the database.
    database.assertNotSuspendingTransaction();
    // false keeps the cursor on the database instead of copying it into memory, and null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final boolean _result;
      // The fallback to false is kept for a missing row, though this query always produces one.
      // Any nonzero first column reads as true.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen in finally so that
      // a read error still returns the pooled statement. After release the pool can hand the
      // object to another query, so nothing may touch it again.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking insert of one entity in its own transaction. If the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back, so the table is unchanged
  // and the exception reaches the caller. After a commit, Room marks userSessions changed and
  // every open Flowable, Observable and Flow in this class queries again.
  @Override
  public void insertSession(final UserSessionEntity session) {
    database.assertNotSuspendingTransaction();
    // If the caller already holds a transaction, this one nests inside it and the row is kept only
    // when the outer transaction commits.
    database.beginTransaction();
    try {
      insertionAdapter.insert(session);
      // Must come after the insert and before endTransaction; without it, endTransaction would
      // roll the insert back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Streams the sessions not removed by the user that pass the id filter in the SQL below, as a
  // fresh list after every change to userSessions. Nothing is queried until subscription. The list
  // order is undefined because the SQL has no ORDER BY.
  @Override
  public Flowable<List<UserSessionEntity>> observeSessions() {
    // Keeps rows whose pumaSessionIds is non-empty, plus rows where both id columns are empty; a
    // row with only limaSessionIds filled is dropped. For example, puma "a" with lima "" is kept,
    // puma "" with lima "b" is dropped, and both "" is kept. IS NOT compares NULL as an ordinary
    // value, so a NULL pumaSessionIds counts as not empty and the row is kept.
    final String _sql = "\n"
            + "            SELECT * FROM userSessions \n"
            + "        WHERE isRemovedByUser = 0\n"
            + "        AND (pumaSessionIds IS NOT \"\" OR (pumaSessionIds IS \"\" AND limaSessionIds IS \"\"))\n"
            + "        ";
    // Acquired once, outside the Callable, and reused by every re-run for as long as the Flowable
    // exists. There are no arguments to rebind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Subscribing runs call on Room's query executor and emits the list, and each later change to
    // userSessions runs call again. The false flag means no transaction is opened around the read.
    return RxRoom.createFlowable(database, false, new String[]{"userSessions"}, new Callable<List<UserSessionEntity>>() {
      @Override
      public List<UserSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          // Column positions are resolved by name once per run, before the row loop.
          // getColumnIndexOrThrow throws if a column is missing, which ends the stream with an
          // error instead of emitting a partial list.
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
          final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
          final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
          final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
          final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
          final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
          final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
          final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
          final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
          final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
          final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
          final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
          // Sized to the row count up front. No matching rows give an empty list, never null,
          // which a Flowable could not emit.
          final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSessionEntity _item;
            final String _tmpSessionId;
            // Nullable text columns are tested with isNull first, so a NULL arrives as a Java null
            // and is passed unchanged to the entity.
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpStartedAtInSeconds;
            // Numeric columns are read without a NULL test; on Android a NULL there reads back as
            // 0.
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final long _tmpUpdatedAtInSeconds;
            _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
            final long _tmpDeletedAtInSeconds;
            _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final String _tmpUtcOffset;
            if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
              _tmpUtcOffset = null;
            } else {
              _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            }
            final int _tmpRawOffsetInMillis;
            // Offsets, volumes, durations and userId are read back as int, the type the entity's
            // constructor takes here, even though the binders wrote them with bindLong.
            _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
            final int _tmpTotalVolumeLeftInMl;
            _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
            final int _tmpTotalVolumeRightInMl;
            _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
            final double _tmpTotalVolumeLeftInOz;
            _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
            final double _tmpTotalVolumeRightInOz;
            _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
            final int _tmpDurationLeft;
            _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
            final int _tmpDurationRight;
            _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpIsRemovedByUser;
            final int _tmp;
            // Any nonzero stored value reads as true, the inverse of the 1 or 0 that the binders
            // write.
            _tmp = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp != 0;
            final String _tmpPumaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
              _tmpPumaPumpSessionIds = null;
            } else {
              _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
            }
            final String _tmpLimaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
              _tmpLimaPumpSessionIds = null;
            } else {
              _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
            }
            final Boolean _tmpEditedByUser;
            final Integer _tmp_1;
            // Three-way read: NULL stays null, 0 becomes false and any other value becomes true,
            // which undoes the binders' NULL, 1, 0 encoding.
            if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEditedByUser);
            }
            if (_tmp_1 == null) {
              _tmpEditedByUser = null;
            } else {
              _tmpEditedByUser = _tmp_1 != 0;
            }
            // Arguments follow the insert column order. A new column needs its index lookup, its
            // read and its place in this call changed together, in every mapping block of this
            // class.
            _item = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement stays open for the next re-run and is
          // released in finalize.
          _cursor.close();
        }
      }

      // Runs when the garbage collector reclaims this Callable, which cannot happen while the
      // Flowable still holds it. If call released the statement at its end instead, later re-runs
      // would use a statement the pool may already have handed out.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deferred count of one user's rows whose limaSessionIds is not empty. IS NOT counts NULL as not
  // empty, and removed rows are not excluded. For example, for one user with lima values "x", ""
  // and NULL, the result is 2.
  @Override
  public Single<Integer> countSessionsSingle(final int userId) {
    final String _sql = "SELECT COUNT(*) FROM userSessions WHERE userId=? AND limaSessionIds IS NOT ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Runs the count once per subscription on the subscribing thread, with no table observation.
    // Subscribing again repeats it with the same bound userId.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // COUNT(*) without GROUP BY always returns one non-null row, so this branch does not
          // fire for this query. The check exists because a Single may not emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The Single may be subscribed more than once, so the statement is kept until the Callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Streams per-day summaries for one user. Rows with the given removed flag and some duration on
  // either side are grouped by local day, newest day first, with at most limit days. The local day
  // is the UTC date of startedAtInSeconds plus rawOffsetInMillis in whole seconds. For example,
  // start 342000 with offset 7200000 gives 349200, which lies in the day starting at 345600, so
  // that session counts toward day 345600.
  @Override
  public Flowable<List<HistoryDayItem>> observeSessionsByType(final int userId, final boolean isRemovedByUser,
      final int limit) {
    // Result columns by position are 0 startedAtInSeconds, 1 rawOffsetInMillis, 2 dayVolumeInMl, 3
    // dayVolumeInOz, 4 startDate, 5 maxMl and 6 startDateInSeconds. The first two are bare columns
    // of a GROUP BY, so SQLite takes them from one row of the day. maxMl is a subquery over the
    // whole table with no user, removed or duration filter.
    final String _sql = "\n"
            + "        SELECT startedAtInSeconds, \n"
            + "        rawOffsetInMillis, \n"
            + "        sum(totalVolumeLeftInMl + totalVolumeRightInMl) as dayVolumeInMl, \n"
            + "        sum(totalVolumeLeftInOz + totalVolumeRightInOz) as dayVolumeInOz, \n"
            + "        date((startedAtInSeconds +rawOffsetInMillis/1000), 'unixepoch') AS  startDate, \n"
            + "        (SELECT max(totalVolumeLeftInMl + totalVolumeRightInMl) FROM userSessions) maxMl, \n"
            + "        (SELECT strftime('%s',date((startedAtInSeconds+rawOffsetInMillis/1000), 'unixepoch'))) as startDateInSeconds \n"
            + "        FROM userSessions \n"
            + "        WHERE userId=? AND isRemovedByUser=? AND (durationLeft > 0 OR durationRight > 0)\n"
            + "        GROUP BY startDate \n"
            + "        ORDER BY startDate DESC \n"
            + "        LIMIT ? \n"
            + "        ";
    // Three slots are bound in placeholder order: userId, the removed flag as 1 or 0, then limit.
    // A limit of 0 yields an empty list, and a negative one removes the cap, because SQLite treats
    // a negative LIMIT as none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isRemovedByUser ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // Room re-runs the grouped query after each change to userSessions, so every emitted list is a
    // full recomputation, not a delta.
    return RxRoom.createFlowable(database, false, new String[]{"userSessions"}, new Callable<List<HistoryDayItem>>() {
      @Override
      public List<HistoryDayItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          // Rows are read by position, not by name, so the order of the select list is part of the
          // contract: moving a column would silently fill the wrong field.
          final List<HistoryDayItem> _result = new ArrayList<HistoryDayItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryDayItem _item;
            final int _tmpRawOffsetInMillis;
            // Columns 0 and 4 are never read. The item's time comes from column 6, the epoch
            // seconds of midnight UTC on the local day, not from any session's own start.
            _tmpRawOffsetInMillis = _cursor.getInt(1);
            final int _tmpSumVolumeInMl;
            _tmpSumVolumeInMl = _cursor.getInt(2);
            final double _tmpTotalVolumeInOz;
            _tmpTotalVolumeInOz = _cursor.getDouble(3);
            final int _tmpTotalVolumeInMl;
            // Column 5 is maxMl, the largest left-plus-right millilitre total of any single row in
            // the table. It is passed as the constructor's last argument.
            _tmpTotalVolumeInMl = _cursor.getInt(5);
            final long _tmpStartedAtInSeconds;
            // strftime returns text, and getLong converts it to the number of seconds.
            _tmpStartedAtInSeconds = _cursor.getLong(6);
            _item = new HistoryDayItem(_tmpStartedAtInSeconds,_tmpRawOffsetInMillis,_tmpSumVolumeInMl,_tmpTotalVolumeInOz,_tmpTotalVolumeInMl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in observeSessions, the statement lives as long as the Flowable that re-runs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot list of rows whose removed flag equals the argument and whose deletedAtInSeconds is
  // still 0. With true, these are rows removed by the user with no deletion time recorded; with
  // false, rows neither removed nor given a deletion time. In SQLite, == is plain equality.
  @Override
  public Single<List<UserSessionEntity>> getDeletedUserSessions(final boolean isRemovedByUser) {
    final String _sql = "SELECT * FROM userSessions WHERE isRemovedByUser=? AND deletedAtInSeconds == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isRemovedByUser ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Succeeds with an empty list when nothing matches. Only a null result would be an error, and
    // a list is never null.
    return RxRoom.createSingle(new Callable<List<UserSessionEntity>>() {
      @Override
      public List<UserSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
          final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
          final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
          final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
          final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
          final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
          final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
          final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
          final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
          final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
          final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
          final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
          // Same nineteen-column mapping as in observeSessions, rebuilt on each subscription.
          final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSessionEntity _item;
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final long _tmpUpdatedAtInSeconds;
            _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
            final long _tmpDeletedAtInSeconds;
            _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final String _tmpUtcOffset;
            if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
              _tmpUtcOffset = null;
            } else {
              _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            }
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
            final int _tmpTotalVolumeLeftInMl;
            _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
            final int _tmpTotalVolumeRightInMl;
            _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
            final double _tmpTotalVolumeLeftInOz;
            _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
            final double _tmpTotalVolumeRightInOz;
            _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
            final int _tmpDurationLeft;
            _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
            final int _tmpDurationRight;
            _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpIsRemovedByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp != 0;
            final String _tmpPumaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
              _tmpPumaPumpSessionIds = null;
            } else {
              _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
            }
            final String _tmpLimaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
              _tmpLimaPumpSessionIds = null;
            } else {
              _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
            }
            final Boolean _tmpEditedByUser;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEditedByUser);
            }
            if (_tmp_1 == null) {
              _tmpEditedByUser = null;
            } else {
              _tmpEditedByUser = _tmp_1 != 0;
            }
            _item = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the Callable is collected, since each subscription reuses the bound
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking count of one user's rows whose pumaSessionIds is non-empty or NULL; removed rows are
  // not excluded. The value comes back as a plain int.
  @Override
  public int getSessionCount(final int userId) {
    final String _sql = "SELECT COUNT(*) FROM userSessions WHERE userId=? AND pumaSessionIds IS NOT ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback is not reached for this query.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable stream of rows that still need syncing: those never synced (syncedAtInSeconds 0) or
  // updated after their last sync. For example, synced 0 and updated 50 is emitted, synced 100 and
  // updated 150 is emitted, and synced 200 and updated 150 is not. Removed and deleted rows are
  // not filtered out. Room re-queries after every change to userSessions.
  @Override
  public Observable<List<UserSessionEntity>> observeSessionsFlowable() {
    final String _sql = "SELECT * FROM userSessions WHERE syncedAtInSeconds=0 OR updatedAtInSeconds>syncedAtInSeconds";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Uses an Observable instead of a Flowable, so Rx applies no backpressure between Room's
    // re-queries and the subscriber. The query and the watched table are otherwise handled as in
    // the Flowable methods.
    return RxRoom.createObservable(database, false, new String[]{"userSessions"}, new Callable<List<UserSessionEntity>>() {
      @Override
      public List<UserSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
          final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
          final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
          final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
          final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
          final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
          final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
          final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
          final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
          final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
          final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
          final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
          // When every row is synced, an empty list is emitted.
          final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSessionEntity _item;
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final long _tmpUpdatedAtInSeconds;
            _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
            final long _tmpDeletedAtInSeconds;
            _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final String _tmpUtcOffset;
            if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
              _tmpUtcOffset = null;
            } else {
              _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            }
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
            final int _tmpTotalVolumeLeftInMl;
            _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
            final int _tmpTotalVolumeRightInMl;
            _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
            final double _tmpTotalVolumeLeftInOz;
            _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
            final double _tmpTotalVolumeRightInOz;
            _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
            final int _tmpDurationLeft;
            _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
            final int _tmpDurationRight;
            _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpIsRemovedByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp != 0;
            final String _tmpPumaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
              _tmpPumaPumpSessionIds = null;
            } else {
              _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
            }
            final String _tmpLimaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
              _tmpLimaPumpSessionIds = null;
            } else {
              _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
            }
            final Boolean _tmpEditedByUser;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEditedByUser);
            }
            if (_tmp_1 == null) {
              _tmpEditedByUser = null;
            } else {
              _tmpEditedByUser = _tmp_1 != 0;
            }
            _item = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Kept until the Callable is reclaimed, because every re-query reuses the statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot list of one user's sessions on one local day, newest start first. Only rows with some
  // duration and the given removed flag are kept. The day key matches the per-day summaries:
  // startDate is the UTC date of the start plus offset. For example, passing 345600 returns a
  // session started at 342000 with offset 7200000, since 342000 + 7200 = 349200 lies in that day.
  @Override
  public Single<List<UserSessionEntity>> getSessionsSingle(final int userId,
      final boolean isRemovedByUser, final int dayStartInSeconds) {
    // SQLite lets WHERE refer to the startDate alias from the select list. strftime('%s') of a
    // bare date gives that day's midnight UTC in epoch seconds, which is what dayStartInSeconds
    // must hold. Any other value, such as a mid-day time, matches nothing.
    final String _sql = "\n"
            + "        SELECT *, \n"
            + "        date((startedAtInSeconds+rawOffsetInMillis/1000), 'unixepoch') AS startDate \n"
            + "        FROM userSessions \n"
            + "        WHERE userId=? AND isRemovedByUser=? AND CAST(strftime('%s', startDate) AS  integer) = ? AND (durationLeft > 0 OR durationRight > 0)\n"
            + "        ORDER BY startedAtInSeconds DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isRemovedByUser ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // dayStartInSeconds is an int, so only day starts up to 2147483647 seconds can be requested.
    _statement.bindLong(_argIndex, dayStartInSeconds);
    return RxRoom.createSingle(new Callable<List<UserSessionEntity>>() {
      @Override
      public List<UserSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
          final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
          final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
          final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
          final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
          final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
          final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
          final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
          final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
          final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
          final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
          final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
          // The extra startDate column is ignored here because no index is looked up for it; each
          // row still maps to the full entity.
          final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSessionEntity _item;
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final long _tmpUpdatedAtInSeconds;
            _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
            final long _tmpDeletedAtInSeconds;
            _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final String _tmpUtcOffset;
            if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
              _tmpUtcOffset = null;
            } else {
              _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            }
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
            final int _tmpTotalVolumeLeftInMl;
            _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
            final int _tmpTotalVolumeRightInMl;
            _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
            final double _tmpTotalVolumeLeftInOz;
            _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
            final double _tmpTotalVolumeRightInOz;
            _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
            final int _tmpDurationLeft;
            _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
            final int _tmpDurationRight;
            _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpIsRemovedByUser;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp_1 != 0;
            final String _tmpPumaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
              _tmpPumaPumpSessionIds = null;
            } else {
              _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
            }
            final String _tmpLimaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
              _tmpLimaPumpSessionIds = null;
            } else {
              _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
            }
            final Boolean _tmpEditedByUser;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEditedByUser);
            }
            if (_tmp_2 == null) {
              _tmpEditedByUser = null;
            } else {
              _tmpEditedByUser = _tmp_2 != 0;
            }
            _item = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the Callable is collected, since a second subscription reuses the bound
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deferred form of getSessionCount: the same SQL and filter (pumaSessionIds non-empty or NULL
  // for one user), giving one total across all of the user's rows.
  @Override
  public Single<Integer> countSessionsByDay(final int userId) {
    final String _sql = "SELECT COUNT(*) FROM userSessions WHERE userId=? AND pumaSessionIds IS NOT ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Runs once per subscription and always produces one value, so the EmptyResultSetException
    // branch below does not fire.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Blocking search for sessions not removed by the user whose start or finish lies within
  // marginInSeconds of either bound. The eight placeholders pair each of four distances with the
  // margin. For example, with bounds 1000 and 2000 and margin 60, a session started at 1950
  // matches, since |1950 - 2000| = 50. A session from 1200 to 1800 lies between the bounds but is
  // 200 from each, so it is not returned.
  @Override
  public List<UserSessionEntity> getSessionsInRange(final long startInSeconds,
      final long endInSeconds, final int marginInSeconds) {
    final String _sql = "SELECT * FROM userSessions WHERE (ABS(startedAtInSeconds-?) <= ? OR ABS(startedAtInSeconds - ?) <= ? OR ABS(? - finishedAtInSeconds) <= ? OR ABS(? - finishedAtInSeconds) <= ?) AND isRemovedByUser = 0";
    // Eight slots: four distances, each followed by the margin it is compared against.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // Binding follows the placeholders from left to right, so endInSeconds comes first. Swapping
    // start and end only reorders the four tests and returns the same rows. A negative margin
    // matches nothing, because ABS is never below zero.
    _statement.bindLong(_argIndex, endInSeconds);
    _argIndex = 2;
    _statement.bindLong(_argIndex, marginInSeconds);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startInSeconds);
    _argIndex = 4;
    _statement.bindLong(_argIndex, marginInSeconds);
    _argIndex = 5;
    _statement.bindLong(_argIndex, startInSeconds);
    _argIndex = 6;
    _statement.bindLong(_argIndex, marginInSeconds);
    _argIndex = 7;
    _statement.bindLong(_argIndex, endInSeconds);
    _argIndex = 8;
    _statement.bindLong(_argIndex, marginInSeconds);
    // Runs at once on the calling thread, behind the same suspending-transaction check as the
    // other blocking methods.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
      final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
      final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
      final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
      final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
      final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
      final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
      final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
      final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
      final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
      final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
      final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
      final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
      final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
      final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
      final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
      // There is no ORDER BY, so the list comes back in whatever order SQLite scans the rows.
      final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserSessionEntity _item;
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final long _tmpStartedAtInSeconds;
        _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
        final long _tmpFinishedAtInSeconds;
        _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
        final long _tmpUpdatedAtInSeconds;
        _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
        final long _tmpDeletedAtInSeconds;
        _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
        final long _tmpSyncedAtInSeconds;
        _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
        final String _tmpUtcOffset;
        if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
          _tmpUtcOffset = null;
        } else {
          _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
        }
        final int _tmpRawOffsetInMillis;
        _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
        final int _tmpTotalVolumeLeftInMl;
        _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
        final int _tmpTotalVolumeRightInMl;
        _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
        final double _tmpTotalVolumeLeftInOz;
        _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
        final double _tmpTotalVolumeRightInOz;
        _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
        final int _tmpDurationLeft;
        _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
        final int _tmpDurationRight;
        _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final boolean _tmpIsRemovedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
        _tmpIsRemovedByUser = _tmp != 0;
        final String _tmpPumaPumpSessionIds;
        if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
          _tmpPumaPumpSessionIds = null;
        } else {
          _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
        }
        final String _tmpLimaPumpSessionIds;
        if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
          _tmpLimaPumpSessionIds = null;
        } else {
          _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
        }
        final Boolean _tmpEditedByUser;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfEditedByUser);
        }
        if (_tmp_1 == null) {
          _tmpEditedByUser = null;
        } else {
          _tmpEditedByUser = _tmp_1 != 0;
        }
        _item = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released as soon as the list is built, because this method returns no
      // stream that would reuse it.
      _statement.release();
    }
  }

  // One-shot form of observeSessionsByType, with the same SQL, bindings and positional mapping,
  // run once per subscription instead of after every table change.
  @Override
  public Single<List<HistoryDayItem>> getSessionRecords(final int userId,
      final boolean isRemovedByUser, final int limit) {
    // ORDER BY startDate DESC works because date() returns year-month-day text, which sorts the
    // same way as time, so the newest local day comes first.
    final String _sql = "\n"
            + "        SELECT startedAtInSeconds, \n"
            + "        rawOffsetInMillis, sum(totalVolumeLeftInMl + totalVolumeRightInMl) as dayVolumeInMl, \n"
            + "        sum(totalVolumeLeftInOz + totalVolumeRightInOz) as dayVolumeInOz, \n"
            + "        date((startedAtInSeconds +rawOffsetInMillis/1000), 'unixepoch') AS  startDate, \n"
            + "        (SELECT max(totalVolumeLeftInMl + totalVolumeRightInMl) FROM userSessions) maxMl, \n"
            + "        (SELECT strftime('%s',date((startedAtInSeconds+rawOffsetInMillis/1000), 'unixepoch'))) as startDateInSeconds \n"
            + "        FROM userSessions \n"
            + "        WHERE userId=? AND isRemovedByUser=? AND (durationLeft > 0 OR durationRight > 0)\n"
            + "        GROUP BY startDate \n"
            + "        ORDER BY startDate DESC \n"
            + "        LIMIT ? \n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isRemovedByUser ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // Later changes to userSessions are not seen unless the caller subscribes again.
    return RxRoom.createSingle(new Callable<List<HistoryDayItem>>() {
      @Override
      public List<HistoryDayItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final List<HistoryDayItem> _result = new ArrayList<HistoryDayItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryDayItem _item;
            final int _tmpRawOffsetInMillis;
            // Same positional mapping as observeSessionsByType: offset, both day totals, maxMl and
            // the day-start seconds, with columns 0 and 4 skipped.
            _tmpRawOffsetInMillis = _cursor.getInt(1);
            final int _tmpSumVolumeInMl;
            _tmpSumVolumeInMl = _cursor.getInt(2);
            final double _tmpTotalVolumeInOz;
            _tmpTotalVolumeInOz = _cursor.getDouble(3);
            final int _tmpTotalVolumeInMl;
            _tmpTotalVolumeInMl = _cursor.getInt(5);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(6);
            _item = new HistoryDayItem(_tmpStartedAtInSeconds,_tmpRawOffsetInMillis,_tmpSumVolumeInMl,_tmpTotalVolumeInOz,_tmpTotalVolumeInMl);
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

  // Blocking read of the pumaSessionIds column for every row, removed or not. NULL values become
  // null elements, so the list has one entry per row, and without ORDER BY its order is not
  // defined.
  @Override
  public List<String> getSessionNames() {
    final String _sql = "SELECT pumaSessionIds FROM userSessions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Empty when the table has no rows; never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Kotlin Flow of the newest session for one user that is not removed and has some duration, or
  // null when there is none. ORDER BY startedAtInSeconds DESC with LIMIT 1 picks the latest start;
  // among equal starts SQLite may return either. While collected, the Flow re-queries after every
  // change to userSessions.
  @Override
  public Flow<UserSessionEntity> getSessionFlow(final int userId) {
    final String _sql = "SELECT * FROM userSessions\n"
            + "        WHERE userId=? AND isRemovedByUser=0 AND (durationLeft > 0 OR durationRight > 0)\n"
            + "        ORDER BY startedAtInSeconds DESC\n"
            + "        LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Unlike the Rx types, a Flow can carry null, so an empty result is emitted as null rather
    // than raising EmptyResultSetException.
    return CoroutinesRoom.createFlow(database, false, new String[]{"userSessions"}, new Callable<UserSessionEntity>() {
      @Override
      public UserSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
          final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
          final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
          final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
          final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
          final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
          final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
          final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
          final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
          final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
          final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
          final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
          final UserSessionEntity _result;
          // Only the first row is read, and LIMIT 1 already makes it the only one.
          if(_cursor.moveToFirst()) {
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final long _tmpUpdatedAtInSeconds;
            _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
            final long _tmpDeletedAtInSeconds;
            _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final String _tmpUtcOffset;
            if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
              _tmpUtcOffset = null;
            } else {
              _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            }
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
            final int _tmpTotalVolumeLeftInMl;
            _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
            final int _tmpTotalVolumeRightInMl;
            _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
            final double _tmpTotalVolumeLeftInOz;
            _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
            final double _tmpTotalVolumeRightInOz;
            _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
            final int _tmpDurationLeft;
            _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
            final int _tmpDurationRight;
            _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpIsRemovedByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp != 0;
            final String _tmpPumaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
              _tmpPumaPumpSessionIds = null;
            } else {
              _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
            }
            final String _tmpLimaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
              _tmpLimaPumpSessionIds = null;
            } else {
              _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
            }
            final Boolean _tmpEditedByUser;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEditedByUser);
            }
            if (_tmp_1 == null) {
              _tmpEditedByUser = null;
            } else {
              _tmpEditedByUser = _tmp_1 != 0;
            }
            _result = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
          } else {
            // Emits null for no match. The Flow keeps running and emits a session once a matching
            // row is written.
            _result = null;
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

  // Emits all rows of one user with no other filter, so removed, deleted and unsynced rows all
  // appear. It is re-emitted after every change to userSessions.
  @Override
  public Observable<List<UserSessionEntity>> observeSessionsOfType(final int userId) {
    final String _sql = "SELECT * FROM userSessions WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The bound userId stays fixed for the life of the stream; a different user needs a new
    // Observable.
    return RxRoom.createObservable(database, false, new String[]{"userSessions"}, new Callable<List<UserSessionEntity>>() {
      @Override
      public List<UserSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
          final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
          final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
          final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
          final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
          final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
          final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
          final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
          final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
          final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
          final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
          final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
          final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSessionEntity _item;
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final long _tmpUpdatedAtInSeconds;
            _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
            final long _tmpDeletedAtInSeconds;
            _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final String _tmpUtcOffset;
            if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
              _tmpUtcOffset = null;
            } else {
              _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            }
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
            final int _tmpTotalVolumeLeftInMl;
            _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
            final int _tmpTotalVolumeRightInMl;
            _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
            final double _tmpTotalVolumeLeftInOz;
            _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
            final double _tmpTotalVolumeRightInOz;
            _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
            final int _tmpDurationLeft;
            _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
            final int _tmpDurationRight;
            _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpIsRemovedByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp != 0;
            final String _tmpPumaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
              _tmpPumaPumpSessionIds = null;
            } else {
              _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
            }
            final String _tmpLimaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
              _tmpLimaPumpSessionIds = null;
            } else {
              _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
            }
            final Boolean _tmpEditedByUser;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEditedByUser);
            }
            if (_tmp_1 == null) {
              _tmpEditedByUser = null;
            } else {
              _tmpEditedByUser = _tmp_1 != 0;
            }
            _item = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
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

  // One-shot per-day summaries for one user, limited to sessions whose local start is strictly
  // before beforeInSeconds, newest day first and capped at limit days. For example, with
  // beforeInSeconds 349200, a session at 342000 with offset 7200000 has local start 349200 and is
  // excluded, while one at 341999 is kept.
  @Override
  public Single<List<HistoryDayItem>> getRecordsSinceWithLimit(final int userId,
      final boolean isRemovedByUser, final long beforeInSeconds, final int limit) {
    // Same select list and positional reads as observeSessionsByType. The bound is compared with
    // the local start in seconds, not the day start, so a bound in the middle of a day keeps only
    // that day's earlier sessions and its totals cover just those. rawOffsetInMillis/1000 is
    // integer division that truncates toward zero, so -1500 ms shifts by -1 second.
    final String _sql = "\n"
            + "        SELECT startedAtInSeconds, \n"
            + "        rawOffsetInMillis, \n"
            + "        sum(totalVolumeLeftInMl + totalVolumeRightInMl) as dayVolumeInMl, \n"
            + "        sum(totalVolumeLeftInOz + totalVolumeRightInOz) as dayVolumeInOz, \n"
            + "        date((startedAtInSeconds +rawOffsetInMillis/1000), 'unixepoch') AS  startDate, \n"
            + "        (SELECT max(totalVolumeLeftInMl + totalVolumeRightInMl) FROM userSessions) maxMl, \n"
            + "        (SELECT strftime('%s',date((startedAtInSeconds+rawOffsetInMillis/1000), 'unixepoch'))) as startDateInSeconds \n"
            + "        FROM userSessions \n"
            + "        WHERE userId=? AND isRemovedByUser=? AND (startedAtInSeconds+rawOffsetInMillis/1000) < ? AND (durationLeft > 0 OR durationRight > 0)\n"
            + "        GROUP BY startDate \n"
            + "        ORDER BY startDate DESC \n"
            + "        LIMIT ? \n"
            + "        ";
    // Four slots, in order: userId, the removed flag as 1 or 0, the upper bound in local seconds,
    // then the day limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isRemovedByUser ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, beforeInSeconds);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<HistoryDayItem>>() {
      @Override
      public List<HistoryDayItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final List<HistoryDayItem> _result = new ArrayList<HistoryDayItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryDayItem _item;
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(1);
            final int _tmpSumVolumeInMl;
            _tmpSumVolumeInMl = _cursor.getInt(2);
            final double _tmpTotalVolumeInOz;
            _tmpTotalVolumeInOz = _cursor.getDouble(3);
            final int _tmpTotalVolumeInMl;
            _tmpTotalVolumeInMl = _cursor.getInt(5);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(6);
            _item = new HistoryDayItem(_tmpStartedAtInSeconds,_tmpRawOffsetInMillis,_tmpSumVolumeInMl,_tmpTotalVolumeInOz,_tmpTotalVolumeInMl);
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

  @Override
  public Observable<List<UserSessionEntity>> observeDeletedUserSessions(final boolean isRemovedByUser) {
    // Same filter as getDeletedUserSessions, but re-emitted whenever userSessions changes. Passing
    // true lists removed rows that still have no deletion time.
    final String _sql = "SELECT * FROM userSessions WHERE isRemovedByUser=? AND deletedAtInSeconds == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isRemovedByUser ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Room watches userSessions here as in the Flowable streams, but delivers through an
    // Observable without backpressure.
    return RxRoom.createObservable(database, false, new String[]{"userSessions"}, new Callable<List<UserSessionEntity>>() {
      @Override
      public List<UserSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
          final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
          final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
          final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
          final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
          final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
          final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
          final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
          final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
          final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
          final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
          final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
          // Same mapping as getDeletedUserSessions, repeated on every re-query.
          final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSessionEntity _item;
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final long _tmpUpdatedAtInSeconds;
            _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
            final long _tmpDeletedAtInSeconds;
            _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final String _tmpUtcOffset;
            if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
              _tmpUtcOffset = null;
            } else {
              _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            }
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
            final int _tmpTotalVolumeLeftInMl;
            _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
            final int _tmpTotalVolumeRightInMl;
            _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
            final double _tmpTotalVolumeLeftInOz;
            _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
            final double _tmpTotalVolumeRightInOz;
            _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
            final int _tmpDurationLeft;
            _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
            final int _tmpDurationRight;
            _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpIsRemovedByUser;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp_1 != 0;
            final String _tmpPumaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
              _tmpPumaPumpSessionIds = null;
            } else {
              _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
            }
            final String _tmpLimaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
              _tmpLimaPumpSessionIds = null;
            } else {
              _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
            }
            final Boolean _tmpEditedByUser;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEditedByUser);
            }
            if (_tmp_2 == null) {
              _tmpEditedByUser = null;
            } else {
              _tmpEditedByUser = _tmp_2 != 0;
            }
            _item = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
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

  // One-shot version of observeSessionsFlowable's query: rows never synced or updated after their
  // last sync. Removed and deleted rows are not filtered out.
  @Override
  public Single<List<UserSessionEntity>> getUnsyncedSessions() {
    final String _sql = "SELECT * FROM userSessions WHERE syncedAtInSeconds=0 OR updatedAtInSeconds>syncedAtInSeconds";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs once when subscribed and does not follow later changes, unlike observeSessionsFlowable.
    return RxRoom.createSingle(new Callable<List<UserSessionEntity>>() {
      @Override
      public List<UserSessionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
          final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
          final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
          final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
          final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
          final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
          final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
          final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
          final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
          final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
          final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
          final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
          final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserSessionEntity _item;
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final long _tmpUpdatedAtInSeconds;
            _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
            final long _tmpDeletedAtInSeconds;
            _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final String _tmpUtcOffset;
            if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
              _tmpUtcOffset = null;
            } else {
              _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            }
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
            final int _tmpTotalVolumeLeftInMl;
            _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
            final int _tmpTotalVolumeRightInMl;
            _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
            final double _tmpTotalVolumeLeftInOz;
            _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
            final double _tmpTotalVolumeRightInOz;
            _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
            final int _tmpDurationLeft;
            _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
            final int _tmpDurationRight;
            _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpIsRemovedByUser;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp_1 != 0;
            final String _tmpPumaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
              _tmpPumaPumpSessionIds = null;
            } else {
              _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
            }
            final String _tmpLimaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
              _tmpLimaPumpSessionIds = null;
            } else {
              _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
            }
            final Boolean _tmpEditedByUser;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEditedByUser);
            }
            if (_tmp_2 == null) {
              _tmpEditedByUser = null;
            } else {
              _tmpEditedByUser = _tmp_2 != 0;
            }
            _item = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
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

  // One-shot per-day summaries for sessions whose local start is strictly after afterInSeconds.
  // There is no LIMIT, so every later day is returned. For example, afterInSeconds 345600 keeps a
  // session with local start 349200 but drops one whose local start is exactly 345600.
  @Override
  public Single<List<HistoryDayItem>> getRecordsSince(final int userId,
      final boolean isRemovedByUser, final long afterInSeconds) {
    // Same select list as the other per-day queries, so the positional reads below stay valid;
    // only the WHERE bound and the absent LIMIT differ.
    final String _sql = "\n"
            + "        SELECT startedAtInSeconds, \n"
            + "        rawOffsetInMillis, \n"
            + "        sum(totalVolumeLeftInMl + totalVolumeRightInMl) as dayVolumeInMl, \n"
            + "        sum(totalVolumeLeftInOz + totalVolumeRightInOz) as dayVolumeInOz, \n"
            + "        date((startedAtInSeconds +rawOffsetInMillis/1000), 'unixepoch') AS  startDate, \n"
            + "        (SELECT max(totalVolumeLeftInMl + totalVolumeRightInMl) FROM userSessions) maxMl, \n"
            + "        (SELECT strftime('%s',date((startedAtInSeconds+rawOffsetInMillis/1000), 'unixepoch'))) as startDateInSeconds \n"
            + "        FROM userSessions \n"
            + "        WHERE userId=? AND isRemovedByUser=? AND (startedAtInSeconds+rawOffsetInMillis/1000) > ? AND (durationLeft > 0 OR durationRight > 0)\n"
            + "        GROUP BY startDate \n"
            + "        ORDER BY startDate DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isRemovedByUser ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, afterInSeconds);
    return RxRoom.createSingle(new Callable<List<HistoryDayItem>>() {
      @Override
      public List<HistoryDayItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final List<HistoryDayItem> _result = new ArrayList<HistoryDayItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryDayItem _item;
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(1);
            final int _tmpSumVolumeInMl;
            _tmpSumVolumeInMl = _cursor.getInt(2);
            final double _tmpTotalVolumeInOz;
            _tmpTotalVolumeInOz = _cursor.getDouble(3);
            final int _tmpTotalVolumeInMl;
            _tmpTotalVolumeInMl = _cursor.getInt(5);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(6);
            _item = new HistoryDayItem(_tmpStartedAtInSeconds,_tmpRawOffsetInMillis,_tmpSumVolumeInMl,_tmpTotalVolumeInOz,_tmpTotalVolumeInMl);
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

  // Blocking lookup of rows by id, returned as a list. An unknown id gives an empty list, and a
  // null id binds NULL, which matches nothing.
  @Override
  public List<UserSessionEntity> getSessionsByName(final String sessionId) {
    final String _sql = "SELECT * FROM userSessions WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // Runs at once on the calling thread, after the same check as the other blocking reads.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
      final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
      final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
      final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
      final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
      final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
      final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
      final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
      final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
      final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
      final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
      final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
      final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
      final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
      final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
      final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
      // Any row sharing the id is included; the list is empty when none does.
      final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserSessionEntity _item;
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final long _tmpStartedAtInSeconds;
        _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
        final long _tmpFinishedAtInSeconds;
        _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
        final long _tmpUpdatedAtInSeconds;
        _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
        final long _tmpDeletedAtInSeconds;
        _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
        final long _tmpSyncedAtInSeconds;
        _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
        final String _tmpUtcOffset;
        if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
          _tmpUtcOffset = null;
        } else {
          _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
        }
        final int _tmpRawOffsetInMillis;
        _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
        final int _tmpTotalVolumeLeftInMl;
        _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
        final int _tmpTotalVolumeRightInMl;
        _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
        final double _tmpTotalVolumeLeftInOz;
        _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
        final double _tmpTotalVolumeRightInOz;
        _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
        final int _tmpDurationLeft;
        _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
        final int _tmpDurationRight;
        _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final boolean _tmpIsRemovedByUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
        _tmpIsRemovedByUser = _tmp != 0;
        final String _tmpPumaPumpSessionIds;
        if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
          _tmpPumaPumpSessionIds = null;
        } else {
          _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
        }
        final String _tmpLimaPumpSessionIds;
        if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
          _tmpLimaPumpSessionIds = null;
        } else {
          _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
        }
        final Boolean _tmpEditedByUser;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfEditedByUser);
        }
        if (_tmp_1 == null) {
          _tmpEditedByUser = null;
        } else {
          _tmpEditedByUser = _tmp_1 != 0;
        }
        _item = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking full-row update of the session with the entity's id, inside its own transaction.
  // Returns how many rows changed, which is 0 when no row has that id. OR ABORT in the update
  // means a constraint violation throws, and the transaction then rolls back without returning.
  @Override
  public int getSessionId(final UserSessionEntity session) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds and runs the update once and returns the affected row count.
      final int _total = updateAdapter.handle(session);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // One-shot list of the limaSessionIds column for every row, with NULLs kept as null entries.
  // getSessionNames reads pumaSessionIds instead and blocks, while this runs when subscribed.
  @Override
  public Single<List<String>> getSessionNamesSingle() {
    final String _sql = "SELECT limaSessionIds FROM userSessions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  // Single for the row with the given id. When no row matches, or the id is null, the Single fails
  // with EmptyResultSetException instead of emitting. getSessionsByName gives an empty list for
  // the same case.
  @Override
  public Single<UserSessionEntity> getSessionByName(final String sessionId) {
    final String _sql = "SELECT * FROM userSessions WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    return RxRoom.createSingle(new Callable<UserSessionEntity>() {
      @Override
      public UserSessionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfUpdatedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAtInSeconds");
          final int _cursorIndexOfDeletedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAtInSeconds");
          final int _cursorIndexOfSyncedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "syncedAtInSeconds");
          final int _cursorIndexOfUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "utcOffset");
          final int _cursorIndexOfRawOffsetInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "rawOffsetInMillis");
          final int _cursorIndexOfTotalVolumeLeftInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInMl");
          final int _cursorIndexOfTotalVolumeRightInMl = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInMl");
          final int _cursorIndexOfTotalVolumeLeftInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeLeftInOz");
          final int _cursorIndexOfTotalVolumeRightInOz = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVolumeRightInOz");
          final int _cursorIndexOfDurationLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "durationLeft");
          final int _cursorIndexOfDurationRight = CursorUtil.getColumnIndexOrThrow(_cursor, "durationRight");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
          final int _cursorIndexOfPumaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "pumaSessionIds");
          final int _cursorIndexOfLimaPumpSessionIds = CursorUtil.getColumnIndexOrThrow(_cursor, "limaSessionIds");
          final int _cursorIndexOfEditedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "editedByUser");
          final UserSessionEntity _result;
          // Only the first row is read, so if several rows shared the id, the others would be
          // ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final long _tmpUpdatedAtInSeconds;
            _tmpUpdatedAtInSeconds = _cursor.getLong(_cursorIndexOfUpdatedAtInSeconds);
            final long _tmpDeletedAtInSeconds;
            _tmpDeletedAtInSeconds = _cursor.getLong(_cursorIndexOfDeletedAtInSeconds);
            final long _tmpSyncedAtInSeconds;
            _tmpSyncedAtInSeconds = _cursor.getLong(_cursorIndexOfSyncedAtInSeconds);
            final String _tmpUtcOffset;
            if (_cursor.isNull(_cursorIndexOfUtcOffset)) {
              _tmpUtcOffset = null;
            } else {
              _tmpUtcOffset = _cursor.getString(_cursorIndexOfUtcOffset);
            }
            final int _tmpRawOffsetInMillis;
            _tmpRawOffsetInMillis = _cursor.getInt(_cursorIndexOfRawOffsetInMillis);
            final int _tmpTotalVolumeLeftInMl;
            _tmpTotalVolumeLeftInMl = _cursor.getInt(_cursorIndexOfTotalVolumeLeftInMl);
            final int _tmpTotalVolumeRightInMl;
            _tmpTotalVolumeRightInMl = _cursor.getInt(_cursorIndexOfTotalVolumeRightInMl);
            final double _tmpTotalVolumeLeftInOz;
            _tmpTotalVolumeLeftInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeLeftInOz);
            final double _tmpTotalVolumeRightInOz;
            _tmpTotalVolumeRightInOz = _cursor.getDouble(_cursorIndexOfTotalVolumeRightInOz);
            final int _tmpDurationLeft;
            _tmpDurationLeft = _cursor.getInt(_cursorIndexOfDurationLeft);
            final int _tmpDurationRight;
            _tmpDurationRight = _cursor.getInt(_cursorIndexOfDurationRight);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpIsRemovedByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp != 0;
            final String _tmpPumaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfPumaPumpSessionIds)) {
              _tmpPumaPumpSessionIds = null;
            } else {
              _tmpPumaPumpSessionIds = _cursor.getString(_cursorIndexOfPumaPumpSessionIds);
            }
            final String _tmpLimaPumpSessionIds;
            if (_cursor.isNull(_cursorIndexOfLimaPumpSessionIds)) {
              _tmpLimaPumpSessionIds = null;
            } else {
              _tmpLimaPumpSessionIds = _cursor.getString(_cursorIndexOfLimaPumpSessionIds);
            }
            final Boolean _tmpEditedByUser;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEditedByUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfEditedByUser);
            }
            if (_tmp_1 == null) {
              _tmpEditedByUser = null;
            } else {
              _tmpEditedByUser = _tmp_1 != 0;
            }
            _result = new UserSessionEntity(_tmpSessionId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpUpdatedAtInSeconds,_tmpDeletedAtInSeconds,_tmpSyncedAtInSeconds,_tmpUtcOffset,_tmpRawOffsetInMillis,_tmpTotalVolumeLeftInMl,_tmpTotalVolumeRightInMl,_tmpTotalVolumeLeftInOz,_tmpTotalVolumeRightInOz,_tmpDurationLeft,_tmpDurationRight,_tmpUserId,_tmpIsRemovedByUser,_tmpPumaPumpSessionIds,_tmpLimaPumpSessionIds,_tmpEditedByUser);
          } else {
            _result = null;
          }
          // Here the branch is a real outcome: an unknown or null id reaches it and the subscriber
          // gets onError.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Deferred full-row update: nothing runs until the Completable is subscribed, and then it runs
  // on the subscribing thread. The update is wrapped in a transaction, so a failure rolls back and
  // reaches the subscriber as onError.
  @Override
  public Completable updateSession(final UserSessionEntity session) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Unlike getSessionId, no suspending-transaction check precedes this; the transaction
        // wraps only the single update.
        database.beginTransaction();
        try {
          // The count of changed rows is discarded, so an entity whose id has no row completes
          // normally without writing anything.
          updateAdapter.handle(session);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        // fromCallable needs a return value; a Completable ignores it, so null is allowed.
        return null;
      }
    });
  }

  // Streams the pumaSessionIds of the same set of rows that observeSessions emits: not removed,
  // and either pumaSessionIds non-empty or both id columns empty. It is re-emitted after each
  // change to userSessions.
  @Override
  public Flowable<List<String>> observeSessionNames() {
    // Clause order differs from observeSessions, but the conditions match, including the rule that
    // a NULL pumaSessionIds passes IS NOT.
    final String _sql = "\n"
            + "        SELECT pumaSessionIds \n"
            + "        FROM userSessions \n"
            + "        WHERE (pumaSessionIds IS NOT \"\" OR (pumaSessionIds IS \"\" AND limaSessionIds IS \"\"))\n"
            + "        AND isRemovedByUser = 0\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(database, false, new String[]{"userSessions"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  // Counts every row of one user with no other filter, so removed, deleted and empty-id rows all
  // count.
  @Override
  public Single<Integer> countSessionsByType(final int userId) {
    final String _sql = "SELECT COUNT(*) FROM userSessions WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(UserSessionDaoImpl.this.database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // COUNT(*) always returns a row, so the Single succeeds, with 0 for a user who has no
          // rows, rather than failing.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the Callable is reclaimed, as in the other Singles, because re-subscribing
      // reuses the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
