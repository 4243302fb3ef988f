/*
 * Saves and loads CdpfCode rows through Room. The constructor builds insert, delete and update
 * adapters over the shared RoomDatabase. Each write method runs one adapter call inside a
 * transaction that is marked successful only after the call returns, so any exception rolls it
 * back. getCdpfCodeList reads the whole table with a fixed query and maps every row, using column
 * indexes found once before the loop. isCond is stored as an integer column and read back the same
 * way.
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

import com.welrevex.mvi.dao.bean.CdpfCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CdpfCodeDao_Impl implements CdpfCodeDao {
  // Shared database handle; every adapter is built against it and every method opens its
  // transaction on it.
  private final RoomDatabase __db;

  // INSERT OR REPLACE adapter with eight slots; a key clash replaces the existing row rather than
  // failing.
  private final EntityInsertionAdapter<CdpfCode> __insertionAdapterOfCdpfCode;

  // Deletes by id alone; the other fields of the entity play no part.
  private final EntityDeletionOrUpdateAdapter<CdpfCode> __deletionAdapterOfCdpfCode;

  private final EntityDeletionOrUpdateAdapter<CdpfCode> __updateAdapterOfCdpfCode;

  public CdpfCodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCdpfCode = new EntityInsertionAdapter<CdpfCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CdpfCode` (`id`,`code`,`name`,`type`,`grp`,`dictType`,`isCond`,`remark`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CdpfCode value) {
        // Bind indexes must follow the column list of the INSERT: id=1, code=2, name=3, type=4,
        // grp=5, dictType=6, isCond=7, remark=8.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // code and name have no null branch, so callers must supply non-null values for both.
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
        // isCond is bound with bindLong, so a value of 1 is stored as the integer 1 and null stays
        // NULL.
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
    };
    this.__deletionAdapterOfCdpfCode = new EntityDeletionOrUpdateAdapter<CdpfCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `CdpfCode` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CdpfCode value) {
        // A null id gives id = NULL, which SQL never treats as true, so the delete removes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCdpfCode = new EntityDeletionOrUpdateAdapter<CdpfCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are nine slots: eight SET values, then the WHERE id in slot 9. Both id slots are
        // bound from getId(), so the row's key never changes. OR ABORT turns a constraint failure
        // into an exception, and the transaction is then rolled back.
        return "UPDATE OR ABORT `CdpfCode` SET `id` = ?,`code` = ?,`name` = ?,`type` = ?,`grp` = ?,`dictType` = ?,`isCond` = ?,`remark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CdpfCode value) {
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
        // Binds the WHERE id; a null here matches no row, and the update is then a no-op.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every field is an Integer or String and needs no converter.
    return Collections.emptyList();
  }

  @Override
  public void deleteList(final List<CdpfCode> list) {
    // The whole list is deleted in one transaction, so a failure on any element restores all of
    // them.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCdpfCode.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CdpfCode> getCdpfCodeList() {
    // Fixed query with no bound arguments, hence 0 in acquire. SELECT * supplies every column the
    // loop reads.
    final String _sql = "SELECT * FROM CdpfCode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is absent, so a schema mismatch fails before any
      // row is read. The indexes are found once here and reused for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGrp = CursorUtil.getColumnIndexOrThrow(_cursor, "grp");
      final int _cursorIndexOfDictType = CursorUtil.getColumnIndexOrThrow(_cursor, "dictType");
      final int _cursorIndexOfIsCond = CursorUtil.getColumnIndexOrThrow(_cursor, "isCond");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      // Capacity starts at the row count; an empty table gives an empty list, never null.
      final List<CdpfCode> _result = new ArrayList<CdpfCode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CdpfCode _item;
        final Integer _tmpId;
        // id, type, grp, dictType, isCond and remark check isNull first so that a stored NULL
        // comes back as null rather than 0 or an empty value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpCode;
        // code and name are read with no isNull check, matching the non-null binding on write.
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpGrp;
        if (_cursor.isNull(_cursorIndexOfGrp)) {
          _tmpGrp = null;
        } else {
          _tmpGrp = _cursor.getString(_cursorIndexOfGrp);
        }
        final String _tmpDictType;
        if (_cursor.isNull(_cursorIndexOfDictType)) {
          _tmpDictType = null;
        } else {
          _tmpDictType = _cursor.getString(_cursorIndexOfDictType);
        }
        final Integer _tmpIsCond;
        if (_cursor.isNull(_cursorIndexOfIsCond)) {
          _tmpIsCond = null;
        } else {
          _tmpIsCond = _cursor.getInt(_cursorIndexOfIsCond);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        // Arguments are passed in the table's column order, from id through remark.
        _item = new CdpfCode(_tmpId,_tmpCode,_tmpName,_tmpType,_tmpGrp,_tmpDictType,_tmpIsCond,_tmpRemark);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run in finally so a mapping exception still frees them. The cursor is closed
      // before the pooled statement is released back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<CdpfCode> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is inserted in one transaction; if any insert throws, none of the batch is
      // kept.
      __insertionAdapterOfCdpfCode.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CdpfCode cu) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single delete still runs inside its own transaction, so it commits or rolls back on its
      // own.
      __deletionAdapterOfCdpfCode.handle(cu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final CdpfCode... cus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Varargs delete in one transaction; calling it with no arguments runs nothing and commits
      // an empty transaction.
      __deletionAdapterOfCdpfCode.handleMultiple(cus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final CdpfCode cu) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Keeps the row id SQLite reports for the insert. The success mark comes before the return,
      // so the finally commits the row.
      final long _result = __insertionAdapterOfCdpfCode.insertAndReturnId(cu);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CdpfCode cu) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates only the row whose id equals the entity's id; if none matches, nothing changes and
      // no error is raised.
      __updateAdapterOfCdpfCode.handle(cu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
