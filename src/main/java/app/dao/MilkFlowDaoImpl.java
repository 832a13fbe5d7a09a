/*
 * Writes and reads rows of the milkFlow table, each mapped to a MilkFlowEntity with start and
 * finish times in seconds, left and right flow as doubles, and four int counts. insertItem runs
 * one INSERT OR REPLACE inside its own transaction off the main thread and returns the row id.
 * getItemById builds a Single that looks a row up by the id column each time it is subscribed to,
 * and fails if no row matches.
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

import app.pump.storage.MilkFlowEntity;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MilkFlowDaoImpl implements HistoryItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MilkFlowEntity> __insertionAdapterOfMilkFlowEntity;

  private final EntityDeletionOrUpdateAdapter<MilkFlowEntity> __deletionAdapterOfMilkFlowEntity;

  private final EntityDeletionOrUpdateAdapter<MilkFlowEntity> __updateAdapterOfMilkFlowEntity;

  public MilkFlowDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMilkFlowEntity = new EntityInsertionAdapter<MilkFlowEntity>(__db) {
      @Override
      protected String createQuery() {
        // Nine placeholders are bound in column order; an id of 0 turns into NULL through nullif
        // so the database assigns the key, and a clash with an existing row replaces it.
        return "INSERT OR REPLACE INTO `milkFlow` (`id`,`startedAtInSeconds`,`finishedAtInSeconds`,`leftFlow`,`rightFlow`,`totalCountLeft`,`totalCountRight`,`usableCountLeft`,`usableCountRight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MilkFlowEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartedAtInSeconds());
        stmt.bindLong(3, value.getFinishedAtInSeconds());
        stmt.bindDouble(4, value.getLeftFlow());
        stmt.bindDouble(5, value.getRightFlow());
        stmt.bindLong(6, value.getTotalCountLeft());
        stmt.bindLong(7, value.getTotalCountRight());
        stmt.bindLong(8, value.getUsableCountLeft());
        stmt.bindLong(9, value.getUsableCountRight());
      }
    };
    // Matches rows by id only; the other fields of the entity passed in are not bound and do not
    // affect which row is removed.
    this.__deletionAdapterOfMilkFlowEntity = new EntityDeletionOrUpdateAdapter<MilkFlowEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `milkFlow` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MilkFlowEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMilkFlowEntity = new EntityDeletionOrUpdateAdapter<MilkFlowEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `milkFlow` SET `id` = ?,`startedAtInSeconds` = ?,`finishedAtInSeconds` = ?,`leftFlow` = ?,`rightFlow` = ?,`totalCountLeft` = ?,`totalCountRight` = ?,`usableCountLeft` = ?,`usableCountRight` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MilkFlowEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartedAtInSeconds());
        stmt.bindLong(3, value.getFinishedAtInSeconds());
        stmt.bindDouble(4, value.getLeftFlow());
        stmt.bindDouble(5, value.getRightFlow());
        stmt.bindLong(6, value.getTotalCountLeft());
        stmt.bindLong(7, value.getTotalCountRight());
        stmt.bindLong(8, value.getUsableCountLeft());
        stmt.bindLong(9, value.getUsableCountRight());
        // Position 10 is the WHERE id and repeats the value at position 1, so the key of the
        // updated row stays the same.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public long insertItem(final MilkFlowEntity item) {
    // Room throws here if the caller is on the main thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row; because of nullif, an item built with
      // id 0 gets back the key the database chose.
      long _result = __insertionAdapterOfMilkFlowEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<MilkFlowEntity> getItemById(final long timestamp) {
    final String _sql = "SELECT * FROM milkFlow WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is matched against the id column, not either time column, and is bound once
    // here, so every subscription to the returned Single looks up the same id.
    _statement.bindLong(1, timestamp);
    // Nothing runs until a subscriber arrives, and then the query runs on whatever thread
    // subscribes, so callers pick the scheduler.
    return RxRoom.createSingle(new Callable<MilkFlowEntity>() {
      @Override
      public MilkFlowEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * column order does not matter; a missing
          // column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfLeftFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "leftFlow");
          final int _cursorIndexOfRightFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "rightFlow");
          final int _cursorIndexOfTotalCountLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCountLeft");
          final int _cursorIndexOfTotalCountRight = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCountRight");
          final int _cursorIndexOfUsableCountLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "usableCountLeft");
          final int _cursorIndexOfUsableCountRight = CursorUtil.getColumnIndexOrThrow(_cursor, "usableCountRight");
          final MilkFlowEntity _result;
          // Only the first row is read; further matches, if any, are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final double _tmpLeftFlow;
            _tmpLeftFlow = _cursor.getDouble(_cursorIndexOfLeftFlow);
            final double _tmpRightFlow;
            _tmpRightFlow = _cursor.getDouble(_cursorIndexOfRightFlow);
            final int _tmpTotalCountLeft;
            _tmpTotalCountLeft = _cursor.getInt(_cursorIndexOfTotalCountLeft);
            final int _tmpTotalCountRight;
            _tmpTotalCountRight = _cursor.getInt(_cursorIndexOfTotalCountRight);
            final int _tmpUsableCountLeft;
            _tmpUsableCountLeft = _cursor.getInt(_cursorIndexOfUsableCountLeft);
            final int _tmpUsableCountRight;
            _tmpUsableCountRight = _cursor.getInt(_cursorIndexOfUsableCountRight);
            _result = new MilkFlowEntity(_tmpId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpLeftFlow,_tmpRightFlow,_tmpTotalCountLeft,_tmpTotalCountRight,_tmpUsableCountLeft,_tmpUsableCountRight);
          } else {
            _result = null;
          }
          // A missing id is reported as EmptyResultSetException, so subscribers see onError, never
          // null: asking for id 42 with no such row fails the Single.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup or the constructor
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement lives as long as the callable, since each new subscription re-runs
        // it, and is handed back to the pool only when the callable is collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
