/*
 * Shares the row mapping of the business code tables, whose columns are an id followed by the 27
 * strings that texts lists in a fixed order. Writing goes through texts, binding only as many
 * entries as the concrete table has columns. Reading relies on the subclass's readEntity(cursor,
 * offset) to build a fresh entity, and then copies every field onto the one passed in. Changing
 * the order in texts changes which column each value is written to.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.BusinessCode;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Common part of the DAOs of BusinessCode tables (SitCode, SerCode): the columns follow
 * BusinessCode's constructor order; a table holds the first of them (SitCode 8, SerCode 28).
 */
public abstract class BusinessCodeDao<T extends BusinessCode> extends AbstractDao<T, Long> {

    public BusinessCodeDao(DaoConfig config) {
        super(config);
    }

    public BusinessCodeDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Each value's array index is its column position minus the id, so index 0 binds to parameter
     * 2 and index 26 to parameter 28.
     */
    private static String[] texts(BusinessCode e) {
        return new String[]{e.getCode(), e.getName(), e.getType(), e.getFundCondition(), e.getUnitScope(), e.getValType(),
                e.getRemark(), e.getBaseFlag(), e.getOrgFlag(), e.getPccFlag(), e.getApplyFlag(), e.getFundFlag(),
                e.getProjectFlag(), e.getBodyFlag(), e.getPrincipal(), e.getNameTip(), e.getReqTip(), e.getSerTip(),
                e.getOverSeerTip(), e.getAnalyseTip(), e.getPhotoFlag(), e.getPhotoMaxNum(), e.getProvinceFlag(),
                e.getCityFlag(), e.getCountyFlag(), e.getAssessFlag(), e.getLogicalCondition()};
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        // The subclass builds a new entity from the row, and each field is then copied, which lets
        // an instance the caller already holds be refilled.
        T read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setCode(read.getCode());
        entity.setName(read.getName());
        entity.setType(read.getType());
        entity.setFundCondition(read.getFundCondition());
        entity.setUnitScope(read.getUnitScope());
        entity.setValType(read.getValType());
        entity.setRemark(read.getRemark());
        entity.setBaseFlag(read.getBaseFlag());
        entity.setOrgFlag(read.getOrgFlag());
        entity.setPccFlag(read.getPccFlag());
        entity.setApplyFlag(read.getApplyFlag());
        entity.setFundFlag(read.getFundFlag());
        entity.setProjectFlag(read.getProjectFlag());
        entity.setBodyFlag(read.getBodyFlag());
        entity.setPrincipal(read.getPrincipal());
        entity.setNameTip(read.getNameTip());
        entity.setReqTip(read.getReqTip());
        entity.setSerTip(read.getSerTip());
        entity.setOverSeerTip(read.getOverSeerTip());
        entity.setAnalyseTip(read.getAnalyseTip());
        entity.setPhotoFlag(read.getPhotoFlag());
        entity.setPhotoMaxNum(read.getPhotoMaxNum());
        entity.setProvinceFlag(read.getProvinceFlag());
        entity.setCityFlag(read.getCityFlag());
        entity.setCountyFlag(read.getCountyFlag());
        entity.setAssessFlag(read.getAssessFlag());
        entity.setLogicalCondition(read.getLogicalCondition());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        String[] values = texts(entity);
        // Subtracting one leaves out the id column, and the minimum stops binding past the last
        // parameter: with 8 columns, 7 values go to parameters 2 to 8 and the other 20 are
        // dropped; with 28 columns, all 27 are bound.
        int columns = Math.min(getAllColumns().length - 1, values.length);
        for (int i = 0; i < columns; i++) {
            // A null value stays unbound and is stored as NULL because of clearBindings above.
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        // The generated row id becomes the entity's id.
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
