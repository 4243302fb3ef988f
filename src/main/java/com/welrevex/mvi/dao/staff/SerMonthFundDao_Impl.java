/*
 * Stores, reads and removes SerMonthFund rows in a Room table of the same name, over one
 * RoomDatabase. The constructor builds four reusable statements: an insert-or-replace, a delete
 * keyed on disId, an update keyed on disId, and a delete of every row. Each write method runs one
 * of them inside its own transaction, which commits only if the statement finishes without
 * throwing. The single read runs a parameterized SELECT by disId and copies the first matching
 * row's seventeen columns into a new SerMonthFund, or returns null. Every instance method first
 * asserts that the caller is not inside a suspending transaction.
 */
package com.welrevex.mvi.dao.staff;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrevex.mvi.dao.bean.SerMonthFund;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SerMonthFundDao_Impl implements SerMonthFundDao {
  // Shared by every adapter and statement below, and used to open and close each method's
  // transaction.
  private final RoomDatabase __db;

  // Binds all seventeen columns of an entity. INSERT OR REPLACE means a row that clashes on a
  // unique or primary key column is removed and the new row is written in its place, instead of
  // the insert failing.
  private final EntityInsertionAdapter<SerMonthFund> __insertionAdapterOfSerMonthFund;

  // Binds only disId, so a delete matches rows by that column alone and ignores every other field
  // of the passed object.
  private final EntityDeletionOrUpdateAdapter<SerMonthFund> __deletionAdapterOfSerMonthFund;

  // Writes all seventeen columns of the row whose disId matches. OR ABORT makes a constraint
  // breach throw and undo the statement.
  private final EntityDeletionOrUpdateAdapter<SerMonthFund> __updateAdapterOfSerMonthFund;

  // Holds one compiled delete-everything statement that is acquired and released around each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSerMonthFund;

  public SerMonthFundDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSerMonthFund = new EntityInsertionAdapter<SerMonthFund>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind: disId is 1, updateTime
        // 2, createTime 3, serIndFund 4, serIndFund01 to serIndFund12 are 5 to 16, and
        // serFund_NoDPF is 17.
        return "INSERT OR REPLACE INTO `SerMonthFund` (`disId`,`updateTime`,`createTime`,`serIndFund`,`serIndFund01`,`serIndFund02`,`serIndFund03`,`serIndFund04`,`serIndFund05`,`serIndFund06`,`serIndFund07`,`serIndFund08`,`serIndFund09`,`serIndFund10`,`serIndFund11`,`serIndFund12`,`serFund_NoDPF`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SerMonthFund value) {
        // disId, updateTime and createTime are bound without a null check, so the entity must
        // carry non-null values for these three or the bind fails.
        stmt.bindString(1, value.getDisId());
        stmt.bindString(2, value.getUpdateTime());
        stmt.bindString(3, value.getCreateTime());
        // The remaining fourteen columns may be null: a null getter result becomes SQL NULL
        // through bindNull, because bindString cannot take null.
        if (value.getSerIndFund() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSerIndFund());
        }
        if (value.getSerIndFund01() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerIndFund01());
        }
        if (value.getSerIndFund02() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSerIndFund02());
        }
        if (value.getSerIndFund03() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSerIndFund03());
        }
        if (value.getSerIndFund04() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSerIndFund04());
        }
        if (value.getSerIndFund05() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSerIndFund05());
        }
        if (value.getSerIndFund06() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSerIndFund06());
        }
        if (value.getSerIndFund07() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSerIndFund07());
        }
        if (value.getSerIndFund08() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSerIndFund08());
        }
        if (value.getSerIndFund09() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSerIndFund09());
        }
        if (value.getSerIndFund10() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSerIndFund10());
        }
        if (value.getSerIndFund11() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSerIndFund11());
        }
        if (value.getSerIndFund12() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSerIndFund12());
        }
        // serFund_NoDPF fills the last placeholder, 17. The Java getter name differs from the
        // column name, so the mapping depends on this position, not on matching names.
        if (value.getSerFundNoDPF() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSerFundNoDPF());
        }
      }
    };
    this.__deletionAdapterOfSerMonthFund = new EntityDeletionOrUpdateAdapter<SerMonthFund>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Room fills the single placeholder from the entity's disId.
        return "DELETE FROM `SerMonthFund` WHERE `disId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SerMonthFund value) {
        stmt.bindString(1, value.getDisId());
      }
    };
    this.__updateAdapterOfSerMonthFund = new EntityDeletionOrUpdateAdapter<SerMonthFund>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are eighteen placeholders: seventeen SET values plus the WHERE key. disId is both
        // set and matched with the same value, so an update never changes a row's key. An object
        // whose disId has no row updates nothing.
        return "UPDATE OR ABORT `SerMonthFund` SET `disId` = ?,`updateTime` = ?,`createTime` = ?,`serIndFund` = ?,`serIndFund01` = ?,`serIndFund02` = ?,`serIndFund03` = ?,`serIndFund04` = ?,`serIndFund05` = ?,`serIndFund06` = ?,`serIndFund07` = ?,`serIndFund08` = ?,`serIndFund09` = ?,`serIndFund10` = ?,`serIndFund11` = ?,`serIndFund12` = ?,`serFund_NoDPF` = ? WHERE `disId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SerMonthFund value) {
        // Placeholders 1 to 17 follow the same order and null handling as the insertion binding.
        stmt.bindString(1, value.getDisId());
        stmt.bindString(2, value.getUpdateTime());
        stmt.bindString(3, value.getCreateTime());
        if (value.getSerIndFund() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSerIndFund());
        }
        if (value.getSerIndFund01() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerIndFund01());
        }
        if (value.getSerIndFund02() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSerIndFund02());
        }
        if (value.getSerIndFund03() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSerIndFund03());
        }
        if (value.getSerIndFund04() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSerIndFund04());
        }
        if (value.getSerIndFund05() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSerIndFund05());
        }
        if (value.getSerIndFund06() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSerIndFund06());
        }
        if (value.getSerIndFund07() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSerIndFund07());
        }
        if (value.getSerIndFund08() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSerIndFund08());
        }
        if (value.getSerIndFund09() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSerIndFund09());
        }
        if (value.getSerIndFund10() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSerIndFund10());
        }
        if (value.getSerIndFund11() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSerIndFund11());
        }
        if (value.getSerIndFund12() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSerIndFund12());
        }
        if (value.getSerFundNoDPF() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSerFundNoDPF());
        }
        // The eighteenth placeholder repeats disId for the WHERE clause. Without it the statement
        // would have an unbound key and match no row.
        stmt.bindString(18, value.getDisId());
      }
    };
    this.__preparedStmtOfDeleteAllSerMonthFund = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM SerMonthFund";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All seventeen columns are read and written as plain strings, so no type converters are
    // needed.
    return Collections.emptyList();
  }

  @Override
  public void deleteAllSerMonthFund() {
    // Throws if called from within a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // The acquired statement is returned in the outer finally, so it goes back to the shared slot
    // even if the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSerMonthFund.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is discarded. An empty table still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // Without the setTransactionSuccessful call above, endTransaction rolls back, so a failed
        // delete leaves the table untouched.
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllSerMonthFund.release(_stmt);
    }
  }

  @Override
  public void deleteList(final List<SerMonthFund> serMonthFundsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each element by disId within one transaction, so a failure part way through rolls
      // back the earlier deletions too. An empty list deletes nothing and commits.
      __deletionAdapterOfSerMonthFund.handleMultiple(serMonthFundsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SerMonthFund getSerMonthFundByDisId(final String disId) {
    final String _sql = "SELECT * FROM SerMonthFund WHERE disId = ?";
    // Takes a pooled query with room for one argument. It must be released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The caller's disId fills the one placeholder.
    _statement.bindString(_argIndex, disId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and the null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name once, before any row is read. A missing column
      // throws here, so a schema that differs from these names fails before any mapping happens.
      final int _cursorIndexOfDisId = CursorUtil.getColumnIndexOrThrow(_cursor, "disId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSerIndFund = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund");
      final int _cursorIndexOfSerIndFund01 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund01");
      final int _cursorIndexOfSerIndFund02 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund02");
      final int _cursorIndexOfSerIndFund03 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund03");
      final int _cursorIndexOfSerIndFund04 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund04");
      final int _cursorIndexOfSerIndFund05 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund05");
      final int _cursorIndexOfSerIndFund06 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund06");
      final int _cursorIndexOfSerIndFund07 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund07");
      final int _cursorIndexOfSerIndFund08 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund08");
      final int _cursorIndexOfSerIndFund09 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund09");
      final int _cursorIndexOfSerIndFund10 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund10");
      final int _cursorIndexOfSerIndFund11 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund11");
      final int _cursorIndexOfSerIndFund12 = CursorUtil.getColumnIndexOrThrow(_cursor, "serIndFund12");
      final int _cursorIndexOfSerFundNoDPF = CursorUtil.getColumnIndexOrThrow(_cursor, "serFund_NoDPF");
      final SerMonthFund _result;
      // Only the first row is used. If several rows share the disId, the rest are ignored. If none
      // match, the method returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        _result = new SerMonthFund();
        // The three required columns are read without a null check, matching the unconditional
        // binds on the write side.
        _result.setDisId(_cursor.getString(_cursorIndexOfDisId));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        final String _tmpSerIndFund;
        // isNull is checked before getString so that SQL NULL maps to Java null explicitly for
        // each of the fourteen nullable columns.
        if (_cursor.isNull(_cursorIndexOfSerIndFund)) {
          _tmpSerIndFund = null;
        } else {
          _tmpSerIndFund = _cursor.getString(_cursorIndexOfSerIndFund);
        }
        _result.setSerIndFund(_tmpSerIndFund);
        final String _tmpSerIndFund01;
        if (_cursor.isNull(_cursorIndexOfSerIndFund01)) {
          _tmpSerIndFund01 = null;
        } else {
          _tmpSerIndFund01 = _cursor.getString(_cursorIndexOfSerIndFund01);
        }
        _result.setSerIndFund01(_tmpSerIndFund01);
        final String _tmpSerIndFund02;
        if (_cursor.isNull(_cursorIndexOfSerIndFund02)) {
          _tmpSerIndFund02 = null;
        } else {
          _tmpSerIndFund02 = _cursor.getString(_cursorIndexOfSerIndFund02);
        }
        _result.setSerIndFund02(_tmpSerIndFund02);
        final String _tmpSerIndFund03;
        if (_cursor.isNull(_cursorIndexOfSerIndFund03)) {
          _tmpSerIndFund03 = null;
        } else {
          _tmpSerIndFund03 = _cursor.getString(_cursorIndexOfSerIndFund03);
        }
        _result.setSerIndFund03(_tmpSerIndFund03);
        final String _tmpSerIndFund04;
        if (_cursor.isNull(_cursorIndexOfSerIndFund04)) {
          _tmpSerIndFund04 = null;
        } else {
          _tmpSerIndFund04 = _cursor.getString(_cursorIndexOfSerIndFund04);
        }
        _result.setSerIndFund04(_tmpSerIndFund04);
        final String _tmpSerIndFund05;
        if (_cursor.isNull(_cursorIndexOfSerIndFund05)) {
          _tmpSerIndFund05 = null;
        } else {
          _tmpSerIndFund05 = _cursor.getString(_cursorIndexOfSerIndFund05);
        }
        _result.setSerIndFund05(_tmpSerIndFund05);
        final String _tmpSerIndFund06;
        if (_cursor.isNull(_cursorIndexOfSerIndFund06)) {
          _tmpSerIndFund06 = null;
        } else {
          _tmpSerIndFund06 = _cursor.getString(_cursorIndexOfSerIndFund06);
        }
        _result.setSerIndFund06(_tmpSerIndFund06);
        final String _tmpSerIndFund07;
        if (_cursor.isNull(_cursorIndexOfSerIndFund07)) {
          _tmpSerIndFund07 = null;
        } else {
          _tmpSerIndFund07 = _cursor.getString(_cursorIndexOfSerIndFund07);
        }
        _result.setSerIndFund07(_tmpSerIndFund07);
        final String _tmpSerIndFund08;
        if (_cursor.isNull(_cursorIndexOfSerIndFund08)) {
          _tmpSerIndFund08 = null;
        } else {
          _tmpSerIndFund08 = _cursor.getString(_cursorIndexOfSerIndFund08);
        }
        _result.setSerIndFund08(_tmpSerIndFund08);
        final String _tmpSerIndFund09;
        if (_cursor.isNull(_cursorIndexOfSerIndFund09)) {
          _tmpSerIndFund09 = null;
        } else {
          _tmpSerIndFund09 = _cursor.getString(_cursorIndexOfSerIndFund09);
        }
        _result.setSerIndFund09(_tmpSerIndFund09);
        final String _tmpSerIndFund10;
        if (_cursor.isNull(_cursorIndexOfSerIndFund10)) {
          _tmpSerIndFund10 = null;
        } else {
          _tmpSerIndFund10 = _cursor.getString(_cursorIndexOfSerIndFund10);
        }
        _result.setSerIndFund10(_tmpSerIndFund10);
        final String _tmpSerIndFund11;
        if (_cursor.isNull(_cursorIndexOfSerIndFund11)) {
          _tmpSerIndFund11 = null;
        } else {
          _tmpSerIndFund11 = _cursor.getString(_cursorIndexOfSerIndFund11);
        }
        _result.setSerIndFund11(_tmpSerIndFund11);
        final String _tmpSerIndFund12;
        if (_cursor.isNull(_cursorIndexOfSerIndFund12)) {
          _tmpSerIndFund12 = null;
        } else {
          _tmpSerIndFund12 = _cursor.getString(_cursorIndexOfSerIndFund12);
        }
        _result.setSerIndFund12(_tmpSerIndFund12);
        final String _tmpSerFundNoDPF;
        if (_cursor.isNull(_cursorIndexOfSerFundNoDPF)) {
          _tmpSerFundNoDPF = null;
        } else {
          _tmpSerFundNoDPF = _cursor.getString(_cursorIndexOfSerFundNoDPF);
        }
        _result.setSerFundNoDPF(_tmpSerFundNoDPF);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on a normal return, on the null result and on any exception. The cursor is closed
      // before its statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<SerMonthFund> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the insert once per element inside one transaction, so a throw on any
      // element rolls back the whole list. Clashing rows are replaced under the INSERT OR REPLACE
      // rule.
      __insertionAdapterOfSerMonthFund.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SerMonthFund serMonthFund) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes at most the rows whose disId matches the entity's. No match still commits with
      // nothing removed.
      __deletionAdapterOfSerMonthFund.handle(serMonthFund);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final SerMonthFund... serMonthFund) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Varargs form of deleteList, working on the array directly. All listed deletions commit or
      // roll back together.
      __deletionAdapterOfSerMonthFund.handleMultiple(serMonthFund);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final SerMonthFund serMonthFund) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id from the insert statement. Under REPLACE, a clashing row is removed
      // first and the new row's id is returned.
      final long _result = __insertionAdapterOfSerMonthFund.insertAndReturnId(serMonthFund);
      __db.setTransactionSuccessful();
      // The return sits inside the try, so the transaction is marked successful before the value
      // leaves and is ended by the finally afterwards.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SerMonthFund serMonthFund) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so a missing disId cannot be told apart from a real
      // update. An OR ABORT failure throws, and the transaction is then rolled back.
      __updateAdapterOfSerMonthFund.handle(serMonthFund);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
