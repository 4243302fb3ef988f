/*
 * Stores Unit entities in a four-column table of text values keyed by unitCode, reading and
 * writing them for greenDAO. As in the other DAOs here, readEntity, readKey and bindValues all use
 * the column positions from Properties. Unlike the integer-keyed tables, the key comes from the
 * entity rather than being generated, so the row id from an insert is never stored.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.Unit;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the units (code tree) of basic.db, keyed by unit code.
 */
public class UnitDao extends AbstractDao<Unit, String> {

    public static final String TABLENAME = "Unit";

    public static class Properties {
        /**
         * The primary key is a String, so AbstractDao is parameterised with String and every key
         * method here reads or returns the unit code.
         */
        public final static Property UnitCode = new Property(0, String.class, "unitCode", true, "unitCode");
        public final static Property UnitName = new Property(1, String.class, "unitName", false, "unitName");
        public final static Property ParentCode = new Property(2, String.class, "parentCode", false, "parentCode");
        public final static Property Remark = new Property(3, String.class, "remark", false, "remark");
    }

    public UnitDao(DaoConfig config) {
        super(config);
    }

    public UnitDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A TEXT PRIMARY KEY does not alias the SQLite row id, so the database generates no value
        // for it and the key has to come from the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"Unit\" (" +
                "\"unitCode\" TEXT PRIMARY KEY," + // 0: unitCode
                "\"unitName\" TEXT," + // 1: unitName
                "\"parentCode\" TEXT," + // 2: parentCode
                "\"remark\" TEXT);"); // 3: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Unit\"");
    }

    @Override
    protected Unit readEntity(Cursor cursor, int offset) {
        Unit entity = new Unit();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Unit entity, int offset) {
        entity.setUnitCode((cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)));
        entity.setUnitName((cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)));
        entity.setParentCode((cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)));
        entity.setRemark((cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)));
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // Reads the unit code at offset as the key; a NULL column gives a null key.
        return (cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Unit entity) {
        stmt.clearBindings();
        String unitCode = entity.getUnitCode();
        if (unitCode != null) {
            // unitCode goes to parameter 1 because its ordinal is 0; the other fields follow in
            // ordinal order.
            stmt.bindString(1, unitCode);
        }
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(2, unitName);
        }
        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(3, parentCode);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
    }

    @Override
    protected String updateKeyAfterInsert(Unit entity, long rowId) {
        // rowId is ignored since the key is the text unit code already on the entity.
        return entity.getUnitCode();
    }

    @Override
    protected String getKey(Unit entity) {
        // A null entity yields a null key.
        return entity == null ? null : entity.getUnitCode();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
