/*
 * Keeps a second store of Unit objects with the same four columns and the same statements as the
 * Unit-table DAO, so writes here leave that table untouched. The constructor wraps the one
 * RoomDatabase in three adapters, and all write methods share them. Because each write calls
 * beginTransaction on its own, a call made inside a caller's open transaction nests in it, and the
 * nested work becomes permanent only when the outer transaction commits. Each read resolves column
 * indexes by name once, builds a fresh Unit per row, and returns null or an empty list when
 * nothing matches.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrevex.mvi.dao.bean.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements UnitTestDao with the Unit entity; reads and writes both go to the UnitTest table
 * (basic.sql fills it). Writes each run in one transaction. Reads always close the cursor and
 * release the pooled statement in finally, even when mapping throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UnitTestDao_Impl implements UnitTestDao {
  // The database every adapter and query in this class is bound to.
  private final RoomDatabase __db;

  // Shared by insert and insertAll. A row whose unique key is already taken replaces the old row
  // instead of failing.
  private final EntityInsertionAdapter<Unit> __insertionAdapterOfUnit;

  // Shared by delete, deleteSome and deleteList. It needs only the code of each Unit.
  private final EntityDeletionOrUpdateAdapter<Unit> __deletionAdapterOfUnit;

  // Used by update to rewrite the three non-key columns of an existing row.
  private final EntityDeletionOrUpdateAdapter<Unit> __updateAdapterOfUnit;

  public UnitTestDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnit = new EntityInsertionAdapter<Unit>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list and placeholder count must stay in step with bind below. Adding a column
        // means adding a "?" and a bind index together.
        return "INSERT OR REPLACE INTO `UnitTest` (`unitCode`,`unitName`,`parentCode`,`remark`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Unit value) {
        // A Unit with a null code cannot be written. A null name, parent or remark is stored as
        // NULL. For example, Unit("02", null, "0", "x") binds '02', NULL, '0', 'x'.
        statement.bindString(1, value.getUnitCode());
        if (value.getUnitName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUnitName());
        }
        if (value.getParentCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getParentCode());
        }
        if (value.getRemark() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRemark());
        }
      }
    };
    this.__deletionAdapterOfUnit = new EntityDeletionOrUpdateAdapter<Unit>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes at most the row with this exact code. An unknown code deletes nothing and raises
        // no error.
        return "DELETE FROM `UnitTest` WHERE `unitCode` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Unit value) {
        statement.bindString(1, value.getUnitCode());
      }
    };
    this.__updateAdapterOfUnit = new EntityDeletionOrUpdateAdapter<Unit>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // If the new values break a constraint, the statement aborts and throws, and the
        // surrounding transaction in update does not commit.
        return "UPDATE OR ABORT `UnitTest` SET `unitCode` = ?,`unitName` = ?,`parentCode` = ?,`remark` = ? WHERE `unitCode` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Unit value) {
        statement.bindString(1, value.getUnitCode());
        if (value.getUnitName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUnitName());
        }
        if (value.getParentCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getParentCode());
        }
        if (value.getRemark() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRemark());
        }
        // The WHERE code equals the SET code, so update can only change name, parent and remark.
        // Moving a row to a new code takes a delete followed by an insert.
        statement.bindString(5, value.getUnitCode());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All fields are plain strings, so no type converter class is listed.
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<Unit> var) {
    // Fails at once if called from inside a coroutine-based Room transaction, before the
    // transaction below is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the third of five units fails to insert, the first two are rolled back with it, because
      // success is never marked.
      __insertionAdapterOfUnit.insert(var);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even after an exception. Without setTransactionSuccessful the changes are rolled back
      // instead of committed.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Unit vararg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so a missing row and a deleted row look the same
      // to the caller.
      __deletionAdapterOfUnit.handle(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final Unit... vararg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element runs the same DELETE, and all of them commit or roll back together.
      __deletionAdapterOfUnit.handleMultiple(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Unit site) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns SQLite's rowid for the written row, which is unrelated to the string unitCode.
      long _result = __insertionAdapterOfUnit.insertAndReturnId(site);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Unit site) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Zero matching rows is not an error, and the method returns normally.
      __updateAdapterOfUnit.handle(site);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<Unit> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list runs no statements and commits an empty transaction.
      __deletionAdapterOfUnit.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Unit getUnitByUnitCode(final String unitCode) {
    final String _sql = "SELECT * FROM UnitTest WHERE unitCode = ?";
    // The pooled query must be released after use. The finally block below does this even when the
    // query throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, unitCode);
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A column renamed in the table makes this throw before any mapping.
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final Unit _result;
      // Extra matching rows are ignored. If nothing matches, the method returns null rather than
      // an empty Unit.
      if (_cursor.moveToFirst()) {
        _result = new Unit();
        final String _tmpUnitCode;
        _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
        _result.setUnitCode(_tmpUnitCode);
        final String _tmpUnitName;
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _tmpUnitName = null;
        } else {
          _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        }
        _result.setUnitName(_tmpUnitName);
        final String _tmpParentCode;
        if (_cursor.isNull(_cursorIndexOfParentCode)) {
          _tmpParentCode = null;
        } else {
          _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        }
        _result.setParentCode(_tmpParentCode);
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Unit> getUnitByUnitCodeAndLength(final String unitCode, final int length) {
    // Matches codes against the pattern and keeps only those with exactly length characters. For
    // example, pattern '0_' with length 2 returns '01' to '09' but never '0'. Both filters must
    // hold.
    final String _sql = "SELECT * FROM UnitTest WHERE unitCode like ? AND length(unitCode)== ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, unitCode);
    _argIndex = 2;
    _statement.bindLong(_argIndex, length);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      // The row count sets the initial capacity. The loop below fills the list one row at a time.
      final List<Unit> _result = new ArrayList<Unit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Unit _item;
        _item = new Unit();
        final String _tmpUnitCode;
        _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
        _item.setUnitCode(_tmpUnitCode);
        final String _tmpUnitName;
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _tmpUnitName = null;
        } else {
          _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        }
        _item.setUnitName(_tmpUnitName);
        final String _tmpParentCode;
        if (_cursor.isNull(_cursorIndexOfParentCode)) {
          _tmpParentCode = null;
        } else {
          _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        }
        _item.setParentCode(_tmpParentCode);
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
  public List<Unit> getUnitListByUnitCode(final String unitCode) {
    // The caller supplies any % or _ wildcards. For example, '01%' returns '01' itself and every
    // longer code starting with '01'.
    final String _sql = "SELECT * FROM UnitTest WHERE unitCode like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, unitCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final List<Unit> _result = new ArrayList<Unit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Unit _item;
        _item = new Unit();
        final String _tmpUnitCode;
        _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
        _item.setUnitCode(_tmpUnitCode);
        final String _tmpUnitName;
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _tmpUnitName = null;
        } else {
          _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        }
        _item.setUnitName(_tmpUnitName);
        final String _tmpParentCode;
        if (_cursor.isNull(_cursorIndexOfParentCode)) {
          _tmpParentCode = null;
        } else {
          _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        }
        _item.setParentCode(_tmpParentCode);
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
  public List<Unit> getUnitListInUnits(final List<String> unitCodes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM UnitTest WHERE unitCode IN(");
    final int _inputSize = unitCodes.size();
    // For two codes the SQL becomes "SELECT * FROM UnitTest WHERE unitCode IN(?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per code, with no other parameters. An empty list gives "IN()" and binds
    // nothing.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Positions start at 1 and follow list order, and each element goes through bindString.
    for (String _item : unitCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      // Codes with no row are simply absent from the result, and the list may be shorter than
      // unitCodes.
      final List<Unit> _result = new ArrayList<Unit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Unit _item_1;
        _item_1 = new Unit();
        final String _tmpUnitCode;
        _tmpUnitCode = _cursor.getString(_cursorIndexOfUnitCode);
        _item_1.setUnitCode(_tmpUnitCode);
        final String _tmpUnitName;
        if (_cursor.isNull(_cursorIndexOfUnitName)) {
          _tmpUnitName = null;
        } else {
          _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
        }
        _item_1.setUnitName(_tmpUnitName);
        final String _tmpParentCode;
        if (_cursor.isNull(_cursorIndexOfParentCode)) {
          _tmpParentCode = null;
        } else {
          _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        }
        _item_1.setParentCode(_tmpParentCode);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item_1.setRemark(_tmpRemark);
        _result.add(_item_1);
      }
      // Without an ORDER BY, the caller should not rely on the order of the returned units.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
