/*
 * Maps CdpfCode objects to the eight text columns of the CdpfCode table for greenDAO. The
 * bindValues overloads put id, code, name, type, grp, dictType, isCond and remark at positions 1
 * to 8, skipping null fields, and readEntity(Cursor, int) reads the same order back starting at a
 * given column. Properties fixes that order, so any change to it must be made in all three
 * methods. No column is marked as primary key, and the key methods return null or false.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.CdpfCode;

/**
 * DAO for table "CdpfCode".
 */
public class CdpfCodeDao extends AbstractDao<CdpfCode, String> {

    /**
     * The table name matches the entity class name.
     */
    public static final String TABLENAME = "CdpfCode";

    /**
     * Properties of entity CdpfCode.
     */
    public static class Properties {
        public static final Property Id = new Property(0, String.class, "id", false, "id");
        public static final Property Code = new Property(1, String.class, "code", false, "code");
        public static final Property Name = new Property(2, String.class, "name", false, "name");
        public static final Property Type = new Property(3, String.class, "type", false, "type");
        public static final Property Grp = new Property(4, String.class, "grp", false, "grp");
        public static final Property DictType = new Property(5, String.class, "dictType", false, "dictType");
        /**
         * isCond is declared as String, so whatever text the entity holds is stored and read back
         * unchanged, with no conversion to a number or boolean.
         */
        public static final Property IsCond = new Property(6, String.class, "isCond", false, "isCond");
        /**
         * Remark is the last property, at index 7, so a row spans eight columns and the bind
         * positions run from 1 to 8.
         */
        public static final Property Remark = new Property(7, String.class, "remark", false, "remark");
    }


    public CdpfCodeDao(DaoConfig db, DaoSession config) {
        super(db, config);
    }

    /**
     * Writes each non-null field at its property index plus one. For example, grp at index 4 binds
     * at position 5 and dictType at index 5 binds at position 6.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, CdpfCode entity) {
        // Clearing comes first because null fields are skipped. Without it, a reused statement
        // would keep the previous entity's value at that position; after clearing, the position is
        // stored as SQL NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // An empty code is not null, so it is bound and stored as empty text, which stays distinct
        // from the NULL written for a null code.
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
 
        String grp = entity.getGrp();
        if (grp != null) {
            stmt.bindString(5, grp);
        }
 
        String dictType = entity.getDictType();
        if (dictType != null) {
            stmt.bindString(6, dictType);
        }
 
        String isCond = entity.getIsCond();
        if (isCond != null) {
            stmt.bindString(7, isCond);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, CdpfCode entity) {
        // Uses the same eight positions and null skipping as the SQLiteStatement overload. The two methods must stay in step.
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
 
        String grp = entity.getGrp();
        if (grp != null) {
            stmt.bindString(5, grp);
        }
 
        String dictType = entity.getDictType();
        if (dictType != null) {
            stmt.bindString(6, dictType);
        }
 
        String isCond = entity.getIsCond();
        if (isCond != null) {
            stmt.bindString(7, isCond);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Creates a new CdpfCode from eight columns, offset through offset plus 7. With offset 3, id
     * comes from column 3, isCond from column 9 and remark from column 10.
     */
    @Override
    public CdpfCode readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL stored for a skipped field is
        // returned as null rather than as text.
        CdpfCode entity = new CdpfCode(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // grp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dictType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isCond
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // remark
        );
        return entity;
    }
    
    /**
     * Returns no key and does not use the row id that SQLite gives back after the insert.
     */
    @Override
    public String updateKeyAfterInsert(CdpfCode entity, long rowId) {
        return null;
    }
    

    /**
     * Returns null for every entity, even one with an id, because id is not a key column here.
     */
    @Override
    public String getKey(CdpfCode entity) {
        return null;
    }

    /**
     * Returns false for every entity, consistent with getKey.
     */
    @Override
    public boolean hasKey(CdpfCode entity) {
        return false;
    }

    /**
     * Copies nothing from the cursor, so the passed entity keeps its current field values.
     */
    @Override
    public void readEntity(Cursor cursor, CdpfCode entity, int offset) {
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
