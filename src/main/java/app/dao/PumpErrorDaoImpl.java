/*
 * Saves, deletes and lists rows of the pumpErrors table, each mapped to a PumpErrorEntity with
 * nullable text fields, a long retrieval time and an optional byte array. insertTag and deleteTag
 * each run off the main thread in their own transaction and return nothing. getAllTags returns a
 * Single that reads the whole table once per subscription. An empty table yields an empty list
 * rather than an error.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.pump.storage.PumpErrorEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PumpErrorDaoImpl implements HistoryTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PumpErrorEntity> __insertionAdapterOfPumpErrorEntity;

  private final EntityDeletionOrUpdateAdapter<PumpErrorEntity> __deletionAdapterOfPumpErrorEntity;

  public PumpErrorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPumpErrorEntity = new EntityInsertionAdapter<PumpErrorEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT, unlike the OR REPLACE used for the other tables, makes inserting an existing
        // id throw instead of overwriting; an id of 0 still becomes NULL via nullif so the
        // database assigns the key.
        return "INSERT OR ABORT INTO `pumpErrors` (`id`,`pumpID`,`hardwareVersion`,`firmwareVersion`,`appVersion`,`retrievedDateTime`,`pairedDeviceType`,`exception`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PumpErrorEntity value) {
        stmt.bindLong(1, value.getId());
        // Each nullable string is bound as SQL NULL when absent, since bindString rejects null;
        // getAllTags maps NULL back to null the same way.
        if (value.getPumpID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPumpID());
        }
        if (value.getHardwareVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHardwareVersion());
        }
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirmwareVersion());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppVersion());
        }
        // retrievedDateTime is a primitive long and is bound without a null check.
        stmt.bindLong(6, value.getRetrievedDateTime());
        if (value.getPairedDeviceType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPairedDeviceType());
        }
        if (value.getException() == null) {
          stmt.bindNull(8);
        } else {
          // The exception payload is stored as a raw blob, unconverted.
          stmt.bindBlob(8, value.getException());
        }
      }
    };
    // Keyed on id alone; the remaining fields of the entity passed in are not consulted.
    this.__deletionAdapterOfPumpErrorEntity = new EntityDeletionOrUpdateAdapter<PumpErrorEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `pumpErrors` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PumpErrorEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertTag(final PumpErrorEntity tag) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // insert discards the new row id, so callers learn only whether it threw; a duplicate id
      // throws here and the transaction rolls back.
      __insertionAdapterOfPumpErrorEntity.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTag(final PumpErrorEntity tag) {
    // Room throws if this runs on the main thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, ignored here: an entity whose id matches no row
      // deletes nothing and raises no error.
      __deletionAdapterOfPumpErrorEntity.handle(tag);
      // Committing requires this before endTransaction; an exception skips it and the finally
      // block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<PumpErrorEntity>> getAllTags() {
    final String _sql = "SELECT * FROM pumpErrors";
    // No arguments to bind; the pooled statement is shared by every subscription and released in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Single reads the table once per subscription and does not re-emit when rows change
    // later.
    return RxRoom.createSingle(new Callable<List<PumpErrorEntity>>() {
      @Override
      public List<PumpErrorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPumpID = CursorUtil.getColumnIndexOrThrow(_cursor, "pumpID");
          final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfRetrievedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "retrievedDateTime");
          final int _cursorIndexOfPairedDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "pairedDeviceType");
          final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
          // Presized to the row count; zero rows return an empty list.
          final List<PumpErrorEntity> _result = new ArrayList<PumpErrorEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PumpErrorEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPumpID;
            // Each nullable column is checked with isNull before reading, keeping NULL values as
            // null in the entity.
            if (_cursor.isNull(_cursorIndexOfPumpID)) {
              _tmpPumpID = null;
            } else {
              _tmpPumpID = _cursor.getString(_cursorIndexOfPumpID);
            }
            final String _tmpHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
              _tmpHardwareVersion = null;
            } else {
              _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
            }
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpRetrievedDateTime;
            _tmpRetrievedDateTime = _cursor.getLong(_cursorIndexOfRetrievedDateTime);
            final String _tmpPairedDeviceType;
            if (_cursor.isNull(_cursorIndexOfPairedDeviceType)) {
              _tmpPairedDeviceType = null;
            } else {
              _tmpPairedDeviceType = _cursor.getString(_cursorIndexOfPairedDeviceType);
            }
            final byte[] _tmpException;
            if (_cursor.isNull(_cursorIndexOfException)) {
              _tmpException = null;
            } else {
              // The blob comes back as the byte array getBlob returns, with no conversion.
              _tmpException = _cursor.getBlob(_cursorIndexOfException);
            }
            _item = new PumpErrorEntity(_tmpId,_tmpPumpID,_tmpHardwareVersion,_tmpFirmwareVersion,_tmpAppVersion,_tmpRetrievedDateTime,_tmpPairedDeviceType,_tmpException);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed column lookup does not leak the cursor.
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
    // No converters needed: strings, a long and a byte array all map directly to SQLite types.
    return Collections.emptyList();
  }
}
