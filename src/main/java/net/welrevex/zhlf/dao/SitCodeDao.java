/*
 * Maps SitCode objects to rows of the SitCode table. Both bindValues overloads copy eight String
 * fields into statement parameters 1 to 8, and readEntity builds a new object from eight cursor
 * columns starting at an offset. The positions in Properties tie the two directions together, so a
 * field's position, its cursor column and its parameter number must change together. No key is
 * used: readKey, getKey and updateKeyAfterInsert return null and hasKey returns false for every
 * entity.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.SitCode;

/**
 * Mapper for table "SitCode".
*/
public class SitCodeDao extends AbstractDao<SitCode, String> {

    public static final String TABLENAME = "SitCode";

    /**
     * Properties of entity SitCode.
    */
    public static class Properties {
        /**
         * The id column passes false as the fourth argument, so despite its name it is not a
         * primary key; getKey never reads it.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property Code = new Property(1, String.class, "code", false, "code");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
        public final static Property ValCondition = new Property(4, String.class, "valCondition", false, "valCondition");
        public final static Property UnitScope = new Property(5, String.class, "unitScope", false, "unitScope");
        public final static Property ValType = new Property(6, String.class, "valType", false, "valType");
        /**
         * remark has the highest position, 7, so each row read needs offset + 8 columns and each
         * statement 8 parameters.
         */
        public final static Property Remark = new Property(7, String.class, "remark", false, "remark");
    }


    public SitCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, SitCode entity) {
        // Clears the previous entity's values first; null fields are skipped below, so without
        // this they would keep stale values instead of being written as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Parameter numbers are the property position plus one, as SQLite counts parameters
            // from 1: id at position 0 goes to parameter 1, remark at 7 to parameter 8.
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String valCondition = entity.getValCondition();
        if (valCondition != null) {
            stmt.bindString(5, valCondition);
        }
 
        String unitScope = entity.getUnitScope();
        if (unitScope != null) {
            stmt.bindString(6, unitScope);
        }
 
        String valType = entity.getValType();
        if (valType != null) {
            stmt.bindString(7, valType);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, SitCode entity) {
        // Same field order and parameter numbers as the DatabaseStatement overload, but bound on
        // an Android SQLiteStatement; a change to one has to be made in the other.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String valCondition = entity.getValCondition();
        if (valCondition != null) {
            stmt.bindString(5, valCondition);
        }
 
        String unitScope = entity.getUnitScope();
        if (unitScope != null) {
            stmt.bindString(6, unitScope);
        }
 
        String valType = entity.getValType();
        if (valType != null) {
            stmt.bindString(7, valType);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    /**
     * Null even though an id column exists, because no column is marked as key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SitCode readEntity(Cursor cursor, int offset) {
        // isNull is checked per column so SQL NULL stays a Java null; with offset 2, id is read
        // from column 2 and remark from column 9.
        SitCode entity = new SitCode( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // valCondition
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unitScope
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // valType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // remark
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(SitCode entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    

    /**
     * Null for every entity, which is why updateKeyAfterInsert also has nothing to set and returns
     * null.
     */
    @Override
    public String getKey(SitCode entity) {
        return null;
    }

    @Override
    public boolean hasKey(SitCode entity) {
        return false;
    }

    /**
     * Does nothing, so an existing SitCode is never overwritten from a cursor row through this
     * method.
     */
    @Override
    public void readEntity(Cursor cursor, SitCode entity, int offset) {
    }

    /**
     * Returns true although no SitCode carries a key.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
