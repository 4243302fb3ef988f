/*
 * Defines an SQLite reference database of eleven code, dictionary and unit tables, and serves one
 * data-access object per table. createOpenHelper wraps a delegate that runs the table DDL on first
 * create, drops the tables on destructive migration, checks the on-disk layout against expected
 * column maps, and on open records the connection and starts change tracking before user callbacks
 * run. createInvalidationTracker lists the same eleven table names, and clearAllTables deletes
 * their rows in one transaction. Each DAO getter builds its implementation on first use under the
 * instance lock and caches it in a volatile field, so later calls return that single instance.
 */
package com.welrevex.mvi.dao.basic;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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
 * Concrete database class that the parent type's callers reach through the DAO getters below. The
 * unchecked and deprecation warnings are suppressed for the raw generic maps and the older
 * RoomOpenHelper and TableInfo APIs it calls. Every table name appears in five places here: the
 * CREATE, DROP and DELETE statements, the validation block and the invalidation tracker list.
 * Adding or renaming a table means keeping all five, plus the identity hash, in step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BasicDataBase_Impl extends BasicDataBase {
    // Lazily built DAO instances, one per table, all null until their getter first runs. They are
    // volatile so a thread that reads a non-null reference outside the lock also sees a fully
    // constructed object. Each is written only inside synchronized(this) in its getter.
    private volatile AidCodeDao _aidCodeDao;

    private volatile AidSurveyCodeDao _aidSurveyCodeDao;

    private volatile CdpfCodeDao _cdpfCodeDao;

    private volatile CdpfDictDao _cdpfDictDao;

    private volatile DictDao _dictDao;

    private volatile DisCodeDao _disCodeDao;

    private volatile SerCodeDao _serCodeDao;

    private volatile SitCodeDao _sitCodeDao;

    private volatile UnitDao _unitDao;

    private volatile UnitTestDao _unitTestDao;

    private volatile VillageCodeDao _villageCodeDao;

    // Builds the SupportSQLiteOpenHelper the parent database uses for every connection. The
    // helper's callback is a RoomOpenHelper around the delegate below. So opening the file decides
    // whether to create, migrate or just validate. The config supplies the context, file name and
    // the open-helper factory.
    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The delegate's constructor argument is the schema version, 1. A database file stored
        // with another version takes the migration path instead of createAllTables. With no
        // migrations registered, that path can end in dropAllTables followed by createAllTables,
        // when destructive fallback is enabled on the builder.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            // Runs on a brand-new file. It creates every entity table, then the master table that
            // records which schema layout the file holds. IF NOT EXISTS lets a second run after a
            // partial failure skip tables that are already there, rather than erroring.
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // For the tables with a numeric `id`, it is INTEGER PRIMARY KEY AUTOINCREMENT
                // without NOT NULL, so an insert with a null id gets the next rowid. AUTOINCREMENT
                // also stops SQLite from reusing ids of deleted rows. `code` and `name` are the
                // only NOT NULL columns, and the validation block expects exactly that.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AidCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `nameTip` TEXT, `suitableObject` TEXT, `type` TEXT, `productCustom` TEXT, `unitScope` TEXT, `unitFrom` TEXT, `durableYear` TEXT, `unit` TEXT, `subsidyMoney` TEXT, `orgAudit` TEXT, `remark` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `AidSurveyCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `nameTip` TEXT, `type` TEXT, `remark` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CdpfCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `grp` TEXT, `dictType` TEXT, `isCond` INTEGER, `remark` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CdpfDict` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `dataType` TEXT NOT NULL, `dataTypeName` TEXT, `dataName` TEXT, `dataValue` TEXT NOT NULL, `remark` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Dict` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `dataType` TEXT NOT NULL, `dataTypeName` TEXT, `dataName` TEXT, `dataValue` TEXT NOT NULL, `remark` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `DisCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `grp` TEXT, `dictType` TEXT, `isCond` INTEGER, `remark` TEXT)");
                // The widest table: 29 columns, every one TEXT except the integer id. Flag-like
                // columns such as baseFlag and photoMaxNum are stored as nullable strings, not
                // integers, so callers compare text values. The validation map for this table is
                // sized 29 to match.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SerCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `valCondition` TEXT, `unitScope` TEXT, `valType` TEXT, `remark` TEXT, `baseFlag` TEXT, `orgFlag` TEXT, `pccFlag` TEXT, `applyFlag` TEXT, `fundFlag` TEXT, `projectFlag` TEXT, `bodyFlag` TEXT, `principal` TEXT, `nameTip` TEXT, `reqTip` TEXT, `serTip` TEXT, `overSeerTip` TEXT, `analyseTip` TEXT, `photoFlag` TEXT, `photoMaxNum` TEXT, `provinceFlag` TEXT, `cityFlag` TEXT, `countyFlag` TEXT, `assessFlag` TEXT, `logicalCondition` TEXT, `reqIndeed` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SitCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `valCondition` TEXT, `unitScope` TEXT, `valType` TEXT, `remark` TEXT)");
                // Unit has no surrogate id. The text unitCode is the primary key and is NOT NULL,
                // so two rows with the same unitCode cannot both exist. parentCode is a plain text
                // column with no foreign-key constraint, so a parent that is missing is not
                // rejected.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Unit` (`unitCode` TEXT NOT NULL, `unitName` TEXT, `parentCode` TEXT, `remark` TEXT, PRIMARY KEY(`unitCode`))");
                // Same four columns and key as Unit, but kept as a separate table so rows in one
                // never appear in the other.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UnitTest` (`unitCode` TEXT NOT NULL, `unitName` TEXT, `parentCode` TEXT, `remark` TEXT, PRIMARY KEY(`unitCode`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `VillageCode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `grp` TEXT, `dictType` TEXT, `isCond` INTEGER, `remark` TEXT)");
                // Room's bookkeeping table. It holds a single row keyed by a constant id, whose
                // identity_hash records which entity layout created the file. It is not listed in
                // dropAllTables, clearAllTables or the invalidation tracker, so it survives
                // destructive migration and row clearing.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The constant primary key means INSERT OR REPLACE overwrites the one row instead
                // of adding another. The literal must equal the first hash string passed to
                // RoomOpenHelper further down. If they differ, a later open reads back a hash that
                // does not match and RoomOpenHelper refuses the file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4bdaff4a78f4b2c2382cd5963b7bb781')");
            }

            // Used on destructive migration. It removes each entity table, after which
            // RoomOpenHelper calls createAllTables again, so all stored rows are lost. IF EXISTS
            // keeps it from failing when an older file lacks a table. Registered callbacks are
            // notified only after the drops succeed.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `AidCode`");
                db.execSQL("DROP TABLE IF EXISTS `AidSurveyCode`");
                db.execSQL("DROP TABLE IF EXISTS `CdpfCode`");
                db.execSQL("DROP TABLE IF EXISTS `CdpfDict`");
                db.execSQL("DROP TABLE IF EXISTS `Dict`");
                db.execSQL("DROP TABLE IF EXISTS `DisCode`");
                db.execSQL("DROP TABLE IF EXISTS `SerCode`");
                db.execSQL("DROP TABLE IF EXISTS `SitCode`");
                db.execSQL("DROP TABLE IF EXISTS `Unit`");
                db.execSQL("DROP TABLE IF EXISTS `UnitTest`");
                db.execSQL("DROP TABLE IF EXISTS `VillageCode`");
                // mCallbacks is the list supplied through the database builder and may be null
                // when none were added. Looping by index over a size read once means a callback
                // that changes the list during the loop cannot lengthen the walk.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Fires after createAllTables on a new file, letting builder callbacks seed data. It
            // does no table work of its own.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs on every open after create, migration or validation has finished. The order
            // matters: the connection is stored and the tracker set up first, so a user onOpen
            // callback that queries or observes tables already has working invalidation.
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Publishes the open connection into the parent's mDatabase field, which the
                // parent's query and transaction methods read.
                mDatabase = db;
                // Installs the invalidation tracker's per-connection state on this connection, so
                // writes to the eleven tracked tables can be reported to observers.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Removes any FTS content-sync triggers before migrations run, so schema changes do
            // not trip over triggers tied to the old tables. None of the tables here are FTS
            // tables and the shadow-table map is empty, so normally nothing matches.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing to restore after migration, since no FTS triggers are needed for these
            // tables.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            // Compares each table as it exists on disk with the layout the entities expect,
            // checking tables in a fixed order and stopping at the first mismatch. A false result
            // carries a message naming the table, the entity class and both layouts.
            // RoomOpenHelper raises that as an exception, so the database cannot be used with a
            // mismatched schema. Only a true result after all eleven checks lets the open finish.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase db) {
                // Each map is sized to its table's column count, 14 here. The Column arguments
                // are: name, declared type, notNull, position in the primary key (0 for none, 1
                // for the first key column), default value, and where the description came from.
                final HashMap<String, TableInfo.Column> _columnsAidCode = new HashMap<String, TableInfo.Column>(14);
                // id is expected with notNull false and primary-key position 1, matching the DDL:
                // INTEGER PRIMARY KEY without a NOT NULL clause. Changing either side alone makes
                // equals fail and blocks opening.
                _columnsAidCode.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("nameTip", new TableInfo.Column("nameTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("suitableObject", new TableInfo.Column("suitableObject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("productCustom", new TableInfo.Column("productCustom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("unitScope", new TableInfo.Column("unitScope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("unitFrom", new TableInfo.Column("unitFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("durableYear", new TableInfo.Column("durableYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("subsidyMoney", new TableInfo.Column("subsidyMoney", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("orgAudit", new TableInfo.Column("orgAudit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidCode.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty foreign-key and index sets mean the expected layout has none. An index or
                // foreign key created by other code on this table would make the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAidCode = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAidCode = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAidCode = new TableInfo("AidCode", _columnsAidCode, _foreignKeysAidCode, _indicesAidCode);
                final TableInfo _existingAidCode = TableInfo.read(db, "AidCode");
                // Example: if a stored AidCode lacks the orgAudit column, the column maps differ.
                // The method returns at once with this message, and none of the ten later tables
                // are examined.
                if (!_infoAidCode.equals(_existingAidCode)) {
                    return new RoomOpenHelper.ValidationResult(false, "AidCode(com.welrevex.mvi.dao.bean.AidCode).\n"
                            + " Expected:\n" + _infoAidCode + "\n"
                            + " Found:\n" + _existingAidCode);
                }
                final HashMap<String, TableInfo.Column> _columnsAidSurveyCode = new HashMap<String, TableInfo.Column>(6);
                _columnsAidSurveyCode.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidSurveyCode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidSurveyCode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidSurveyCode.put("nameTip", new TableInfo.Column("nameTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidSurveyCode.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAidSurveyCode.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAidSurveyCode = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAidSurveyCode = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAidSurveyCode = new TableInfo("AidSurveyCode", _columnsAidSurveyCode, _foreignKeysAidSurveyCode, _indicesAidSurveyCode);
                final TableInfo _existingAidSurveyCode = TableInfo.read(db, "AidSurveyCode");
                if (!_infoAidSurveyCode.equals(_existingAidSurveyCode)) {
                    return new RoomOpenHelper.ValidationResult(false, "AidSurveyCode(com.welrevex.mvi.dao.bean.AidSurveyCode).\n"
                            + " Expected:\n" + _infoAidSurveyCode + "\n"
                            + " Found:\n" + _existingAidSurveyCode);
                }
                final HashMap<String, TableInfo.Column> _columnsCdpfCode = new HashMap<String, TableInfo.Column>(8);
                _columnsCdpfCode.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfCode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfCode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfCode.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfCode.put("grp", new TableInfo.Column("grp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfCode.put("dictType", new TableInfo.Column("dictType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // isCond is the only non-key INTEGER column in the code tables. It is nullable,
                // and its declared type must stay INTEGER for the comparison to pass.
                _columnsCdpfCode.put("isCond", new TableInfo.Column("isCond", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfCode.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCdpfCode = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCdpfCode = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCdpfCode = new TableInfo("CdpfCode", _columnsCdpfCode, _foreignKeysCdpfCode, _indicesCdpfCode);
                final TableInfo _existingCdpfCode = TableInfo.read(db, "CdpfCode");
                if (!_infoCdpfCode.equals(_existingCdpfCode)) {
                    return new RoomOpenHelper.ValidationResult(false, "CdpfCode(com.welrevex.mvi.dao.bean.CdpfCode).\n"
                            + " Expected:\n" + _infoCdpfCode + "\n"
                            + " Found:\n" + _existingCdpfCode);
                }
                // CdpfDict and Dict share an identical layout. Here the required pair is dataType
                // and dataValue, not code and name.
                final HashMap<String, TableInfo.Column> _columnsCdpfDict = new HashMap<String, TableInfo.Column>(6);
                _columnsCdpfDict.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfDict.put("dataType", new TableInfo.Column("dataType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfDict.put("dataTypeName", new TableInfo.Column("dataTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfDict.put("dataName", new TableInfo.Column("dataName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfDict.put("dataValue", new TableInfo.Column("dataValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCdpfDict.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCdpfDict = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCdpfDict = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCdpfDict = new TableInfo("CdpfDict", _columnsCdpfDict, _foreignKeysCdpfDict, _indicesCdpfDict);
                final TableInfo _existingCdpfDict = TableInfo.read(db, "CdpfDict");
                if (!_infoCdpfDict.equals(_existingCdpfDict)) {
                    return new RoomOpenHelper.ValidationResult(false, "CdpfDict(com.welrevex.mvi.dao.bean.CdpfDict).\n"
                            + " Expected:\n" + _infoCdpfDict + "\n"
                            + " Found:\n" + _existingCdpfDict);
                }
                final HashMap<String, TableInfo.Column> _columnsDict = new HashMap<String, TableInfo.Column>(6);
                _columnsDict.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDict.put("dataType", new TableInfo.Column("dataType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDict.put("dataTypeName", new TableInfo.Column("dataTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDict.put("dataName", new TableInfo.Column("dataName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDict.put("dataValue", new TableInfo.Column("dataValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDict.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDict = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDict = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDict = new TableInfo("Dict", _columnsDict, _foreignKeysDict, _indicesDict);
                final TableInfo _existingDict = TableInfo.read(db, "Dict");
                if (!_infoDict.equals(_existingDict)) {
                    return new RoomOpenHelper.ValidationResult(false, "Dict(com.welrevex.mvi.dao.bean.Dict).\n"
                            + " Expected:\n" + _infoDict + "\n"
                            + " Found:\n" + _existingDict);
                }
                final HashMap<String, TableInfo.Column> _columnsDisCode = new HashMap<String, TableInfo.Column>(8);
                _columnsDisCode.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDisCode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDisCode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDisCode.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDisCode.put("grp", new TableInfo.Column("grp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDisCode.put("dictType", new TableInfo.Column("dictType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDisCode.put("isCond", new TableInfo.Column("isCond", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDisCode.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDisCode = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDisCode = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDisCode = new TableInfo("DisCode", _columnsDisCode, _foreignKeysDisCode, _indicesDisCode);
                final TableInfo _existingDisCode = TableInfo.read(db, "DisCode");
                if (!_infoDisCode.equals(_existingDisCode)) {
                    return new RoomOpenHelper.ValidationResult(false, "DisCode(com.welrevex.mvi.dao.bean.DisCode).\n"
                            + " Expected:\n" + _infoDisCode + "\n"
                            + " Found:\n" + _existingDisCode);
                }
                // Capacity 29 matches the 29 columns put into this map, mirroring the SerCode DDL
                // one for one.
                final HashMap<String, TableInfo.Column> _columnsSerCode = new HashMap<String, TableInfo.Column>(29);
                _columnsSerCode.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("valCondition", new TableInfo.Column("valCondition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("unitScope", new TableInfo.Column("unitScope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("valType", new TableInfo.Column("valType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("baseFlag", new TableInfo.Column("baseFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("orgFlag", new TableInfo.Column("orgFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("pccFlag", new TableInfo.Column("pccFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("applyFlag", new TableInfo.Column("applyFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("fundFlag", new TableInfo.Column("fundFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("projectFlag", new TableInfo.Column("projectFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("bodyFlag", new TableInfo.Column("bodyFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("principal", new TableInfo.Column("principal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("nameTip", new TableInfo.Column("nameTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("reqTip", new TableInfo.Column("reqTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("serTip", new TableInfo.Column("serTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("overSeerTip", new TableInfo.Column("overSeerTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("analyseTip", new TableInfo.Column("analyseTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("photoFlag", new TableInfo.Column("photoFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("photoMaxNum", new TableInfo.Column("photoMaxNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("provinceFlag", new TableInfo.Column("provinceFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("cityFlag", new TableInfo.Column("cityFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("countyFlag", new TableInfo.Column("countyFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("assessFlag", new TableInfo.Column("assessFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("logicalCondition", new TableInfo.Column("logicalCondition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSerCode.put("reqIndeed", new TableInfo.Column("reqIndeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSerCode = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSerCode = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSerCode = new TableInfo("SerCode", _columnsSerCode, _foreignKeysSerCode, _indicesSerCode);
                final TableInfo _existingSerCode = TableInfo.read(db, "SerCode");
                if (!_infoSerCode.equals(_existingSerCode)) {
                    return new RoomOpenHelper.ValidationResult(false, "SerCode(com.welrevex.mvi.dao.bean.SerCode).\n"
                            + " Expected:\n" + _infoSerCode + "\n"
                            + " Found:\n" + _existingSerCode);
                }
                final HashMap<String, TableInfo.Column> _columnsSitCode = new HashMap<String, TableInfo.Column>(8);
                _columnsSitCode.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSitCode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSitCode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSitCode.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSitCode.put("valCondition", new TableInfo.Column("valCondition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSitCode.put("unitScope", new TableInfo.Column("unitScope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSitCode.put("valType", new TableInfo.Column("valType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSitCode.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSitCode = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSitCode = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSitCode = new TableInfo("SitCode", _columnsSitCode, _foreignKeysSitCode, _indicesSitCode);
                final TableInfo _existingSitCode = TableInfo.read(db, "SitCode");
                if (!_infoSitCode.equals(_existingSitCode)) {
                    return new RoomOpenHelper.ValidationResult(false, "SitCode(com.welrevex.mvi.dao.bean.SitCode).\n"
                            + " Expected:\n" + _infoSitCode + "\n"
                            + " Found:\n" + _existingSitCode);
                }
                final HashMap<String, TableInfo.Column> _columnsUnit = new HashMap<String, TableInfo.Column>(4);
                // Unlike the id columns, unitCode is expected as notNull true with primary-key
                // position 1. This mirrors the explicit NOT NULL and the PRIMARY KEY clause in the
                // Unit DDL.
                _columnsUnit.put("unitCode", new TableInfo.Column("unitCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUnit.put("unitName", new TableInfo.Column("unitName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUnit.put("parentCode", new TableInfo.Column("parentCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUnit.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUnit = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUnit = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUnit = new TableInfo("Unit", _columnsUnit, _foreignKeysUnit, _indicesUnit);
                final TableInfo _existingUnit = TableInfo.read(db, "Unit");
                if (!_infoUnit.equals(_existingUnit)) {
                    return new RoomOpenHelper.ValidationResult(false, "Unit(com.welrevex.mvi.dao.bean.Unit).\n"
                            + " Expected:\n" + _infoUnit + "\n"
                            + " Found:\n" + _existingUnit);
                }
                // UnitTest repeats the Unit expectation column for column. A change to one of
                // these two tables' DDL needs its own matching change here.
                final HashMap<String, TableInfo.Column> _columnsUnitTest = new HashMap<String, TableInfo.Column>(4);
                _columnsUnitTest.put("unitCode", new TableInfo.Column("unitCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUnitTest.put("unitName", new TableInfo.Column("unitName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUnitTest.put("parentCode", new TableInfo.Column("parentCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUnitTest.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUnitTest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUnitTest = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUnitTest = new TableInfo("UnitTest", _columnsUnitTest, _foreignKeysUnitTest, _indicesUnitTest);
                final TableInfo _existingUnitTest = TableInfo.read(db, "UnitTest");
                if (!_infoUnitTest.equals(_existingUnitTest)) {
                    return new RoomOpenHelper.ValidationResult(false, "UnitTest(com.welrevex.mvi.dao.bean.UnitTest).\n"
                            + " Expected:\n" + _infoUnitTest + "\n"
                            + " Found:\n" + _existingUnitTest);
                }
                // The last table checked. VillageCode's expected layout is the same eight columns
                // as CdpfCode and DisCode.
                final HashMap<String, TableInfo.Column> _columnsVillageCode = new HashMap<String, TableInfo.Column>(8);
                _columnsVillageCode.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVillageCode.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVillageCode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVillageCode.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVillageCode.put("grp", new TableInfo.Column("grp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVillageCode.put("dictType", new TableInfo.Column("dictType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVillageCode.put("isCond", new TableInfo.Column("isCond", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVillageCode.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVillageCode = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVillageCode = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVillageCode = new TableInfo("VillageCode", _columnsVillageCode, _foreignKeysVillageCode, _indicesVillageCode);
                final TableInfo _existingVillageCode = TableInfo.read(db, "VillageCode");
                if (!_infoVillageCode.equals(_existingVillageCode)) {
                    return new RoomOpenHelper.ValidationResult(false, "VillageCode(com.welrevex.mvi.dao.bean.VillageCode).\n"
                            + " Expected:\n" + _infoVillageCode + "\n"
                            + " Found:\n" + _existingVillageCode);
                }
                // Reached only when all eleven tables matched. A null message is fine because
                // RoomOpenHelper reads the message only for an invalid result.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4bdaff4a78f4b2c2382cd5963b7bb781", "cebfd08e3c5f7084ac4cbe7663ac4567");
        // Combines the app context, the database file name and the RoomOpenHelper callback into
        // the helper's configuration. A null name from the builder gives an in-memory database. In
        // that case nothing persists between helper instances, and createAllTables runs on every
        // open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory comes from the DatabaseConfiguration, so the builder decides which SQLite
        // implementation backs the helper. The result is returned without being opened; opening
        // happens on first database access.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Builds the tracker that tells observers when the listed tables change. Its table list must
    // name exactly the entity tables created above. A table missing here would be invisible to
    // observers, and a name with no matching table would fail when the tracker sets up on open.
    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no database views exist, so both maps are empty. The tracker
        // therefore watches only the eleven base tables named directly.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AidCode","AidSurveyCode","CdpfCode","CdpfDict","Dict","DisCode","SerCode","SitCode","Unit","UnitTest","VillageCode");
    }

    // Deletes every row from all eleven tables but keeps the tables and room_master_table. The
    // deletes share one transaction, so a failure partway leaves all tables as they were.
    // Afterwards the file is checkpointed and compacted to release the freed space.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries,
        // because the deletes and the VACUUM can take a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Started through the parent rather than on _db, so the parent's transaction
            // bookkeeping and invalidation tracking see these deletes and notify observers.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AidCode`");
            _db.execSQL("DELETE FROM `AidSurveyCode`");
            _db.execSQL("DELETE FROM `CdpfCode`");
            _db.execSQL("DELETE FROM `CdpfDict`");
            _db.execSQL("DELETE FROM `Dict`");
            _db.execSQL("DELETE FROM `DisCode`");
            _db.execSQL("DELETE FROM `SerCode`");
            _db.execSQL("DELETE FROM `SitCode`");
            _db.execSQL("DELETE FROM `Unit`");
            _db.execSQL("DELETE FROM `UnitTest`");
            _db.execSQL("DELETE FROM `VillageCode`");
            // Marks the transaction for commit. Example: if DELETE FROM `Unit` throws, this line
            // is skipped, endTransaction rolls back the seven earlier deletes, the finally steps
            // still run, and the exception propagates.
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing only if setTransactionSuccessful was
            // reached. It runs before the checkpoint and VACUUM, which cannot usefully run inside
            // an open transaction.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so deleted pages reach the main file. The
            // returned cursor is closed at once because its rows are not needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction. If the caller had already opened an outer
            // transaction, one is still active here, and compaction is skipped rather than
            // throwing.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // No auto-migrations are declared, so the parent gets an empty list. Version changes rely on
    // migrations added through the builder or on destructive fallback.
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    // Empty because no auto-migration needs a spec class. The builder therefore does not require
    // any spec instances.
    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Maps each DAO interface to the converter classes its implementation declares. The parent can
    // then check that every converter a DAO needs was supplied to the builder. All eleven DAOs are
    // listed, even if some report an empty list.
    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AidCodeDao.class, AidCodeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AidSurveyCodeDao.class, AidSurveyCodeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CdpfCodeDao.class, CdpfCodeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CdpfDictDao.class, CdpfDictDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DictDao.class, DictDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DisCodeDao.class, DisCodeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SerCodeDao.class, SerCodeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SitCodeDao.class, SitCodeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UnitDao.class, UnitDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UnitTestDao.class, UnitTestDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VillageCodeDao.class, VillageCodeDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Lazily creates the AidCode DAO with double-checked locking. Example: two threads call this
    // at once and both see null. One enters the lock and builds the instance; the other then
    // enters, sees it non-null and returns the same object. After that, calls take the unlocked
    // branch.
    @Override
    public AidCodeDao getAidCodeDao() {
        // Fast path: once the volatile field is set, no lock is taken.
        if (_aidCodeDao != null) {
            return _aidCodeDao;
        } else {
            // Locks on this database object. That is the same monitor every DAO getter uses, so
            // building one DAO briefly blocks first-time creation of the others.
            synchronized(this) {
                // Re-checked inside the lock because another thread may have created the instance
                // between the unlocked read and acquiring the lock. Without it, two instances
                // could be built and one overwritten.
                if(_aidCodeDao == null) {
                    _aidCodeDao = new AidCodeDao_Impl(this);
                }
                return _aidCodeDao;
            }
        }
    }

    // Same lazy, locked creation as getAidCodeDao, caching the DAO for the AidSurveyCode table.
    @Override
    public AidSurveyCodeDao getAidSurveyCodeDao() {
        if (_aidSurveyCodeDao != null) {
            return _aidSurveyCodeDao;
        } else {
            synchronized(this) {
                if(_aidSurveyCodeDao == null) {
                    _aidSurveyCodeDao = new AidSurveyCodeDao_Impl(this);
                }
                return _aidSurveyCodeDao;
            }
        }
    }

    // Lazily builds and caches the CdpfCode DAO under the shared lock, and returns that same
    // instance on every call.
    @Override
    public CdpfCodeDao getCdpfCodeDao() {
        if (_cdpfCodeDao != null) {
            return _cdpfCodeDao;
        } else {
            synchronized(this) {
                if(_cdpfCodeDao == null) {
                    _cdpfCodeDao = new CdpfCodeDao_Impl(this);
                }
                return _cdpfCodeDao;
            }
        }
    }

    // Caches a single CdpfDict DAO. It is built at most once, however many threads call at the
    // same time.
    @Override
    public CdpfDictDao getCdpfDictDao() {
        if (_cdpfDictDao != null) {
            return _cdpfDictDao;
        } else {
            synchronized(this) {
                if(_cdpfDictDao == null) {
                    _cdpfDictDao = new CdpfDictDao_Impl(this);
                }
                return _cdpfDictDao;
            }
        }
    }

    // Lazily builds the Dict DAO. It is distinct from the CdpfDict DAO even though the two tables
    // share a column layout.
    @Override
    public DictDao getDictDao() {
        if (_dictDao != null) {
            return _dictDao;
        } else {
            synchronized(this) {
                if(_dictDao == null) {
                    _dictDao = new DictDao_Impl(this);
                }
                return _dictDao;
            }
        }
    }

    // Returns the cached DisCode DAO, building it under the database lock on the first call only.
    @Override
    public DisCodeDao getDisCodeDao() {
        if (_disCodeDao != null) {
            return _disCodeDao;
        } else {
            synchronized(this) {
                if(_disCodeDao == null) {
                    _disCodeDao = new DisCodeDao_Impl(this);
                }
                return _disCodeDao;
            }
        }
    }

    // Lazily builds the DAO for the 29-column SerCode table and caches it in its volatile field.
    @Override
    public SerCodeDao getSerCodeDao() {
        if (_serCodeDao != null) {
            return _serCodeDao;
        } else {
            synchronized(this) {
                if(_serCodeDao == null) {
                    _serCodeDao = new SerCodeDao_Impl(this);
                }
                return _serCodeDao;
            }
        }
    }

    // Single cached SitCode DAO, built on first use with the same re-check inside the lock.
    @Override
    public SitCodeDao getSitCodeDao() {
        if (_sitCodeDao != null) {
            return _sitCodeDao;
        } else {
            synchronized(this) {
                if(_sitCodeDao == null) {
                    _sitCodeDao = new SitCodeDao_Impl(this);
                }
                return _sitCodeDao;
            }
        }
    }

    // Lazily builds the DAO for Unit, the table keyed by text unitCode instead of a numeric id.
    @Override
    public UnitDao getUnitDao() {
        if (_unitDao != null) {
            return _unitDao;
        } else {
            synchronized(this) {
                if(_unitDao == null) {
                    _unitDao = new UnitDao_Impl(this);
                }
                return _unitDao;
            }
        }
    }

    // Builds and caches the UnitTest DAO. It works on its own table, not on Unit, despite the
    // identical layout.
    @Override
    public UnitTestDao getUnitTestDao() {
        if (_unitTestDao != null) {
            return _unitTestDao;
        } else {
            synchronized(this) {
                if(_unitTestDao == null) {
                    _unitTestDao = new UnitTestDao_Impl(this);
                }
                return _unitTestDao;
            }
        }
    }

    // Last lazy getter: the VillageCode DAO, created once under the shared lock and returned on
    // every later call without locking.
    @Override
    public VillageCodeDao getVillageCodeDao() {
        if (_villageCodeDao != null) {
            return _villageCodeDao;
        } else {
            synchronized(this) {
                if(_villageCodeDao == null) {
                    _villageCodeDao = new VillageCodeDao_Impl(this);
                }
                return _villageCodeDao;
            }
        }
    }
}
