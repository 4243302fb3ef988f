/*
 * Maps AidItem objects to rows of the AidCode table for greenDAO and back, with all fourteen
 * columns held as text. Both bindValues overloads write the fields to statement positions 1 to 14
 * in Properties order, and readEntity(Cursor, int) reads the same order back from a cursor
 * starting at a given column, so Properties and these methods must agree. A null field is left
 * unbound and stored as SQL NULL, and a NULL column is read back as null. No property is marked as
 * primary key, and each key method returns null or false, so entities are handled without a key.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.AidItem;

/**
 * DAO for table "AidCode".
 */
public class AidItemDao extends AbstractDao<AidItem, String> {

    /**
     * The table name differs from the entity class name, so AidItem rows are stored under AidCode
     * and not under AidItem.
     */
    public static final String TABLENAME = "AidCode";

    /**
     * Properties of entity AidItem.
     */
    public static class Properties {
        /**
         * The first argument is the column index, counting from 0. Bind positions in both bindValues overloads are
         * this index plus one, and readEntity reads the column at offset plus this index. For example,
         * Remark at index 13 binds at position 14. Reordering or inserting a property means
         * changing all three methods together.
         */
        public static final Property Id = new Property(0, String.class, "id", false, "id");
        public static final Property Code = new Property(1, String.class, "code", false, "code");
        public static final Property Name = new Property(2, String.class, "name", false, "name");
        public static final Property NameTip = new Property(3, String.class, "nameTip", false, "nameTip");
        public static final Property SuitableObject = new Property(4, String.class, "suitableObject", false, "suitableObject");
        public static final Property Type = new Property(5, String.class, "type", false, "type");
        public static final Property ProductCustom = new Property(6, String.class, "productCustom", false, "productCustom");
        public static final Property UnitScope = new Property(7, String.class, "unitScope", false, "unitScope");
        public static final Property UnitFrom = new Property(8, String.class, "unitFrom", false, "unitFrom");
        public static final Property DurableYear = new Property(9, String.class, "durableYear", false, "durableYear");
        public static final Property Unit = new Property(10, String.class, "unit", false, "unit");
        public static final Property SubsidyMoney = new Property(11, String.class, "subsidyMoney", false, "subsidyMoney");
        public static final Property OrgAudit = new Property(12, String.class, "orgAudit", false, "orgAudit");
        /**
         * Remark is the last of the fourteen properties. The fourth constructor argument is false
         * for every property, so greenDAO finds no primary key column in this table.
         */
        public static final Property Remark = new Property(13, String.class, "remark", false, "remark");
    }


    /**
     * Passes the config and the session straight to AbstractDao. The class holds no instance
     * fields, so all per-table setup comes from these arguments.
     */
    public AidItemDao(DaoConfig db, DaoSession config) {
        super(db, config);
    }

    /**
     * Fills a prepared statement with the fields of one entity, using one bindString per field, so
     * a single statement can be reused for many entities in turn.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, AidItem entity) {
        // Bindings left from the previously bound entity must be cleared because null fields below
        // are skipped rather than bound. Without this, a null field would keep the previous
        // entity's value. After clearing, an unbound position is written as SQL NULL.
        stmt.clearBindings();
 
        // Every field follows the same pattern: call the getter once and bind the value only when
        // it is not null. An empty string is not null, so it is bound and stored as empty text,
        // which is kept distinct from NULL.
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
 
        String nameTip = entity.getNameTip();
        if (nameTip != null) {
            stmt.bindString(4, nameTip);
        }
 
        String suitableObject = entity.getSuitableObject();
        if (suitableObject != null) {
            stmt.bindString(5, suitableObject);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String productCustom = entity.getProductCustom();
        if (productCustom != null) {
            stmt.bindString(7, productCustom);
        }
 
        String unitScope = entity.getUnitScope();
        if (unitScope != null) {
            stmt.bindString(8, unitScope);
        }
 
        String unitFrom = entity.getUnitFrom();
        if (unitFrom != null) {
            stmt.bindString(9, unitFrom);
        }
 
        String durableYear = entity.getDurableYear();
        if (durableYear != null) {
            stmt.bindString(10, durableYear);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(11, unit);
        }
 
        String subsidyMoney = entity.getSubsidyMoney();
        if (subsidyMoney != null) {
            stmt.bindString(12, subsidyMoney);
        }
 
        String orgAudit = entity.getOrgAudit();
        if (orgAudit != null) {
            stmt.bindString(13, orgAudit);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, AidItem entity) {
        // Uses the same fourteen positions and the same null skipping as the SQLiteStatement overload, so both methods write
        // one column layout. A change to one must be made in the other.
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
 
        String nameTip = entity.getNameTip();
        if (nameTip != null) {
            stmt.bindString(4, nameTip);
        }
 
        String suitableObject = entity.getSuitableObject();
        if (suitableObject != null) {
            stmt.bindString(5, suitableObject);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String productCustom = entity.getProductCustom();
        if (productCustom != null) {
            stmt.bindString(7, productCustom);
        }
 
        String unitScope = entity.getUnitScope();
        if (unitScope != null) {
            stmt.bindString(8, unitScope);
        }
 
        String unitFrom = entity.getUnitFrom();
        if (unitFrom != null) {
            stmt.bindString(9, unitFrom);
        }
 
        String durableYear = entity.getDurableYear();
        if (durableYear != null) {
            stmt.bindString(10, durableYear);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(11, unit);
        }
 
        String subsidyMoney = entity.getSubsidyMoney();
        if (subsidyMoney != null) {
            stmt.bindString(12, subsidyMoney);
        }
 
        String orgAudit = entity.getOrgAudit();
        if (orgAudit != null) {
            stmt.bindString(13, orgAudit);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
    }

    /**
     * Returns null whatever the row holds, so no key is ever taken from a cursor for this entity
     * type.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new AidItem from fourteen consecutive columns starting at offset and passes them to
     * the constructor in Properties order. With offset 0, id is column 0 and remark is column 13.
     * A result that puts five other columns first needs offset 5, giving id at column 5 and remark
     * at column 18.
     */
    @Override
    public AidItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before getString, so a NULL written for a skipped
        // field comes back as null. A write followed by a read therefore keeps null and empty
        // strings apart.
        AidItem entity = new AidItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameTip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // suitableObject
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // productCustom
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unitScope
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unitFrom
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // durableYear
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // unit
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subsidyMoney
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // orgAudit
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // remark
        );
        return entity;
    }
    
    /**
     * Ignores the row id SQLite reports after an insert and returns no key, because no field of
     * AidItem is filled from that row id.
     */
    @Override
    public String updateKeyAfterInsert(AidItem entity, long rowId) {
        return null;
    }
    

    /**
     * Returns null for every entity, even one whose id field is set, because the id column is not
     * treated as a key.
     */
    @Override
    public String getKey(AidItem entity) {
        return null;
    }

    /**
     * Returns false for every entity, which matches getKey always returning null.
     */
    @Override
    public boolean hasKey(AidItem entity) {
        return false;
    }

    /**
     * Leaves the passed entity unchanged. Only the overload that constructs a new AidItem reads
     * the cursor, so a call meant to reload an existing object in place gives it no new values.
     */
    @Override
    public void readEntity(Cursor cursor, AidItem entity, int offset) {
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
