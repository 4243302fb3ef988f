/*
 * Stores and reads SerCode rows in an SQLite table through Room: three statement adapters map each
 * entity's 29 fields to positional parameters for insert, delete and update, and the query methods
 * map result rows back into SerCode objects. Every write method follows the same sequence: check
 * that it is not inside a suspending transaction, begin a transaction, run one adapter, mark
 * success, and end the transaction in a finally block. The two fixed queries bind their arguments
 * to a pooled RoomSQLiteQuery, and the raw-query path instead takes a caller-built
 * SupportSQLiteQuery and a converter that accepts missing columns. All members share the one
 * RoomDatabase passed to the constructor, and the adapters are created once there and reused for
 * every call.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrevex.mvi.dao.bean.SerCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SerCodeDao_Impl implements SerCodeDao {
  // The database that every statement and query runs on; the adapters below receive the same
  // instance, so all work shares its connection and transaction state.
  private final RoomDatabase __db;

  // Builds and binds the insert statement; Room keeps a compiled statement inside the adapter and
  // reuses it for later calls rather than preparing it each time.
  private final EntityInsertionAdapter<SerCode> __insertionAdapterOfSerCode;

  // Deletes by primary key only, so only the id of each passed entity matters to it.
  private final EntityDeletionOrUpdateAdapter<SerCode> __deletionAdapterOfSerCode;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<SerCode> __updateAdapterOfSerCode;

  // The constructor only builds the three adapters; no SQL runs here, and the database must be the
  // one that owns the SerCode table.
  public SerCodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSerCode = new EntityInsertionAdapter<SerCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list and the 29 placeholders must stay in the same order as the bind calls
        // below, because binding is positional: for example principal is the 16th column, so it is
        // bound at index 16. With OR REPLACE, a row that clashes on a unique key such as the id is
        // deleted and the new one is written in its place, so inserting an entity whose id already
        // exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `SerCode` (`id`,`code`,`name`,`type`,`valCondition`,`unitScope`,`valType`,`remark`,`baseFlag`,`orgFlag`,`pccFlag`,`applyFlag`,`fundFlag`,`projectFlag`,`bodyFlag`,`principal`,`nameTip`,`reqTip`,`serTip`,`overSeerTip`,`analyseTip`,`photoFlag`,`photoMaxNum`,`provinceFlag`,`cityFlag`,`countyFlag`,`assessFlag`,`logicalCondition`,`reqIndeed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SerCode entity) {
        // A null id is written as SQL NULL, so the database, not the entity, decides the stored id
        // in that case; a non-null Integer is widened to long for bindLong.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // Code and name are bound without a null check, unlike every other text field, so callers
        // are expected to fill both before inserting.
        statement.bindString(2, entity.getCode());
        statement.bindString(3, entity.getName());
        // From here each optional text field follows one rule: null becomes SQL NULL and any other
        // value is bound as text, so reading the row back gives null for the same fields.
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getValCondition() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getValCondition());
        }
        if (entity.getUnitScope() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUnitScope());
        }
        if (entity.getValType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getValType());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRemark());
        }
        if (entity.getBaseFlag() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBaseFlag());
        }
        if (entity.getOrgFlag() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrgFlag());
        }
        if (entity.getPccFlag() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPccFlag());
        }
        if (entity.getApplyFlag() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getApplyFlag());
        }
        if (entity.getFundFlag() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFundFlag());
        }
        if (entity.getProjectFlag() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getProjectFlag());
        }
        if (entity.getBodyFlag() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getBodyFlag());
        }
        if (entity.getPrincipal() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPrincipal());
        }
        if (entity.getNameTip() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getNameTip());
        }
        if (entity.getReqTip() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getReqTip());
        }
        if (entity.getSerTip() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSerTip());
        }
        if (entity.getOverSeerTip() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getOverSeerTip());
        }
        if (entity.getAnalyseTip() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAnalyseTip());
        }
        if (entity.getPhotoFlag() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPhotoFlag());
        }
        if (entity.getPhotoMaxNum() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getPhotoMaxNum());
        }
        if (entity.getProvinceFlag() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getProvinceFlag());
        }
        if (entity.getCityFlag() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCityFlag());
        }
        if (entity.getCountyFlag() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCountyFlag());
        }
        if (entity.getAssessFlag() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getAssessFlag());
        }
        if (entity.getLogicalCondition() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getLogicalCondition());
        }
        // reqIndeed fills the last of the 29 placeholders; a new column added to the table must
        // get both a placeholder in the SQL and a bind call at the next index.
        if (entity.getReqIndeed() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getReqIndeed());
        }
      }
    };
    this.__deletionAdapterOfSerCode = new EntityDeletionOrUpdateAdapter<SerCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only one placeholder is used, filled from the entity's id; a NULL id makes the condition
        // `id = NULL`, which is never true in SQL, so such an entity deletes nothing.
        return "DELETE FROM `SerCode` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SerCode entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfSerCode = new EntityDeletionOrUpdateAdapter<SerCode>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The statement has 30 placeholders: 29 for the SET list in column order and a 30th for
        // the WHERE id. OR ABORT means a constraint violation stops this statement, undoes its
        // changes and throws, rather than replacing or skipping rows.
        return "UPDATE OR ABORT `SerCode` SET `id` = ?,`code` = ?,`name` = ?,`type` = ?,`valCondition` = ?,`unitScope` = ?,`valType` = ?,`remark` = ?,`baseFlag` = ?,`orgFlag` = ?,`pccFlag` = ?,`applyFlag` = ?,`fundFlag` = ?,`projectFlag` = ?,`bodyFlag` = ?,`principal` = ?,`nameTip` = ?,`reqTip` = ?,`serTip` = ?,`overSeerTip` = ?,`analyseTip` = ?,`photoFlag` = ?,`photoMaxNum` = ?,`provinceFlag` = ?,`cityFlag` = ?,`countyFlag` = ?,`assessFlag` = ?,`logicalCondition` = ?,`reqIndeed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SerCode entity) {
        // The id is also set to itself in the SET list; for an entity with id 7 the statement
        // becomes SET id = 7, ... WHERE id = 7, so the row keeps its key.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // As in the insert, code and name are bound without a null check and must be present on
        // the entity.
        statement.bindString(2, entity.getCode());
        statement.bindString(3, entity.getName());
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getValCondition() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getValCondition());
        }
        if (entity.getUnitScope() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUnitScope());
        }
        if (entity.getValType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getValType());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRemark());
        }
        if (entity.getBaseFlag() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBaseFlag());
        }
        if (entity.getOrgFlag() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrgFlag());
        }
        if (entity.getPccFlag() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPccFlag());
        }
        if (entity.getApplyFlag() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getApplyFlag());
        }
        if (entity.getFundFlag() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getFundFlag());
        }
        if (entity.getProjectFlag() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getProjectFlag());
        }
        if (entity.getBodyFlag() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getBodyFlag());
        }
        if (entity.getPrincipal() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPrincipal());
        }
        if (entity.getNameTip() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getNameTip());
        }
        if (entity.getReqTip() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getReqTip());
        }
        if (entity.getSerTip() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSerTip());
        }
        if (entity.getOverSeerTip() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getOverSeerTip());
        }
        if (entity.getAnalyseTip() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAnalyseTip());
        }
        if (entity.getPhotoFlag() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPhotoFlag());
        }
        if (entity.getPhotoMaxNum() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getPhotoMaxNum());
        }
        if (entity.getProvinceFlag() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getProvinceFlag());
        }
        if (entity.getCityFlag() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCityFlag());
        }
        if (entity.getCountyFlag() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getCountyFlag());
        }
        if (entity.getAssessFlag() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getAssessFlag());
        }
        if (entity.getLogicalCondition() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getLogicalCondition());
        }
        if (entity.getReqIndeed() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getReqIndeed());
        }
        // Index 30 is the WHERE parameter, bound from the same id as index 1; a null id binds NULL
        // here, so no row matches and the update changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getId());
        }
      }
    };
  }

  // Returns the row id SQLite reports for the written row, as given by insertAndReturnId; the
  // single-entity parameter name is used as it stands.
  @Override
  public long insert(final SerCode serCodeList) {
    // Room check that this blocking call is not made from inside a suspending transaction, where
    // it could deadlock against the coroutine that holds the connection.
    __db.assertNotSuspendingTransaction();
    // The insert runs inside its own transaction, which nests into any transaction the caller
    // already opened on this database.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSerCode.insertAndReturnId(serCodeList);
      // Only reached when the insert did not throw; without this mark, endTransaction rolls the
      // work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, so a thrown exception leaves no transaction open; if success was not marked,
      // the insert is undone.
      __db.endTransaction();
    }
  }

  // Inserts every entity in the list inside one transaction, so either all rows are written or, if
  // any insert throws, none of them are kept.
  @Override
  public void insertAll(final List<SerCode> dicList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through the same INSERT OR REPLACE statement in list order, so two
      // entities with the same id in one list leave the later one stored.
      __insertionAdapterOfSerCode.insert(dicList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals the entity's id; the count of deleted rows that handle returns
  // is not passed on.
  @Override
  public void delete(final SerCode dic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the delete once; an entity whose id matches no row is simply
      // a no-op.
      __deletionAdapterOfSerCode.handle(dic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the rows for every entity in the list in one transaction, so a failure part way leaves
  // all the rows in place.
  @Override
  public void deleteList(final List<SerCode> dicList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element in order; entities with a null or unknown
      // id delete nothing.
      __deletionAdapterOfSerCode.handleMultiple(dicList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same as deleteList but takes the entities as varargs; calling it with no arguments runs no
  // delete at all.
  @Override
  public void deleteSome(final SerCode... dicList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSerCode.handleMultiple(dicList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites all 29 columns of the stored row with the entity's values, so a field that is null
  // on the entity becomes NULL in the table.
  @Override
  public void update(final SerCode dic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of updated rows is discarded, so callers cannot tell from this method whether a
      // row with that id existed.
      __updateAdapterOfSerCode.handle(dic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row whose code matches a LIKE pattern and whose reqIndeed equals the given value
  // exactly, in the order SQLite yields them; an empty list means no match.
  @Override
  public List<SerCode> getSerCodeListLikeCode(final String code, final String reqIndeed) {
    // The code argument is used as the LIKE pattern as is, so callers add any wildcards
    // themselves: "A%" matches every code that starts with A, while "A" alone matches only a code
    // equal to A. SQLite's default LIKE ignores case for ASCII letters.
    final String _sql = "SELECT * FROM SerCode WHERE code like ? AND reqIndeed = ?";
    // Takes a query object from Room's pool sized for two arguments; it must be released
    // afterwards so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound by position, 1 for the code pattern and 2 for reqIndeed, matching the
    // order of the placeholders in the SQL.
    _statement.bindString(_argIndex, code);
    _argIndex = 2;
    _statement.bindString(_argIndex, reqIndeed);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the shared database without copying the cursor and without a cancellation
    // signal; the cursor must be closed by this method.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, and a missing column throws
      // here instead of giving wrong data, which is possible because SELECT * on SerCode must
      // return every column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "valCondition");
      final int _cursorIndexOfUnitScope = CursorUtil.getColumnIndexOrThrow(_cursor, "unitScope");
      final int _cursorIndexOfValType = CursorUtil.getColumnIndexOrThrow(_cursor, "valType");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfBaseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "baseFlag");
      final int _cursorIndexOfOrgFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "orgFlag");
      final int _cursorIndexOfPccFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "pccFlag");
      final int _cursorIndexOfApplyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "applyFlag");
      final int _cursorIndexOfFundFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "fundFlag");
      final int _cursorIndexOfProjectFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "projectFlag");
      final int _cursorIndexOfBodyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFlag");
      final int _cursorIndexOfPrincipal = CursorUtil.getColumnIndexOrThrow(_cursor, "principal");
      final int _cursorIndexOfNameTip = CursorUtil.getColumnIndexOrThrow(_cursor, "nameTip");
      final int _cursorIndexOfReqTip = CursorUtil.getColumnIndexOrThrow(_cursor, "reqTip");
      final int _cursorIndexOfSerTip = CursorUtil.getColumnIndexOrThrow(_cursor, "serTip");
      final int _cursorIndexOfOverSeerTip = CursorUtil.getColumnIndexOrThrow(_cursor, "overSeerTip");
      final int _cursorIndexOfAnalyseTip = CursorUtil.getColumnIndexOrThrow(_cursor, "analyseTip");
      final int _cursorIndexOfPhotoFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "photoFlag");
      final int _cursorIndexOfPhotoMaxNum = CursorUtil.getColumnIndexOrThrow(_cursor, "photoMaxNum");
      final int _cursorIndexOfProvinceFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "provinceFlag");
      final int _cursorIndexOfCityFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cityFlag");
      final int _cursorIndexOfCountyFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "countyFlag");
      final int _cursorIndexOfAssessFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "assessFlag");
      final int _cursorIndexOfLogicalCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "logicalCondition");
      final int _cursorIndexOfReqIndeed = CursorUtil.getColumnIndexOrThrow(_cursor, "reqIndeed");
      // The list is sized from the cursor's row count so it does not have to grow while rows are
      // added.
      final List<SerCode> _result = new ArrayList<SerCode>(_cursor.getCount());
      // Each step moves to the next row; on an empty result the loop body never runs and an empty
      // list is returned.
      while (_cursor.moveToNext()) {
        final SerCode _item;
        final Integer _tmpId;
        // The stored id is read with getInt into an Integer, keeping SQL NULL as null rather than
        // turning it into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpCode;
        // Code and name are read without an isNull check, matching how they are written: the
        // insert and update bind them as values, never as NULL.
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpType;
        // Each remaining text column follows one rule: SQL NULL gives a null field, anything else
        // is read as a string.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpValCondition;
        if (_cursor.isNull(_cursorIndexOfValCondition)) {
          _tmpValCondition = null;
        } else {
          _tmpValCondition = _cursor.getString(_cursorIndexOfValCondition);
        }
        final String _tmpUnitScope;
        if (_cursor.isNull(_cursorIndexOfUnitScope)) {
          _tmpUnitScope = null;
        } else {
          _tmpUnitScope = _cursor.getString(_cursorIndexOfUnitScope);
        }
        final String _tmpValType;
        if (_cursor.isNull(_cursorIndexOfValType)) {
          _tmpValType = null;
        } else {
          _tmpValType = _cursor.getString(_cursorIndexOfValType);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpBaseFlag;
        if (_cursor.isNull(_cursorIndexOfBaseFlag)) {
          _tmpBaseFlag = null;
        } else {
          _tmpBaseFlag = _cursor.getString(_cursorIndexOfBaseFlag);
        }
        final String _tmpOrgFlag;
        if (_cursor.isNull(_cursorIndexOfOrgFlag)) {
          _tmpOrgFlag = null;
        } else {
          _tmpOrgFlag = _cursor.getString(_cursorIndexOfOrgFlag);
        }
        final String _tmpPccFlag;
        if (_cursor.isNull(_cursorIndexOfPccFlag)) {
          _tmpPccFlag = null;
        } else {
          _tmpPccFlag = _cursor.getString(_cursorIndexOfPccFlag);
        }
        final String _tmpApplyFlag;
        if (_cursor.isNull(_cursorIndexOfApplyFlag)) {
          _tmpApplyFlag = null;
        } else {
          _tmpApplyFlag = _cursor.getString(_cursorIndexOfApplyFlag);
        }
        final String _tmpFundFlag;
        if (_cursor.isNull(_cursorIndexOfFundFlag)) {
          _tmpFundFlag = null;
        } else {
          _tmpFundFlag = _cursor.getString(_cursorIndexOfFundFlag);
        }
        final String _tmpProjectFlag;
        if (_cursor.isNull(_cursorIndexOfProjectFlag)) {
          _tmpProjectFlag = null;
        } else {
          _tmpProjectFlag = _cursor.getString(_cursorIndexOfProjectFlag);
        }
        final String _tmpBodyFlag;
        if (_cursor.isNull(_cursorIndexOfBodyFlag)) {
          _tmpBodyFlag = null;
        } else {
          _tmpBodyFlag = _cursor.getString(_cursorIndexOfBodyFlag);
        }
        final String _tmpPrincipal;
        if (_cursor.isNull(_cursorIndexOfPrincipal)) {
          _tmpPrincipal = null;
        } else {
          _tmpPrincipal = _cursor.getString(_cursorIndexOfPrincipal);
        }
        final String _tmpNameTip;
        if (_cursor.isNull(_cursorIndexOfNameTip)) {
          _tmpNameTip = null;
        } else {
          _tmpNameTip = _cursor.getString(_cursorIndexOfNameTip);
        }
        final String _tmpReqTip;
        if (_cursor.isNull(_cursorIndexOfReqTip)) {
          _tmpReqTip = null;
        } else {
          _tmpReqTip = _cursor.getString(_cursorIndexOfReqTip);
        }
        final String _tmpSerTip;
        if (_cursor.isNull(_cursorIndexOfSerTip)) {
          _tmpSerTip = null;
        } else {
          _tmpSerTip = _cursor.getString(_cursorIndexOfSerTip);
        }
        final String _tmpOverSeerTip;
        if (_cursor.isNull(_cursorIndexOfOverSeerTip)) {
          _tmpOverSeerTip = null;
        } else {
          _tmpOverSeerTip = _cursor.getString(_cursorIndexOfOverSeerTip);
        }
        final String _tmpAnalyseTip;
        if (_cursor.isNull(_cursorIndexOfAnalyseTip)) {
          _tmpAnalyseTip = null;
        } else {
          _tmpAnalyseTip = _cursor.getString(_cursorIndexOfAnalyseTip);
        }
        final String _tmpPhotoFlag;
        if (_cursor.isNull(_cursorIndexOfPhotoFlag)) {
          _tmpPhotoFlag = null;
        } else {
          _tmpPhotoFlag = _cursor.getString(_cursorIndexOfPhotoFlag);
        }
        final String _tmpPhotoMaxNum;
        if (_cursor.isNull(_cursorIndexOfPhotoMaxNum)) {
          _tmpPhotoMaxNum = null;
        } else {
          _tmpPhotoMaxNum = _cursor.getString(_cursorIndexOfPhotoMaxNum);
        }
        final String _tmpProvinceFlag;
        if (_cursor.isNull(_cursorIndexOfProvinceFlag)) {
          _tmpProvinceFlag = null;
        } else {
          _tmpProvinceFlag = _cursor.getString(_cursorIndexOfProvinceFlag);
        }
        final String _tmpCityFlag;
        if (_cursor.isNull(_cursorIndexOfCityFlag)) {
          _tmpCityFlag = null;
        } else {
          _tmpCityFlag = _cursor.getString(_cursorIndexOfCityFlag);
        }
        final String _tmpCountyFlag;
        if (_cursor.isNull(_cursorIndexOfCountyFlag)) {
          _tmpCountyFlag = null;
        } else {
          _tmpCountyFlag = _cursor.getString(_cursorIndexOfCountyFlag);
        }
        final String _tmpAssessFlag;
        if (_cursor.isNull(_cursorIndexOfAssessFlag)) {
          _tmpAssessFlag = null;
        } else {
          _tmpAssessFlag = _cursor.getString(_cursorIndexOfAssessFlag);
        }
        final String _tmpLogicalCondition;
        if (_cursor.isNull(_cursorIndexOfLogicalCondition)) {
          _tmpLogicalCondition = null;
        } else {
          _tmpLogicalCondition = _cursor.getString(_cursorIndexOfLogicalCondition);
        }
        final String _tmpReqIndeed;
        if (_cursor.isNull(_cursorIndexOfReqIndeed)) {
          _tmpReqIndeed = null;
        } else {
          _tmpReqIndeed = _cursor.getString(_cursorIndexOfReqIndeed);
        }
        // The constructor arguments follow the table's column order; reordering the SerCode
        // constructor would need this call changed to match.
        _item = new SerCode(_tmpId,_tmpCode,_tmpName,_tmpType,_tmpValCondition,_tmpUnitScope,_tmpValType,_tmpRemark,_tmpBaseFlag,_tmpOrgFlag,_tmpPccFlag,_tmpApplyFlag,_tmpFundFlag,_tmpProjectFlag,_tmpBodyFlag,_tmpPrincipal,_tmpNameTip,_tmpReqTip,_tmpSerTip,_tmpOverSeerTip,_tmpAnalyseTip,_tmpPhotoFlag,_tmpPhotoMaxNum,_tmpProvinceFlag,_tmpCityFlag,_tmpCountyFlag,_tmpAssessFlag,_tmpLogicalCondition,_tmpReqIndeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both happen even
      // if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many rows have exactly this code and this reqIndeed; unlike
  // getSerCodeListLikeCode, wildcards in code are not expanded.
  @Override
  public int getCount(final String code, final String reqIndeed) {
    // COUNT(*) yields one row with one column, so the answer is read from column 0 of the first
    // row.
    final String _sql = "SELECT COUNT(*) FROM SerCode WHERE code = ? AND reqIndeed = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, code);
    _argIndex = 2;
    _statement.bindString(_argIndex, reqIndeed);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch only runs if the cursor has no first row, and then the count is reported
      // as 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query object, whatever happened while reading.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and maps each result row to a SerCode; the query may select any
  // subset of columns, since the converter fills missing ones with null.
  @Override
  public List<SerCode> getSerCodeListBySQL(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // The same database and cursor settings as the fixed queries are used, but the statement
    // belongs to the caller, so only the cursor is closed here and nothing is returned to a pool.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // Sized from the row count; a query with no rows returns an empty list, never null.
      final List<SerCode> _result = new ArrayList<SerCode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SerCode _item;
        // Columns are resolved again for every row by name, because the shape of the query is not
        // known in advance.
        _item = __entityCursorConverter_comLrwmMviDaoBeanSerCode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reports that this DAO needs no type converters: every column is read and written as a number
  // or a string.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns are looked up by name; a column missing from the cursor yields null.
  private SerCode __entityCursorConverter_comLrwmMviDaoBeanSerCode(@NonNull final Cursor cursor) {
    // Indexes are taken with getColumnIndex, which returns -1 when the cursor lacks that column,
    // rather than the throwing lookup used by getSerCodeListLikeCode.
    final SerCode _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "code");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfValCondition = CursorUtil.getColumnIndex(cursor, "valCondition");
    final int _cursorIndexOfUnitScope = CursorUtil.getColumnIndex(cursor, "unitScope");
    final int _cursorIndexOfValType = CursorUtil.getColumnIndex(cursor, "valType");
    final int _cursorIndexOfRemark = CursorUtil.getColumnIndex(cursor, "remark");
    final int _cursorIndexOfBaseFlag = CursorUtil.getColumnIndex(cursor, "baseFlag");
    final int _cursorIndexOfOrgFlag = CursorUtil.getColumnIndex(cursor, "orgFlag");
    final int _cursorIndexOfPccFlag = CursorUtil.getColumnIndex(cursor, "pccFlag");
    final int _cursorIndexOfApplyFlag = CursorUtil.getColumnIndex(cursor, "applyFlag");
    final int _cursorIndexOfFundFlag = CursorUtil.getColumnIndex(cursor, "fundFlag");
    final int _cursorIndexOfProjectFlag = CursorUtil.getColumnIndex(cursor, "projectFlag");
    final int _cursorIndexOfBodyFlag = CursorUtil.getColumnIndex(cursor, "bodyFlag");
    final int _cursorIndexOfPrincipal = CursorUtil.getColumnIndex(cursor, "principal");
    final int _cursorIndexOfNameTip = CursorUtil.getColumnIndex(cursor, "nameTip");
    final int _cursorIndexOfReqTip = CursorUtil.getColumnIndex(cursor, "reqTip");
    final int _cursorIndexOfSerTip = CursorUtil.getColumnIndex(cursor, "serTip");
    final int _cursorIndexOfOverSeerTip = CursorUtil.getColumnIndex(cursor, "overSeerTip");
    final int _cursorIndexOfAnalyseTip = CursorUtil.getColumnIndex(cursor, "analyseTip");
    final int _cursorIndexOfPhotoFlag = CursorUtil.getColumnIndex(cursor, "photoFlag");
    final int _cursorIndexOfPhotoMaxNum = CursorUtil.getColumnIndex(cursor, "photoMaxNum");
    final int _cursorIndexOfProvinceFlag = CursorUtil.getColumnIndex(cursor, "provinceFlag");
    final int _cursorIndexOfCityFlag = CursorUtil.getColumnIndex(cursor, "cityFlag");
    final int _cursorIndexOfCountyFlag = CursorUtil.getColumnIndex(cursor, "countyFlag");
    final int _cursorIndexOfAssessFlag = CursorUtil.getColumnIndex(cursor, "assessFlag");
    final int _cursorIndexOfLogicalCondition = CursorUtil.getColumnIndex(cursor, "logicalCondition");
    final int _cursorIndexOfReqIndeed = CursorUtil.getColumnIndex(cursor, "reqIndeed");
    final Integer _tmpId;
    // For the id, a missing column and a SQL NULL both give null; for example a query selecting
    // only code and name yields entities with a null id.
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final String _tmpCode;
    // Code and name only check whether the column exists, not whether the value is NULL, in line
    // with their being written without null checks.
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
    final String _tmpType;
    // The other text fields apply both tests in order: a -1 index short-circuits before isNull, so
    // isNull is never called with a missing column.
    if (_cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(_cursorIndexOfType);
    }
    final String _tmpValCondition;
    if (_cursorIndexOfValCondition == -1 || cursor.isNull(_cursorIndexOfValCondition)) {
      _tmpValCondition = null;
    } else {
      _tmpValCondition = cursor.getString(_cursorIndexOfValCondition);
    }
    final String _tmpUnitScope;
    if (_cursorIndexOfUnitScope == -1 || cursor.isNull(_cursorIndexOfUnitScope)) {
      _tmpUnitScope = null;
    } else {
      _tmpUnitScope = cursor.getString(_cursorIndexOfUnitScope);
    }
    final String _tmpValType;
    if (_cursorIndexOfValType == -1 || cursor.isNull(_cursorIndexOfValType)) {
      _tmpValType = null;
    } else {
      _tmpValType = cursor.getString(_cursorIndexOfValType);
    }
    final String _tmpRemark;
    if (_cursorIndexOfRemark == -1 || cursor.isNull(_cursorIndexOfRemark)) {
      _tmpRemark = null;
    } else {
      _tmpRemark = cursor.getString(_cursorIndexOfRemark);
    }
    final String _tmpBaseFlag;
    if (_cursorIndexOfBaseFlag == -1 || cursor.isNull(_cursorIndexOfBaseFlag)) {
      _tmpBaseFlag = null;
    } else {
      _tmpBaseFlag = cursor.getString(_cursorIndexOfBaseFlag);
    }
    final String _tmpOrgFlag;
    if (_cursorIndexOfOrgFlag == -1 || cursor.isNull(_cursorIndexOfOrgFlag)) {
      _tmpOrgFlag = null;
    } else {
      _tmpOrgFlag = cursor.getString(_cursorIndexOfOrgFlag);
    }
    final String _tmpPccFlag;
    if (_cursorIndexOfPccFlag == -1 || cursor.isNull(_cursorIndexOfPccFlag)) {
      _tmpPccFlag = null;
    } else {
      _tmpPccFlag = cursor.getString(_cursorIndexOfPccFlag);
    }
    final String _tmpApplyFlag;
    if (_cursorIndexOfApplyFlag == -1 || cursor.isNull(_cursorIndexOfApplyFlag)) {
      _tmpApplyFlag = null;
    } else {
      _tmpApplyFlag = cursor.getString(_cursorIndexOfApplyFlag);
    }
    final String _tmpFundFlag;
    if (_cursorIndexOfFundFlag == -1 || cursor.isNull(_cursorIndexOfFundFlag)) {
      _tmpFundFlag = null;
    } else {
      _tmpFundFlag = cursor.getString(_cursorIndexOfFundFlag);
    }
    final String _tmpProjectFlag;
    if (_cursorIndexOfProjectFlag == -1 || cursor.isNull(_cursorIndexOfProjectFlag)) {
      _tmpProjectFlag = null;
    } else {
      _tmpProjectFlag = cursor.getString(_cursorIndexOfProjectFlag);
    }
    final String _tmpBodyFlag;
    if (_cursorIndexOfBodyFlag == -1 || cursor.isNull(_cursorIndexOfBodyFlag)) {
      _tmpBodyFlag = null;
    } else {
      _tmpBodyFlag = cursor.getString(_cursorIndexOfBodyFlag);
    }
    final String _tmpPrincipal;
    if (_cursorIndexOfPrincipal == -1 || cursor.isNull(_cursorIndexOfPrincipal)) {
      _tmpPrincipal = null;
    } else {
      _tmpPrincipal = cursor.getString(_cursorIndexOfPrincipal);
    }
    final String _tmpNameTip;
    if (_cursorIndexOfNameTip == -1 || cursor.isNull(_cursorIndexOfNameTip)) {
      _tmpNameTip = null;
    } else {
      _tmpNameTip = cursor.getString(_cursorIndexOfNameTip);
    }
    final String _tmpReqTip;
    if (_cursorIndexOfReqTip == -1 || cursor.isNull(_cursorIndexOfReqTip)) {
      _tmpReqTip = null;
    } else {
      _tmpReqTip = cursor.getString(_cursorIndexOfReqTip);
    }
    final String _tmpSerTip;
    if (_cursorIndexOfSerTip == -1 || cursor.isNull(_cursorIndexOfSerTip)) {
      _tmpSerTip = null;
    } else {
      _tmpSerTip = cursor.getString(_cursorIndexOfSerTip);
    }
    final String _tmpOverSeerTip;
    if (_cursorIndexOfOverSeerTip == -1 || cursor.isNull(_cursorIndexOfOverSeerTip)) {
      _tmpOverSeerTip = null;
    } else {
      _tmpOverSeerTip = cursor.getString(_cursorIndexOfOverSeerTip);
    }
    final String _tmpAnalyseTip;
    if (_cursorIndexOfAnalyseTip == -1 || cursor.isNull(_cursorIndexOfAnalyseTip)) {
      _tmpAnalyseTip = null;
    } else {
      _tmpAnalyseTip = cursor.getString(_cursorIndexOfAnalyseTip);
    }
    final String _tmpPhotoFlag;
    if (_cursorIndexOfPhotoFlag == -1 || cursor.isNull(_cursorIndexOfPhotoFlag)) {
      _tmpPhotoFlag = null;
    } else {
      _tmpPhotoFlag = cursor.getString(_cursorIndexOfPhotoFlag);
    }
    final String _tmpPhotoMaxNum;
    if (_cursorIndexOfPhotoMaxNum == -1 || cursor.isNull(_cursorIndexOfPhotoMaxNum)) {
      _tmpPhotoMaxNum = null;
    } else {
      _tmpPhotoMaxNum = cursor.getString(_cursorIndexOfPhotoMaxNum);
    }
    final String _tmpProvinceFlag;
    if (_cursorIndexOfProvinceFlag == -1 || cursor.isNull(_cursorIndexOfProvinceFlag)) {
      _tmpProvinceFlag = null;
    } else {
      _tmpProvinceFlag = cursor.getString(_cursorIndexOfProvinceFlag);
    }
    final String _tmpCityFlag;
    if (_cursorIndexOfCityFlag == -1 || cursor.isNull(_cursorIndexOfCityFlag)) {
      _tmpCityFlag = null;
    } else {
      _tmpCityFlag = cursor.getString(_cursorIndexOfCityFlag);
    }
    final String _tmpCountyFlag;
    if (_cursorIndexOfCountyFlag == -1 || cursor.isNull(_cursorIndexOfCountyFlag)) {
      _tmpCountyFlag = null;
    } else {
      _tmpCountyFlag = cursor.getString(_cursorIndexOfCountyFlag);
    }
    final String _tmpAssessFlag;
    if (_cursorIndexOfAssessFlag == -1 || cursor.isNull(_cursorIndexOfAssessFlag)) {
      _tmpAssessFlag = null;
    } else {
      _tmpAssessFlag = cursor.getString(_cursorIndexOfAssessFlag);
    }
    final String _tmpLogicalCondition;
    if (_cursorIndexOfLogicalCondition == -1 || cursor.isNull(_cursorIndexOfLogicalCondition)) {
      _tmpLogicalCondition = null;
    } else {
      _tmpLogicalCondition = cursor.getString(_cursorIndexOfLogicalCondition);
    }
    final String _tmpReqIndeed;
    if (_cursorIndexOfReqIndeed == -1 || cursor.isNull(_cursorIndexOfReqIndeed)) {
      _tmpReqIndeed = null;
    } else {
      _tmpReqIndeed = cursor.getString(_cursorIndexOfReqIndeed);
    }
    // Built with the same argument order as in getSerCodeListLikeCode, so both read paths produce
    // entities with the same field layout.
    _entity = new SerCode(_tmpId,_tmpCode,_tmpName,_tmpType,_tmpValCondition,_tmpUnitScope,_tmpValType,_tmpRemark,_tmpBaseFlag,_tmpOrgFlag,_tmpPccFlag,_tmpApplyFlag,_tmpFundFlag,_tmpProjectFlag,_tmpBodyFlag,_tmpPrincipal,_tmpNameTip,_tmpReqTip,_tmpSerTip,_tmpOverSeerTip,_tmpAnalyseTip,_tmpPhotoFlag,_tmpPhotoMaxNum,_tmpProvinceFlag,_tmpCityFlag,_tmpCountyFlag,_tmpAssessFlag,_tmpLogicalCondition,_tmpReqIndeed);
    return _entity;
  }
}
