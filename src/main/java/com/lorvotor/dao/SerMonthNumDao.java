/*
 * Maps SerMonthNum objects to a SQLite table of sixteen columns: a text key disId, two dates held
 * as millisecond integers, and thirteen text values. The greenDAO base class calls bindValues to
 * fill insert and update statements, and readKey and the two readEntity forms to rebuild keys and
 * objects from cursor rows. createTable and dropTable manage the table itself. The Properties
 * ordinals, the DDL column order, the bind indices (ordinal + 1) and the cursor offsets (offset +
 * ordinal) describe one layout and have to be edited together.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.SerMonthNum;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SerMonthNum".
 */
public class SerMonthNumDao extends AbstractDao<SerMonthNum, String> {

    /**
     * createTable and dropTable repeat this name as a literal, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "SerMonthNum";

    /**
     * Properties of entity SerMonthNum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DisId is ordinal 0 and the only primary-key property; the constructor arguments pair
         * each constant's ordinal with its column name.
         */
        public final static Property DisId = new Property(0, String.class, "disId", true, "disId");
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
        /**
         * This is the final ordinal, 15, so serIndFund12 is bound at index 16 and read at offset +
         * 15.
         */
        public final static Property SerIndFund12 = new Property(15, String.class, "serIndFund12", false, "serIndFund12");
    }


    /**
     * Creates the DAO from table metadata only, without a session.
     */
    public SerMonthNumDao(DaoConfig config) {
        super(config);
    }
    
    public SerMonthNumDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The choice of prefix decides whether a second call is silently skipped or fails because
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the two date columns are NOT NULL. disId is the TEXT primary key, and the thirteen
        // fund columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SerMonthNum\" (" +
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
                "\"serIndFund12\" TEXT);"); // 15: serIndFund12
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that was never created makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SerMonthNum\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SerMonthNum entity) {
        // The statement object is reused, so clearing first ensures that a field skipped for being
        // null binds NULL rather than a value left from an earlier entity.
        stmt.clearBindings();
 
        // Each value is bound at its ordinal plus one, because statement parameters start at 1;
        // disId therefore goes to index 1.
        String disId = entity.getDisId();
        if (disId != null) {
            stmt.bindString(1, disId);
        }
 
        // getTime turns the date into epoch milliseconds, so 1 January 1970 plus 5 seconds is
        // bound as 5000. Leaving a date null makes its NOT NULL column reject the statement.
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(2, updateTime.getTime());
        }
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
 
        // serIndFund is ordinal 3 and takes index 4, and the twelve numbered fields continue this
        // up to index 16.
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
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // Reads disId from the first column of the segment that begins at offset; a NULL column
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    protected SerMonthNum readEntity(Cursor cursor, int offset) {
        // The base class supplies offset so these columns may begin partway along a wider cursor
        // row. Arguments are read in ordinal order, from offset + 0 to offset + 15.
        SerMonthNum entity = new SerMonthNum(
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
            cursor.getString(offset + 15) // serIndFund12
        );
        return entity;
    }
     
    @Override
    protected void readEntity(Cursor cursor, SerMonthNum entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor form, so both must change together.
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
     }
    
    @Override
    protected String updateKeyAfterInsert(SerMonthNum entity, long rowId) {
        // The key is the text disId the caller already set, so the SQLite rowId passed in is not
        // used.
        return entity.getDisId();
    }
    
    @Override
    protected String getKey(SerMonthNum entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getDisId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Reports to the base class that stored entities of this type may be modified and saved
        // again.
        return true;
    }
    
}
