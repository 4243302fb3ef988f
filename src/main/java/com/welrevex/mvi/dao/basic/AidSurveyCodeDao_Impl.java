/*
 * Saves and loads AidSurveyCode rows through Room. The constructor builds an insert adapter, a
 * delete adapter and an update adapter over one RoomDatabase. Each write method wraps a single
 * adapter call in a transaction on that database. Inserts replace a row that clashes on a key,
 * while deletes and updates find rows by id. Reads run a query built by the caller through a
 * cursor converter that tolerates missing columns. Every public method first asserts it is not
 * inside a suspending transaction, then begins, marks successful and ends its transaction in that
 * order, so an exception before the mark rolls the work back.
 */
package com.welrevex.mvi.dao.basic;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrevex.mvi.dao.bean.AidSurveyCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AidSurveyCodeDao_Impl implements AidSurveyCodeDao {
  // Shared database handle; all three adapters compile their statements against it and every
  // method opens its transaction on it.
  private final RoomDatabase __db;

  // Writes rows with INSERT OR REPLACE, so a row that clashes on a key with an existing row
  // replaces it instead of failing.
  private final EntityInsertionAdapter<AidSurveyCode> __insertionAdapterOfAidSurveyCode;

  // Matches rows by id only; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<AidSurveyCode> __deletionAdapterOfAidSurveyCode;

  private final EntityDeletionOrUpdateAdapter<AidSurveyCode> __updateAdapterOfAidSurveyCode;

  public AidSurveyCodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAidSurveyCode = new EntityInsertionAdapter<AidSurveyCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AidSurveyCode` (`id`,`code`,`name`,`nameTip`,`type`,`remark`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final AidSurveyCode value) {
        // Bind indexes follow the column order of the INSERT above (id=1 through remark=6), and a
        // null id is bound as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // code and name are bound with no null branch, so both must be non-null before an insert
        // or an update.
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getName());
        if (value.getNameTip() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameTip());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
      }
    };
    this.__deletionAdapterOfAidSurveyCode = new EntityDeletionOrUpdateAdapter<AidSurveyCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `AidSurveyCode` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final AidSurveyCode value) {
        // With a null id the condition id = NULL is never true in SQL, so deleting such an entity
        // removes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAidSurveyCode = new EntityDeletionOrUpdateAdapter<AidSurveyCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // id appears twice: slot 1 sets the new value and slot 7 selects the row. Both come from
        // the same getId(), so this statement never changes a row's key. OR ABORT makes a
        // constraint clash throw, which leaves the surrounding transaction unmarked so it rolls
        // back.
        return "UPDATE OR ABORT `AidSurveyCode` SET `id` = ?,`code` = ?,`name` = ?,`nameTip` = ?,`type` = ?,`remark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final AidSurveyCode value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getName());
        if (value.getNameTip() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameTip());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
        // Binds the WHERE id; a null id matches no row, so the update does nothing without raising
        // an error.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
  }

  // Maps the current cursor row by looking up each column by name. getColumnIndex returns -1 for
  // an absent column, and that field becomes null. For example, a query selecting only code and
  // name yields AidSurveyCode(null, code, name, null, null, null). The lookups repeat on every
  // call, so once per row.
  private AidSurveyCode __entityCursorConverter_comLrwmMviDaoBeanAidSurveyCode(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfNameTip = CursorUtil.getColumnIndex(cursor, "nameTip");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfRemark = CursorUtil.getColumnIndex(cursor, "remark");
    final Integer _tmpId;
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final String _tmpCode;
    if (_cursorIndexOfCode == -1) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.getString(_cursorIndexOfCode);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpNameTip;
    if (_cursorIndexOfNameTip == -1 || cursor.isNull(_cursorIndexOfNameTip)) {
      _tmpNameTip = null;
    } else {
      _tmpNameTip = cursor.getString(_cursorIndexOfNameTip);
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final String _tmpRemark;
    if (_cursorIndexOfRemark == -1 || cursor.isNull(_cursorIndexOfRemark)) {
      _tmpRemark = null;
    } else {
      _tmpRemark = cursor.getString(_cursorIndexOfRemark);
    }
    return new AidSurveyCode(_tmpId,_tmpCode,_tmpName,_tmpNameTip,_tmpType,_tmpRemark);
  }

  // Returns no type converters, since every field maps straight to an INTEGER or TEXT column.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteList(final List<AidSurveyCode> list) {
    // All deletions share one transaction, so an exception on any element also undoes those
    // already deleted; an empty list runs no statement and commits an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAidSurveyCode.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AidSurveyCode> getAidSurveyCodeListLikeSQL(final SupportSQLiteQuery query) {
    // Runs whatever query the caller supplies, so its columns may be any subset the converter can
    // read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Capacity starts at the row count; an empty result gives an empty list, never null.
      final List<AidSurveyCode> _result = new ArrayList<AidSurveyCode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AidSurveyCode _item;
        _item = __entityCursorConverter_comLrwmMviDaoBeanAidSurveyCode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even if conversion throws partway through.
      _cursor.close();
    }
  }

  @Override
  public void insertAll(final List<AidSurveyCode> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is inserted inside the same transaction, so one failure discards the whole
      // batch.
      __insertionAdapterOfAidSurveyCode.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AidSurveyCode cu) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAidSurveyCode.handle(cu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final AidSurveyCode... cus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAidSurveyCode.handleMultiple(cus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final AidSurveyCode cu) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Captures the row id SQLite reports for this insert. It is stored before
      // setTransactionSuccessful so the commit in finally runs before the caller receives the
      // value.
      final long _result = __insertionAdapterOfAidSurveyCode.insertAndReturnId(cu);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AidSurveyCode cu) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Affects at most the row whose id equals the entity's id; finding no row is not an error.
      __updateAdapterOfAidSurveyCode.handle(cu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
