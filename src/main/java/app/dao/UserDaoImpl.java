/*
 * Implements PumpStateStore over the users table, with two write adapters built once in the
 * constructor and three raw-query reads. Each write runs in its own transaction on the caller's
 * thread. Each read acquires a pooled RoomSQLiteQuery, then closes the cursor and releases the
 * statement in finally, even when reading fails. Every method first asserts that it is not inside
 * a suspending transaction, so it must not be called from a coroutine-based Room transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.pump.storage.UserEntity;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the single-row users table: updateState writes the row (replacing one with the
 * same id), saveState updates the stored row, and the reads look at whichever row is stored.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements PumpStateStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, inserting id 1 with 500 seconds over a stored row of id 1 with 300
        // seconds leaves one row, (1, 500); a new id adds a second row.
        return "INSERT OR REPLACE INTO `users` (`id`,`lastSessionsUpdatedInSeconds`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLastSessionsUpdatedInSeconds());
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched by id: if no row has the entity's id, nothing changes and no error is
        // raised; OR ABORT rolls back this statement on a constraint conflict.
        return "UPDATE OR ABORT `users` SET `id` = ?,`lastSessionsUpdatedInSeconds` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLastSessionsUpdatedInSeconds());
        // The id is bound both as the new value and as the WHERE key, so an update never changes
        // the row's id.
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void saveState(final UserEntity state) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserEntity.handle(state);
      // Marks the transaction to commit; if the adapter throws, this line is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateState(final UserEntity state) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserEntity getState() {
    final String _sql = "SELECT * FROM users LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastSessionsUpdatedInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSessionsUpdatedInSeconds");
      final UserEntity _result;
      // An empty table gives null, so callers must handle a missing row.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpLastSessionsUpdatedInSeconds;
        _tmpLastSessionsUpdatedInSeconds = _cursor.getInt(_cursorIndexOfLastSessionsUpdatedInSeconds);
        _result = new UserEntity(_tmpId,_tmpLastSessionsUpdatedInSeconds);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasState() {
    // EXISTS yields 1 or 0 in a single row; the false branch covers a cursor with no row.
    final String _sql = "SELECT CASE WHEN EXISTS (SELECT 1 FROM users) THEN CAST (1 AS BIT) ELSE CAST (0 AS BIT) END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getStateCount() {
    final String _sql = "SELECT COUNT(*) FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Gives 0 when the table is empty; since writes replace by id, the count equals the number
      // of distinct ids written.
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

  // Both columns are plain integers, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
