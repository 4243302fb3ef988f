/*
 * Maps DisDetail objects to and from the DisDetail table: one adapter inserts, one deletes, one
 * updates, and each holds a fixed SQL statement and binds an entity's fields to its placeholders.
 * A shared statement empties the table. Every write method checks it is not inside a suspending
 * transaction, opens a transaction, runs one adapter or statement, marks success and ends the
 * transaction in a finally block, so an exception leaves nothing committed. The two queries bind
 * their arguments into a pooled RoomSQLiteQuery, resolve column indices once, and copy each row's
 * sixteen text columns into a new DisDetail.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrevex.mvi.dao.bean.DisDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DisDetailDao_Impl implements DisDetailDao {
  /**
   * Database that every adapter, shared statement and query in this class is created against. Each
   * method runs its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert and insertAll. Its statement is INSERT OR REPLACE, so a conflicting row is
   * replaced rather than raising an error.
   */
  private final EntityInsertionAdapter<DisDetail> __insertionAdapterOfDisDetail;

  /**
   * Used by delete, deleteSome and deleteList. It matches rows on disId alone.
   */
  private final EntityDeletionOrUpdateAdapter<DisDetail> __deletionAdapterOfDisDetail;

  /**
   * Used only by update. It rewrites all sixteen columns of the row whose disId matches the
   * entity's.
   */
  private final EntityDeletionOrUpdateAdapter<DisDetail> __updateAdapterOfDisDetail;

  /**
   * Statement for deleteAllDisDetail, borrowed with acquire and handed back with release on each
   * call instead of being rebuilt.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDisDetail;

  /**
   * Only builds the four statement holders around the given database; no SQL is run here.
   */
  public DisDetailDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisDetail = new EntityInsertionAdapter<DisDetail>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The sixteen placeholders follow the column order listed, and bind below must fill them
        // in exactly that order. If a column is added, the list, the VALUES count and the bind
        // indices must all change together.
        return "INSERT OR REPLACE INTO `DisDetail` (`disId`,`updateTime`,`createTime`,`serDetail`,`devDetail`,`schemer`,`schemerPhone`,`schemerTime`,`rating`,`serOtherDev`,`serDepart`,`serTime`,`serResult`,`serRemark`,`serUpdateTime`,`serFundSource`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DisDetail value) {
        // The first three columns are bound with bindString and no null check, so the entity must
        // carry non-null disId, updateTime and createTime. Placeholders 4 to 16 get SQL NULL
        // whenever the getter returns null.
        stmt.bindString(1, value.getDisId());
        stmt.bindString(2, value.getUpdateTime());
        stmt.bindString(3, value.getCreateTime());
        // Same pattern for every nullable column: a null field becomes SQL NULL instead of being
        // passed to bindString.
        if (value.getSerDetail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSerDetail());
        }
        if (value.getDevDetail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDevDetail());
        }
        if (value.getSchemer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchemer());
        }
        if (value.getSchemerPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSchemerPhone());
        }
        if (value.getSchemerTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSchemerTime());
        }
        if (value.getRating() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRating());
        }
        if (value.getSerOtherDev() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSerOtherDev());
        }
        if (value.getSerDepart() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSerDepart());
        }
        if (value.getSerTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSerTime());
        }
        if (value.getSerResult() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSerResult());
        }
        if (value.getSerRemark() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSerRemark());
        }
        if (value.getSerUpdateTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSerUpdateTime());
        }
        if (value.getSerFundSource() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSerFundSource());
        }
      }
    };
    this.__deletionAdapterOfDisDetail = new EntityDeletionOrUpdateAdapter<DisDetail>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the key is compared, so the other fields of the passed entity play no part. An
        // entity whose disId has no row deletes nothing and raises no error.
        return "DELETE FROM `DisDetail` WHERE `disId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DisDetail value) {
        stmt.bindString(1, value.getDisId());
      }
    };
    this.__updateAdapterOfDisDetail = new EntityDeletionOrUpdateAdapter<DisDetail>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement. Because update does
        // not catch it, its transaction then ends without being marked successful.
        return "UPDATE OR ABORT `DisDetail` SET `disId` = ?,`updateTime` = ?,`createTime` = ?,`serDetail` = ?,`devDetail` = ?,`schemer` = ?,`schemerPhone` = ?,`schemerTime` = ?,`rating` = ?,`serOtherDev` = ?,`serDepart` = ?,`serTime` = ?,`serResult` = ?,`serRemark` = ?,`serUpdateTime` = ?,`serFundSource` = ? WHERE `disId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final DisDetail value) {
        // The key is bound twice: at index 1 for SET disId and at index 17 for the WHERE clause.
        // For an entity with disId "A", the statement becomes SET disId = 'A', ... WHERE disId =
        // 'A', so update cannot move a row to a new key.
        stmt.bindString(1, value.getDisId());
        stmt.bindString(2, value.getUpdateTime());
        stmt.bindString(3, value.getCreateTime());
        if (value.getSerDetail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSerDetail());
        }
        if (value.getDevDetail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDevDetail());
        }
        if (value.getSchemer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchemer());
        }
        if (value.getSchemerPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSchemerPhone());
        }
        if (value.getSchemerTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSchemerTime());
        }
        if (value.getRating() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRating());
        }
        if (value.getSerOtherDev() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSerOtherDev());
        }
        if (value.getSerDepart() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSerDepart());
        }
        if (value.getSerTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSerTime());
        }
        if (value.getSerResult() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSerResult());
        }
        if (value.getSerRemark() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSerRemark());
        }
        if (value.getSerUpdateTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSerUpdateTime());
        }
        if (value.getSerFundSource() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSerFundSource());
        }
        // Placeholder 17 is the WHERE disId; without it the statement would be one argument short.
        stmt.bindString(17, value.getDisId());
      }
    };
    this.__preparedStmtOfDeleteAllDisDetail = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM DisDetail";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<DisDetail> details) {
    // The whole list is written inside one transaction: if any row throws, none of the rows is
    // committed. An empty list commits an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement once and binds and executes it for each element in list
      // order, so later duplicates of a key replace earlier ones.
      __insertionAdapterOfDisDetail.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DisDetail detail) {
    // Same open, run, mark success, end sequence as insertAll, but for one entity.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletion goes through the disId-only statement; the count of removed rows is not returned
      // to the caller.
      __deletionAdapterOfDisDetail.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of deleteList; both run every given entity through the same statement in one
   * transaction.
   */
  @Override
  public void deleteSome(final DisDetail... details) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDisDetail.handleMultiple(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<DisDetail> details) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are removed together or, if one throws, none of them is.
      __deletionAdapterOfDisDetail.handleMultiple(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDisDetail() {
    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it goes back for reuse even when the delete or the commit throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDisDetail.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete reports the number of rows removed, but the count is dropped and the
        // method returns nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllDisDetail.release(_stmt);
    }
  }

  /**
   * Returns the row id that insertAndReturnId gets from SQLite for the written row. Because of OR
   * REPLACE, an entity that conflicts with an existing row still yields an id for its replacement.
   */
  @Override
  public long insert(final DisDetail detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is read before setTransactionSuccessful, and the return happens before the finally
      // block ends the transaction. The caller receives it only after the commit has run.
      long _result = __insertionAdapterOfDisDetail.insertAndReturnId(detail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the UPDATE OR ABORT statement for one entity. The affected-row count from handle is
   * discarded, so an entity whose disId matches no row changes nothing and raises no error.
   */
  @Override
  public void update(final DisDetail detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDisDetail.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DisDetail getDisDetailByDisId(final String disId) {
    // The single argument is the key to look up. The result is one entity or null, never a list.
    final String _sql = "SELECT * FROM DisDetail WHERE disId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, disId);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null supplies no cancellation
    // signal. Rows are read straight from the live cursor, which is closed in the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once before any row is read. A missing column
      // throws here rather than giving a wrong field later.
      final int _cursorIndexOfDisId = CursorUtil.getColumnIndexOrThrow(_cursor, "disId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "serDetail");
      final int _cursorIndexOfDevDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "devDetail");
      final int _cursorIndexOfSchemer = CursorUtil.getColumnIndexOrThrow(_cursor, "schemer");
      final int _cursorIndexOfSchemerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "schemerPhone");
      final int _cursorIndexOfSchemerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "schemerTime");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfSerOtherDev = CursorUtil.getColumnIndexOrThrow(_cursor, "serOtherDev");
      final int _cursorIndexOfSerDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "serDepart");
      final int _cursorIndexOfSerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serTime");
      final int _cursorIndexOfSerResult = CursorUtil.getColumnIndexOrThrow(_cursor, "serResult");
      final int _cursorIndexOfSerRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "serRemark");
      final int _cursorIndexOfSerUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serUpdateTime");
      final int _cursorIndexOfSerFundSource = CursorUtil.getColumnIndexOrThrow(_cursor, "serFundSource");
      final DisDetail _result;
      // Only the first row is read. Any further rows with the same disId are ignored.
      if (_cursor.moveToFirst()) {
        _result = new DisDetail();
        _result.setDisId(_cursor.getString(_cursorIndexOfDisId));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        // The nullable columns are checked with isNull first, so a SQL NULL becomes a Java null.
        // The three leading columns are read without such a check.
        if (_cursor.isNull(_cursorIndexOfSerDetail)) {
          _result.setSerDetail(null);
        } else {
          _result.setSerDetail(_cursor.getString(_cursorIndexOfSerDetail));
        }
        if (_cursor.isNull(_cursorIndexOfDevDetail)) {
          _result.setDevDetail(null);
        } else {
          _result.setDevDetail(_cursor.getString(_cursorIndexOfDevDetail));
        }
        if (_cursor.isNull(_cursorIndexOfSchemer)) {
          _result.setSchemer(null);
        } else {
          _result.setSchemer(_cursor.getString(_cursorIndexOfSchemer));
        }
        if (_cursor.isNull(_cursorIndexOfSchemerPhone)) {
          _result.setSchemerPhone(null);
        } else {
          _result.setSchemerPhone(_cursor.getString(_cursorIndexOfSchemerPhone));
        }
        if (_cursor.isNull(_cursorIndexOfSchemerTime)) {
          _result.setSchemerTime(null);
        } else {
          _result.setSchemerTime(_cursor.getString(_cursorIndexOfSchemerTime));
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _result.setRating(null);
        } else {
          _result.setRating(_cursor.getString(_cursorIndexOfRating));
        }
        if (_cursor.isNull(_cursorIndexOfSerOtherDev)) {
          _result.setSerOtherDev(null);
        } else {
          _result.setSerOtherDev(_cursor.getString(_cursorIndexOfSerOtherDev));
        }
        if (_cursor.isNull(_cursorIndexOfSerDepart)) {
          _result.setSerDepart(null);
        } else {
          _result.setSerDepart(_cursor.getString(_cursorIndexOfSerDepart));
        }
        if (_cursor.isNull(_cursorIndexOfSerTime)) {
          _result.setSerTime(null);
        } else {
          _result.setSerTime(_cursor.getString(_cursorIndexOfSerTime));
        }
        if (_cursor.isNull(_cursorIndexOfSerResult)) {
          _result.setSerResult(null);
        } else {
          _result.setSerResult(_cursor.getString(_cursorIndexOfSerResult));
        }
        if (_cursor.isNull(_cursorIndexOfSerRemark)) {
          _result.setSerRemark(null);
        } else {
          _result.setSerRemark(_cursor.getString(_cursorIndexOfSerRemark));
        }
        if (_cursor.isNull(_cursorIndexOfSerUpdateTime)) {
          _result.setSerUpdateTime(null);
        } else {
          _result.setSerUpdateTime(_cursor.getString(_cursorIndexOfSerUpdateTime));
        }
        if (_cursor.isNull(_cursorIndexOfSerFundSource)) {
          _result.setSerFundSource(null);
        } else {
          _result.setSerFundSource(_cursor.getString(_cursorIndexOfSerFundSource));
        }
      } else {
        // No matching row gives null, not an empty DisDetail, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run even if reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the IN list at call time, because its length depends on how many ids are passed in.
   */
  @Override
  public List<DisDetail> getDisDetailInDisIds(final List<String> disIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM DisDetail WHERE disId IN (");
    final int _inputSize = disIds.size();
    // One placeholder is written per id. For three ids the SQL becomes SELECT * FROM DisDetail
    // WHERE disId IN (?,?,?), and _argCount is 3. An empty list gives IN () with no arguments,
    // which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Every id takes one host parameter, so the list length is bound by SQLite's limit on bound
    // parameters in a statement.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1, matching the placeholders appended above.
    for (String _item : disIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDisId = CursorUtil.getColumnIndexOrThrow(_cursor, "disId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfSerDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "serDetail");
      final int _cursorIndexOfDevDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "devDetail");
      final int _cursorIndexOfSchemer = CursorUtil.getColumnIndexOrThrow(_cursor, "schemer");
      final int _cursorIndexOfSchemerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "schemerPhone");
      final int _cursorIndexOfSchemerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "schemerTime");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfSerOtherDev = CursorUtil.getColumnIndexOrThrow(_cursor, "serOtherDev");
      final int _cursorIndexOfSerDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "serDepart");
      final int _cursorIndexOfSerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serTime");
      final int _cursorIndexOfSerResult = CursorUtil.getColumnIndexOrThrow(_cursor, "serResult");
      final int _cursorIndexOfSerRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "serRemark");
      final int _cursorIndexOfSerUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serUpdateTime");
      final int _cursorIndexOfSerFundSource = CursorUtil.getColumnIndexOrThrow(_cursor, "serFundSource");
      // The list is sized from the cursor's row count. Row order is whatever SQLite returns, not
      // the order of disIds. An id given twice still yields its row only once, and ids with no row
      // are simply absent.
      final List<DisDetail> _result = new ArrayList<DisDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DisDetail _item_1;
        _item_1 = new DisDetail();
        // Each row gets a fresh DisDetail filled with the same column handling as
        // getDisDetailByDisId.
        _item_1.setDisId(_cursor.getString(_cursorIndexOfDisId));
        _item_1.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item_1.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        if (_cursor.isNull(_cursorIndexOfSerDetail)) {
          _item_1.setSerDetail(null);
        } else {
          _item_1.setSerDetail(_cursor.getString(_cursorIndexOfSerDetail));
        }
        if (_cursor.isNull(_cursorIndexOfDevDetail)) {
          _item_1.setDevDetail(null);
        } else {
          _item_1.setDevDetail(_cursor.getString(_cursorIndexOfDevDetail));
        }
        if (_cursor.isNull(_cursorIndexOfSchemer)) {
          _item_1.setSchemer(null);
        } else {
          _item_1.setSchemer(_cursor.getString(_cursorIndexOfSchemer));
        }
        if (_cursor.isNull(_cursorIndexOfSchemerPhone)) {
          _item_1.setSchemerPhone(null);
        } else {
          _item_1.setSchemerPhone(_cursor.getString(_cursorIndexOfSchemerPhone));
        }
        if (_cursor.isNull(_cursorIndexOfSchemerTime)) {
          _item_1.setSchemerTime(null);
        } else {
          _item_1.setSchemerTime(_cursor.getString(_cursorIndexOfSchemerTime));
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _item_1.setRating(null);
        } else {
          _item_1.setRating(_cursor.getString(_cursorIndexOfRating));
        }
        if (_cursor.isNull(_cursorIndexOfSerOtherDev)) {
          _item_1.setSerOtherDev(null);
        } else {
          _item_1.setSerOtherDev(_cursor.getString(_cursorIndexOfSerOtherDev));
        }
        if (_cursor.isNull(_cursorIndexOfSerDepart)) {
          _item_1.setSerDepart(null);
        } else {
          _item_1.setSerDepart(_cursor.getString(_cursorIndexOfSerDepart));
        }
        if (_cursor.isNull(_cursorIndexOfSerTime)) {
          _item_1.setSerTime(null);
        } else {
          _item_1.setSerTime(_cursor.getString(_cursorIndexOfSerTime));
        }
        if (_cursor.isNull(_cursorIndexOfSerResult)) {
          _item_1.setSerResult(null);
        } else {
          _item_1.setSerResult(_cursor.getString(_cursorIndexOfSerResult));
        }
        if (_cursor.isNull(_cursorIndexOfSerRemark)) {
          _item_1.setSerRemark(null);
        } else {
          _item_1.setSerRemark(_cursor.getString(_cursorIndexOfSerRemark));
        }
        if (_cursor.isNull(_cursorIndexOfSerUpdateTime)) {
          _item_1.setSerUpdateTime(null);
        } else {
          _item_1.setSerUpdateTime(_cursor.getString(_cursorIndexOfSerUpdateTime));
        }
        if (_cursor.isNull(_cursorIndexOfSerFundSource)) {
          _item_1.setSerFundSource(null);
        } else {
          _item_1.setSerFundSource(_cursor.getString(_cursorIndexOfSerFundSource));
        }
        _result.add(_item_1);
      }
      // Returns an empty list, never null, when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column is read and written as a plain string, so no type
   * converters are required.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
