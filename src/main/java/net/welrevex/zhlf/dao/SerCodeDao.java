/*
 * Maps SerCode objects to and from rows of a 27-column table whose values are all text, by
 * extending greenDAO's AbstractDao. When writing, one of the two bindValues overloads copies each
 * getter's value into a prepared statement at a fixed parameter position. When reading, readEntity
 * builds a new SerCode from the columns of one cursor row, starting at a given offset. Both paths
 * and the Properties list depend on one shared column order. The key methods return null or false
 * for every entity and row, so no key is ever taken from an insert, a cursor or an entity.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.SerCode;

/**
 * String is declared as the key type, but no method here produces a key value. Statements are
 * filled only by bindValues, and rows come back only through readEntity.
 */
public class SerCodeDao extends AbstractDao<SerCode, String> {

    /**
     * Table name for SerCode rows, kept as a public static constant so it can be read without an
     * instance.
     */
    public static final String TABLENAME = "SerCode";

    /**
     * Column order is shared by four places: the leading number of each entry here, the bind
     * positions in both binding methods, and the cursor offsets in readEntity. Entry n is bound at position
     * n + 1 and read at offset + n. For example, ReqIndeed is 26, bound at 27 and read at offset +
     * 26. Adding, removing or reordering a column means updating all four together. Otherwise
     * values land in the wrong fields without any error.
     */
    public static class Properties {
        /**
         * The fourth argument, false, leaves Id unmarked as a primary key, and every other entry
         * in this list does the same. This agrees with getKey and hasKey, which report no key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property Code = new Property(1, String.class, "code", false, "code");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Type = new Property(3, String.class, "type", false, "type");
        public final static Property ValCondition = new Property(4, String.class, "valCondition", false, "valCondition");
        public final static Property UnitScope = new Property(5, String.class, "unitScope", false, "unitScope");
        public final static Property ValType = new Property(6, String.class, "valType", false, "valType");
        public final static Property Remark = new Property(7, String.class, "remark", false, "remark");
        public final static Property BaseFlag = new Property(8, String.class, "baseFlag", false, "baseFlag");
        public final static Property OrgFlag = new Property(9, String.class, "orgFlag", false, "orgFlag");

        public final static Property PccFlag = new Property(10, String.class, "pccFlag", false, "pccFlag");
        public final static Property ApplyFlag = new Property(11, String.class, "applyFlag", false, "applyFlag");
        public final static Property FundFlag = new Property(12, String.class, "fundFlag", false, "fundFlag");
        public final static Property ProjectFlag = new Property(13, String.class, "projectFlag", false, "projectFlag");
        public final static Property BodyFlag = new Property(14, String.class, "bodyFlag", false, "bodyFlag");
        public final static Property NameTip = new Property(15, String.class, "nameTip", false, "nameTip");
        public final static Property ReqTip = new Property(16, String.class, "reqTip", false, "reqTip");
        public final static Property SerTip = new Property(17, String.class, "serTip", false, "serTip");
        public final static Property OverSeerTip = new Property(18, String.class, "overSeerTip", false, "overSeerTip");
        public final static Property AnalyseTip = new Property(19, String.class, "analyseTip", false, "analyseTip");
        public final static Property PhotoFlag = new Property(20, String.class, "photoFlag", false, "photoFlag");
        public final static Property PhotoMaxNum = new Property(21, String.class, "photoMaxNum", false, "photoMaxNum");
        public final static Property ProvinceFlag = new Property(22, String.class, "provinceFlag", false, "provinceFlag");
        public final static Property CityFlag = new Property(23, String.class, "cityFlag", false, "cityFlag");
        public final static Property CountyFlag = new Property(24, String.class, "countyFlag", false, "countyFlag");
        public final static Property LogicalCondition = new Property(25, String.class, "logicalCondition", false, "logicalCondition");
        public final static Property ReqIndeed = new Property(26, String.class, "reqIndeed", false, "reqIndeed");
    }

    /**
     * Both arguments go straight to AbstractDao. The second one is named daoConfig, but it is the
     * DaoSession.
     */
    public SerCodeDao(DaoConfig config, DaoSession daoConfig) {
        super(config, daoConfig);
    }

