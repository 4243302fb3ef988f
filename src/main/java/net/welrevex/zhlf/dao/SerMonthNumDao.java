/*
 * Maps SerMonthNum objects to rows of the SerMonthNum table. The two bindValues overloads copy
 * sixteen String fields into statement parameters 1 to 16, and readEntity builds a new object from
 * sixteen cursor columns starting at a given offset. Both directions depend on the column
 * positions declared in Properties, so writing and reading use the same order. The entity has no
 * key: readKey, getKey and updateKeyAfterInsert return null and hasKey returns false for every
 * entity, so rows cannot be found or matched by key through this class. The second readEntity
 * overload is empty, so it never changes an existing object.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.SerMonthNum;

/**
 * Mapper for table "SerMonthNum".
*/
public class SerMonthNumDao extends AbstractDao<SerMonthNum, String> {

    /**
     * Table that every statement of this class targets; hand-written queries against the same rows
     * must use this exact name.
     */
    public static final String TABLENAME = "SerMonthNum";

    /**
     * Properties of entity SerMonthNum.
    */
    public static class Properties {
        /**
         * The first argument is the column position. It fixes the cursor column read in readEntity (offset
         * + position) and the bind parameter used in both bindValues overloads (position + 1). A new or reordered
         * property has to keep all three in step.
         */
        public final static Property DisId = new Property(0, String.class, "disId", false, "disId");
        /**
         * Every property here passes false as the fourth argument, so none of the sixteen columns
         * is declared a primary key, which agrees with getKey and readKey returning null.
         */
        public final static Property UpdateTime = new Property(1, String.class, "updateTime", false, "updateTime");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "createTime");
        /**
         * serIndFund at position 3 is a column of its own, separate from the twelve numbered ones;
         * positions 4 to 15 hold serIndFund01 through serIndFund12 in order, so serIndFund01 sits
         * at position 4, not 1.
         */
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
         * Highest position is 15, so a cursor row must supply at least offset + 16 columns and an
         * insert statement takes 16 parameters.
         */
        public final static Property SerIndFund12 = new Property(15, String.class, "serIndFund12", false, "serIndFund12");
    }


    /**
     * Hands the column and table configuration and the owning session, whose type comes from
     * package db, straight to AbstractDao; this class adds no state of its own.
     */
    public SerMonthNumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds each field of a SerMonthNum into stmt in property order. A null entity throws
     * NullPointerException at the first getter.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, SerMonthNum entity) {
        // Runs before any value is bound, at the same point where the SQLiteStatement overload calls clearBindings.
        stmt.clearBindings();
 
        // Parameter numbers are the property position plus one, because SQLite counts parameters
        // from 1: disId at position 0 binds to parameter 1.
        String disId = entity.getDisId();
        // A null field is skipped rather than bound; since bindings were cleared just before, that
        // parameter stays NULL and the column is written as NULL.
        if (disId != null) {
            stmt.bindString(1, disId);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(2, updateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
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
 
        // serIndFund12 at position 15 binds to parameter 16, the last parameter this method fills.
        String serIndFund12 = entity.getSerIndFund12();
        if (serIndFund12 != null) {
            stmt.bindString(16, serIndFund12);
        }
    }

    /**
     * Same field order and parameter indices as the DatabaseStatement overload, but bound on an Android SQLiteStatement.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, SerMonthNum entity) {
        // Clearing first matters because one compiled statement can be reused for several
        // entities; without it, a field that is null in this entity would keep the value bound for
        // the previous one.
        stmt.clearBindings();
 
        String disId = entity.getDisId();
        if (disId != null) {
            stmt.bindString(1, disId);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(2, updateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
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

    /**
     * Returns null whatever the cursor holds, since no column is marked as key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SerMonthNum readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so SQL NULL becomes a Java null. The offset
        // lets the columns start later in the row: with offset 5, disId comes from column 5 and
        // serIndFund12 from column 20.
        SerMonthNum entity = new SerMonthNum( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // disId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // updateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // serIndFund
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serIndFund01
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // serIndFund02
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serIndFund03
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // serIndFund04
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serIndFund05
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // serIndFund06
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // serIndFund07
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serIndFund08
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // serIndFund09
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // serIndFund10
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // serIndFund11
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // serIndFund12
        );
        // A new object is built and returned on every call; this method keeps no reference to it.
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(SerMonthNum entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    

    /**
     * Returns null for every entity, as updateKeyAfterInsert does, so an inserted object never
     * receives a key from its row id.
     */
    @Override
    public String getKey(SerMonthNum entity) {
        return null;
    }

    /**
     * False for every entity, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(SerMonthNum entity) {
        return false;
    }

    /**
     * Empty body: nothing is read from the cursor and the passed entity keeps its current field
     * values, so a call meant to overwrite an existing object from a row leaves it unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, SerMonthNum entity, int offset) {
    }

    /**
     * Returns true, so these objects are reported as updateable even though none of them has a
     * key.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
