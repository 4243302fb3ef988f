/*
 * Stores NewMsg entities in a ten-column table and reads them back for greenDAO, converting types
 * on the way: the two Date fields are held as integer milliseconds and the Integer fields icon and
 * count as SQLite integers. bindValues and the readEntity pair mirror each other and are both tied
 * to the ordinals 0 to 9 in Properties, so a new column has to be added to createTable,
 * Properties, readEntity and bindValues together. A null id on insert is filled from the generated
 * row id.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.NewMsg;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the message groups and their unread counts (push and notices).
 */
public class NewMsgDao extends AbstractDao<NewMsg, Long> {

    public static final String TABLENAME = "NewMsg";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Date properties map to INTEGER columns holding the millisecond value of Date.getTime.
         */
        public final static Property UpdateTime = new Property(1, Date.class, "updateTime", false, "updateTime");
        public final static Property CreateTime = new Property(2, Date.class, "createTime", false, "createTime");
        public final static Property DeleteFlag = new Property(3, String.class, "deleteFlag", false, "deleteFlag");
        /**
         * The column name group is a reserved SQL word, so statements only accept it when it is
         * quoted, as createTable does.
         */
        public final static Property Group = new Property(4, String.class, "group", false, "group");
        public final static Property GroupName = new Property(5, String.class, "groupName", false, "groupName");
        public final static Property Icon = new Property(6, Integer.class, "icon", false, "icon");
        public final static Property Summary = new Property(7, String.class, "summary", false, "summary");
        public final static Property Count = new Property(8, Integer.class, "count", false, "count");
        public final static Property Remark = new Property(9, String.class, "remark", false, "remark");
    }

    public NewMsgDao(DaoConfig config) {
        super(config);
    }

    public NewMsgDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NewMsg\" (" +
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"updateTime\" INTEGER," + // 1: updateTime
                "\"createTime\" INTEGER," + // 2: createTime
                "\"deleteFlag\" TEXT," + // 3: deleteFlag
                "\"group\" TEXT," + // 4: group
                "\"groupName\" TEXT," + // 5: groupName
                "\"icon\" INTEGER," + // 6: icon
                "\"summary\" TEXT," + // 7: summary
                "\"count\" INTEGER," + // 8: count
                "\"remark\" TEXT);"); // 9: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NewMsg\"");
    }

    @Override
    protected NewMsg readEntity(Cursor cursor, int offset) {
        NewMsg entity = new NewMsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NewMsg entity, int offset) {
        entity.setId((cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)));
        // The stored millisecond count is turned back into a Date; 0 becomes the epoch instant,
        // while a NULL column gives a null Date.
        entity.setUpdateTime((cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1))));
        entity.setCreateTime((cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2))));
        entity.setDeleteFlag((cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)));
        entity.setGroup((cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
        entity.setGroupName((cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
        // isNull is checked first so a NULL icon stays null instead of being read as a number.
        entity.setIcon((cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6)));
        entity.setSummary((cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)));
        entity.setCount((cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8)));
        entity.setRemark((cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return (cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewMsg entity) {
        // Resets all ten parameters to NULL so fields skipped below for being null do not reuse
        // values from the last entity bound to this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Writes the Date as milliseconds since the epoch, the form readEntity expects.
            stmt.bindLong(2, updateTime.getTime());
        }
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
        String deleteFlag = entity.getDeleteFlag();
        if (deleteFlag != null) {
            stmt.bindString(4, deleteFlag);
        }
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(5, group);
        }
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(6, groupName);
        }
        Integer icon = entity.getIcon();
        if (icon != null) {
            // The Integer is widened to long for bindLong; readEntity reads it back with getInt.
            stmt.bindLong(7, icon);
        }
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(9, count);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(NewMsg entity, long rowId) {
        // The assigned row id becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(NewMsg entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
