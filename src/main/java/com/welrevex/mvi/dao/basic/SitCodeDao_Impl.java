/*
 * Reads and writes the SitCode table. The constructor prepares insert, delete and update adapters
 * on __db. The lookup methods bind their arguments into a pooled RoomSQLiteQuery and hand it to
 * __querySitCodes, which maps the rows and releases the query. getCount reads its single number
 * from its own cursor instead, since its result has no entity columns. Each write wraps its
 * adapter call in a transaction that commits only when no exception was thrown.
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

import com.welrevex.mvi.dao.bean.SitCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SitCodeDao_Impl implements SitCodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SitCode> __insertionAdapterOfSitCode;

  private final EntityDeletionOrUpdateAdapter<SitCode> __deletionAdapterOfSitCode;

  private final EntityDeletionOrUpdateAdapter<SitCode> __updateAdapterOfSitCode;

  public SitCodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSitCode = new EntityInsertionAdapter<SitCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE: a row that breaks a uniqueness constraint replaces the existing row rather
        // than failing the insert.
        return "INSERT OR REPLACE INTO `SitCode` (`id`,`code`,`name`,`type`,`valCondition`,`unitScope`,`valType`,`remark`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SitCode value) {
        __bindSitCode(stmt, value);
      }
    };
    this.__deletionAdapterOfSitCode = new EntityDeletionOrUpdateAdapter<SitCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `SitCode` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SitCode value) {
        // With a null id the WHERE clause compares with NULL, which matches no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfSitCode = new EntityDeletionOrUpdateAdapter<SitCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET takes parameters 1 to 8 and WHERE takes parameter 9. A constraint clash aborts the
        // statement with an exception.
        return "UPDATE OR ABORT `SitCode` SET `id` = ?,`code` = ?,`name` = ?,`type` = ?,`valCondition` = ?,`unitScope` = ?,`valType` = ?,`remark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SitCode value) {
        __bindSitCode(stmt, value);
        // Binding the entity's own id at 9 means the row is found by its current id, so its id
        // cannot change through update.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
  }

  // Binds the 8 columns in table order at positions 1 to 8.
  private static void __bindSitCode(final SupportSQLiteStatement stmt, final SitCode value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    stmt.bindString(2, value.getCode());
    stmt.bindString(3, value.getName());
    if (value.getType() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getType());
    }
    if (value.getValCondition() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getValCondition());
    }
    if (value.getUnitScope() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getUnitScope());
    }
    if (value.getValType() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getValType());
    }
    if (value.getRemark() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getRemark());
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is a string or an integer id, so no converters are listed.
    return Collections.emptyList();
  }

  // Reads every row of the query into SitCode objects, then closes the cursor and releases the query.
  private List<SitCode> __querySitCodes(final RoomSQLiteQuery _statement) {
    // Throws when called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query on __db directly: the cursor is not copied into memory first, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; an absent column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "valCondition");
      final int _cursorIndexOfUnitScope = CursorUtil.getColumnIndexOrThrow(_cursor, "unitScope");
      final int _cursorIndexOfValType = CursorUtil.getColumnIndexOrThrow(_cursor, "valType");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      // Capacity equals the row count, so the list never grows while rows are added.
      final List<SitCode> _result = new ArrayList<SitCode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Only non-null columns become values; a SQL NULL stays null in the entity.
        final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
        final String _tmpValCondition = _cursor.isNull(_cursorIndexOfValCondition) ? null : _cursor.getString(_cursorIndexOfValCondition);
        final String _tmpUnitScope = _cursor.isNull(_cursorIndexOfUnitScope) ? null : _cursor.getString(_cursorIndexOfUnitScope);
        final String _tmpValType = _cursor.isNull(_cursorIndexOfValType) ? null : _cursor.getString(_cursorIndexOfValType);
        final String _tmpRemark = _cursor.isNull(_cursorIndexOfRemark) ? null : _cursor.getString(_cursorIndexOfRemark);
        _result.add(new SitCode(_tmpId,_tmpCode,_tmpName,_tmpType,_tmpValCondition,_tmpUnitScope,_tmpValType,_tmpRemark));
      }
      return _result;
    } finally {
      // Runs on success and on any exception, so the cursor is closed and the pooled query is
      // always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SitCode> getSitCodeListByCodeLength(final int unitLength) {
    // length(code) counts characters, so unitLength 6 returns codes such as "510122" but not
    // "5101".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SitCode WHERE length(code)= ?", 1);
    _statement.bindLong(1, unitLength);
    return __querySitCodes(_statement);
  }

  @Override
  public List<SitCode> getSitCodeListLikeCode(final String code) {
    // The pattern is bound as given, so the caller supplies the wildcards: "5101%" matches codes
    // starting with 5101. A pattern with no % or _ matches only that code, ignoring ASCII letter
    // case as SQLite's LIKE does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SitCode WHERE code like ?", 1);
    _statement.bindString(1, code);
    return __querySitCodes(_statement);
  }

  // Declared non-null; like the generated code, a missing row still comes back as null.
  @Override
  public SitCode getSitCodeByCode(final String code) {
    // When several rows share the code, the first row the cursor returns is kept and the others
    // are read and dropped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SitCode WHERE code = ?", 1);
    _statement.bindString(1, code);
    final List<SitCode> _list = __querySitCodes(_statement);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public int getCount(final String code) {
    // COUNT(*) without GROUP BY yields exactly one row, so column 0 holds the count, which is 0
    // when the code is absent.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SitCode WHERE code = ?", 1);
    _statement.bindString(1, code);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      // Closed and released here because this query does not pass through __querySitCodes.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final SitCode t) {
    __db.assertNotSuspendingTransaction();
    // A thrown exception skips setTransactionSuccessful, so endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row.
      final long _result = __insertionAdapterOfSitCode.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<SitCode> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements go in under one transaction; one failure undoes the whole list.
      __insertionAdapterOfSitCode.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SitCode t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is matched by the entity's id only; other fields are ignored.
      __deletionAdapterOfSitCode.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SitCode t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this id, nothing changes and no error is raised.
      __updateAdapterOfSitCode.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<SitCode> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One delete statement runs per element, all inside this transaction.
      __deletionAdapterOfSitCode.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final SitCode... t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Behaves like deleteList, taking a vararg array.
      __deletionAdapterOfSitCode.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
