package com.lorvotor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvotor.dao.NewMsgDao;
import com.lorvotor.manager.AppConfig;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of disabler.db (the message groups of a disabled person).
 */
public class DisDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createTables(SQLiteDatabase db, boolean ifNotExists) {
        NewMsgDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropTables(SQLiteDatabase db, boolean ifExists) {
        NewMsgDao.dropTable(db, ifExists);
    }

    public DisDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NewMsgDao.class);
    }

    @Override
    public DisDaoSession newSession() {
        return new DisDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DisDaoSession newSession(IdentityScopeType type) {
        return new DisDaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens AppConfig.DB_DISABLER_NAME; a new file gets the tables (IF NOT EXISTS, so a file copied from the assets keeps its rows).
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        private static final int VERSION = 1;

        public OpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
            super(context, AppConfig.DB_DISABLER_NAME, factory, VERSION);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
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
            dropTables(db, true);
            onCreate(db);
        }
    }
}
