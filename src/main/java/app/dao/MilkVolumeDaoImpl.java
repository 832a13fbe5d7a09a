/*
 * Persists and fetches milkVolume rows, each mapped to a MilkVolumeEntity holding start and finish
 * seconds, left and right volumes as doubles, and four counts. insertRecord must run off the main
 * thread and wraps a single INSERT OR REPLACE in a transaction, handing back the row id.
 * getRecordById returns a lazily run Single keyed on the id column that errors when the row is
 * absent.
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

import app.pump.storage.MilkVolumeEntity;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MilkVolumeDaoImpl implements HistoryRecordDao {
  // Database shared by the three adapters and both methods.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MilkVolumeEntity> __insertionAdapterOfMilkVolumeEntity;

  private final EntityDeletionOrUpdateAdapter<MilkVolumeEntity> __deletionAdapterOfMilkVolumeEntity;

  private final EntityDeletionOrUpdateAdapter<MilkVolumeEntity> __updateAdapterOfMilkVolumeEntity;

  public MilkVolumeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMilkVolumeEntity = new EntityInsertionAdapter<MilkVolumeEntity>(__db) {
      @Override
      protected String createQuery() {
        // Binding 0 as id yields NULL via nullif, letting the database pick the key; any nonzero
        // id is kept, and if that row already exists OR REPLACE swaps it out rather than failing
        // the insert.
        return "INSERT OR REPLACE INTO `milkVolume` (`id`,`startedAtInSeconds`,`finishedAtInSeconds`,`leftVolume`,`rightVolume`,`totalCountLeft`,`totalCountRight`,`usableCountLeft`,`usableCountRight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MilkVolumeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartedAtInSeconds());
        stmt.bindLong(3, value.getFinishedAtInSeconds());
        stmt.bindDouble(4, value.getLeftVolume());
        stmt.bindDouble(5, value.getRightVolume());
        stmt.bindLong(6, value.getTotalCountLeft());
        stmt.bindLong(7, value.getTotalCountRight());
        stmt.bindLong(8, value.getUsableCountLeft());
        stmt.bindLong(9, value.getUsableCountRight());
      }
    };
    // Only the id is bound, so deleting with an entity whose other fields are stale still removes
    // the matching row.
    this.__deletionAdapterOfMilkVolumeEntity = new EntityDeletionOrUpdateAdapter<MilkVolumeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `milkVolume` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MilkVolumeEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMilkVolumeEntity = new EntityDeletionOrUpdateAdapter<MilkVolumeEntity>(__db) {
      @Override
      protected String createQuery() {
        // Ten placeholders for nine columns: the trailing one is the WHERE id, bound again from
        // getId, so the row keeps its key; OR ABORT turns a constraint clash into an error that
        // undoes just this statement.
        return "UPDATE OR ABORT `milkVolume` SET `id` = ?,`startedAtInSeconds` = ?,`finishedAtInSeconds` = ?,`leftVolume` = ?,`rightVolume` = ?,`totalCountLeft` = ?,`totalCountRight` = ?,`usableCountLeft` = ?,`usableCountRight` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MilkVolumeEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartedAtInSeconds());
        stmt.bindLong(3, value.getFinishedAtInSeconds());
        stmt.bindDouble(4, value.getLeftVolume());
        stmt.bindDouble(5, value.getRightVolume());
        stmt.bindLong(6, value.getTotalCountLeft());
        stmt.bindLong(7, value.getTotalCountRight());
        stmt.bindLong(8, value.getUsableCountLeft());
        stmt.bindLong(9, value.getUsableCountRight());
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public long insertRecord(final MilkVolumeEntity record) {
    __db.assertNotMainThread();
    // The transaction keeps the insert atomic: setTransactionSuccessful must run before
    // endTransaction for the write to commit.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMilkVolumeEntity.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always reached; ends the transaction, rolling back when the insert threw before success
      // was marked.
      __db.endTransaction();
    }
  }

  @Override
  public Single<MilkVolumeEntity> getRecordById(final long timestamp) {
    final String _sql = "SELECT * FROM milkVolume WHERE id=?";
    // Pooled query with one argument slot; the slot is filled once on the next line, so
    // re-subscribing repeats the lookup for the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    // Each subscription runs the callable afresh on the subscribing thread, reading the current
    // row at that moment; later table changes are not pushed.
    return RxRoom.createSingle(new Callable<MilkVolumeEntity>() {
      @Override
      public MilkVolumeEntity call() throws Exception {
        // Reads the live cursor directly, with no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAtInSeconds");
          final int _cursorIndexOfFinishedAtInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedAtInSeconds");
          final int _cursorIndexOfLeftVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "leftVolume");
          final int _cursorIndexOfRightVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "rightVolume");
          final int _cursorIndexOfTotalCountLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCountLeft");
          final int _cursorIndexOfTotalCountRight = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCountRight");
          final int _cursorIndexOfUsableCountLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "usableCountLeft");
          final int _cursorIndexOfUsableCountRight = CursorUtil.getColumnIndexOrThrow(_cursor, "usableCountRight");
          final MilkVolumeEntity _result;
          // Only the first matching row is turned into an entity.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpStartedAtInSeconds;
            _tmpStartedAtInSeconds = _cursor.getLong(_cursorIndexOfStartedAtInSeconds);
            final long _tmpFinishedAtInSeconds;
            _tmpFinishedAtInSeconds = _cursor.getLong(_cursorIndexOfFinishedAtInSeconds);
            final double _tmpLeftVolume;
            // Volumes come back as doubles, matching the bindDouble calls; the four counts are
            // read as int.
            _tmpLeftVolume = _cursor.getDouble(_cursorIndexOfLeftVolume);
            final double _tmpRightVolume;
            _tmpRightVolume = _cursor.getDouble(_cursorIndexOfRightVolume);
            final int _tmpTotalCountLeft;
            _tmpTotalCountLeft = _cursor.getInt(_cursorIndexOfTotalCountLeft);
            final int _tmpTotalCountRight;
            _tmpTotalCountRight = _cursor.getInt(_cursorIndexOfTotalCountRight);
            final int _tmpUsableCountLeft;
            _tmpUsableCountLeft = _cursor.getInt(_cursorIndexOfUsableCountLeft);
            final int _tmpUsableCountRight;
            _tmpUsableCountRight = _cursor.getInt(_cursorIndexOfUsableCountRight);
            _result = new MilkVolumeEntity(_tmpId,_tmpStartedAtInSeconds,_tmpFinishedAtInSeconds,_tmpLeftVolume,_tmpRightVolume,_tmpTotalCountLeft,_tmpTotalCountRight,_tmpUsableCountLeft,_tmpUsableCountRight);
          } else {
            _result = null;
          }
          // With no row, the Single fails with EmptyResultSetException carrying the SQL text, so
          // callers must handle onError instead of checking for null.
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
        // Returns the statement to Room's pool only once the callable is garbage collected, since
        // every subscription reuses it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters: every column maps to a long, double or int.
    return Collections.emptyList();
  }
}
