/*
 * Maps VillageCode objects to and from the VillageCode table through Room. The constructor builds
 * three statement adapters over one shared RoomDatabase: an INSERT OR REPLACE writer, a delete
 * matched on id and an update matched on id. Each write method wraps a single adapter call in its
 * own transaction, so a batch either commits whole or is rolled back whole. The one read method
 * runs a plain SELECT and copies each row into a new VillageCode, turning SQL NULLs into Java
 * nulls for the nullable columns.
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

import com.welrevex.mvi.dao.bean.VillageCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VillageCodeDao_Impl implements VillageCodeDao {
  /**
   * Every adapter and query in this class runs against this database, and every transaction here
   * begins and ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VillageCode> __insertionAdapterOfVillageCode;

  /**
   * Binds only the id, so the entity's other fields play no part in which row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<VillageCode> __deletionAdapterOfVillageCode;

  private final EntityDeletionOrUpdateAdapter<VillageCode> __updateAdapterOfVillageCode;

  public VillageCodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVillageCode = new EntityInsertionAdapter<VillageCode>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that conflicts with an existing row replaces it instead of
        // raising an error.
        return "INSERT OR REPLACE INTO `VillageCode` (`id`,`code`,`name`,`type`,`grp`,`dictType`,`isCond`,`remark`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VillageCode entity) {
        // Parameter positions must follow the column order in createQuery. For example, parameter
        // 7 is isCond, which is stored as an integer. A null id is bound as SQL NULL and does not
        // throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // code and name have no null branch, so any entity passed to this adapter needs non-null
        // values for both.
        statement.bindString(2, entity.getCode());
        statement.bindString(3, entity.getName());
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getGrp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getGrp());
        }
        if (entity.getDictType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDictType());
        }
        if (entity.isCond() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.isCond());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRemark());
        }
      }
    };
    this.__deletionAdapterOfVillageCode = new EntityDeletionOrUpdateAdapter<VillageCode>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `VillageCode` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VillageCode entity) {
        // If the id is null, the WHERE clause becomes id = NULL. That matches no row in SQL, so
        // deleting an entity without an id removes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfVillageCode = new EntityDeletionOrUpdateAdapter<VillageCode>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw. The calling method then ends its transaction
        // without marking it successful, so the change is rolled back.
        return "UPDATE OR ABORT `VillageCode` SET `id` = ?,`code` = ?,`name` = ?,`type` = ?,`grp` = ?,`dictType` = ?,`isCond` = ?,`remark` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VillageCode entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, entity.getCode());
        statement.bindString(3, entity.getName());
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getGrp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getGrp());
        }
        if (entity.getDictType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDictType());
        }
        if (entity.isCond() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.isCond());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRemark());
        }
        // Parameter 9 feeds the WHERE clause and repeats the id bound at parameter 1, so the row
        // keeps its key. A null id matches no row, and the update changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getId());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every field maps directly to a SQLite integer or text
    // column.
    return Collections.emptyList();
  }

  @Override
  public void deleteList(final List<VillageCode> list) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity runs the delete statement in turn inside this one transaction. If any delete
      // fails, the earlier deletes are rolled back too.
      __deletionAdapterOfVillageCode.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, for example because of an exception, this
      // call rolls the work back.
      __db.endTransaction();
    }
  }

  @Override
  public List<VillageCode> getVillageCodeList() {
    final String _sql = "SELECT * FROM VillageCode";
    // Takes a pooled statement with zero arguments. It must be released, which the finally block
    // below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGrp = CursorUtil.getColumnIndexOrThrow(_cursor, "grp");
      final int _cursorIndexOfDictType = CursorUtil.getColumnIndexOrThrow(_cursor, "dictType");
      final int _cursorIndexOfCond = CursorUtil.getColumnIndexOrThrow(_cursor, "isCond");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      // The list is sized to the row count. An empty table gives an empty list, not null.
      final List<VillageCode> _result = new ArrayList<VillageCode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VillageCode _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpCode;
        // code and name are read without an isNull check, unlike the nullable columns that follow.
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
        final Integer _tmpCond;
        if (_cursor.isNull(_cursorIndexOfCond)) {
          _tmpCond = null;
        } else {
          // isCond comes back as a nullable Integer. For example, a stored 1 becomes Integer 1,
          // and NULL stays null.
          _tmpCond = _cursor.getInt(_cursorIndexOfCond);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item = new VillageCode(_tmpId,_tmpCode,_tmpName,_tmpType,_tmpGrp,_tmpDictType,_tmpCond,_tmpRemark);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<VillageCode> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike insert(VillageCode), this batch insert does not return the row ids it wrote.
      __insertionAdapterOfVillageCode.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VillageCode villageCode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVillageCode.handle(villageCode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final VillageCode... villageCodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like deleteList but takes varargs. An empty array runs no statement and commits an
      // empty transaction.
      __deletionAdapterOfVillageCode.handleMultiple(villageCodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final VillageCode villageCode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the row that was written.
      long _result = __insertionAdapterOfVillageCode.insertAndReturnId(villageCode);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VillageCode villageCode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is not returned, so an entity whose id matches no row is ignored
      // silently.
      __updateAdapterOfVillageCode.handle(villageCode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
