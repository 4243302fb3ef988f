/*
 * Maps offline survey records between BaseSurvey objects and the fourteen-column BaseSurvey table
 * in SQLite through greenDAO, keyed by the text id. Its column order differs from the last-year
 * table, with deleteFlag before the two dates. The order in Properties, createTable, readEntity
 * and bindValues must stay the same. Each property's ordinal is its cursor column after the
 * offset, and its statement index minus one. Dates are kept as INTEGER milliseconds and every
 * other column as TEXT.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.BaseSurvey;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the offline survey records of staff.db, one per disabled person.
 */
public class BaseSurveyDao extends AbstractDao<BaseSurvey, String> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BaseSurvey";

    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name.
         * Id is the only key, and the ordinals run from 0 to 13 with no gaps.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property DisableID = new Property(1, String.class, "disableID", false, "disableID");
        public final static Property DeleteFlag = new Property(2, String.class, "deleteFlag", false, "deleteFlag");
        /**
         * These are the only Date properties; surveyTime at ordinal 11 is a string and is stored
         * as given.
         */
        public final static Property UpdateTime = new Property(3, Date.class, "updateTime", false, "updateTime");
        public final static Property CreateTime = new Property(4, Date.class, "createTime", false, "createTime");
        public final static Property Inquirer = new Property(5, String.class, "inquirer", false, "inquirer");
        public final static Property InquirerID = new Property(6, String.class, "inquirerID", false, "inquirerID");
        public final static Property SurveyMethod = new Property(7, String.class, "surveyMethod", false, "surveyMethod");
        public final static Property UserID = new Property(8, String.class, "userID", false, "userID");
        public final static Property SurveyPerson = new Property(9, String.class, "surveyPerson", false, "surveyPerson");
        public final static Property SurveyFlag = new Property(10, String.class, "surveyFlag", false, "surveyFlag");
        public final static Property SurveyTime = new Property(11, String.class, "surveyTime", false, "surveyTime");
        public final static Property PhotoAddress = new Property(12, String.class, "photoAddress", false, "photoAddress");
        public final static Property SurveyPhone = new Property(13, String.class, "surveyPhone", false, "surveyPhone");
    }

    public BaseSurveyDao(DaoConfig config) {
        super(config);
    }

    public BaseSurveyDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, CREATE TABLE IF NOT EXISTS leaves an existing table and its rows
        // untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BaseSurvey\" (" +
                "\"id\" TEXT PRIMARY KEY," + // 0: id
                "\"disableID\" TEXT," + // 1: disableID
                "\"deleteFlag\" TEXT," + // 2: deleteFlag
                "\"updateTime\" INTEGER," + // 3: updateTime
                "\"createTime\" INTEGER," + // 4: createTime
                "\"inquirer\" TEXT," + // 5: inquirer
                "\"inquirerID\" TEXT," + // 6: inquirerID
                "\"surveyMethod\" TEXT," + // 7: surveyMethod
                "\"userID\" TEXT," + // 8: userID
                "\"surveyPerson\" TEXT," + // 9: surveyPerson
                "\"surveyFlag\" TEXT," + // 10: surveyFlag
                "\"surveyTime\" TEXT," + // 11: surveyTime
                "\"photoAddress\" TEXT," + // 12: photoAddress
                "\"surveyPhone\" TEXT);"); // 13: surveyPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // DROP TABLE removes the rows too, and with ifExists false a missing table makes execSQL
        // throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BaseSurvey\"");
    }

    @Override
    protected BaseSurvey readEntity(Cursor cursor, int offset) {
        // Builds an empty BaseSurvey and fills it through the three-argument readEntity, the
        // single place where the columns are mapped.
        BaseSurvey entity = new BaseSurvey();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, BaseSurvey entity, int offset) {
        // offset shifts all reads so the entity can sit after other columns in a joined cursor,
        // and NULL columns become null fields.
        entity.setId((cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)));
        entity.setDisableID((cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)));
        entity.setDeleteFlag((cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)));
        // Dates are rebuilt from the stored milliseconds, e.g. 1000 becomes one second after the
        // epoch.
        entity.setUpdateTime((cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3))));
        entity.setCreateTime((cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4))));
        entity.setInquirer((cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
        entity.setInquirerID((cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)));
        entity.setSurveyMethod((cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)));
        entity.setUserID((cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)));
        entity.setSurveyPerson((cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)));
        entity.setSurveyFlag((cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)));
        entity.setSurveyTime((cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)));
        entity.setPhotoAddress((cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)));
        // surveyPhone, at offset + 13, is the last of the fourteen columns read.
        entity.setSurveyPhone((cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)));
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // Reads the key alone from the first column, matching Id's ordinal 0.
        return (cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BaseSurvey entity) {
        // Clearing first matters because a compiled statement keeps its bindings. A null field is
        // then skipped and goes in as SQL NULL.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            // Statement indexes are one-based: ordinal 0 binds at 1 and ordinal 13 at 14.
            stmt.bindString(1, id);
        }
        String disableID = entity.getDisableID();
        if (disableID != null) {
            stmt.bindString(2, disableID);
        }
        String deleteFlag = entity.getDeleteFlag();
        if (deleteFlag != null) {
            stmt.bindString(3, deleteFlag);
        }
        Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Stores the Date as getTime() milliseconds, which readEntity turns back with new
            // Date(long).
            stmt.bindLong(4, updateTime.getTime());
        }
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime.getTime());
        }
        String inquirer = entity.getInquirer();
        if (inquirer != null) {
            stmt.bindString(6, inquirer);
        }
        String inquirerID = entity.getInquirerID();
        if (inquirerID != null) {
            stmt.bindString(7, inquirerID);
        }
        String surveyMethod = entity.getSurveyMethod();
        if (surveyMethod != null) {
            stmt.bindString(8, surveyMethod);
        }
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(9, userID);
        }
        String surveyPerson = entity.getSurveyPerson();
        if (surveyPerson != null) {
            stmt.bindString(10, surveyPerson);
        }
        String surveyFlag = entity.getSurveyFlag();
        if (surveyFlag != null) {
            stmt.bindString(11, surveyFlag);
        }
        String surveyTime = entity.getSurveyTime();
        if (surveyTime != null) {
            // surveyTime is a string, so it is bound as text with no date conversion.
            stmt.bindString(12, surveyTime);
        }
        String photoAddress = entity.getPhotoAddress();
        if (photoAddress != null) {
            stmt.bindString(13, photoAddress);
        }
        String surveyPhone = entity.getSurveyPhone();
        if (surveyPhone != null) {
            stmt.bindString(14, surveyPhone);
        }
    }

    @Override
    protected String updateKeyAfterInsert(BaseSurvey entity, long rowId) {
        // The key is the text id the entity already carries, and the SQLite rowId passed in is not
        // used.
        return entity.getId();
    }

    @Override
    protected String getKey(BaseSurvey entity) {
        // Returns null for a null entity instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
