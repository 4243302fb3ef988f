/*
 * Maps rows of eight-column code tables onto BeanCode subclasses for greenDAO, while each subclass
 * creates its own entity. readEntity reads consecutive cursor columns starting at offset, and
 * bindValues writes the same fields to parameters 1 to 8 in the same order, so the two must change
 * together.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.BeanCode;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Common part of the DAOs of BeanCode tables (id, code, name, type, grp, dictType, isCond, remark);
 * each table's DAO builds its own entity in readEntity.
 */
public abstract class BeanCodeDao<T extends BeanCode> extends AbstractDao<T, Long> {

    public BeanCodeDao(DaoConfig config) {
        super(config);
    }

    public BeanCodeDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCode(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setType(cursor.getString(offset + 3));
        entity.setGrp(cursor.getString(offset + 4));
        entity.setDictType(cursor.getString(offset + 5));
        // Only a stored 1 reads as true; any other integer gives false.
        entity.setIsCond(cursor.getInt(offset + 6) == 1);
        entity.setRemark(cursor.getString(offset + 7));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // Clearing first leaves each parameter skipped below as NULL rather than a value from the
        // previous entity.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // Index i binds to parameter i + 2, so code goes to 2 and dictType to 6.
        String[] values = {entity.getCode(), entity.getName(), entity.getType(), entity.getGrp(), entity.getDictType()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
        // The flag is always written, as 1 or 0.
        stmt.bindLong(7, entity.isIsCond() ? 1L : 0L);
        if (entity.getRemark() != null) {
            stmt.bindString(8, entity.getRemark());
        }
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        // The generated row id becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
