/*
 * Maps the CdpfDict table of six columns, an integer id and five text fields, onto CdpfDict
 * objects for greenDAO. createTable and dropTable manage the schema, readEntity and readKey read a
 * cursor row from a given offset, and bindValues writes an entity into an insert or update
 * statement. All of them rely on the column positions 0 to 5 fixed in Properties. A null id on
 * insert lets SQLite choose the row id, which updateKeyAfterInsert then stores back on the entity.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.CdpfDict;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the CDPF dictionaries of basic.db.
 */
public class CdpfDictDao extends AbstractDao<CdpfDict, Long> {

    public static final String TABLENAME = "CdpfDict";

    /**
     * Each Property pairs an ordinal, which is the cursor offset and one less than the bind index,
     * with the column name used in queries; DataName is ordinal 3, read at offset + 3 and bound to
     * parameter 4.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DataType = new Property(1, String.class, "dataType", false, "dataType");
        public final static Property DataTypeName = new Property(2, String.class, "dataTypeName", false, "dataTypeName");
        public final static Property DataName = new Property(3, String.class, "dataName", false, "dataName");
        public final static Property DataValue = new Property(4, String.class, "dataValue", false, "dataValue");
        public final static Property Remark = new Property(5, String.class, "remark", false, "remark");
    }

    public CdpfDictDao(DaoConfig config) {
        super(config);
    }

    public CdpfDictDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table; with false, creating it a second time fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring id as INTEGER PRIMARY KEY makes it the SQLite row id, so the rowId handed to
        // updateKeyAfterInsert is the same value.
        db.execSQL("CREATE TABLE " + constraint + "\"CdpfDict\" (" +
                "\"id\" INTEGER PRIMARY KEY," + // 0: id
                "\"dataType\" TEXT," + // 1: dataType
                "\"dataTypeName\" TEXT," + // 2: dataTypeName
                "\"dataName\" TEXT," + // 3: dataName
                "\"dataValue\" TEXT," + // 4: dataValue
                "\"remark\" TEXT);"); // 5: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CdpfDict\"");
    }

    @Override
    protected CdpfDict readEntity(Cursor cursor, int offset) {
        CdpfDict entity = new CdpfDict();
        // Delegates to the three-argument readEntity so both reading paths fill fields the same
        // way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CdpfDict entity, int offset) {
        // Each column is checked with isNull first, so a NULL column gives a null field instead of
        // whatever the cursor returns for NULL.
        entity.setId((cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)));
        entity.setDataType((cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)));
        entity.setDataTypeName((cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)));
        entity.setDataName((cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)));
        entity.setDataValue((cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
        entity.setRemark((cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return (cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CdpfDict entity) {
        // The statement object is reused between rows, so clearing makes every parameter skipped
        // below for a null field NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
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

    @Override
    protected Long updateKeyAfterInsert(CdpfDict entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CdpfDict entity) {
        // A null entity yields a null key rather than an exception.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
