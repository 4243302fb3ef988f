/*
 * Ties the eight DAOs of staff.db together. createTables and dropTables run each DAO's DDL, the
 * constructor registers the same eight classes so the base master builds one config each, and
 * newSession passes those configs to a StaffDaoSession. OpenHelper adds missing tables on each
 * writable open, and DevOpenHelper drops and rebuilds all of them on a version change. NewMsgDao
 * is also used by DisDaoMaster, so the same message table can exist in both staff.db and
 * disabler.db.
 */
package com.lorvotor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.dao.UserDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.dao.SerMonthNumDao;
import com.lorvotor.dao.BaseLastYearDao;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.manager.AppConfig;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of staff.db (logged-in users, messages and the offline working copy of records).
 */
public class StaffDaoMaster extends AbstractDaoMaster {
    /**
     * Only the base master receives this value; the open helper's own VERSION decides onCreate and
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createTables(SQLiteDatabase db, boolean ifNotExists) {
        NewMsgDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        DisBaseDao.createTable(db, ifNotExists);
        DisDetailDao.createTable(db, ifNotExists);
        SerMonthFundDao.createTable(db, ifNotExists);
        SerMonthNumDao.createTable(db, ifNotExists);
        BaseLastYearDao.createTable(db, ifNotExists);
        BaseSurveyDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropTables(SQLiteDatabase db, boolean ifExists) {
        NewMsgDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        DisBaseDao.dropTable(db, ifExists);
        DisDetailDao.dropTable(db, ifExists);
        SerMonthFundDao.dropTable(db, ifExists);
        SerMonthNumDao.dropTable(db, ifExists);
        BaseLastYearDao.dropTable(db, ifExists);
        BaseSurveyDao.dropTable(db, ifExists);
    }

    public StaffDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NewMsgDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(DisBaseDao.class);
        registerDaoClass(DisDetailDao.class);
        registerDaoClass(SerMonthFundDao.class);
        registerDaoClass(SerMonthNumDao.class);
        registerDaoClass(BaseLastYearDao.class);
        registerDaoClass(BaseSurveyDao.class);
    }

    @Override
    public StaffDaoSession newSession() {
        return new StaffDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public StaffDaoSession newSession(IdentityScopeType type) {
        return new StaffDaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens AppConfig.DB_STAFF_NAME; a new file gets the tables (IF NOT EXISTS, so a file copied from the assets keeps its rows).
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        private static final int VERSION = 1;

        public OpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
            // Unlike BasicDaoMaster's helper, this constructor does not create the file; it is
            // made on first open unless AppManager.copyDbFileFromAsset already copied it under
            // this name.
            super(context, AppConfig.DB_STAFF_NAME, factory, VERSION);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // A read-only handle cannot run CREATE TABLE; on a writable one, IF NOT EXISTS adds
            // only the missing tables and keeps existing rows.
            if (!db.isReadOnly()) {
                createTables(db, true);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db, true);
        }
    }

    /** Drops and recreates the tables on a schema change. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
            super(context, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // All eight tables are dropped, so users, messages and every offline record on the
            // device are lost before the empty tables are recreated.
            dropTables(db, true);
            onCreate(db);
        }
    }
}
