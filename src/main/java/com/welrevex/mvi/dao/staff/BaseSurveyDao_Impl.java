/*
 * Maps BaseSurvey objects to and from the BaseSurvey table through Room. Deletes, updates and the
 * single-row lookup all match on disableID rather than id. The constructor prepares an INSERT OR
 * REPLACE writer, a delete and an update matched on disableID, and a reusable statement that
 * empties the table. Each write method runs in its own transaction on the shared RoomDatabase, so
 * a list either commits whole or is rolled back. The lookup maps only the first matching row into
 * a new BaseSurvey through its setters, and returns null when no row matches.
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

import com.welrevex.mvi.dao.bean.BaseSurvey;

import java.util.Collections;
import java.util.List;

public final class BaseSurveyDao_Impl implements BaseSurveyDao {
  /**
   * Every adapter, the shared statement and every transaction in this class use this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BaseSurvey> __insertionAdapterOfBaseSurvey;

  /**
   * Deletes by disableID, not by id, so the entity's other fields play no part in which rows go.
   */
  private final EntityDeletionOrUpdateAdapter<BaseSurvey> __deletionAdapterOfBaseSurvey;

  /**
   * Rewrites all fourteen columns of the rows whose disableID equals the entity's disableID.
   */
  private final EntityDeletionOrUpdateAdapter<BaseSurvey> __updateAdapterOfBaseSurvey;

  /**
   * A single compiled DELETE that empties the table and is kept for reuse. Each acquire must be
   * paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBaseSurvey;

  public BaseSurveyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseSurvey = new EntityInsertionAdapter<BaseSurvey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The fourteen parameters follow this column order. With OR REPLACE, a row that breaks one
        // of the table's uniqueness rules replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `BaseSurvey` (`id`,`deleteFlag`,`updateTime`,`createTime`,`disableID`,`inquirer`,`inquirerID`,`surveyMethod`,`userID`,`surveyPerson`,`surveyFlag`,`surveyTime`,`photoAddress`,`surveyPhone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BaseSurvey entity) {
        // id is bound with no null branch, and so is disableID at parameter 5. Both must be
        // non-null on any entity written here.
        statement.bindString(1, entity.getId());
        if (entity.getDeleteFlag() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeleteFlag());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUpdateTime());
        }
        if (entity.getCreateTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCreateTime());
        }
        statement.bindString(5, entity.getDisableID());
        if (entity.getInquirer() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getInquirer());
        }
        if (entity.getInquirerID() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getInquirerID());
        }
        if (entity.getSurveyMethod() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSurveyMethod());
        }
        if (entity.getUserID() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserID());
        }
        if (entity.getSurveyPerson() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSurveyPerson());
        }
        if (entity.getSurveyFlag() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSurveyFlag());
        }
        if (entity.getSurveyTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSurveyTime());
        }
        if (entity.getPhotoAddress() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPhotoAddress());
        }
        if (entity.getSurveyPhone() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSurveyPhone());
        }
      }
    };
    this.__deletionAdapterOfBaseSurvey = new EntityDeletionOrUpdateAdapter<BaseSurvey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every row that shares the entity's disableID is deleted, not only the row carrying the
        // entity's id.
        return "DELETE FROM `BaseSurvey` WHERE `disableID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BaseSurvey entity) {
        // disableID is the only value bound, and it has no null branch.
        statement.bindString(1, entity.getDisableID());
      }
    };
    this.__updateAdapterOfBaseSurvey = new EntityDeletionOrUpdateAdapter<BaseSurvey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw. update then leaves its transaction unmarked,
        // so the change is rolled back.
        return "UPDATE OR ABORT `BaseSurvey` SET `id` = ?,`deleteFlag` = ?,`updateTime` = ?,`createTime` = ?,`disableID` = ?,`inquirer` = ?,`inquirerID` = ?,`surveyMethod` = ?,`userID` = ?,`surveyPerson` = ?,`surveyFlag` = ?,`surveyTime` = ?,`photoAddress` = ?,`surveyPhone` = ? WHERE `disableID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BaseSurvey entity) {
        // Parameters 1 to 14 carry the new values; parameter 15 selects the rows to change.
        statement.bindString(1, entity.getId());
        if (entity.getDeleteFlag() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeleteFlag());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUpdateTime());
        }
        if (entity.getCreateTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCreateTime());
        }
        statement.bindString(5, entity.getDisableID());
        if (entity.getInquirer() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getInquirer());
        }
        if (entity.getInquirerID() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getInquirerID());
        }
        if (entity.getSurveyMethod() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSurveyMethod());
        }
        if (entity.getUserID() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUserID());
        }
        if (entity.getSurveyPerson() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSurveyPerson());
        }
        if (entity.getSurveyFlag() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSurveyFlag());
        }
        if (entity.getSurveyTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSurveyTime());
        }
        if (entity.getPhotoAddress() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPhotoAddress());
        }
        if (entity.getSurveyPhone() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSurveyPhone());
        }
        // Parameters 5 and 15 both come from getDisableID, so this update cannot move a row to a
        // new disableID. For example, an entity with disableID "A" rewrites the rows whose
        // disableID is "A", and they stay "A". If no row holds that value, nothing changes.
        statement.bindString(15, entity.getDisableID());
      }
    };
    this.__preparedStmtOfDeleteAllBaseSurvey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM BaseSurvey";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Empties the BaseSurvey table inside one transaction, using the shared prepared statement.
   */
  @Override
  public void deleteAllBaseSurvey() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, or a new one if another caller holds it. The outer finally
    // releases it even if the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBaseSurvey.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of removed rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllBaseSurvey.release(_stmt);
    }
  }

  @Override
  public void deleteList(final List<BaseSurvey> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity deletes all rows with its disableID, and all of it happens in this one
      // transaction, so a failure rolls back the whole list.
      __deletionAdapterOfBaseSurvey.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BaseSurvey getDisBaseSurveyByDisId(final String disId) {
    final String _sql = "SELECT * FROM BaseSurvey WHERE disableID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // disId is bound as text with no null branch.
    _statement.bindString(_argIndex, disId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once. A missing column throws instead of reading
      // the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfDisableID = CursorUtil.getColumnIndexOrThrow(_cursor, "disableID");
      final int _cursorIndexOfInquirer = CursorUtil.getColumnIndexOrThrow(_cursor, "inquirer");
      final int _cursorIndexOfInquirerID = CursorUtil.getColumnIndexOrThrow(_cursor, "inquirerID");
      final int _cursorIndexOfSurveyMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyMethod");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfSurveyPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyPerson");
      final int _cursorIndexOfSurveyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyFlag");
      final int _cursorIndexOfSurveyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyTime");
      final int _cursorIndexOfPhotoAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "photoAddress");
      final int _cursorIndexOfSurveyPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyPhone");
      final BaseSurvey _result;
      // Only the first row is read. The query has no ORDER BY, so if several rows share the
      // disableID, which one comes back depends on the row order SQLite yields.
      if (_cursor.moveToFirst()) {
        _result = new BaseSurvey();
        // id and disableID are read without isNull checks, in line with how they are bound as
        // non-null on write.
        _result.setId(_cursor.getString(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfDeleteFlag)) {
          _result.setDeleteFlag(null);
        } else {
          _result.setDeleteFlag(_cursor.getString(_cursorIndexOfDeleteFlag));
        }
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _result.setUpdateTime(null);
        } else {
          _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _result.setCreateTime(null);
        } else {
          _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        }
        _result.setDisableID(_cursor.getString(_cursorIndexOfDisableID));
        if (_cursor.isNull(_cursorIndexOfInquirer)) {
          _result.setInquirer(null);
        } else {
          _result.setInquirer(_cursor.getString(_cursorIndexOfInquirer));
        }
        if (_cursor.isNull(_cursorIndexOfInquirerID)) {
          _result.setInquirerID(null);
        } else {
          _result.setInquirerID(_cursor.getString(_cursorIndexOfInquirerID));
        }
        if (_cursor.isNull(_cursorIndexOfSurveyMethod)) {
          _result.setSurveyMethod(null);
        } else {
          _result.setSurveyMethod(_cursor.getString(_cursorIndexOfSurveyMethod));
        }
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _result.setUserID(null);
        } else {
          _result.setUserID(_cursor.getString(_cursorIndexOfUserID));
        }
        if (_cursor.isNull(_cursorIndexOfSurveyPerson)) {
          _result.setSurveyPerson(null);
        } else {
          _result.setSurveyPerson(_cursor.getString(_cursorIndexOfSurveyPerson));
        }
        if (_cursor.isNull(_cursorIndexOfSurveyFlag)) {
          _result.setSurveyFlag(null);
        } else {
          _result.setSurveyFlag(_cursor.getString(_cursorIndexOfSurveyFlag));
        }
        if (_cursor.isNull(_cursorIndexOfSurveyTime)) {
          _result.setSurveyTime(null);
        } else {
          _result.setSurveyTime(_cursor.getString(_cursorIndexOfSurveyTime));
        }
        if (_cursor.isNull(_cursorIndexOfPhotoAddress)) {
          _result.setPhotoAddress(null);
        } else {
          _result.setPhotoAddress(_cursor.getString(_cursorIndexOfPhotoAddress));
        }
        if (_cursor.isNull(_cursorIndexOfSurveyPhone)) {
          _result.setSurveyPhone(null);
        } else {
          _result.setSurveyPhone(_cursor.getString(_cursorIndexOfSurveyPhone));
        }
      } else {
        // When no row matches, the caller gets null, not an empty BaseSurvey.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<BaseSurvey> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This batch insert does not return the row ids it wrote; insert(BaseSurvey) does.
      __insertionAdapterOfBaseSurvey.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BaseSurvey baseSurvey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes every row whose disableID equals the entity's, whatever id those rows carry.
      __deletionAdapterOfBaseSurvey.handle(baseSurvey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final BaseSurvey... baseSurvey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like deleteList but takes varargs. An empty array runs no statement and commits an
      // empty transaction.
      __deletionAdapterOfBaseSurvey.handleMultiple(baseSurvey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final BaseSurvey baseSurvey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row. Under OR REPLACE, a conflicting
      // older row is dropped before this one is written.
      long _result = __insertionAdapterOfBaseSurvey.insertAndReturnId(baseSurvey);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BaseSurvey baseSurvey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is not returned, so an entity whose disableID matches no row
      // changes nothing and raises no error.
      __updateAdapterOfBaseSurvey.handle(baseSurvey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
