/*
 * Stores and loads Unit objects in the Unit table through the RoomDatabase passed to the
 * constructor. The constructor builds three statement adapters (insert, delete, update), and every
 * write method reuses them. Each write first checks it is not inside a suspending transaction,
 * then opens a transaction, runs one adapter, marks the transaction successful and ends it in
 * finally, so an exception rolls back the whole call. Each read acquires a pooled RoomSQLiteQuery,
 * binds its arguments in placeholder order, runs it, copies the four columns of each row into a
 * new Unit, and then closes the cursor and releases the query. The unitName, parentCode and remark
 * fields round-trip as SQL NULL, while unitCode is always bound as a string.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnitDao_Impl implements UnitDao {
  // The one database every method uses: writes open transactions on it and reads run their queries
  // through it.
  private final RoomDatabase __db;

  // Built once and reused by insert and insertAll. Because its SQL is INSERT OR REPLACE, both
  // methods also work as an upsert.
  private final EntityInsertionAdapter<Unit> __insertionAdapterOfUnit;

  // Identifies the row by unitCode alone. The other fields of the passed Unit play no part in a
  // delete.
  private final EntityDeletionOrUpdateAdapter<Unit> __deletionAdapterOfUnit;

  // Used only by update. It binds five values because the unit code appears both in SET and in
  // WHERE.
  private final EntityDeletionOrUpdateAdapter<Unit> __updateAdapterOfUnit;

  public UnitDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnit = new EntityInsertionAdapter<Unit>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Under OR REPLACE, a new row that clashes with a unique constraint removes the clashing
        // row before it is written. The four placeholders must keep the order of the bind indexes
        // below.
        return "INSERT OR REPLACE INTO `Unit` (`unitCode`,`unitName`,`parentCode`,`remark`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Unit value) {
        // unitCode is bound without a null check, so every Unit written needs a code. The other
        // three fields become SQL NULL when null. For example, Unit("0101", "Head", null, null)
        // binds '0101', 'Head', NULL, NULL.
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
        // A Unit whose code is not in the table matches zero rows, and no error is raised.
        return "DELETE FROM `Unit` WHERE `unitCode` = ?";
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
        // OR ABORT makes a constraint violation throw. The throw skips setTransactionSuccessful in
        // update, so the transaction rolls back.
        return "UPDATE OR ABORT `Unit` SET `unitCode` = ?,`unitName` = ?,`parentCode` = ?,`remark` = ? WHERE `unitCode` = ?";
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
        // Position 5 puts the same code into WHERE as position 1 puts into SET. The row is
        // therefore found by its current code and keeps that code. For example, Unit("0101",
        // "Sales", "01", null) rewrites only the name, parent and remark of row '0101'. A unit's
        // code cannot be changed through update.
        statement.bindString(5, value.getUnitCode());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column here maps to a String.
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<Unit> var) {
    // Throws before any work starts if the call comes from inside a coroutine-based Room
    // transaction, where a blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the same compiled statement once per list element, in list order. If one element
      // fails, the transaction ends unmarked, so no element of the list is kept.
      __insertionAdapterOfUnit.insert(var);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran; otherwise the transaction rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Unit vararg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, but it is dropped here, so callers cannot tell
      // whether a row was really deleted.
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
      // Deletes once per element, and all the deletes commit together. With no arguments nothing
      // runs, and an empty transaction commits.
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
      // The value is SQLite's rowid for the written row, not the unitCode. It is read inside the
      // transaction and returned after commit.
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
      // An update whose code matches no row changes nothing and does not throw.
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
      // Same per-element, all-or-nothing deletion as deleteSome, taking a List instead of an
      // array.
      __deletionAdapterOfUnit.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Unit getUnitByUnitCode(final String unitCode) {
    final String _sql = "SELECT * FROM Unit WHERE unitCode = ?";
    // Takes a query from Room's pool, sized for one argument. The finally block must release it so
    // it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, unitCode);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name in the SELECT * result, so their order in the table does not
      // matter. A missing column throws here before any row is read.
      final int _cursorIndexOfUnitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCode");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final Unit _result;
      // Only the first matching row is mapped. With no match the method returns null, so callers
      // must check for null.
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
    // The caller passes a LIKE pattern and an exact character length. For example, '01%' with
    // length 4 matches '0101' and '01AB', but not '01' or '010101'. For ASCII letters, SQLite's
    // LIKE ignores case.
    final String _sql = "SELECT * FROM Unit WHERE unitCode like ? AND length(unitCode)== ?";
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
      // Pre-sizes the list to the row count so it does not grow while rows are added.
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
    // A pattern without % or _ acts as an equality test that ignores ASCII case. A pattern with
    // wildcards returns every matching row.
    final String _sql = "SELECT * FROM Unit WHERE unitCode like ?";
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
    _stringBuilder.append("SELECT * FROM Unit WHERE unitCode IN(");
    final int _inputSize = unitCodes.size();
    // Writes one comma-separated "?" per code. For example, ['01','02','03'] gives "IN(?,?,?)",
    // bound at indexes 1 to 3. An empty list gives "IN()" with no arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders written above. This query has no
    // other parameters, hence the 0.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds codes in list iteration order with bindString, so every element must be a non-null
    // string. A code listed twice is bound twice, but a row is still matched only once.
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
      // There is no ORDER BY, so the rows come back in SQLite's order, not in the order of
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
