/*
 * Maps last-year records between BaseLastYear objects and the ten-column BaseLastYear table in
 * SQLite through greenDAO, keyed by the text id. Properties, createTable, readEntity and
 * bindValues must list the columns in the same order. Each property's ordinal is its cursor column
 * after the offset, and its statement index is the ordinal plus one. The two Date fields are
 * stored as INTEGER milliseconds, and the two other time fields stay as text.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.BaseLastYear;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for last year's situation, requirements and services of a disabled person (staff.db).
 */
public class BaseLastYearDao extends AbstractDao<BaseLastYear, String> {

    /**
     * Matches the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BaseLastYear";

    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, whether it is the primary key, and
         * column name; only Id is the key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        /**
         * updateTime and createTime are Dates, while updateTimeBase and updateTimeSer are plain
         * strings with no conversion.
         */
        public final static Property UpdateTime = new Property(1, Date.class, "updateTime", false, "updateTime");
        public final static Property CreateTime = new Property(2, Date.class, "createTime", false, "createTime");
        public final static Property DisableID = new Property(3, String.class, "disableID", false, "disableID");
        public final static Property SitCode = new Property(4, String.class, "sitCode", false, "sitCode");
        public final static Property SerReq = new Property(5, String.class, "serReq", false, "serReq");
        public final static Property SerIndeed = new Property(6, String.class, "serIndeed", false, "serIndeed");
        public final static Property DeleteFlag = new Property(7, String.class, "deleteFlag", false, "deleteFlag");
        public final static Property UpdateTimeBase = new Property(8, String.class, "updateTimeBase", false, "updateTimeBase");
        public final static Property UpdateTimeSer = new Property(9, String.class, "updateTimeSer", false, "updateTimeSer");
    }

    public BaseLastYearDao(DaoConfig config) {
        super(config);
    }

    public BaseLastYearDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement leaves an existing table in place instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BaseLastYear\" (" +
                "\"id\" TEXT PRIMARY KEY," + // 0: id
                "\"updateTime\" INTEGER," + // 1: updateTime
                "\"createTime\" INTEGER," + // 2: createTime
                "\"disableID\" TEXT," + // 3: disableID
                "\"sitCode\" TEXT," + // 4: sitCode
                "\"serReq\" TEXT," + // 5: serReq
                "\"serIndeed\" TEXT," + // 6: serIndeed
                "\"deleteFlag\" TEXT," + // 7: deleteFlag
                "\"updateTimeBase\" TEXT," + // 8: updateTimeBase
                "\"updateTimeSer\" TEXT);"); // 9: updateTimeSer
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BaseLastYear\"");
    }

    @Override
    protected BaseLastYear readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it from the row, so both read paths share one column
        // mapping.
        BaseLastYear entity = new BaseLastYear();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, BaseLastYear entity, int offset) {
        // offset is the column where this entity's columns start in the cursor, and each NULL
        // column becomes null instead of a default such as 0 or an empty string.
        entity.setId((cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)));
        // Dates come back from the stored milliseconds, e.g. 86400000 reads as one day after the
        // epoch.
        entity.setUpdateTime((cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1))));
        entity.setCreateTime((cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2))));
        entity.setDisableID((cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)));
        entity.setSitCode((cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
        entity.setSerReq((cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
        entity.setSerIndeed((cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)));
        entity.setDeleteFlag((cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)));
        entity.setUpdateTimeBase((cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)));
        entity.setUpdateTimeSer((cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)));
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, the same as Id's ordinal 0.
        return (cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BaseLastYear entity) {
        // A compiled statement keeps its bindings, so they are cleared first. A null field is then
        // left unbound and written as SQL NULL rather than an earlier row's value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // A Date is stored as getTime() milliseconds, the INTEGER that the read side turns
            // back into a Date.
            stmt.bindLong(2, updateTime.getTime());
        }
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
        String disableID = entity.getDisableID();
        if (disableID != null) {
            stmt.bindString(4, disableID);
        }
        String sitCode = entity.getSitCode();
        if (sitCode != null) {
            stmt.bindString(5, sitCode);
        }
        String serReq = entity.getSerReq();
        if (serReq != null) {
            stmt.bindString(6, serReq);
        }
        String serIndeed = entity.getSerIndeed();
        if (serIndeed != null) {
            stmt.bindString(7, serIndeed);
        }
        String deleteFlag = entity.getDeleteFlag();
        if (deleteFlag != null) {
            stmt.bindString(8, deleteFlag);
        }
        String updateTimeBase = entity.getUpdateTimeBase();
        if (updateTimeBase != null) {
            stmt.bindString(9, updateTimeBase);
        }
        String updateTimeSer = entity.getUpdateTimeSer();
        if (updateTimeSer != null) {
            // Index 10 is the last parameter, one past updateTimeSer's ordinal 9.
            stmt.bindString(10, updateTimeSer);
        }
    }

    @Override
    protected String updateKeyAfterInsert(BaseLastYear entity, long rowId) {
        // The id is text the entity already carries, so the SQLite row id is not used as the key.
        return entity.getId();
    }

    @Override
    protected String getKey(BaseLastYear entity) {
        // A null entity has no key.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
