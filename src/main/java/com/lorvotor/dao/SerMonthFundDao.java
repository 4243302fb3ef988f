/*
 * Maps SerMonthFund objects to and from a SQLite table of seventeen columns: a text key disId, two
 * dates held as millisecond integers, and fourteen text values. The greenDAO base class drives the
 * flow. createTable builds the table, bindValues fills an insert or update statement from an
 * object, and readKey and the two readEntity methods turn a cursor row back into a key or an
 * object. One column order ties all of these together: the Properties ordinals, the CREATE TABLE
 * columns, the 1-based bind indices and the cursor offsets must change in step when a column is
 * added.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.SerMonthFund;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SerMonthFund".
 */
public class SerMonthFundDao extends AbstractDao<SerMonthFund, String> {

    /**
     * The DDL strings below spell the table name out instead of reading this constant, so the two
     * must be kept equal by hand.
     */
    public static final String TABLENAME = "SerMonthFund";

    /**
     * Properties of entity SerMonthFund.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the column's position: DisId, at ordinal 0, is bound at index 1 and
         * read at cursor offset + 0, and it is the only property flagged as primary key.
         */
        public final static Property DisId = new Property(0, String.class, "disId", true, "disId");
        /**
         * Both dates are declared as java.util.Date, but their columns hold INTEGER milliseconds.
         * This matches the getTime conversion in bindValues and the Date(long) conversion in
         * readEntity.
         */
        public final static Property UpdateTime = new Property(1, java.util.Date.class, "updateTime", false, "updateTime");
        public final static Property CreateTime = new Property(2, java.util.Date.class, "createTime", false, "createTime");
        public final static Property SerIndFund = new Property(3, String.class, "serIndFund", false, "serIndFund");
        public final static Property SerIndFund01 = new Property(4, String.class, "serIndFund01", false, "serIndFund01");
        public final static Property SerIndFund02 = new Property(5, String.class, "serIndFund02", false, "serIndFund02");
        public final static Property SerIndFund03 = new Property(6, String.class, "serIndFund03", false, "serIndFund03");
        public final static Property SerIndFund04 = new Property(7, String.class, "serIndFund04", false, "serIndFund04");
        public final static Property SerIndFund05 = new Property(8, String.class, "serIndFund05", false, "serIndFund05");
        public final static Property SerIndFund06 = new Property(9, String.class, "serIndFund06", false, "serIndFund06");
        public final static Property SerIndFund07 = new Property(10, String.class, "serIndFund07", false, "serIndFund07");
        public final static Property SerIndFund08 = new Property(11, String.class, "serIndFund08", false, "serIndFund08");
        public final static Property SerIndFund09 = new Property(12, String.class, "serIndFund09", false, "serIndFund09");
        public final static Property SerIndFund10 = new Property(13, String.class, "serIndFund10", false, "serIndFund10");
        public final static Property SerIndFund11 = new Property(14, String.class, "serIndFund11", false, "serIndFund11");
        public final static Property SerIndFund12 = new Property(15, String.class, "serIndFund12", false, "serIndFund12");
        /**
         * This is the last ordinal, 16, so the value is bound at index 17 and read at offset + 16.
         */
        public final static Property SerFund_NoDPF = new Property(16, String.class, "serFund_NoDPF", false, "serFund_NoDPF");
    }


    /**
     * The config carries the table and column metadata; this form creates the DAO without a
     * session.
     */
    public SerMonthFundDao(DaoConfig config) {
        super(config);
    }
    
    public SerMonthFundDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement is a no-op on an existing table. With false,
        // running it a second time makes SQLite raise an error because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // disId is the text primary key, both dates are INTEGER NOT NULL, and every other column
        // is nullable TEXT; the trailing numbers are ordinals and must match Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"SerMonthFund\" (" +
                "\"disId\" TEXT PRIMARY KEY," + // 0: disId
                "\"updateTime\" INTEGER NOT NULL," + // 1: updateTime
                "\"createTime\" INTEGER NOT NULL," + // 2: createTime
                "\"serIndFund\" TEXT," + // 3: serIndFund
                "\"serIndFund01\" TEXT," + // 4: serIndFund01
                "\"serIndFund02\" TEXT," + // 5: serIndFund02
                "\"serIndFund03\" TEXT," + // 6: serIndFund03
                "\"serIndFund04\" TEXT," + // 7: serIndFund04
                "\"serIndFund05\" TEXT," + // 8: serIndFund05
                "\"serIndFund06\" TEXT," + // 9: serIndFund06
                "\"serIndFund07\" TEXT," + // 10: serIndFund07
                "\"serIndFund08\" TEXT," + // 11: serIndFund08
                "\"serIndFund09\" TEXT," + // 12: serIndFund09
                "\"serIndFund10\" TEXT," + // 13: serIndFund10
                "\"serIndFund11\" TEXT," + // 14: serIndFund11
                "\"serIndFund12\" TEXT," + // 15: serIndFund12
                "\"serFund_NoDPF\" TEXT);"); // 16: serFund_NoDPF
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table do nothing; without it, SQLite reports an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SerMonthFund\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SerMonthFund entity) {
        // The statement is reused between calls, so old bindings are cleared first. A field
        // skipped below for being null then stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // Bind indices are 1-based while ordinals start at 0, so each value goes to ordinal + 1.
        String disId = entity.getDisId();
        if (disId != null) {
            stmt.bindString(1, disId);
        }
 
        // A date is stored as epoch milliseconds: a Date of 1000 ms is bound as the long 1000. A
        // null date leaves the parameter NULL, which the NOT NULL column rejects when the
        // statement runs.
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(2, updateTime.getTime());
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
 
        // serIndFund has ordinal 3 and so index 4, and each text field after it keeps the same
        // one-step shift, up to index 17.
        String serIndFund = entity.getSerIndFund();
        if (serIndFund != null) {
            stmt.bindString(4, serIndFund);
        }
 
        String serIndFund01 = entity.getSerIndFund01();
        if (serIndFund01 != null) {
            stmt.bindString(5, serIndFund01);
        }
 
        String serIndFund02 = entity.getSerIndFund02();
        if (serIndFund02 != null) {
            stmt.bindString(6, serIndFund02);
        }
 
        String serIndFund03 = entity.getSerIndFund03();
        if (serIndFund03 != null) {
            stmt.bindString(7, serIndFund03);
        }
 
        String serIndFund04 = entity.getSerIndFund04();
        if (serIndFund04 != null) {
            stmt.bindString(8, serIndFund04);
        }
 
        String serIndFund05 = entity.getSerIndFund05();
        if (serIndFund05 != null) {
            stmt.bindString(9, serIndFund05);
        }
 
        String serIndFund06 = entity.getSerIndFund06();
        if (serIndFund06 != null) {
            stmt.bindString(10, serIndFund06);
        }
 
        String serIndFund07 = entity.getSerIndFund07();
        if (serIndFund07 != null) {
            stmt.bindString(11, serIndFund07);
        }
 
        String serIndFund08 = entity.getSerIndFund08();
        if (serIndFund08 != null) {
            stmt.bindString(12, serIndFund08);
        }
 
        String serIndFund09 = entity.getSerIndFund09();
        if (serIndFund09 != null) {
            stmt.bindString(13, serIndFund09);
        }
 
        String serIndFund10 = entity.getSerIndFund10();
        if (serIndFund10 != null) {
            stmt.bindString(14, serIndFund10);
        }
 
        String serIndFund11 = entity.getSerIndFund11();
        if (serIndFund11 != null) {
            stmt.bindString(15, serIndFund11);
        }
 
        String serIndFund12 = entity.getSerIndFund12();
        if (serIndFund12 != null) {
            stmt.bindString(16, serIndFund12);
        }
 
        String serFund_NoDPF = entity.getSerFund_NoDPF();
        if (serFund_NoDPF != null) {
            stmt.bindString(17, serFund_NoDPF);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // The key is the first column of the segment starting at offset, read as text; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    protected SerMonthFund readEntity(Cursor cursor, int offset) {
        // offset lets this table's columns start anywhere in the cursor row, for example after
        // another table's columns. Constructor arguments follow ordinal order.
        SerMonthFund entity = new SerMonthFund(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // disId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // updateTime
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createTime
            cursor.getString(offset + 3), // serIndFund
            cursor.getString(offset + 4), // serIndFund01
            cursor.getString(offset + 5), // serIndFund02
            cursor.getString(offset + 6), // serIndFund03
            cursor.getString(offset + 7), // serIndFund04
            cursor.getString(offset + 8), // serIndFund05
            cursor.getString(offset + 9), // serIndFund06
            cursor.getString(offset + 10), // serIndFund07
            cursor.getString(offset + 11), // serIndFund08
            cursor.getString(offset + 12), // serIndFund09
            cursor.getString(offset + 13), // serIndFund10
            cursor.getString(offset + 14), // serIndFund11
            cursor.getString(offset + 15), // serIndFund12
            cursor.getString(offset + 16) // serFund_NoDPF
        );
        return entity;
    }
     
    @Override
    protected void readEntity(Cursor cursor, SerMonthFund entity, int offset) {
        // Fills an existing entity in place from the same column layout. Its offsets must stay
        // identical to the constructor form above, or refreshed and newly loaded objects would
        // disagree.
        entity.setDisId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setSerIndFund(cursor.getString(offset + 3));
        entity.setSerIndFund01(cursor.getString(offset + 4));
        entity.setSerIndFund02(cursor.getString(offset + 5));
        entity.setSerIndFund03(cursor.getString(offset + 6));
        entity.setSerIndFund04(cursor.getString(offset + 7));
        entity.setSerIndFund05(cursor.getString(offset + 8));
        entity.setSerIndFund06(cursor.getString(offset + 9));
        entity.setSerIndFund07(cursor.getString(offset + 10));
        entity.setSerIndFund08(cursor.getString(offset + 11));
        entity.setSerIndFund09(cursor.getString(offset + 12));
        entity.setSerIndFund10(cursor.getString(offset + 13));
        entity.setSerIndFund11(cursor.getString(offset + 14));
        entity.setSerIndFund12(cursor.getString(offset + 15));
        entity.setSerFund_NoDPF(cursor.getString(offset + 16));
     }
    
    @Override
    protected String updateKeyAfterInsert(SerMonthFund entity, long rowId) {
        // The rowId is ignored, because the key is the text disId set before insert, and it is
        // returned unchanged.
        return entity.getDisId();
    }
    
    @Override
    protected String getKey(SerMonthFund entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDisId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be changed and
        // written back.
        return true;
    }
    
}
