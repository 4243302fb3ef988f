/*
 * Maps AidSurveyCode objects to the five text columns of the AidSurveyCode table for greenDAO. The
 * bind methods write id, code, name, type and remark to positions 1 to 5 and skip null fields, and
 * readEntity reads them back in the same order from a starting column. No column is a primary key,
 * and the key methods return null or false.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.AidSurveyCode;

/**
 * DAO for table "AidSurveyCode".
 */
public class AidSurveyCodeDao extends AbstractDao<AidSurveyCode, String> {

    /**
     * This table name matches the entity class name.
     */
    public static final String TABLENAME = "AidSurveyCode";

    /**
     * Properties of entity AidSurveyCode.
     */
    public static class Properties {
        public static final Property Id = new Property(0, String.class, "id", false, "id");
        public static final Property Code = new Property(1, String.class, "code", false, "code");
        public static final Property Name = new Property(2, String.class, "name", false, "name");
        public static final Property Type = new Property(3, String.class, "type", false, "type");
        /**
         * Remark is the last property, at index 4, so a row spans five columns and the bind
         * positions run from 1 to 5.
         */
        public static final Property Remark = new Property(4, String.class, "remark", false, "remark");
    }


    public AidSurveyCodeDao(DaoConfig db, DaoSession config) {
        super(db, config);
    }

    /**
     * Writes each non-null field at its index plus one; for example, type at index 3 goes to
     * position 4.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, AidSurveyCode entity) {
        // Because null fields are skipped, clearing first stops a previous entity's value from
        // staying at that position. A cleared position is stored as SQL NULL.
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
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, AidSurveyCode entity) {
        // Mirrors the SQLiteStatement overload, with the same five positions and the same skipping of null fields.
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
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads five columns from offset to offset plus 4. With offset 2, id comes from column 2 and
     * remark from column 6, and each NULL column becomes a null field.
     */
    @Override
    public AidSurveyCode readEntity(Cursor cursor, int offset) {
        AidSurveyCode entity = new AidSurveyCode(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // remark
        );
        return entity;
    }
    
    /**
     * Returns no key and does not use the inserted row id.
     */
    @Override
    public String updateKeyAfterInsert(AidSurveyCode entity, long rowId) {
        return null;
    }
    

    /**
     * Always returns null, even when id is set.
     */
    @Override
    public String getKey(AidSurveyCode entity) {
        return null;
    }

    @Override
    public boolean hasKey(AidSurveyCode entity) {
        return false;
    }

    /**
     * Reads nothing into the passed entity, so its fields stay as they were.
     */
    @Override
    public void readEntity(Cursor cursor, AidSurveyCode entity, int offset) {
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
