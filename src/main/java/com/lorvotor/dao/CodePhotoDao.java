/*
 * Maps CodePhoto entities to an eight-column table of text values keyed by a text id, reading and
 * writing them for greenDAO. readEntity(cursor, offset) builds an entity directly through the
 * eight-argument constructor, while the three-argument form refills an existing entity through
 * setters; both read columns 0 to 7 in the order of Properties, the same order bindValues uses for
 * parameters 1 to 8. Because the key is text, it comes from the entity, and updateKeyAfterInsert
 * returns that id and leaves the SQLite row id unused.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.CodePhoto;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the photos a service code asks for (basic.db).
 */
public class CodePhotoDao extends AbstractDao<CodePhoto, String> {

    public static final String TABLENAME = "CodePhoto";

    public static class Properties {
        /**
         * The key is a String, matching the String type argument of AbstractDao and the TEXT
         * PRIMARY KEY column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Code = new Property(1, String.class, "code", false, "code");
        public final static Property UnitScope = new Property(2, String.class, "unitScope", false, "unitScope");
        public final static Property PhotoFlag = new Property(3, String.class, "photoFlag", false, "photoFlag");
        public final static Property PhotoName = new Property(4, String.class, "photoName", false, "photoName");
        /**
         * sort is stored as text, so ordering by it in SQL compares strings: "10" sorts before
         * "9".
         */
        public final static Property Sort = new Property(5, String.class, "sort", false, "sort");
        public final static Property RequiredFlag = new Property(6, String.class, "requiredFlag", false, "requiredFlag");
        public final static Property Remark = new Property(7, String.class, "remark", false, "remark");
    }

    public CodePhotoDao(DaoConfig config) {
        super(config);
    }

    public CodePhotoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All eight columns, the key included, are TEXT; id does not alias the SQLite row id, so
        // nothing is generated for it on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CodePhoto\" (" +
                "\"id\" TEXT PRIMARY KEY," + // 0: id
                "\"code\" TEXT," + // 1: code
                "\"unitScope\" TEXT," + // 2: unitScope
                "\"photoFlag\" TEXT," + // 3: photoFlag
                "\"photoName\" TEXT," + // 4: photoName
                "\"sort\" TEXT," + // 5: sort
                "\"requiredFlag\" TEXT," + // 6: requiredFlag
                "\"remark\" TEXT);"); // 7: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CodePhoto\"");
    }

    @Override
    protected CodePhoto readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, so reordering either the constructor's
        // parameters or the columns would swap fields without any error.
        return new CodePhoto(
                (cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)),
                (cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)),
                (cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)),
                (cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)),
                (cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)),
                (cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)),
                (cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)),
                (cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)));
    }

    @Override
    protected void readEntity(Cursor cursor, CodePhoto entity, int offset) {
        // Fields are set in the same order as the constructor arguments above, keeping both read
        // paths equal.
        entity.setId((cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)));
        entity.setCode((cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)));
        entity.setUnitScope((cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)));
        entity.setPhotoFlag((cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)));
        entity.setPhotoName((cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
        entity.setSort((cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
        entity.setRequiredFlag((cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)));
        entity.setRemark((cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)));
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return (cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CodePhoto entity) {
        // The statement is reused from one entity to the next, so parameters skipped for null
        // fields stay NULL only because of this reset.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            // The key is bound as text at parameter 1; a null id is left unbound.
            stmt.bindString(1, id);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        String unitScope = entity.getUnitScope();
        if (unitScope != null) {
            stmt.bindString(3, unitScope);
        }
        String photoFlag = entity.getPhotoFlag();
        if (photoFlag != null) {
            stmt.bindString(4, photoFlag);
        }
        String photoName = entity.getPhotoName();
        if (photoName != null) {
            stmt.bindString(5, photoName);
        }
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(6, sort);
        }
        String requiredFlag = entity.getRequiredFlag();
        if (requiredFlag != null) {
            stmt.bindString(7, requiredFlag);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    protected String updateKeyAfterInsert(CodePhoto entity, long rowId) {
        // The key is the entity's own text id, so the generated rowId has nothing to update.
        return entity.getId();
    }

    @Override
    protected String getKey(CodePhoto entity) {
        // Returns null for a null entity instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
