/*
 * Reads and writes the DisCode table through Room. The constructor builds one insert, one delete
 * and one update statement adapter on __db, each with its own SQL and binding. The query methods
 * bind their arguments into a pooled RoomSQLiteQuery, which __queryDisCodes runs, maps and
 * releases. Insert and update both bind through __bindDisCode, so the column order in their SQL
 * must stay in step with it. Every write runs in its own transaction and throws if called inside a
 * suspending transaction.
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

import com.welrevex.mvi.dao.bean.DisCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DisCodeDao_Impl implements DisCodeDao {
  // Supplies the connection, the transactions and the query pool to every method here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DisCode> __insertionAdapterOfDisCode;

  private final EntityDeletionOrUpdateAdapter<DisCode> __deletionAdapterOfDisCode;

  private final EntityDeletionOrUpdateAdapter<DisCode> __updateAdapterOfDisCode;

  public DisCodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisCode = new EntityInsertionAdapter<DisCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE: on a clash with a uniqueness constraint, the old row is deleted and this one
        // is inserted instead of failing.
        return "INSERT OR REPLACE INTO `DisCode` (`id`,`code`,`name`,`type`,`grp`,`dictType`,`isCond`,`remark`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DisCode value) {
        __bindDisCode(stmt, value);
      }
    };
    this.__deletionAdapterOfDisCode = new EntityDeletionOrUpdateAdapter<DisCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `DisCode` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DisCode value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDisCode = new EntityDeletionOrUpdateAdapter<DisCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameters 1 to 8 carry the new values and parameter 9 is the id in the WHERE clause. OR
        // ABORT makes a constraint clash throw, which rolls back the caller's transaction.
        return "UPDATE OR ABORT `DisCode` SET `id` = ?,`code` = ?,`name` = ?,`type` = ?,`grp` = ?,`dictType` = ?,`isCond` = ?,`remark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final DisCode value) {
        __bindDisCode(stmt, value);
        // The same id is bound at 9 as at 1, so update finds the row by its current id and cannot
        // give it a new one.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
  }

  // Binds the 8 columns in table order at positions 1 to 8.
  private static void __bindDisCode(final SupportSQLiteStatement stmt, final DisCode value) {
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
    if (value.getGrp() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getGrp());
    }
    if (value.getDictType() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getDictType());
    }
    if (value.isCond() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.isCond());
    }
    if (value.getRemark() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getRemark());
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is a string or an integer.
    return Collections.emptyList();
  }

  // Reads every row of the query into DisCode objects, then closes the cursor and releases the query.
  private List<DisCode> __queryDisCodes(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop; a missing column throws rather than
      // reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGrp = CursorUtil.getColumnIndexOrThrow(_cursor, "grp");
      final int _cursorIndexOfDictType = CursorUtil.getColumnIndexOrThrow(_cursor, "dictType");
      final int _cursorIndexOfIsCond = CursorUtil.getColumnIndexOrThrow(_cursor, "isCond");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final List<DisCode> _result = new ArrayList<DisCode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable columns are checked with isNull so a SQL NULL stays null in the entity; code
        // and name are read directly.
        final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
        final String _tmpGrp = _cursor.isNull(_cursorIndexOfGrp) ? null : _cursor.getString(_cursorIndexOfGrp);
        final String _tmpDictType = _cursor.isNull(_cursorIndexOfDictType) ? null : _cursor.getString(_cursorIndexOfDictType);
        final Integer _tmpIsCond = _cursor.isNull(_cursorIndexOfIsCond) ? null : _cursor.getInt(_cursorIndexOfIsCond);
        final String _tmpRemark = _cursor.isNull(_cursorIndexOfRemark) ? null : _cursor.getString(_cursorIndexOfRemark);
        _result.add(new DisCode(_tmpId,_tmpCode,_tmpName,_tmpType,_tmpGrp,_tmpDictType,_tmpIsCond,_tmpRemark));
      }
      return _result;
    } finally {
      // The finally block runs on every exit, including a mapping exception, so the pooled query
      // is always returned. The statement must not be used after this method.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DisCode> getDisCodeList() {
    // Rows are sorted by isCond, and SQLite puts NULL first in ascending order, so isCond values
    // 1, null, 0 come back as null, 0, 1.
    final String _sql = "SELECT * FROM DisCode WHERE grp = 'disBase' ORDER BY isCond ASC";
    return __queryDisCodes(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public List<DisCode> getDisCodeListInCodes(final List<String> codes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder is added per code: for ["A","B"] the SQL ends "code IN(?,?)" and is acquired
    // for 2 arguments.
    _stringBuilder.append("SELECT * FROM DisCode WHERE grp = 'disBase' and code IN(");
    final int _inputSize = codes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    // Arguments are 1-based and follow the list order.
    int _argIndex = 1;
    for (String _item : codes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // There is no ORDER BY, so the rows come back in whatever order SQLite returns them.
    return __queryDisCodes(_statement);
  }

  @Override
  public long insert(final DisCode t) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful ran; an exception skips it, and
    // endTransaction then rolls back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row.
      final long _result = __insertionAdapterOfDisCode.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<DisCode> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any element rolls back all
      // of them.
      __insertionAdapterOfDisCode.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DisCode t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDisCode.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DisCode t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row with no matching id is left as is, and no error is raised.
      __updateAdapterOfDisCode.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<DisCode> t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element, inside this single transaction.
      __deletionAdapterOfDisCode.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final DisCode... t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as deleteList, for a vararg array.
      __deletionAdapterOfDisCode.handleMultiple(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