    /**
     * Returns null whatever rowId the insert produced, so an insert never writes a generated key
     * back into the entity.
     */
    @Override
    public String updateKeyAfterInsert(SerCode entity, long rowId) {
        return null;
    }

    /**
     * Fills the 27 parameters of a prepared statement from one entity, putting field n of
     * Properties at position n + 1. A null field is skipped rather than bound, so its parameter is
     * left NULL by the clearBindings call that runs first.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, SerCode entity) {
        // Clearing first matters when one statement is reused for several entities. Without it, a
        // null field would be skipped and its parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        String id = entity.getId();
        // bindString on Android's SQLiteStatement rejects a null argument, so each field is tested
        // first and skipped when null.
        if (id != null) {
            // SQLite parameter positions start at 1, which is why Properties entry 0 binds at 1.
            stmt.bindString(1, id);
        }

        // Entry 1 binds at position 2. Each following block keeps the same one-step gap, up to
        // position 27.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String valCondition = entity.getValCondition();
        if (valCondition != null) {
            stmt.bindString(5, valCondition);
        }

        String unitScope = entity.getUnitScope();
        if (unitScope != null) {
            stmt.bindString(6, unitScope);
        }

        String valType = entity.getValType();
        if (valType != null) {
            stmt.bindString(7, valType);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }

        String baseFlag = entity.getBaseFlag();
        if (baseFlag != null) {
            stmt.bindString(9, baseFlag);
        }

        String orgFlag = entity.getOrgFlag();
        if (orgFlag != null) {
            stmt.bindString(10, orgFlag);
        }

        String pccFlag = entity.getPccFlag();
        if (pccFlag != null) {
            stmt.bindString(11, pccFlag);
        }
        String applyFlag = entity.getApplyFlag();
        if (applyFlag != null) {
            stmt.bindString(12, applyFlag);
        }
        String fundFlag = entity.getFundFlag();
        if (fundFlag != null) {
            stmt.bindString(13, fundFlag);
        }
        String projectFlag = entity.getProjectFlag();
        if (projectFlag != null) {
            stmt.bindString(14, projectFlag);
        }
        String bodyFlag = entity.getBodyFlag();
        if (bodyFlag != null) {
            stmt.bindString(15, bodyFlag);
        }
        String nameTip = entity.getNameTip();
        if (nameTip != null) {
            stmt.bindString(16, nameTip);
        }
        String reqTip = entity.getReqTip();
        if (reqTip != null) {
            stmt.bindString(17, reqTip);
        }
        String serTip = entity.getSerTip();
        if (serTip != null) {
            stmt.bindString(18, serTip);
        }
        String overSeerTip = entity.getOverSeerTip();
        if (overSeerTip != null) {
            stmt.bindString(19, overSeerTip);
        }
        String analyseTip = entity.getAnalyseTip();
        if (analyseTip != null) {
            stmt.bindString(20, analyseTip);
        }
        String photoFlag = entity.getPhotoFlag();
        if (photoFlag != null) {
            stmt.bindString(21, photoFlag);
        }
        String photoMaxNum = entity.getPhotoMaxNum();
        if (photoMaxNum != null) {
            stmt.bindString(22, photoMaxNum);
        }
        String provinceFlag = entity.getProvinceFlag();
        if (provinceFlag != null) {
            stmt.bindString(23, provinceFlag);
        }
        String cityFlag = entity.getCityFlag();
        if (cityFlag != null) {
            stmt.bindString(24, cityFlag);
        }
        String countyFlag = entity.getCountyFlag();
        if (countyFlag != null) {
            stmt.bindString(25, countyFlag);
        }
        String logicalCondition = entity.getLogicalCondition();
        if (logicalCondition != null) {
            stmt.bindString(26, logicalCondition);
        }
        // Position 27 is the highest one bound. A SerCode whose fields are all null binds nothing,
        // so all 27 parameters stay NULL.
        String reqIndeed = entity.getReqIndeed();
        if (reqIndeed != null) {
            stmt.bindString(27, reqIndeed);
        }

    }

    /**
     * Performs the same mapping as the SQLiteStatement overload, but through greenDAO's
     * DatabaseStatement interface. Which overload runs depends on the statement type passed in, so
     * both must bind the same fields at the same positions.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, SerCode entity) {
        // Same reason as in the other overload: a null field must leave its parameter NULL, not
        // the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String valCondition = entity.getValCondition();
        if (valCondition != null) {
            stmt.bindString(5, valCondition);
        }

        String unitScope = entity.getUnitScope();
        if (unitScope != null) {
            stmt.bindString(6, unitScope);
        }

        String valType = entity.getValType();
        if (valType != null) {
            stmt.bindString(7, valType);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }

        String baseFlag = entity.getBaseFlag();
        if (baseFlag != null) {
            stmt.bindString(9, baseFlag);
        }

        String orgFlag = entity.getOrgFlag();
        if (orgFlag != null) {
            stmt.bindString(10, orgFlag);
        }

        String pccFlag = entity.getPccFlag();
        if (pccFlag != null) {
            stmt.bindString(11, pccFlag);
        }
        String applyFlag = entity.getApplyFlag();
        if (applyFlag != null) {
            stmt.bindString(12, applyFlag);
        }
        String fundFlag = entity.getFundFlag();
        if (fundFlag != null) {
            stmt.bindString(13, fundFlag);
        }
        String projectFlag = entity.getProjectFlag();
        if (projectFlag != null) {
            stmt.bindString(14, projectFlag);
        }
        String bodyFlag = entity.getBodyFlag();
        if (bodyFlag != null) {
            stmt.bindString(15, bodyFlag);
        }
        String nameTip = entity.getNameTip();
        if (nameTip != null) {
            stmt.bindString(16, nameTip);
        }
        String reqTip = entity.getReqTip();
        if (reqTip != null) {
            stmt.bindString(17, reqTip);
        }
        String serTip = entity.getSerTip();
        if (serTip != null) {
            stmt.bindString(18, serTip);
        }
        String overSeerTip = entity.getOverSeerTip();
        if (overSeerTip != null) {
            stmt.bindString(19, overSeerTip);
        }
        String analyseTip = entity.getAnalyseTip();
        if (analyseTip != null) {
            stmt.bindString(20, analyseTip);
        }
        String photoFlag = entity.getPhotoFlag();
        if (photoFlag != null) {
            stmt.bindString(21, photoFlag);
        }
        String photoMaxNum = entity.getPhotoMaxNum();
        if (photoMaxNum != null) {
            stmt.bindString(22, photoMaxNum);
        }
        String provinceFlag = entity.getProvinceFlag();
        if (provinceFlag != null) {
            stmt.bindString(23, provinceFlag);
        }
        String cityFlag = entity.getCityFlag();
        if (cityFlag != null) {
            stmt.bindString(24, cityFlag);
        }
        String countyFlag = entity.getCountyFlag();
        if (countyFlag != null) {
            stmt.bindString(25, countyFlag);
        }
        String logicalCondition = entity.getLogicalCondition();
        if (logicalCondition != null) {
            stmt.bindString(26, logicalCondition);
        }
        String reqIndeed = entity.getReqIndeed();
        if (reqIndeed != null) {
            stmt.bindString(27, reqIndeed);
        }
    }

    /**
     * Returns null for any cursor and offset, so no key is read from any row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Builds a new SerCode from 27 consecutive cursor columns starting at offset. Each column is
     * checked with isNull before getString, so a NULL column becomes a null field. With offset 0
     * the name is read from column 2. If this entity's columns start at column 10 of a wider
     * cursor, the name comes from column 12.
     */
    @Override
    public SerCode readEntity(Cursor cursor, int offset) {
        // The constructor arguments are positional, so their order has to match the SerCode
        // constructor's parameter order as well as Properties. The trailing comments label only
        // the first three.
        SerCode entity = new SerCode(
        		cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
        		cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26)
        );

        return entity;
    }

    /**
     * Returns null for every entity, whatever its id field holds.
     */
    @Override
    public String getKey(SerCode entity) {
        return null;
    }

    /**
     * Returns false for every entity, including one just read or inserted.
     */
    @Override
    public boolean hasKey(SerCode entity) {
        return false;
    }

    @Override
    public void readEntity(Cursor cursor, SerCode entity, int offset) {
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
