/*
 * Stores and reads rows of the insights table through a shared RoomDatabase, mapping each row to
 * an InsightsEntity of five long columns. Writes go through insertEntry, which must run off the
 * main thread and wraps one INSERT OR REPLACE in its own transaction, returning the row id. Reads
 * are lazy Rx sources. getAllEntries yields a Flowable that re-queries the whole table each time
 * Room reports the insights table changed. getLatestEntry yields a Single that emits the row with
 * the greatest timestampInSeconds, or fails when the table is empty.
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

import app.pump.storage.InsightsEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InsightDaoImpl implements HistoryEntryDao {
  // Shared handle: each adapter prepares its statement against it, and each method uses it for the
  // thread check, transactions and queries.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InsightsEntity> __insertionAdapterOfInsightsEntity;

  private final EntityDeletionOrUpdateAdapter<InsightsEntity> __deletionAdapterOfInsightsEntity;

  private final EntityDeletionOrUpdateAdapter<InsightsEntity> __updateAdapterOfInsightsEntity;

  public InsightDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInsightsEntity = new EntityInsertionAdapter<InsightsEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL so the database can assign the key, while any
        // other id is written as given; OR REPLACE means inserting id 7 when row 7 exists
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `insights` (`id`,`timestampInSeconds`,`milkFlowId`,`milkVolumeId`,`sessionTimeId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InsightsEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestampInSeconds());
        stmt.bindLong(3, value.getMilkFlowId());
        stmt.bindLong(4, value.getMilkVolumeId());
        stmt.bindLong(5, value.getSessionTimeId());
      }
    };
    this.__deletionAdapterOfInsightsEntity = new EntityDeletionOrUpdateAdapter<InsightsEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `insights` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InsightsEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfInsightsEntity = new EntityDeletionOrUpdateAdapter<InsightsEntity>(__db) {
      @Override
      protected String createQuery() {
        // The id is bound twice, at position 1 to set the column and at position 6 to pick the
        // row, both from getId, so an update here never moves a row to a new key; OR ABORT ends
        // the statement with an error on a constraint clash.
        return "UPDATE OR ABORT `insights` SET `id` = ?,`timestampInSeconds` = ?,`milkFlowId` = ?,`milkVolumeId` = ?,`sessionTimeId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InsightsEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestampInSeconds());
        stmt.bindLong(3, value.getMilkFlowId());
        stmt.bindLong(4, value.getMilkVolumeId());
        stmt.bindLong(5, value.getSessionTimeId());
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public long insertEntry(final InsightsEntity entry) {
    // Throws when run on the main thread, so callers must invoke this from a background thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfInsightsEntity.insertAndReturnId(entry);
      // Marking success before endTransaction is what commits; if the insert throws, this is
      // skipped and the finally block rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<InsightsEntity>> getAllEntries() {
    final String _sql = "SELECT * FROM insights";
    // One pooled statement serves every re-run of the query below, so it is returned to the pool
    // only from finalize, once the callable is collected, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room calls the callable again whenever the insights table is invalidated, so each write
    // pushes a fresh full list; false runs the query outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"insights"}, new Callable<List<InsightsEntity>>() {
      @Override
      public List<InsightsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestampInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampInSeconds");
          final int _cursorIndexOfMilkFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "milkFlowId");
          final int _cursorIndexOfMilkVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "milkVolumeId");
          final int _cursorIndexOfSessionTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTimeId");
          // Presized to the row count; an empty table gives an empty list, not an error.
          final List<InsightsEntity> _result = new ArrayList<InsightsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InsightsEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTimestampInSeconds;
            _tmpTimestampInSeconds = _cursor.getLong(_cursorIndexOfTimestampInSeconds);
            final long _tmpMilkFlowId;
            _tmpMilkFlowId = _cursor.getLong(_cursorIndexOfMilkFlowId);
            final long _tmpMilkVolumeId;
            _tmpMilkVolumeId = _cursor.getLong(_cursorIndexOfMilkVolumeId);
            final long _tmpSessionTimeId;
            _tmpSessionTimeId = _cursor.getLong(_cursorIndexOfSessionTimeId);
            _item = new InsightsEntity(_tmpId,_tmpTimestampInSeconds,_tmpMilkFlowId,_tmpMilkVolumeId,_tmpSessionTimeId);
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
  public Single<InsightsEntity> getLatestEntry() {
    // Descending order with LIMIT 1 yields at most the single newest row; when rows tie on the top
    // timestamp, the query leaves open which one is returned.
    final String _sql = "SELECT * FROM insights ORDER BY timestampInSeconds DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<InsightsEntity>() {
      @Override
      public InsightsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestampInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampInSeconds");
          final int _cursorIndexOfMilkFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "milkFlowId");
          final int _cursorIndexOfMilkVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "milkVolumeId");
          final int _cursorIndexOfSessionTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionTimeId");
          final InsightsEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTimestampInSeconds;
            _tmpTimestampInSeconds = _cursor.getLong(_cursorIndexOfTimestampInSeconds);
            final long _tmpMilkFlowId;
            _tmpMilkFlowId = _cursor.getLong(_cursorIndexOfMilkFlowId);
            final long _tmpMilkVolumeId;
            _tmpMilkVolumeId = _cursor.getLong(_cursorIndexOfMilkVolumeId);
            final long _tmpSessionTimeId;
            _tmpSessionTimeId = _cursor.getLong(_cursorIndexOfSessionTimeId);
            _result = new InsightsEntity(_tmpId,_tmpTimestampInSeconds,_tmpMilkFlowId,_tmpMilkVolumeId,_tmpSessionTimeId);
          } else {
            _result = null;
          }
          // No row becomes EmptyResultSetException, delivered to subscribers as onError rather
          // than as a null value.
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

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is a plain long, so no type converters are needed.
    return Collections.emptyList();
  }
}
