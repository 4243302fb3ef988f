/*
 * Maps BaseSurvey objects to the fourteen columns of the BaseSurvey table for greenDAO. Thirteen
 * columns are text; deleteFlag is a boolean stored as the integer 1 or 0. The two bindValues
 * overloads write the same positions in Properties order, and readEntity(Cursor, int) reads that
 * order back from a starting column, so all three must change together. Null text fields are left
 * unbound and read back as null, but deleteFlag is always written and always read as true or
 * false. Every key method returns null or false, so rows are handled without a key.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.BaseSurvey;

/**
 * DAO for table "BaseSurvey".
 */
public class BaseSurveyDao extends AbstractDao<BaseSurvey, String> {

    /**
     * The table name is the same as the entity class name.
     */
    public static final String TABLENAME = "BaseSurvey";

    /**
     * Properties of entity BaseSurvey.
     */
    public static class Properties {
        public static final Property Id = new Property(0, String.class, "id", false, "id");
        /**
         * This is the only property that is not a String. It is declared as primitive boolean, so
         * the entity can never hold null here, and that decides how it is bound and read.
         */
        public static final Property DeleteFlag = new Property(1, boolean.class, "deleteFlag", false, "deleteFlag");
        public static final Property UpdateTime = new Property(2, String.class, "updateTime", false, "updateTime");
        public static final Property CreateTime = new Property(3, String.class, "createTime", false, "createTime");
        public static final Property DisableID = new Property(4, String.class, "disableID", false, "disableID");
        public static final Property Inquirer = new Property(5, String.class, "inquirer", false, "inquirer");
        public static final Property InquirerID = new Property(6, String.class, "inquirerID", false, "inquirerID");
        public static final Property SurveyMethod = new Property(7, String.class, "surveyMethod", false, "surveyMethod");
        public static final Property UserID = new Property(8, String.class, "userID", false, "userID");
        public static final Property SurveyPerson = new Property(9, String.class, "surveyPerson", false, "surveyPerson");
        public static final Property SurveyFlag = new Property(10, String.class, "surveyFlag", false, "surveyFlag");
        public static final Property SurveyTime = new Property(11, String.class, "surveyTime", false, "surveyTime");
        public static final Property PhotoAddress = new Property(12, String.class, "photoAddress", false, "photoAddress");
        /**
         * SurveyPhone is the last property, at index 13, so the bind positions run from 1 to 14.
         */
        public static final Property SurveyPhone = new Property(13, String.class, "surveyPhone", false, "surveyPhone");
    }


    public BaseSurveyDao(DaoConfig db, DaoSession config) {
        super(db, config);
    }

    /**
     * Binds thirteen text fields and one boolean. Text fields are bound only when not null, while
     * deleteFlag is bound every time.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, BaseSurvey entity) {
        // Clearing is needed because skipped null text fields would otherwise keep the previous
        // entity's values. After clearing, each skipped position is stored as SQL NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Stores deleteFlag as an integer: true binds 1 and false binds 0. There is no null check
        // because a primitive boolean cannot be null, so rows written here never hold NULL at this
        // column.
        stmt.bindLong(2, entity.getDeleteFlag() ? 1L: 0L);
 
        // From here on, every text field follows one pattern: read the getter once and bind only a
        // non-null value at the property index plus one. For example, updateTime at index 2 binds
        // at position 3.
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(3, updateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String disableID = entity.getDisableID();
        if (disableID != null) {
            stmt.bindString(5, disableID);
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
    public void bindValues(DatabaseStatement stmt, BaseSurvey entity) {
        // Mirrors the SQLiteStatement overload position for position, including the unconditional 1 or 0 for deleteFlag at
        // position 2. Edit both methods together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getDeleteFlag() ? 1L: 0L);
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(3, updateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String disableID = entity.getDisableID();
        if (disableID != null) {
            stmt.bindString(5, disableID);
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

    /**
     * Returns null for every row, so a key is never read from a cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new BaseSurvey from fourteen consecutive columns starting at offset. With offset 0,
     * deleteFlag comes from column 1 and surveyPhone from column 13. With offset 4, they come from
     * columns 5 and 17.
     */
    @Override
    public BaseSurvey readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so that NULL becomes null. deleteFlag is read with
        // getShort and compared against 0 instead: a stored 1 gives true and 0 gives false, and
        // any other non-zero value such as 2 also gives true.
        BaseSurvey entity = new BaseSurvey(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // deleteFlag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // updateTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // disableID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inquirer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inquirerID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // surveyMethod
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userID
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // surveyPerson
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // surveyFlag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // surveyTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // photoAddress
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // surveyPhone
        );
        return entity;
    }
    
    /**
     * Ignores the row id from the insert and returns no key, because no field is set from it.
     */
    @Override
    public String updateKeyAfterInsert(BaseSurvey entity, long rowId) {
        return null;
    }
    

    /**
     * Returns null for every entity, whether or not its id is set.
     */
    @Override
    public String getKey(BaseSurvey entity) {
        return null;
    }

    /**
     * Returns false for every entity, matching getKey.
     */
    @Override
    public boolean hasKey(BaseSurvey entity) {
        return false;
    }

    /**
     * Leaves the passed entity unchanged; its fields are not reloaded from the cursor.
     */
    @Override
    public void readEntity(Cursor cursor, BaseSurvey entity, int offset) {
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
