/*
 * Inserts and looks up rows of the sessionTime table, each mapped to a SessionTimeEntity with
 * start and finish seconds, an int totalCount and a double totalTime. insertDevice runs a single
 * INSERT OR REPLACE in its own transaction off the main thread and returns the row id.
 * getDeviceById returns a Single that finds a row by id when subscribed to, and fails when none
 * matches.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.pump.storage.SessionTimeEntity;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionTimeDaoImpl implements HistoryDeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SessionTimeEntity> __insertionAdapterOfSessionTimeEntity;

  private final EntityDeletionOrUpdateAdapter<SessionTimeEntity> __deletionAdapterOfSessionTimeEntity;

  private final EntityDeletionOrUpdateAdapter<SessionTimeEntity> __updateAdapterOfSessionTimeEntity;

  public SessionTimeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSessionTimeEntity = new EntityInsertionAdapter<SessionTimeEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so the database assigns the key; a nonzero id
        // that already exists is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `sessionTime` (`id`,`startedAtInSeconds`,`finishedAtInSeconds`,`totalCount`,`totalTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SessionTimeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartedAtInSeconds());
        stmt.bindLong(3, value.getFinishedAtInSeconds());
        stmt.bindLong(4, value.getTotalCount());
        // totalTime is bound as a double and read back with getDouble; totalCount is bound as a
        // long but read back with getInt.
        stmt.bindDouble(5, value.getTotalTime());
      }
    };
    this.__deletionAdapterOfSessionTimeEntity = new EntityDeletionOrUpdateAdapter<SessionTimeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `sessionTime` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SessionTimeEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSessionTimeEntity = new EntityDeletionOrUpdateAdapter<SessionTimeEntity>(__db) {
      @Override
      protected String createQuery() {
        // The trailing placeholder is the WHERE id and repeats the first, so the row's key never
        // changes; OR ABORT errors out on a constraint clash.
        return "UPDATE OR ABORT `sessionTime` SET `id` = ?,`startedAtInSeconds` = ?,`finishedAtInSeconds` = ?,`totalCount` = ?,`totalTime` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SessionTimeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartedAtInSeconds());
        stmt.bindLong(3, value.getFinishedAtInSeconds());
        stmt.bindLong(4, value.getTotalCount());
        stmt.bindDouble(5, value.getTotalTime());
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public long insertDevice(final SessionTimeEntity device) {
    // Throws on the main thread; callers must switch threads first.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSessionTimeEntity.insertAndReturnId(device);
      // Without this call endTransaction rolls back, which is what happens when the insert throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<SessionTimeEntity> getDeviceById(final long timestamp) {
    final String _sql = "SELECT * FROM sessionTime WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is compared with id and bound once, so each subscription repeats the same
    // lookup.
    _statement.bindLong(1, timestamp);
    // Nothing is read until subscription; each subscriber then runs the query once and sees the
    // row as it is at that moment.
    return RxRoom.createSingle(new Callable<SessionTimeEntity>() {
      @Override
      public SessionTimeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
          final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTime");
          final SessionTimeEntity _result;
          // Only the first row, if any, becomes the entity.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final int _tmpTotalCount;
            _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
            final double _tmpTotalTime;
            _tmpTotalTime = _cursor.getDouble(_cursorIndexOfTotalTime);
            _result = new SessionTimeEntity(_tmpId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpTotalCount,_tmpTotalTime);
          } else {
            _result = null;
          }
          // A missing id fails the Single with EmptyResultSetException holding the SQL text
          // instead of emitting null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even if a column name is missing.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused across subscriptions and goes back to the pool only when the
        // callable is collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty list: longs, an int and a double need no converters.
    return Collections.emptyList();
  }
}
