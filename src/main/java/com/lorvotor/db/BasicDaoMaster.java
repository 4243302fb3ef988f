/*
 * Ties the seven code-table DAOs of basic.db together. createTables and dropTables run each DAO's
 * DDL, the constructor registers the same seven classes so the base master builds one DaoConfig
 * for each, and newSession passes those configs to a BasicDaoSession. The nested OpenHelper opens
 * the file and creates any missing table on each writable open, while DevOpenHelper wipes and
 * rebuilds them on a version change. A table added here must go into all three lists and into
 * BasicDaoSession.
 */
package com.lorvotor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvotor.dao.UnitDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.CodePhotoDao;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.dao.CdpfDictDao;
import com.lorvotor.manager.AppConfig;
import com.welrevex.mvi.dao.basic.BasicDataBase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of basic.db (code tables: units, dictionaries, disability, situation and service codes).
 */
public class BasicDaoMaster extends AbstractDaoMaster {
    /**
     * This value goes only to the base master; SQLiteOpenHelper's onCreate and onUpgrade are
     * driven by OpenHelper.VERSION below.
     */
    public static final int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createTables(SQLiteDatabase db, boolean ifNotExists) {
        UnitDao.createTable(db, ifNotExists);
        DictDao.createTable(db, ifNotExists);
        DisCodeDao.createTable(db, ifNotExists);
        CodePhotoDao.createTable(db, ifNotExists);
        SitCodeDao.createTable(db, ifNotExists);
        SerCodeDao.createTable(db, ifNotExists);
        CdpfDictDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropTables(SQLiteDatabase db, boolean ifExists) {
        UnitDao.dropTable(db, ifExists);
        DictDao.dropTable(db, ifExists);
        DisCodeDao.dropTable(db, ifExists);
        CodePhotoDao.dropTable(db, ifExists);
        SitCodeDao.dropTable(db, ifExists);
        SerCodeDao.dropTable(db, ifExists);
        CdpfDictDao.dropTable(db, ifExists);
    }

    public BasicDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UnitDao.class);
        registerDaoClass(DictDao.class);
        registerDaoClass(DisCodeDao.class);
        registerDaoClass(CodePhotoDao.class);
        registerDaoClass(SitCodeDao.class);
        registerDaoClass(SerCodeDao.class);
        registerDaoClass(CdpfDictDao.class);
    }

    @Override
    public BasicDaoSession newSession() {
        // The Session scope means that, within one session, loading the same key twice returns the
        // same entity object until clear is called.
        return new BasicDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public BasicDaoSession newSession(IdentityScopeType type) {
        return new BasicDaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens AppConfig.DB_BASIC_NAME, the program's basic.db: when the file is absent, the program's Room database creates it
     * with the code tables' rows (assets basic.sql); the tables it lacks are added on open (IF NOT EXISTS, so rows stay).
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        private static final int VERSION = 1;

        public OpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
            super(context, AppConfig.DB_BASIC_NAME, factory, VERSION);
            // The check runs before any open, because the SQLiteOpenHelper constructor does not
            // open the file. When the file is missing, the BasicDataBase instance is rebuilt and
            // its writable database opened, so the file exists before this helper first touches
            // it.
            if (!context.getDatabasePath(AppConfig.DB_BASIC_NAME).exists()) {
                BasicDataBase.Companion.destroyInstance();
                BasicDataBase.Companion.getInstance().getOpenHelper().getWritableDatabase();
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // CREATE TABLE cannot run on a read-only handle; on a writable one, IF NOT EXISTS adds
            // only the tables still missing.
            if (!db.isReadOnly()) {
                createTables(db, true);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs when the file reports user version 0; IF NOT EXISTS keeps the tables and rows
            // of a file that was already filled.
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
            // Every code table is dropped with its rows and recreated empty.
            dropTables(db, true);
            onCreate(db);
        }
    }
}
