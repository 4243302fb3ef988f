/*
 * Maps Unit objects to and from a greenDAO table named "Unit" with four text columns. bindValues
 * copies an entity's fields into a statement, and readEntity builds a new Unit from a cursor row.
 * The Properties ordinals, the 1-based bind indexes and the cursor offsets all follow the same
 * column sequence, so changing one means changing all three. No column is marked as primary key,
 * and every key method returns null or false.
 */
package net.welrevex.zhlf.dao.unitDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.bean.Unit;

/** 
 * DAO for table "Unit".
*/ 
public class UnitDao extends AbstractDao<Unit, Long>  {

    public static final String TABLENAME = "Unit";

    /**
     * Passes null as the DaoSession, so the DAO is built from the config alone.
     */
    public UnitDao(DaoConfig config) {
        super(config, null);
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {

        return null;
    }    

    /**
     * Ordinals 0 to 3 give each column's position, and the false flag marks none of them as the
     * primary key.
     */
    public static class Properties {
        public final static Property UnitCode = new Property(0, String.class, "unitCode", false, "unitCode");
        public final static Property UnitName = new Property(1, String.class, "unitName", false, "unitName");
        public final static Property ParentCode = new Property(2, String.class, "parentCode", false, "parentCode");
        public final static Property Remark = new Property(3, String.class, "remark", false, "remark");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Unit entity) {
        // Clearing first resets every parameter to null, so a field that is null on this entity is
        // written as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
        
        String unitCode = entity.getUnitCode();
        if (unitCode != null) {
            // The bind index is the Property ordinal plus one, because statement parameters count
            // from 1.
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
    public void bindValues(DatabaseStatement stmt, Unit entity) {
        // Same null-skipping binding as the SQLiteStatement overload, applied to greenDAO's
        // DatabaseStatement type.
        stmt.clearBindings();
        
        String unitCode = entity.getUnitCode();
        if (unitCode != null) {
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
    public Long updateKeyAfterInsert(Unit entity, long rowId) {
        return null;
    }

    @Override
    public Unit readEntity(Cursor cursor, int offset) {
        // Reads offset+0 to offset+3 in Properties order; with offset 0, a row ("A1", "Office",
        // NULL, NULL) gives unitCode "A1", unitName "Office", and null parentCode and remark.
        Unit entity = new Unit( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unitCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // unitName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // remark
        );
        return entity;
    }
    

    @Override
    public Long getKey(Unit entity) {
        return null;
    }

    @Override
    public boolean hasKey(Unit entity) {
        return false;
    }

    @Override
    public void readEntity(Cursor cursor, Unit entity, int offset) {
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
