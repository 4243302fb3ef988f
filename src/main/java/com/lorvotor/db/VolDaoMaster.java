/*
 * Ties a single NewMsg table to greenDAO: static helpers create and drop it, the master registers
 * its DAO class, and sessions are opened over the same database. The nested helpers create the
 * database file through SQLiteOpenHelper, and the dev helper answers any version change by
 * dropping and recreating the table.
 */
package com.lorvotor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorvotor.dao.NewMsgDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1000): knows all DAOs.
 * */
public class VolDaoMaster extends AbstractDaoMaster {
    /**
     * Passed only to the greenDAO master; the helper below tracks the file's version separately
     * through VERSION.
     */
    public static final int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createTables(SQLiteDatabase db, boolean ifNotExists) {
        NewMsgDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropTables(SQLiteDatabase db, boolean ifExists) {
        NewMsgDao.dropTable(db, ifExists);
    }
    
    public VolDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NewMsgDao.class);
    }

    @Override
    public VolDaoSession newSession() {
        // The no-argument session caches entities per session.
        return new VolDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public VolDaoSession newSession(IdentityScopeType type) {
        return new VolDaoSession(db, type, daoConfigMap);
    }

    /**
     * Create new database
     * */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        private static final String DBNAME = "Volunteer.db";
        private static final int VERSION = 1;

        public OpenHelper(Context context, SQLiteDatabase.CursorFactory cursor) {
            super(context, DBNAME, cursor, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("onCreate", "onCreate");
            // ifNotExists is false because onCreate runs only for a fresh file that has no tables
            // yet.
            createTables(db, false);
        }
    }

    /**
     * database update
     * */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
            super(context, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("onUpgrade", "onUpgrade");
            // Any upgrade discards every stored message: the table is dropped if present, then
            // rebuilt empty.
            dropTables(db, true);
            onCreate(db);
        }
    }
}
