/*
 * Maps `CdpfDict` rows to and from entity objects for a Room database. Three statement adapters
 * are built once in the constructor and reused by the write methods: one inserts, one deletes and
 * one updates, with columns bound in the same order as the table's column list. Every write runs
 * inside its own database transaction, so a multi-row call commits all rows or none. The two read
 * methods bind their arguments into pooled queries and copy each cursor row into a `Dict`, not a
 * `CdpfDict`, reading columns by name. The cursor and pooled query are released after every read.
 */
package com.welrevex.mvi.dao.basic;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrevex.mvi.dao.bean.CdpfDict;
import com.welrevex.mvi.dao.bean.Dict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CdpfDictDao_Impl implements CdpfDictDao {
  /**
   * Shared by all adapters and queries; every method opens its transactions and cursors on this
   * database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CdpfDict> __insertionAdapterOfCdpfDict;

  private final EntityDeletionOrUpdateAdapter<CdpfDict> __deletionAdapterOfCdpfDict;

  private final EntityDeletionOrUpdateAdapter<CdpfDict> __updateAdapterOfCdpfDict;

  public CdpfDictDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCdpfDict = new EntityInsertionAdapter<CdpfDict>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means inserting an entity whose id already exists overwrites that row instead
        // of failing, so insert doubles as an upsert by id.
        return "INSERT OR REPLACE INTO `CdpfDict` (`id`,`dataType`,`dataTypeName`,`dataName`,`dataValue`,`remark`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CdpfDict value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // dataType and dataValue are bound directly with no null branch, unlike the other text
        // columns, so callers must always set both before inserting or updating.
        stmt.bindString(2, value.dataType);
        if (value.getDataTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataTypeName());
        }
        if (value.getDataName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDataName());
        }
        stmt.bindString(5, value.dataValue);
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
      }
    };
    this.__deletionAdapterOfCdpfDict = new EntityDeletionOrUpdateAdapter<CdpfDict>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so deleting an entity
        // without an id removes nothing.
        return "DELETE FROM `CdpfDict` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CdpfDict value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCdpfDict = new EntityDeletionOrUpdateAdapter<CdpfDict>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id is written back to itself (parameter 1) and also used as the key (parameter 7),
        // so an update can change any column except which row it targets; OR ABORT makes a
        // constraint violation fail the statement rather than replace rows.
        return "UPDATE OR ABORT `CdpfDict` SET `id` = ?,`dataType` = ?,`dataTypeName` = ?,`dataName` = ?,`dataValue` = ?,`remark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CdpfDict value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindString(2, value.dataType);
        if (value.getDataTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataTypeName());
        }
        if (value.getDataName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDataName());
        }
        stmt.bindString(5, value.dataValue);
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
        // Bound a second time for the WHERE clause; a null id here matches no row, so the update
        // affects nothing.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The entity uses only built-in column types, so no type converters have to be registered.
    return Collections.emptyList();
  }

  @Override
  public void deleteList(final List<CdpfDict> dict) {
    // Checked before opening a blocking transaction, so a call from inside a suspending
    // transaction fails fast instead of running on the wrong connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by id in turn; if any delete throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the deletes already done.
      __deletionAdapterOfCdpfDict.handleMultiple(dict);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Dict getDictFromDataValue(final String dataType, final String dataValue) {
    final String _sql = "SELECT * FROM CdpfDict WHERE dataType = ? AND dataValue = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Passing null binds SQL NULL, which equals nothing, so a null dataType or dataValue always
    // yields a null result.
    if (dataType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataType);
    }
    _argIndex = 2;
    if (dataValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataValue);
    }
    __db.assertNotSuspendingTransaction();
    // Column positions are looked up by name once below, so the mapping does not depend on the
    // table's column order; a missing column throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfDataTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypeName");
      final int _cursorIndexOfDataName = CursorUtil.getColumnIndexOrThrow(_cursor, "dataName");
      final int _cursorIndexOfDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValue");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final Dict _result;
      if (_cursor.moveToFirst()) {
        _result = new Dict();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // The id is read as int and boxed; a NULL column stays null rather than becoming 0.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.dataType = _cursor.getString(_cursorIndexOfDataType);
        final String _tmpDataTypeName;
        if (_cursor.isNull(_cursorIndexOfDataTypeName)) {
          _tmpDataTypeName = null;
        } else {
          _tmpDataTypeName = _cursor.getString(_cursorIndexOfDataTypeName);
        }
        _result.setDataTypeName(_tmpDataTypeName);
        final String _tmpDataName;
        if (_cursor.isNull(_cursorIndexOfDataName)) {
          _tmpDataName = null;
        } else {
          _tmpDataName = _cursor.getString(_cursorIndexOfDataName);
        }
        _result.setDataName(_tmpDataName);
        _result.dataValue = _cursor.getString(_cursorIndexOfDataValue);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.setRemark(_tmpRemark);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query back to Room's shared pool happen even when
      // mapping throws; the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Dict> getDictListFromDataType(final String dataType) {
    final String _sql = "SELECT * FROM CdpfDict WHERE dataType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // No null branch here, unlike the single-row lookup, so dataType must be non-null.
    _statement.bindString(_argIndex, dataType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfDataTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypeName");
      final int _cursorIndexOfDataName = CursorUtil.getColumnIndexOrThrow(_cursor, "dataName");
      final int _cursorIndexOfDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValue");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      // The cursor's row count presizes the list so it does not grow while the rows are copied.
      final List<Dict> _result = new ArrayList<Dict>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Dict _item;
        _item = new Dict();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.dataType = _cursor.getString(_cursorIndexOfDataType);
        final String _tmpDataTypeName;
        if (_cursor.isNull(_cursorIndexOfDataTypeName)) {
          _tmpDataTypeName = null;
        } else {
          _tmpDataTypeName = _cursor.getString(_cursorIndexOfDataTypeName);
        }
        _item.setDataTypeName(_tmpDataTypeName);
        final String _tmpDataName;
        if (_cursor.isNull(_cursorIndexOfDataName)) {
          _tmpDataName = null;
        } else {
          _tmpDataName = _cursor.getString(_cursorIndexOfDataName);
        }
        _item.setDataName(_tmpDataName);
        _item.dataValue = _cursor.getString(_cursorIndexOfDataValue);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.setRemark(_tmpRemark);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<CdpfDict> dicts) {
    // All entities are inserted in one transaction; with REPLACE, duplicates of an existing id
    // overwrite it, and a failure part way rolls back the whole batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCdpfDict.insert(dicts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CdpfDict dicts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCdpfDict.handle(dicts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final CdpfDict... dicts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCdpfDict.handleMultiple(dicts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final CdpfDict dicts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Holds the row id SQLite reports for the inserted or replacing row; it is captured before
      // the commit so the finally block can still end the transaction before returning.
      long _result = __insertionAdapterOfCdpfDict.insertAndReturnId(dicts);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CdpfDict dicts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of rows changed is discarded, so callers cannot tell whether an entity with an
      // absent or null id matched anything.
      __updateAdapterOfCdpfDict.handle(dicts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
