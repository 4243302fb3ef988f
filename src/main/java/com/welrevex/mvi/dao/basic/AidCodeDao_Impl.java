/*
 * Reads and writes AidCode rows for the Room database passed to the constructor. The constructor
 * builds three statement adapters that copy an AidCode's fields into numbered SQL parameters:
 * insert-or-replace, delete by id, and update by id. The blocking write methods each run one
 * adapter call inside its own transaction on the caller's thread. The two suspend-style queries
 * bind one text argument and run through CoroutinesRoom.execute. Each result row is turned back
 * into an AidCode through its fourteen-argument constructor, in the same column order the adapters
 * use.
 */
package com.welrevex.mvi.dao.basic;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrevex.mvi.dao.bean.AidCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AidCodeDao_Impl implements AidCodeDao {
  // The database shared by every adapter, transaction and query in this class; the adapters are
  // built against it, so all statements go to the same connection pool.
  private final RoomDatabase __db;

  // Used by insert and insertAll. OR REPLACE means a row whose key clashes with an existing row
  // replaces that row instead of raising a constraint error.
  private final EntityInsertionAdapter<AidCode> __insertionAdapterOfAidCode;

  // Used by the three delete methods. Only the entity's id matters for matching; every other field
  // is ignored.
  private final EntityDeletionOrUpdateAdapter<AidCode> __deletionAdapterOfAidCode;

  // Used by update. OR ABORT makes a constraint violation fail the statement, which then throws
  // out of update, so its transaction is not marked successful.
  private final EntityDeletionOrUpdateAdapter<AidCode> __updateAdapterOfAidCode;

  public AidCodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAidCode = new EntityInsertionAdapter<AidCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The fourteen columns here fix parameter positions 1 to 14 in bind below, and the same
        // order is used by the update SET list and the query constructor calls. Adding or
        // reordering a column means changing all of them together.
        return "INSERT OR REPLACE INTO `AidCode` (`id`,`code`,`name`,`nameTip`,`suitableObject`,`type`,`productCustom`,`unitScope`,`unitFrom`,`durableYear`,`unit`,`subsidyMoney`,`orgAudit`,`remark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AidCode value) {
        // A null id is bound as SQL NULL. Passing it straight to bindLong would unbox a null and
        // throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Code and name are bound with no null check, unlike every other text column here, so
        // callers must supply non-null values for both.
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getName());
        // Positions 4 to 14 repeat one pattern: NULL for a missing value, otherwise the string as
        // stored text.
        if (value.getNameTip() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameTip());
        }
        if (value.getSuitableObject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSuitableObject());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getProductCustom() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductCustom());
        }
        if (value.getUnitScope() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUnitScope());
        }
        if (value.getUnitFrom() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUnitFrom());
        }
        if (value.getDurableYear() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDurableYear());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUnit());
        }
        if (value.getSubsidyMoney() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubsidyMoney());
        }
        if (value.getOrgAudit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOrgAudit());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRemark());
        }
      }
    };
    this.__deletionAdapterOfAidCode = new EntityDeletionOrUpdateAdapter<AidCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An entity with a null id binds NULL, and `id` = NULL is never true in SQL, so such an
        // entity deletes nothing.
        return "DELETE FROM `AidCode` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AidCode value) {
        // Same null handling as the insert adapter, for the single WHERE parameter.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAidCode = new EntityDeletionOrUpdateAdapter<AidCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Fifteen placeholders: the fourteen SET values in column order, then the WHERE id.
        // Because both id positions take the same getId value, an update never moves a row to a
        // new id. If no row has that id, the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `AidCode` SET `id` = ?,`code` = ?,`name` = ?,`nameTip` = ?,`suitableObject` = ?,`type` = ?,`productCustom` = ?,`unitScope` = ?,`unitFrom` = ?,`durableYear` = ?,`unit` = ?,`subsidyMoney` = ?,`orgAudit` = ?,`remark` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AidCode value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // As on insert, code and name must be non-null here.
        stmt.bindString(2, value.getCode());
        stmt.bindString(3, value.getName());
        if (value.getNameTip() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameTip());
        }
        if (value.getSuitableObject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSuitableObject());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getProductCustom() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductCustom());
        }
        if (value.getUnitScope() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUnitScope());
        }
        if (value.getUnitFrom() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUnitFrom());
        }
        if (value.getDurableYear() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDurableYear());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUnit());
        }
        if (value.getSubsidyMoney() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSubsidyMoney());
        }
        if (value.getOrgAudit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOrgAudit());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRemark());
        }
        // Position 15 is the WHERE key. It is bound from the same id as position 1, so a null id
        // matches no row.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getId());
        }
      }
    };
  }

  // Returns an empty list because every column is bound and read as a plain long or string, so no
  // type converters are involved.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<AidCode> list) {
    // These write methods block the calling thread. The check fails if it is called while a
    // suspending transaction is active, where a blocking call could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are inserted inside one transaction. If any row throws, setTransactionSuccessful
      // is skipped, and endTransaction rolls back the rows already inserted in this call.
      __insertionAdapterOfAidCode.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally on every path. It commits only when the success flag was
      // set just before, so an exception always means rollback.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AidCode code) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here. Callers cannot tell
      // whether a row matched.
      __deletionAdapterOfAidCode.handle(code);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final AidCode... codes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAidCode.handleMultiple(codes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<AidCode> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as deleteSome, but for a List; each element binds its id into the same prepared
      // DELETE.
      __deletionAdapterOfAidCode.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final AidCode code) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAidCode.insertAndReturnId(code);
      __db.setTransactionSuccessful();
      // The return is inside try, so finally still ends the transaction. Because the success flag
      // is already set, the row is committed before the caller receives the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AidCode code) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failed OR ABORT propagates as an exception here, skipping the success flag so the
      // transaction rolls back.
      __updateAdapterOfAidCode.handle(code);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getAidCodeListLikeCode(final String code,
      final Continuation<? super List<AidCode>> continuation) {
    final String _sql = "SELECT * FROM AidCode WHERE code like ?";
    // The statement comes from a shared pool sized for one argument. It must be released once the
    // query finishes, which the finally block in call does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    // The signal ties the query to the coroutine: cancelling the caller's coroutine can cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the query outside a transaction on Room's background executor. The
    // returned Object follows the suspend-function convention: either the list itself or a marker
    // that the continuation will be resumed later.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AidCode>>() {
      @Override
      @NonNull
      public List<AidCode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so each row is read by
          // index. A missing column throws IllegalArgumentException instead of reading the wrong
          // data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameTip = CursorUtil.getColumnIndexOrThrow(_cursor, "nameTip");
          final int _cursorIndexOfSuitableObject = CursorUtil.getColumnIndexOrThrow(_cursor, "suitableObject");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfProductCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "productCustom");
          final int _cursorIndexOfUnitScope = CursorUtil.getColumnIndexOrThrow(_cursor, "unitScope");
          final int _cursorIndexOfUnitFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "unitFrom");
          final int _cursorIndexOfDurableYear = CursorUtil.getColumnIndexOrThrow(_cursor, "durableYear");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfSubsidyMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "subsidyMoney");
          final int _cursorIndexOfOrgAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "orgAudit");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          // Sized to the cursor's row count; an empty result gives an empty list, never null.
          final List<AidCode> _result = new ArrayList<AidCode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AidCode _item;
            final Integer _tmpId;
            // The id is read as an int into an Integer, so a NULL id stays null instead of
            // becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            // Code and name are read without a NULL check, matching the insert and update
            // adapters, which always bind them.
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameTip;
            // Each optional column maps NULL to a null field; otherwise the stored text is read as
            // is.
            if (_cursor.isNull(_cursorIndexOfNameTip)) {
              _tmpNameTip = null;
            } else {
              _tmpNameTip = _cursor.getString(_cursorIndexOfNameTip);
            }
            final String _tmpSuitableObject;
            if (_cursor.isNull(_cursorIndexOfSuitableObject)) {
              _tmpSuitableObject = null;
            } else {
              _tmpSuitableObject = _cursor.getString(_cursorIndexOfSuitableObject);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpProductCustom;
            if (_cursor.isNull(_cursorIndexOfProductCustom)) {
              _tmpProductCustom = null;
            } else {
              _tmpProductCustom = _cursor.getString(_cursorIndexOfProductCustom);
            }
            final String _tmpUnitScope;
            if (_cursor.isNull(_cursorIndexOfUnitScope)) {
              _tmpUnitScope = null;
            } else {
              _tmpUnitScope = _cursor.getString(_cursorIndexOfUnitScope);
            }
            final String _tmpUnitFrom;
            if (_cursor.isNull(_cursorIndexOfUnitFrom)) {
              _tmpUnitFrom = null;
            } else {
              _tmpUnitFrom = _cursor.getString(_cursorIndexOfUnitFrom);
            }
            final String _tmpDurableYear;
            if (_cursor.isNull(_cursorIndexOfDurableYear)) {
              _tmpDurableYear = null;
            } else {
              _tmpDurableYear = _cursor.getString(_cursorIndexOfDurableYear);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpSubsidyMoney;
            if (_cursor.isNull(_cursorIndexOfSubsidyMoney)) {
              _tmpSubsidyMoney = null;
            } else {
              _tmpSubsidyMoney = _cursor.getString(_cursorIndexOfSubsidyMoney);
            }
            final String _tmpOrgAudit;
            if (_cursor.isNull(_cursorIndexOfOrgAudit)) {
              _tmpOrgAudit = null;
            } else {
              _tmpOrgAudit = _cursor.getString(_cursorIndexOfOrgAudit);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            // Constructor arguments follow the same fourteen-column order as the INSERT column
            // list.
            _item = new AidCode(_tmpId,_tmpCode,_tmpName,_tmpNameTip,_tmpSuitableObject,_tmpType,_tmpProductCustom,_tmpUnitScope,_tmpUnitFrom,_tmpDurableYear,_tmpUnit,_tmpSubsidyMoney,_tmpOrgAudit,_tmpRemark);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if mapping throws. The cursor is closed first, then the pooled statement is
          // returned for reuse; the statement must not be used again after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAidCodeListByCodeLength(final String value,
      final Continuation<? super List<AidCode>> continuation) {
    // The parameter is bound as text and cast to an integer before it is compared with the
    // integer result of length(code).
    final String _sql = "SELECT * FROM AidCode WHERE length(code)==CAST(? AS INTEGER)";
    // Acquired from the pool and released in the finally block of call, as in the LIKE query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, value);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same execution path as getAidCodeListLikeCode: background executor, no transaction,
    // cancellable through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AidCode>>() {
      @Override
      @NonNull
      public List<AidCode> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookup and row mapping below match the LIKE query step for step, so a
          // schema change has to be applied to both.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameTip = CursorUtil.getColumnIndexOrThrow(_cursor, "nameTip");
          final int _cursorIndexOfSuitableObject = CursorUtil.getColumnIndexOrThrow(_cursor, "suitableObject");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfProductCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "productCustom");
          final int _cursorIndexOfUnitScope = CursorUtil.getColumnIndexOrThrow(_cursor, "unitScope");
          final int _cursorIndexOfUnitFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "unitFrom");
          final int _cursorIndexOfDurableYear = CursorUtil.getColumnIndexOrThrow(_cursor, "durableYear");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfSubsidyMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "subsidyMoney");
          final int _cursorIndexOfOrgAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "orgAudit");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final List<AidCode> _result = new ArrayList<AidCode>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AidCode _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              // A NULL id again maps to a null Integer.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNameTip;
            if (_cursor.isNull(_cursorIndexOfNameTip)) {
              _tmpNameTip = null;
            } else {
              _tmpNameTip = _cursor.getString(_cursorIndexOfNameTip);
            }
            final String _tmpSuitableObject;
            if (_cursor.isNull(_cursorIndexOfSuitableObject)) {
              _tmpSuitableObject = null;
            } else {
              _tmpSuitableObject = _cursor.getString(_cursorIndexOfSuitableObject);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpProductCustom;
            if (_cursor.isNull(_cursorIndexOfProductCustom)) {
              _tmpProductCustom = null;
            } else {
              _tmpProductCustom = _cursor.getString(_cursorIndexOfProductCustom);
            }
            final String _tmpUnitScope;
            if (_cursor.isNull(_cursorIndexOfUnitScope)) {
              _tmpUnitScope = null;
            } else {
              _tmpUnitScope = _cursor.getString(_cursorIndexOfUnitScope);
            }
            final String _tmpUnitFrom;
            if (_cursor.isNull(_cursorIndexOfUnitFrom)) {
              _tmpUnitFrom = null;
            } else {
              _tmpUnitFrom = _cursor.getString(_cursorIndexOfUnitFrom);
            }
            final String _tmpDurableYear;
            if (_cursor.isNull(_cursorIndexOfDurableYear)) {
              _tmpDurableYear = null;
            } else {
              _tmpDurableYear = _cursor.getString(_cursorIndexOfDurableYear);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpSubsidyMoney;
            if (_cursor.isNull(_cursorIndexOfSubsidyMoney)) {
              _tmpSubsidyMoney = null;
            } else {
              _tmpSubsidyMoney = _cursor.getString(_cursorIndexOfSubsidyMoney);
            }
            final String _tmpOrgAudit;
            if (_cursor.isNull(_cursorIndexOfOrgAudit)) {
              _tmpOrgAudit = null;
            } else {
              _tmpOrgAudit = _cursor.getString(_cursorIndexOfOrgAudit);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            // Built in the same column order as the insert adapter's binding.
            _item = new AidCode(_tmpId,_tmpCode,_tmpName,_tmpNameTip,_tmpSuitableObject,_tmpType,_tmpProductCustom,_tmpUnitScope,_tmpUnitFrom,_tmpDurableYear,_tmpUnit,_tmpSubsidyMoney,_tmpOrgAudit,_tmpRemark);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement happen on every exit path,
          // including when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
