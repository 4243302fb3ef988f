/*
 * Maps SitCode objects to a SQLite table with an integer id key, three required text columns and
 * four optional ones. Properties fixes each value's ordinal and column, and createTable and
 * dropTable manage the table. readEntity turns a cursor row into a SitCode; any other DAO
 * behaviour is inherited from BusinessCodeDao.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvotor.pojo.SitCode;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SitCodeDao extends BusinessCodeDao<SitCode> {

    /**
     * The DDL below writes this name out as a literal, so the two must stay equal.
     */
    public static final String TABLENAME = "SitCode";

    /**
     * Properties of entity SitCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is ordinal 0 and the only primary-key property; its column is INTEGER PRIMARY KEY,
         * which SQLite treats as an alias of the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Code = new Property(1, String.class, "code", false, "code");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
        /**
         * The Java constant FundCondition uses valCondition as both property and column name, so
         * queries built on it address the valCondition column.
         */
        public final static Property FundCondition = new Property(4, String.class, "valCondition", false, "valCondition");
        public final static Property UnitScope = new Property(5, String.class, "unitScope", false, "unitScope");
        public final static Property ValType = new Property(6, String.class, "valType", false, "valType");
        public final static Property Remark = new Property(7, Integer.class, "remark", false, "remark");
    }


    public SitCodeDao(DaoConfig config) {
        super(config);
    }
    
    public SitCodeDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating the table a second time makes SQLite raise an error
        // instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // code, name and type are NOT NULL, so a row lacking any of them is rejected, while the
        // last four columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SitCode\" (" +
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"code\" TEXT NOT NULL," + // 1: code
                "\"name\" TEXT NOT NULL," + // 2: name
                "\"type\" TEXT NOT NULL," + // 3: type
                "\"valCondition\" TEXT," + // 4: valCondition
                "\"unitScope\" TEXT," + // 5: unitScope
                "\"valType\" TEXT," + // 6: valType
                "\"remark\" TEXT);"); // 7: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS lets the drop succeed even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SitCode\"";
        db.execSQL(sql);
    }


    @Override
    protected SitCode readEntity(Cursor cursor, int offset) {
        // Builds a SitCode from the columns starting at offset, in ordinal order from offset + 0
        // to offset + 7. Only id is checked with isNull, so a NULL id becomes a null Long rather
        // than a number from getLong.
        SitCode entity = new SitCode(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // code
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // type
            cursor.getString(offset + 4), // fundCondition
            cursor.getString(offset + 5), // unitScope
            cursor.getString(offset + 6), // valType
            cursor.getString(offset + 7) // remark
        );
        return entity;
    }

}
