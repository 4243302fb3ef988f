package com.welrevex.mvi.dao.basic;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrevex.mvi.dao.bean.Dict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DictDao_Impl implements DictDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Dict> __insertionAdapterOfDict;

  private final EntityDeletionOrUpdateAdapter<Dict> __deletionAdapterOfDict;

  private final EntityDeletionOrUpdateAdapter<Dict> __updateAdapterOfDict;

  public DictDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDict = new EntityInsertionAdapter<Dict>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Dict` (`id`,`dataType`,`dataTypeName`,`dataName`,`dataValue`,`remark`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Dict value) {
        __bindDict(stmt, value);
      }
    };
    this.__deletionAdapterOfDict = new EntityDeletionOrUpdateAdapter<Dict>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `Dict` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Dict value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDict = new EntityDeletionOrUpdateAdapter<Dict>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `Dict` SET `id` = ?,`dataType` = ?,`dataTypeName` = ?,`dataName` = ?,`dataValue` = ?,`remark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Dict value) {
        __bindDict(stmt, value);
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
  }

  // Binds the six columns in table order at positions 1 to 6.
  private static void __bindDict(final SupportSQLiteStatement stmt, final Dict value) {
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
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Reads every row of the query into Dict objects, then closes the cursor and releases the query.
  private List<Dict> __queryDicts(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfDataTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypeName");
      final int _cursorIndexOfDataName = CursorUtil.getColumnIndexOrThrow(_cursor, "dataName");
      final int _cursorIndexOfDataValue = CursorUtil.getColumnIndexOrThrow(_cursor, "dataValue");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final List<Dict> _result = new ArrayList<Dict>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Dict _item = new Dict();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
        _item.dataType = _cursor.getString(_cursorIndexOfDataType);
        _item.setDataTypeName(_cursor.isNull(_cursorIndexOfDataTypeName) ? null : _cursor.getString(_cursorIndexOfDataTypeName));
        _item.setDataName(_cursor.isNull(_cursorIndexOfDataName) ? null : _cursor.getString(_cursorIndexOfDataName));
        _item.dataValue = _cursor.getString(_cursorIndexOfDataValue);
        _item.setRemark(_cursor.isNull(_cursorIndexOfRemark) ? null : _cursor.getString(_cursorIndexOfRemark));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static void __bindNullable(final RoomSQLiteQuery _statement, final int _argIndex, final String value) {
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
  }

  @Override
  public List<Dict> getDictListFromDataType(final String dataType) {
    final String _sql = "SELECT * FROM Dict WHERE dataType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, dataType);
    return __queryDicts(_statement);
  }

  @Override
  public Dict getDictFromDataName(final String dataType, final String dataName) {
    final String _sql = "SELECT * FROM Dict WHERE dataType = ? AND dataName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    __bindNullable(_statement, 1, dataType);
    __bindNullable(_statement, 2, dataName);
    final List<Dict> _list = __queryDicts(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // A missing row comes back as null, as declared.
  @Override
  public Dict getDictFromDataValue(final String dataType, final String dataValue) {
    final String _sql = "SELECT * FROM Dict WHERE dataType = ? AND dataValue = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    __bindNullable(_statement, 1, dataType);
    __bindNullable(_statement, 2, dataValue);
    final List<Dict> _list = __queryDicts(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<Dict> getDictListFromInDataType(final String dataType, final List<Integer> dataValues) {
    return __queryDictsOfValues("SELECT * FROM Dict WHERE dataType = ? AND dataValue IN(", dataType, dataValues);
  }

  @Override
  public List<Dict> getDictListFromNotInDataType(final String dataType, final List<Integer> dataValues) {
    return __queryDictsOfValues("SELECT * FROM Dict WHERE dataType = ? AND dataValue NOT IN(", dataType, dataValues);
  }

  // One placeholder per value after the dataType argument.
  private List<Dict> __queryDictsOfValues(final String _head, final String dataType, final List<Integer> dataValues) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(_head);
    final int _inputSize = dataValues.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
    __bindNullable(_statement, 1, dataType);
    int _argIndex = 2;
    for (Integer _item : dataValues) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return __queryDicts(_statement);
  }

  @Override
  public long insert(final Dict t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDict.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Dict> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDict.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Dict t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDict.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Dict t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDict.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<Dict> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDict.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final Dict... t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDict.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
