/*
 * Maps DisCode objects onto an eight-column text table for greenDAO and reads them back from
 * cursors. The ordinal in Properties ties each field to a statement index one higher and to a
 * cursor column at offset plus the ordinal. Those three places, together with the DisCode
 * constructor's argument order, must stay aligned. With no Property marked as primary key, the key
 * hooks return null or false, and insert row ids are not copied into the entity.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.DisCode;

/**
 * Mapper for table "DisCode" of basic.db.
 */
public class DisCodeDao extends AbstractDao<DisCode, String> {

    public static final String TABLENAME = "DisCode";

    /**
     * Column descriptors for query building. Ordinals run 0 to 7, the fourth argument marks no
     * primary key, and the last argument is the SQL column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property Code = new Property(1, String.class, "code", false, "code");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
        public final static Property Grp = new Property(4, String.class, "grp", false, "grp");
        public final static Property DictType = new Property(5, String.class, "dictType", false, "dictType");
        public final static Property IsCond = new Property(6, String.class, "isCond", false, "isCond");
        public final static Property Remark = new Property(7, String.class, "remark", false, "remark");
    }

    public DisCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds all eight fields for an insert through greenDAO's statement wrapper, using the same
     * index order as the SQLiteStatement overload below.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, DisCode entity) {
        // A reused statement still holds the previous row's values. After clearing, any field
        // skipped here for being null is stored as SQL NULL.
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
        // grp has ordinal 4, so it goes to index 5. readEntity takes it from offset+4.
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
     * Same binding on a raw Android statement. For example, a DisCode with code, name and remark
     * set but all else null binds only indexes 2, 3 and 8.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DisCode entity) {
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
     * Always null, so rows read from cursors carry no key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Creates a DisCode from columns offset through offset+7. With offset 6, because six columns
     * from another table come first, grp is read from column 10. NULL columns become null fields.
     */
    @Override
    public DisCode readEntity(Cursor cursor, int offset) {
        return new DisCode(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * Refills an existing DisCode from the same eight columns. Each setter runs, so NULL columns
     * clear the matching fields.
     */
    @Override
    public void readEntity(Cursor cursor, DisCode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGrp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDictType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsCond(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * The insert's rowId is ignored, and the entity keeps the id the caller gave it.
     */
    @Override
    protected String updateKeyAfterInsert(DisCode entity, long rowId) {
        return null;
    }

    /**
     * Returns null for every entity, id field included.
     */
    @Override
    public String getKey(DisCode entity) {
        return null;
    }

    /**
     * False for every entity, since no key column is declared.
     */
    @Override
    public boolean hasKey(DisCode entity) {
        return false;
    }

    /**
     * Returns true, declaring DisCode instances updatable in place.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
