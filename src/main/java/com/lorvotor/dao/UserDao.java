/*
 * Maps User entities to and from the User table through greenDAO. The static helpers run the
 * table's DDL, readEntity and readKey turn a cursor row into an entity or its key, and bindValues
 * fills an insert or update statement. Column order is shared by Properties, the CREATE TABLE
 * text, the cursor offsets and the 1-based bind indexes, so a column added or moved has to change
 * all four together. The primary key is the text id the caller sets, and the SQLite row id is not
 * used as the key.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.bean.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the logged-in users of staff.db (the login screen pre-fills the last one).
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "User";

    /**
     * Property ordinals 0 to 5 are the cursor offsets added to offset in readEntity and are one
     * less than the bind indexes in bindValues; only Id has the primary-key flag set (fourth
     * argument true).
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "userName");
        public final static Property Password = new Property(2, String.class, "password", false, "password");
        public final static Property UserKind = new Property(3, String.class, "userKind", false, "userKind");
        public final static Property RealName = new Property(4, String.class, "realName", false, "realName");
        public final static Property DisId = new Property(5, String.class, "disId", false, "disId");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing User table and its rows are left untouched instead of
        // the statement failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"User\" (" +
                "\"id\" TEXT PRIMARY KEY," + // 0: id
                "\"userName\" TEXT," + // 1: userName
                "\"password\" TEXT," + // 2: password
                "\"userKind\" TEXT," + // 3: userKind
                "\"realName\" TEXT," + // 4: realName
                "\"disId\" TEXT);"); // 5: disId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"User\"");
    }

    @Override
    protected User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, User entity, int offset) {
        // offset lets the entity start mid-row, e.g. at offset 6 the id comes from column 6 and
        // disId from column 11; each NULL column becomes a null field.
        entity.setId((cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)));
        entity.setUserName((cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)));
        entity.setPassword((cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)));
        // userKind is stored as the enum constant's name (written with name() in bindValues), so
        // renaming a constant makes valueOf throw IllegalArgumentException on rows saved under the
        // old name.
        entity.setUserKind((cursor.isNull(offset + 3) ? null : User.UserKind.valueOf(cursor.getString(offset + 3))));
        entity.setRealName((cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
        entity.setDisId((cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return (cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The statement is reused across entities, and a null field skips its bind; without
        // clearing, the previous entity's value would stay bound at that index instead of NULL.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        User.UserKind userKind = entity.getUserKind();
        if (userKind != null) {
            stmt.bindString(4, userKind.name());
        }
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }
        String disId = entity.getDisId();
        if (disId != null) {
            stmt.bindString(6, disId);
        }
    }

    @Override
    protected String updateKeyAfterInsert(User entity, long rowId) {
        // The key stays the id the caller set, and rowId is ignored, so an entity inserted with a
        // null id still has a null key afterwards.
        return entity.getId();
    }

    @Override
    protected String getKey(User entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
