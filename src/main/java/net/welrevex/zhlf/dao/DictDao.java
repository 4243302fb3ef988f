/*
 * Lets greenDAO write Dict objects as rows of a six-column text table and read them back. Each
 * Properties ordinal decides both the statement index (ordinal plus one) and the cursor column
 * (offset plus ordinal). Reordering a field therefore means editing Properties, both bindValues
 * overloads and both readEntity methods at once. Every Property is declared non-key, so the key
 * methods return null or false and insert row ids never reach the entity.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.Dict;

/**
 * Mapper for table "Dict" of basic.db.
 */
public class DictDao extends AbstractDao<Dict, String> {

    public static final String TABLENAME = "Dict";

    /**
     * Query-building descriptors. The fourth argument, false, marks no column as primary key, and
     * the last argument names the SQL column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property DataType = new Property(1, String.class, "dataType", false, "dataType");
        public final static Property DataTypeName = new Property(2, String.class, "dataTypeName", false, "dataTypeName");
        public final static Property DataName = new Property(3, String.class, "dataName", false, "dataName");
        public final static Property DataValue = new Property(4, String.class, "dataValue", false, "dataValue");
        public final static Property Remark = new Property(5, String.class, "remark", false, "remark");
    }

    public DictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds the six fields for an insert via greenDAO's wrapper statement. The index order must
     * match the SQLiteStatement overload below.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, Dict entity) {
        // Cached statements keep old bindings. Clearing makes each field skipped for being null go
        // in as SQL NULL, not as the last entity's value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(2, dataType);
        }
        String dataTypeName = entity.getDataTypeName();
        if (dataTypeName != null) {
            stmt.bindString(3, dataTypeName);
        }
        String dataName = entity.getDataName();
        if (dataName != null) {
            stmt.bindString(4, dataName);
        }
        String dataValue = entity.getDataValue();
        if (dataValue != null) {
            stmt.bindString(5, dataValue);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
    }

    /**
     * Same binding on an Android SQLiteStatement. For example, a Dict whose dataValue and remark
     * are null binds indexes 1-4 only, leaving 5 and 6 NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Dict entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(2, dataType);
        }
        String dataTypeName = entity.getDataTypeName();
        if (dataTypeName != null) {
            stmt.bindString(3, dataTypeName);
        }
        String dataName = entity.getDataName();
        if (dataName != null) {
            stmt.bindString(4, dataName);
        }
        String dataValue = entity.getDataValue();
        if (dataValue != null) {
            stmt.bindString(5, dataValue);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
    }

    /**
     * Always null, so no key is read from a result row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Builds a fresh Dict from columns offset through offset+5, in constructor order id, dataType,
     * dataTypeName, dataName, dataValue, remark. A NULL column yields a null field.
     */
    @Override
    public Dict readEntity(Cursor cursor, int offset) {
        return new Dict(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * Refills an existing Dict from the same six columns. Every setter runs, so a NULL column
     * overwrites an old value with null.
     */
    @Override
    public void readEntity(Cursor cursor, Dict entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDataType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDataTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * Discards the insert's rowId, so the entity's id stays as the caller set it.
     */
    @Override
    protected String updateKeyAfterInsert(Dict entity, long rowId) {
        return null;
    }

    /**
     * No key is derived from the entity, its id field included.
     */
    @Override
    public String getKey(Dict entity) {
        return null;
    }

    /**
     * Reports false for every entity, since none carries a key.
     */
    @Override
    public boolean hasKey(Dict entity) {
        return false;
    }

    /**
     * Returns true, marking instances of this type as updatable in place.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
