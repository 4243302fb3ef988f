/*
 * Implements the four-table SQLite store behind StaffDataBase on top of Room. createOpenHelper
 * gives Room a delegate that creates, drops, opens and validates the DisBase, DisDetail,
 * SerMonthFund and BaseSurvey tables at schema version 1, and Room calls that delegate while
 * opening the file. Once the file is open, onOpen keeps the connection and starts the invalidation
 * tracker, which watches those same four tables for changes. Each DAO getter builds one
 * implementation bound to this database on first use and caches it in a volatile field.
 * clearAllTables empties all four tables in one transaction and then compacts the file.
 */
package com.welrevex.mvi.dao.staff;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Beyond the inherited RoomDatabase state, the only state here is the four lazily filled DAO
 * caches, and this instance's monitor guards their creation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StaffDataBase_Impl extends StaffDataBase {
  // Cached DisBaseDao, null until getDisBaseDao first runs and then fixed for the life of this
  // object. Because the field is volatile, the getter's unlocked null check sees a fully built
  // instance even when another thread created it.
  private volatile DisBaseDao _disBaseDao;

  // Cached DisDetailDao, filled once by getDisDetailDao under the same volatile and lock pattern.
  private volatile DisDetailDao _disDetailDao;

  // Cached SerMonthFundDao, filled once by getSerMonthFundDao.
  private volatile SerMonthFundDao _serMonthFundDao;

  // Cached BaseSurveyDao, filled once by getBaseSurveyDao.
  private volatile BaseSurveyDao _baseSurveyDao;

  // Deletes every row of the four entity tables but keeps the tables and room_master_table. It
  // must run off the main thread: assertNotMainThread throws there unless main-thread queries were
  // allowed when the database was built.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The same writable connection later runs the checkpoint and VACUUM, and both of those have to
    // run after the transaction has ended.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // never reached, so endTransaction rolls back every table and none is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DisBase`");
      _db.execSQL("DELETE FROM `DisDetail`");
      _db.execSQL("DELETE FROM `SerMonthFund`");
      _db.execSQL("DELETE FROM `BaseSurvey`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure, so the transaction is never left open. Any exception
      // from a DELETE still propagates after the cleanup steps below.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main database file, so the
      // deletions are in the file before VACUUM. The returned cursor is closed at once because
      // only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had already opened an outer
      // transaction, endTransaction above closed only the nested level, and this check skips the
      // VACUUM.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so that the pages freed by the deletes are released and the
        // file shrinks on disk.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which tables to observe. The empty shadow-table and view maps mean no FTS shadow
  // tables or views are involved, so change notices come only from the four named tables. A table
  // added to or renamed in the schema must also be listed here, or its observers never fire.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DisBase","DisDetail","SerMonthFund","BaseSurvey");
  }

  // Builds the SQLite open helper. Room wraps the delegate below in a RoomOpenHelper callback,
  // which compares the stored identity hash with the expected one and then runs the create,
  // migrate or validate steps. The factory from the configuration then makes the helper for the
  // named database file.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. The callback compares it with the file's
    // stored version to choose between first-time creation and a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs when the file is new or after a destructive drop. Because each statement uses IF NOT
      // EXISTS, it does nothing to a table that already exists. Column types, NOT NULL flags and
      // keys here must match onValidateSchema exactly, or later opens of the file fail validation.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // DisBase is keyed by id. id, updateTime, createTime and identNum are NOT NULL.
        // houseAveNum, familySize and disableSize are nullable INTEGER, and every other column is
        // nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DisBase` (`id` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `createTime` TEXT NOT NULL, `name` TEXT, `identNum` TEXT NOT NULL, `disableNum` TEXT, `disableKind` TEXT, `disableLevel` TEXT, `disableReason` TEXT, `sex` TEXT, `cardStatus` TEXT, `nation` TEXT, `nativePlace` TEXT, `address` TEXT, `education` TEXT, `unitCode` TEXT, `marriage` TEXT, `hukouKind` TEXT, `political` TEXT, `postcode` TEXT, `telephone` TEXT, `mobilephone` TEXT, `guardianName` TEXT, `houseStatus` TEXT, `houseAveNum` INTEGER, `familySize` INTEGER, `disableSize` INTEGER, `ecnomic` TEXT, `sitCode` TEXT, `serReq` TEXT, `serInd` TEXT, `speciality` TEXT, `isPoor` TEXT, `isLive` TEXT, `isWord` TEXT, `edu` TEXT, `school` TEXT, `familyDisable` TEXT, `infoStatus` TEXT, `checkFlag` TEXT, `surveyStatus` TEXT, `surveyFlag` TEXT, `photo` TEXT, `fromSource` TEXT, `auditFlag` TEXT, `remark` TEXT, `synchFlag` TEXT, `notSchool` TEXT, `notSchoolReason` TEXT, `houserName` TEXT, `houserIdentNum` TEXT, `auditFailAppeal` TEXT, `userID` TEXT, `updateTimeSer` TEXT, `annualPrePoverty` TEXT, `notCardReason` TEXT, `setUpApp` TEXT, `phoneType` TEXT, `cardTime` TEXT, `isPoorNow` TEXT, `isDisableImpeach` TEXT, PRIMARY KEY(`id`))");
        // DisDetail, and SerMonthFund on the next line, are each keyed by disId, so each holds at
        // most one row per disId. In both tables updateTime and createTime are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DisDetail` (`disId` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `createTime` TEXT NOT NULL, `serDetail` TEXT, `devDetail` TEXT, `schemer` TEXT, `schemerPhone` TEXT, `schemerTime` TEXT, `rating` TEXT, `serOtherDev` TEXT, `serDepart` TEXT, `serTime` TEXT, `serResult` TEXT, `serRemark` TEXT, `serUpdateTime` TEXT, `serFundSource` TEXT, PRIMARY KEY(`disId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SerMonthFund` (`disId` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `createTime` TEXT NOT NULL, `serIndFund` TEXT, `serIndFund01` TEXT, `serIndFund02` TEXT, `serIndFund03` TEXT, `serIndFund04` TEXT, `serIndFund05` TEXT, `serIndFund06` TEXT, `serIndFund07` TEXT, `serIndFund08` TEXT, `serIndFund09` TEXT, `serIndFund10` TEXT, `serIndFund11` TEXT, `serIndFund12` TEXT, `serFund_NoDPF` TEXT, PRIMARY KEY(`disId`))");
        // BaseSurvey's primary key is disableID, not id. A second row with the same disableID
        // therefore conflicts even when its id differs, while id is NOT NULL but need not be
        // unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseSurvey` (`id` TEXT NOT NULL, `deleteFlag` TEXT, `updateTime` TEXT, `createTime` TEXT, `disableID` TEXT NOT NULL, `inquirer` TEXT, `inquirerID` TEXT, `surveyMethod` TEXT, `userID` TEXT, `surveyPerson` TEXT, `surveyFlag` TEXT, `surveyTime` TEXT, `photoAddress` TEXT, `surveyPhone` TEXT, PRIMARY KEY(`disableID`))");
        // room_master_table holds a single row with id 42 whose identity_hash is the schema
        // fingerprint. INSERT OR REPLACE overwrites that one row instead of adding another. The
        // same string is passed to RoomOpenHelper below, so a later open can detect a schema
        // change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4d698f6ab9fe4462a553e341d000853')");
      }

      // Drops the four entity tables but leaves room_master_table. Room reaches this on a
      // destructive migration and then recreates the tables through createAllTables. Registered
      // callbacks are told only after every drop has run.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DisBase`");
        _db.execSQL("DROP TABLE IF EXISTS `DisDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `SerMonthFund`");
        _db.execSQL("DROP TABLE IF EXISTS `BaseSurvey`");
        // mCallbacks is null when no callbacks were registered, hence the guard. The indexed loop
        // calls each callback in list order, and every delegate hook below uses the same pattern.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called when the database file is first created, after createAllTables has run. It only
      // forwards the event to the registered callbacks.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open once creation, migration or validation has succeeded. mDatabase must be
      // set and the invalidation tracker initialised before the callbacks run, so a callback's
      // onOpen already works against a ready database and tracker.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before a migration, removes the triggers Room installs to keep FTS tables in sync. This
      // schema declares no FTS tables, but the call keeps stale triggers from interfering with
      // migration steps.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after migration; RoomOpenHelper still validates the schema afterwards.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Checks an existing file against the expected schema, one table at a time in the order
      // DisBase, DisDetail, SerMonthFund, BaseSurvey. The first mismatch returns a failed result
      // carrying Expected and Found dumps, and RoomOpenHelper turns that result into an exception
      // when opening.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // The initial capacity of 61 matches the number of DisBase columns listed below. Each
        // Column takes the name, SQL type, not-null flag, 1-based primary-key position (0 for
        // non-key columns), default value (none here) and origin. For example, id is TEXT, not
        // null, at key position 1.
        final HashMap<String, TableInfo.Column> _columnsDisBase = new HashMap<String, TableInfo.Column>(61);
        _columnsDisBase.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("identNum", new TableInfo.Column("identNum", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("disableNum", new TableInfo.Column("disableNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("disableKind", new TableInfo.Column("disableKind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("disableLevel", new TableInfo.Column("disableLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("disableReason", new TableInfo.Column("disableReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("cardStatus", new TableInfo.Column("cardStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("nation", new TableInfo.Column("nation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("nativePlace", new TableInfo.Column("nativePlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("education", new TableInfo.Column("education", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("unitCode", new TableInfo.Column("unitCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("marriage", new TableInfo.Column("marriage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("hukouKind", new TableInfo.Column("hukouKind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("political", new TableInfo.Column("political", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("postcode", new TableInfo.Column("postcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("mobilephone", new TableInfo.Column("mobilephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("guardianName", new TableInfo.Column("guardianName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("houseStatus", new TableInfo.Column("houseStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // houseAveNum, familySize and disableSize are the only INTEGER columns. With notNull false
        // they accept NULL, matching the CREATE TABLE statement.
        _columnsDisBase.put("houseAveNum", new TableInfo.Column("houseAveNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("familySize", new TableInfo.Column("familySize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("disableSize", new TableInfo.Column("disableSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("ecnomic", new TableInfo.Column("ecnomic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("sitCode", new TableInfo.Column("sitCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("serReq", new TableInfo.Column("serReq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("serInd", new TableInfo.Column("serInd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("speciality", new TableInfo.Column("speciality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("isPoor", new TableInfo.Column("isPoor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("isLive", new TableInfo.Column("isLive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("isWord", new TableInfo.Column("isWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("edu", new TableInfo.Column("edu", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("school", new TableInfo.Column("school", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("familyDisable", new TableInfo.Column("familyDisable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("infoStatus", new TableInfo.Column("infoStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("checkFlag", new TableInfo.Column("checkFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("surveyStatus", new TableInfo.Column("surveyStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("surveyFlag", new TableInfo.Column("surveyFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("fromSource", new TableInfo.Column("fromSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("auditFlag", new TableInfo.Column("auditFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("synchFlag", new TableInfo.Column("synchFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("notSchool", new TableInfo.Column("notSchool", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("notSchoolReason", new TableInfo.Column("notSchoolReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("houserName", new TableInfo.Column("houserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("houserIdentNum", new TableInfo.Column("houserIdentNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("auditFailAppeal", new TableInfo.Column("auditFailAppeal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("updateTimeSer", new TableInfo.Column("updateTimeSer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("annualPrePoverty", new TableInfo.Column("annualPrePoverty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("notCardReason", new TableInfo.Column("notCardReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("setUpApp", new TableInfo.Column("setUpApp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("phoneType", new TableInfo.Column("phoneType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("cardTime", new TableInfo.Column("cardTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("isPoorNow", new TableInfo.Column("isPoorNow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisBase.put("isDisableImpeach", new TableInfo.Column("isDisableImpeach", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign-key and index sets are empty, so foreign keys or indices found on
        // the live table count as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDisBase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDisBase = new TableInfo("DisBase", _columnsDisBase, _foreignKeysDisBase, _indicesDisBase);
        final TableInfo _existingDisBase = TableInfo.read(_db, "DisBase");
        if (!_infoDisBase.equals(_existingDisBase)) {
          // The message names the table and its entity class, then prints the expected and found
          // structures so the difference can be read directly.
          return new RoomOpenHelper.ValidationResult(false, "DisBase(com.welrevex.mvi.dao.bean.DisBase).\n"
                  + " Expected:\n" + _infoDisBase + "\n"
                  + " Found:\n" + _existingDisBase);
        }
        // Same check for DisDetail's 16 columns, with disId at key position 1 and the two time
        // columns required.
        final HashMap<String, TableInfo.Column> _columnsDisDetail = new HashMap<String, TableInfo.Column>(16);
        _columnsDisDetail.put("disId", new TableInfo.Column("disId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("serDetail", new TableInfo.Column("serDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("devDetail", new TableInfo.Column("devDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("schemer", new TableInfo.Column("schemer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("schemerPhone", new TableInfo.Column("schemerPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("schemerTime", new TableInfo.Column("schemerTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("serOtherDev", new TableInfo.Column("serOtherDev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("serDepart", new TableInfo.Column("serDepart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("serTime", new TableInfo.Column("serTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("serResult", new TableInfo.Column("serResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("serRemark", new TableInfo.Column("serRemark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("serUpdateTime", new TableInfo.Column("serUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisDetail.put("serFundSource", new TableInfo.Column("serFundSource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDisDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDisDetail = new TableInfo("DisDetail", _columnsDisDetail, _foreignKeysDisDetail, _indicesDisDetail);
        final TableInfo _existingDisDetail = TableInfo.read(_db, "DisDetail");
        if (!_infoDisDetail.equals(_existingDisDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "DisDetail(com.welrevex.mvi.dao.bean.DisDetail).\n"
                  + " Expected:\n" + _infoDisDetail + "\n"
                  + " Found:\n" + _existingDisDetail);
        }
        // SerMonthFund has 17 columns: disId as the key, two required time columns, and fourteen
        // nullable TEXT columns from serIndFund through serFund_NoDPF.
        final HashMap<String, TableInfo.Column> _columnsSerMonthFund = new HashMap<String, TableInfo.Column>(17);
        _columnsSerMonthFund.put("disId", new TableInfo.Column("disId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund", new TableInfo.Column("serIndFund", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund01", new TableInfo.Column("serIndFund01", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund02", new TableInfo.Column("serIndFund02", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund03", new TableInfo.Column("serIndFund03", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund04", new TableInfo.Column("serIndFund04", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund05", new TableInfo.Column("serIndFund05", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund06", new TableInfo.Column("serIndFund06", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund07", new TableInfo.Column("serIndFund07", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund08", new TableInfo.Column("serIndFund08", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund09", new TableInfo.Column("serIndFund09", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund10", new TableInfo.Column("serIndFund10", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund11", new TableInfo.Column("serIndFund11", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serIndFund12", new TableInfo.Column("serIndFund12", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerMonthFund.put("serFund_NoDPF", new TableInfo.Column("serFund_NoDPF", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSerMonthFund = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSerMonthFund = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSerMonthFund = new TableInfo("SerMonthFund", _columnsSerMonthFund, _foreignKeysSerMonthFund, _indicesSerMonthFund);
        final TableInfo _existingSerMonthFund = TableInfo.read(_db, "SerMonthFund");
        if (!_infoSerMonthFund.equals(_existingSerMonthFund)) {
          return new RoomOpenHelper.ValidationResult(false, "SerMonthFund(com.welrevex.mvi.dao.bean.SerMonthFund).\n"
                  + " Expected:\n" + _infoSerMonthFund + "\n"
                  + " Found:\n" + _existingSerMonthFund);
        }
        // BaseSurvey has 14 columns. id is not null but has key position 0, while disableID
        // carries position 1, mirroring the CREATE TABLE where disableID alone is the key. Unlike
        // the other three tables, updateTime and createTime are nullable here.
        final HashMap<String, TableInfo.Column> _columnsBaseSurvey = new HashMap<String, TableInfo.Column>(14);
        _columnsBaseSurvey.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("deleteFlag", new TableInfo.Column("deleteFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("disableID", new TableInfo.Column("disableID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("inquirer", new TableInfo.Column("inquirer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("inquirerID", new TableInfo.Column("inquirerID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("surveyMethod", new TableInfo.Column("surveyMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("surveyPerson", new TableInfo.Column("surveyPerson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("surveyFlag", new TableInfo.Column("surveyFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("surveyTime", new TableInfo.Column("surveyTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("photoAddress", new TableInfo.Column("photoAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseSurvey.put("surveyPhone", new TableInfo.Column("surveyPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseSurvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseSurvey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseSurvey = new TableInfo("BaseSurvey", _columnsBaseSurvey, _foreignKeysBaseSurvey, _indicesBaseSurvey);
        final TableInfo _existingBaseSurvey = TableInfo.read(_db, "BaseSurvey");
        if (!_infoBaseSurvey.equals(_existingBaseSurvey)) {
          return new RoomOpenHelper.ValidationResult(false, "BaseSurvey(com.welrevex.mvi.dao.bean.BaseSurvey).\n"
                  + " Expected:\n" + _infoBaseSurvey + "\n"
                  + " Found:\n" + _existingBaseSurvey);
        }
        // Reached only when all four tables matched their expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a4d698f6ab9fe4462a553e341d000853", "d1211ccacc64e89fdaa58eab419a40ea");
    // The database name comes from the Room configuration, and wiring in the callback makes every
    // open go through the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which concrete helper is used. The helper comes back
    // unopened, so creation, migration or validation happens only on the first readable or
    // writable database request.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No automatic migrations exist, so Room always gets an empty list and the spec map is not
  // consulted.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Returns a new empty set on each call, because no auto-migration spec classes are required.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation reports. Room uses this
  // map when the database is built to check that each required converter was supplied.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DisBaseDao.class, DisBaseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DisDetailDao.class, DisDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SerMonthFundDao.class, SerMonthFundDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BaseSurveyDao.class, BaseSurveyDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation. The unlocked read serves the common case, and the second null
  // check inside synchronized(this) makes two threads racing on first use still create only one
  // DisBaseDao_Impl.
  @Override
  public DisBaseDao getDisBaseDao() {
    if (_disBaseDao != null) {
      return _disBaseDao;
    } else {
      synchronized(this) {
        if(_disBaseDao == null) {
          _disBaseDao = new DisBaseDao_Impl(this);
        }
        // Returning inside the lock gives the caller either the instance created here or the one
        // made by the thread that entered first.
        return _disBaseDao;
      }
    }
  }

  // Same double-checked pattern as getDisBaseDao, creating DisDetailDao_Impl at most once per
  // database object.
  @Override
  public DisDetailDao getDisDetailDao() {
    if (_disDetailDao != null) {
      return _disDetailDao;
    } else {
      synchronized(this) {
        if(_disDetailDao == null) {
          _disDetailDao = new DisDetailDao_Impl(this);
        }
        return _disDetailDao;
      }
    }
  }

  // Same double-checked pattern, creating SerMonthFundDao_Impl at most once and sharing it across
  // threads.
  @Override
  public SerMonthFundDao getSerMonthFundDao() {
    if (_serMonthFundDao != null) {
      return _serMonthFundDao;
    } else {
      synchronized(this) {
        if(_serMonthFundDao == null) {
          _serMonthFundDao = new SerMonthFundDao_Impl(this);
        }
        return _serMonthFundDao;
      }
    }
  }

  // Same double-checked pattern, creating BaseSurveyDao_Impl at most once, bound to this database
  // for its whole life.
  @Override
  public BaseSurveyDao getBaseSurveyDao() {
    if (_baseSurveyDao != null) {
      return _baseSurveyDao;
    } else {
      synchronized(this) {
        if(_baseSurveyDao == null) {
          _baseSurveyDao = new BaseSurveyDao_Impl(this);
        }
        return _baseSurveyDao;
      }
    }
  }
}
