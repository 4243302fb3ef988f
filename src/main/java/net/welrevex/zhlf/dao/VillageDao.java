/*
 * Maps Village objects to rows of a table named VillageCode, not Village. Both bindValues
 * overloads copy eight String fields into statement parameters 1 to 8, and readEntity builds a new
 * object from eight cursor columns starting at an offset. Reading and writing both follow the
 * positions in Properties, so those positions, the cursor columns and the parameter numbers must
 * stay in step. No key is used: readKey, getKey and updateKeyAfterInsert return null and hasKey
 * returns false for every entity.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.Village;

/**
 * Mapper for table "VillageCode".
*/
public class VillageDao extends AbstractDao<Village, String> {

    /**
     * The table name differs from the entity class name, so hand-written queries for Village rows
     * must name VillageCode.
     */
    public static final String TABLENAME = "VillageCode";

    /**
     * Properties of entity Village.
    */
    public static class Properties {
        /**
         * id passes false as the fourth argument, so it is not declared a primary key and plays no
         * key role here.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property Code = new Property(1, String.class, "code", false, "code");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
        public final static Property Grp = new Property(4, String.class, "grp", false, "grp");
        public final static Property DictType = new Property(5, String.class, "dictType", false, "dictType");
        public final static Property IsCond = new Property(6, String.class, "isCond", false, "isCond");
        /**
         * remark has the highest position, 7, so reads need offset + 8 columns and statements 8
         * parameters.
         */
        public final static Property Remark = new Property(7, String.class, "remark", false, "remark");
    }


    public VillageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Village entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's values into
        // fields that are null and therefore skipped here.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Each parameter number is the property position plus one, since SQLite counts from 1:
            // grp at position 4 binds to parameter 5.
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

    /**
     * Mirrors the DatabaseStatement overload field for field on an Android SQLiteStatement; both
     * must list the same order and numbers.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Village entity) {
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

    /**
     * Null regardless of the cursor, as no column is marked as key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Village readEntity(Cursor cursor, int offset) {
        // A NULL column yields a Java null through the isNull check; with offset 3, id comes from
        // column 3 and remark from column 10.
        Village entity = new Village( //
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
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(Village entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    

    /**
     * Returns null for every entity, so the id field is never used as the object's key.
     */
    @Override
    public String getKey(Village entity) {
        return null;
    }

    /**
     * False for every entity, matching getKey.
     */
    @Override
    public boolean hasKey(Village entity) {
        return false;
    }

    /**
     * Empty: the given Village keeps its fields and nothing is read from the cursor.
     */
    @Override
    public void readEntity(Cursor cursor, Village entity, int offset) {
    }

    /**
     * Reports Village objects as updateable even though none of them has a key.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
