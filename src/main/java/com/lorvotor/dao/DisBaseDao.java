/*
 * Maps DisBase objects to rows of the SQLite table DisBase and back, for the greenDAO framework.
 * createTable and dropTable manage the 61-column schema. The Properties constants give each
 * column's ordinal and name for query building. bindValues writes an entity's fields into a
 * prepared statement, and the two readEntity methods rebuild or refill an entity from a cursor
 * row. All of them share one column order: column n in createTable is read at cursor offset + n
 * and written at statement parameter n + 1. The text id is the primary key, and the caller
 * supplies it.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lorvotor.pojo.DisBase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.minetec.util.JsonUtil;

/** 
 * DAO for table "DisBase".
*/
public class DisBaseDao extends AbstractDao<DisBase, String> {

    /**
     * Table name used by dropTable and by the AbstractDao base class; it must match the quoted
     * name in the createTable statement.
     */
    public static final String TABLENAME = "DisBase";

    /**
     * Properties of entity DisBase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, the Java type, the entity field name, whether it is the
         * primary key and the column name; the ordinal must equal the column's position in
         * createTable, here 0 for the key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, which is why
         * bindValues uses getTime() and readEntity wraps getLong in a new Date.
         */
        public final static Property UpdateTime = new Property(1, java.util.Date.class, "updateTime", false, "updateTime");
        public final static Property CreateTime = new Property(2, java.util.Date.class, "createTime", false, "createTime");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property IdentNum = new Property(4, String.class, "identNum", false, "identNum");
        public final static Property DisableNum = new Property(5, String.class, "disableNum", false, "disableNum");
        public final static Property DisableKind = new Property(6, String.class, "disableKind", false, "disableKind");
        public final static Property DisableLevel = new Property(7, Integer.class, "disableLevel", false, "disableLevel");
        public final static Property DisableReason = new Property(8, String.class, "disableReason", false, "disableReason");
        public final static Property Sex = new Property(9, String.class, "sex", false, "sex");
        public final static Property CardStatus = new Property(10, String.class, "cardStatus", false, "cardStatus");
        public final static Property Nation = new Property(11, String.class, "nation", false, "nation");
        public final static Property NativePlace = new Property(12, Integer.class, "nativePlace", false, "nativePlace");
        public final static Property Address = new Property(13, String.class, "address", false, "address");
        public final static Property Education = new Property(14, String.class, "education", false, "education");
        public final static Property UnitCode = new Property(15, String.class, "unitCode", false, "unitCode");
        public final static Property Marriage = new Property(16, String.class, "marriage", false, "marriage");
        public final static Property HukouKind = new Property(17, Integer.class, "hukouKind", false, "hukouKind");
        public final static Property Political = new Property(18, String.class, "political", false, "political");
        public final static Property Postcode = new Property(19, String.class, "postcode", false, "postcode");
        public final static Property Telephone = new Property(20, String.class, "telephone", false, "telephone");
        public final static Property Mobilephone = new Property(21, String.class, "mobilephone", false, "mobilephone");
        public final static Property GuardianName = new Property(22, Integer.class, "guardianName", false, "guardianName");
        public final static Property HouseStatus = new Property(23, String.class, "houseStatus", false, "houseStatus");
        public final static Property HouseAveNum = new Property(24, String.class, "houseAveNum", false, "houseAveNum");
        public final static Property FamilySize = new Property(25, String.class, "familySize", false, "familySize");
        public final static Property DisableSize = new Property(26, String.class, "disableSize", false, "disableSize");
        public final static Property Ecnomic = new Property(27, Integer.class, "ecnomic", false, "ecnomic");
        public final static Property SitCode = new Property(28, String.class, "sitCode", false, "sitCode");
        public final static Property SerReq = new Property(29, String.class, "serReq", false, "serReq");
        public final static Property SerInd = new Property(30, String.class, "serInd", false, "serInd");
        public final static Property Speciality = new Property(31, String.class, "speciality", false, "speciality");
        public final static Property IsPoor = new Property(32, String.class, "isPoor", false, "isPoor");
        public final static Property IsLive = new Property(33, Integer.class, "isLive", false, "isLive");
        public final static Property IsWord = new Property(34, String.class, "isWord", false, "isWord");
        public final static Property Edu = new Property(35, String.class, "edu", false, "edu");
        public final static Property School = new Property(36, String.class, "school", false, "school");
        public final static Property FamilyDisable = new Property(37, String.class, "familyDisable", false, "familyDisable");
        // 信息录入状态
        public final static Property InfoStatus = new Property(38, Integer.class, "infoStatus", false, "infoStatus");
        // 核对流程状态
        public final static Property CheckFlag = new Property(39, String.class, "checkFlag", false, "checkFlag");
        // 调查状态
        public final static Property SurveyStatus = new Property(40, String.class, "surveyStatus", false, "surveyStatus");
        // 调查标志
        public final static Property SurveyFlag = new Property(41, Integer.class, "surveyFlag", false, "surveyFlag");
        public final static Property Photo = new Property(42, Integer.class, "photo", false, "photo");
        // 数据来源
        public final static Property FromSource = new Property(43, String.class, "fromSource", false, "fromSource");
        // 审核状态
        public final static Property AuditFlag = new Property(44, String.class, "auditFlag", false, "auditFlag");
        public final static Property Remark = new Property(45, String.class, "remark", false, "remark");

        /**
         * getUnSynchDisBaseList filters on this property, comparing it with the strings "1" and
         * "2".
         */
        public final static Property SynchFlag = new Property(46, Integer.class, "synchFlag", false, "synchFlag");
        public final static Property NotSchool = new Property(47, Integer.class, "notSchool", false, "notSchool");
        public final static Property NotSchoolReason = new Property(48, Integer.class, "notSchoolReason", false, "notSchoolReason");
        public final static Property HouserName = new Property(49, Integer.class, "houserName", false, "houserName");
        public final static Property HouserIdentNum = new Property(50, Integer.class, "houserIdentNum", false, "houserIdentNum");
        public final static Property AuditFailAppeal = new Property(51, Integer.class, "auditFailAppeal", false, "auditFailAppeal");
        public final static Property UserID = new Property(52, Integer.class, "userID", false, "userID");
        //服务端给的更新时间
        public final static Property UpdateTimeSer = new Property(53, java.util.Date.class, "updateTimeSer", false, "updateTimeSer");
        //本年度累计申请低保情况
        public final static Property AnnualPrePoverty = new Property(54, String.class, "AnnualPrePoverty", false, "AnnualPrePoverty");
        /**
         * The column name here differs in letter case from the notCardReason column in
         * createTable; SQLite compares identifiers without regard to case, so queries built from
         * this Property still find the column.
         */
        public final static Property notCardReason = new Property(55, String.class, "NotCardReason", false, "NotCardReason");
        //是否安装每日上报软件
        public final static Property setUpApp = new Property(56, String.class, "SetUpApp", false, "SetUpApp");
        //手机类型
        public final static Property phoneType = new Property(57, String.class, "PhoneType", false, "PhoneType");
        //领卡时间
        public final static Property cardTime = new Property(58, java.util.Date.class, "CardTime", false, "CardTime");
        public final static Property isPoorNow = new Property(59, String.class, "isPoorNow", false, "isPoorNow");
        // 籍贯
        public final static Property nationPlace = new Property(60, String.class, "nationPlace", false, "nationPlace");
    }

    /**
     * Takes table metadata from the DaoConfig only, without linking the DAO to a session.
     */
    public DisBaseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but also ties the DAO to a session, which AbstractDao uses for session-wide
     * features.
     */
    public DisBaseDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op when the table already exists, so it can
        // run on every database open; with false it fails if the table is present. Only id,
        // updateTime, createTime, name and identNum carry constraints, and the last four are NOT
        // NULL, so bindValues must supply them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DisBase\" (" + //
                "\"id\" TEXT PRIMARY KEY," + // 0
                "\"updateTime\" INTEGER NOT NULL," + // 1
                "\"createTime\" INTEGER NOT NULL," + // 2
                "\"name\" TEXT NOT NULL," + // 3
                "\"identNum\" TEXT NOT NULL," + // 4
                "\"disableNum\" TEXT," + // 5
                "\"disableKind\" TEXT," + // 6
                "\"disableLevel\" TEXT," + // 7
                "\"disableReason\" TEXT," + // 8
                "\"sex\" TEXT," + // 9
                "\"cardStatus\" TEXT," + // 10
                "\"nation\" TEXT," + // 11
                "\"nativePlace\" TEXT," + // 12
                "\"address\" TEXT," + // 13
                "\"education\" TEXT," + // 14
                "\"unitCode\" TEXT," + // 15
                "\"marriage\" TEXT," + // 16
                "\"hukouKind\" TEXT," + // 17
                "\"political\" TEXT," + // 18
                "\"postcode\" TEXT," + // 19
                "\"telephone\" TEXT," + // 20
                "\"mobilephone\" TEXT," + // 21
                "\"guardianName\" TEXT," + // 22
                "\"houseStatus\" TEXT," + // 23
                "\"houseAveNum\" TEXT," + // 24
                "\"familySize\" TEXT," + // 25
                "\"disableSize\" TEXT," + // 26
                "\"ecnomic\" TEXT," + // 27
                "\"sitCode\" TEXT," + // 28
                "\"serReq\" TEXT," + // 29
                "\"serInd\" TEXT," + // 30
                "\"speciality\" TEXT," + // 31
                "\"isPoor\" TEXT," + // 32
                "\"isLive\" TEXT," + // 33
                "\"isWord\" TEXT," + // 34
                "\"edu\" TEXT," + // 35
                "\"school\" TEXT," + // 36
                "\"familyDisable\" TEXT," + // 37
                "\"infoStatus\" TEXT," + // 38
                "\"checkFlag\" TEXT," + // 39
                "\"surveyStatus\" TEXT," + // 40
                "\"surveyFlag\" TEXT," + // 41
                "\"photo\" TEXT," + // 42
                "\"fromSource\" TEXT," + // 43
                "\"auditFlag\" TEXT," + // 44
                "\"remark\" TEXT," + // 45
                "\"synchFlag\" TEXT," + // 46
                "\"notSchool\" TEXT," + // 47
                "\"notSchoolReason\" TEXT," + // 48
                "\"houserName\" TEXT," + // 49
                "\"houserIdentNum\" TEXT," + // 50
                "\"auditFailAppeal\" TEXT," + // 51
                "\"userID\" TEXT," + // 52
                "\"updateTimeSer\" INTEGER," + // 53
                "\"annualPrePoverty\" TEXT," + // 54
                "\"notCardReason\" TEXT," + // 55
                "\"setUpApp\" TEXT," + // 56
                "\"phoneType\" TEXT," + // 57
                "\"cardTime\" INTEGER," + // 58
                "\"isPoorNow\" TEXT," + // 59
                "\"nationPlace\" TEXT);"); // 60
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "DisBase", which succeeds even
        // when the table is absent; with false the call throws if there is no such table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this before running its insert or update statement; parameter n + 1
     * receives column n. A field that is skipped because it is null stays bound to NULL, thanks to
     * clearBindings.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DisBase entity) {
 
        // Writes the whole entity as JSON to the info log on every bind, before any field is
        // checked.
        Log.i("bindValues","bindValues:"+JsonUtil.toJson(entity));
        // greenDAO reuses one compiled statement for many entities, so clearing first resets every
        // parameter to NULL; without it, a field left unbound below would keep the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL; with a TEXT PRIMARY KEY that is not an INTEGER
        // key, SQLite accepts NULL there, so the row is stored without a usable key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // A null updateTime leaves parameter 2 unbound, and the insert then fails on the column's
        // NOT NULL constraint; createTime below follows the same rule.
        java.util.Date updateTime = entity.getUpdateTime();
        Log.i("bindValues","bindValues:"+updateTime);
        if (updateTime != null) {
            stmt.bindLong(2, updateTime.getTime());
        }
        java.util.Date createTime = entity.getCreateTime();
        Log.i("bindValues","bindValues:"+createTime);
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
 
        // name and identNum are bound unconditionally. Android's bindString rejects a null value
        // with IllegalArgumentException, so both fields must be non-null before saving, which
        // matches their NOT NULL columns.
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getIdentNum());
 
        if (entity.getDisableNum() != null) {
            stmt.bindString(6, entity.getDisableNum());
        }
 
        // For columns 6 to 13 a null field is stored as the empty string instead of NULL. Example:
        // a null sex is written as "", and readEntity later returns "" for it, so null and empty
        // cannot be told apart after a round trip.
        stmt.bindString(7, entity.getDisableKind()==null?"":entity.getDisableKind());
        stmt.bindString(8, entity.getDisableLevel()==null?"":entity.getDisableLevel());
        stmt.bindString(9, entity.getDisableReason()==null?"":entity.getDisableReason());
        stmt.bindString(10, entity.getSex()==null?"":entity.getSex());
        stmt.bindString(11, entity.getCardStatus()==null?"":entity.getCardStatus());
        stmt.bindString(12, entity.getNation()==null?"":entity.getNation());
        stmt.bindString(13, entity.getNativePlace()==null?"":entity.getNativePlace());
        stmt.bindString(14, entity.getAddress()==null?"":entity.getAddress());
 
        // From here on, each nullable text field is bound only when present, so a null field ends
        // up as a NULL column.
        if (entity.getEducation() != null) {
            stmt.bindString(15, entity.getEducation());
        }
 
        if (entity.getUnitCode() != null) {
            stmt.bindString(16, entity.getUnitCode());
        }
 
        if (entity.getMarriage() != null) {
            stmt.bindString(17, entity.getMarriage());
        }
        if (entity.getHukouKind() != null) {
            stmt.bindString(18, entity.getHukouKind());
        }
 
        if (entity.getPolitical() != null) {
            stmt.bindString(19, entity.getPolitical());
        }
 
        if (entity.getPostcode() != null) {
            stmt.bindString(20, entity.getPostcode());
        }
 
        if (entity.getTelephone() != null) {
            stmt.bindString(21, entity.getTelephone());
        }
 
        if (entity.getMobilephone() != null) {
            stmt.bindString(22, entity.getMobilephone());
        }
 
        if (entity.getGuardianName() != null) {
            stmt.bindString(23, entity.getGuardianName());
        }
 
        if (entity.getHouseStatus() != null) {
            stmt.bindString(24, entity.getHouseStatus());
        }
 
        // These three values are bound as integers, which matches the getInt reads for columns 24
        // to 26 in both readEntity methods.
        if (entity.getHouseAveNum() != null) {
            stmt.bindLong(25, entity.getHouseAveNum());
        }
 
        if (entity.getFamilySize() != null) {
            stmt.bindLong(26, entity.getFamilySize());
        }
 
        if (entity.getDisableSize() != null) {
            stmt.bindLong(27, entity.getDisableSize());
        }
 
        if (entity.getEcnomic() != null) {
            stmt.bindString(28, entity.getEcnomic());
        }
 
        if (entity.getSitCode() != null) {
            stmt.bindString(29, entity.getSitCode());
        }
 
        if (entity.getSerReq() != null) {
            stmt.bindString(30, entity.getSerReq());
        }
 
        if (entity.getSerInd() != null) {
            stmt.bindString(31, entity.getSerInd());
        }
 
        if (entity.getSpeciality() != null) {
            stmt.bindString(32, entity.getSpeciality());
        }
 
        if (entity.getIsPoor() != null) {
            stmt.bindString(33, entity.getIsPoor());
        }
 
        if (entity.getIsLive() != null) {
            stmt.bindString(34, entity.getIsLive());
        }
 
        if (entity.getIsWord() != null) {
            stmt.bindString(35, entity.getIsWord());
        }
 
        if (entity.getEdu() != null) {
            stmt.bindString(36, entity.getEdu());
        }
 
        if (entity.getSchool() != null) {
            stmt.bindString(37, entity.getSchool());
        }
 
        if (entity.getFamilyDisable() != null) {
            stmt.bindString(38, entity.getFamilyDisable());
        }
 
        if (entity.getInfoStatus() != null) {
            stmt.bindString(39, entity.getInfoStatus());
        }
 
        if (entity.getCheckFlag() != null) {
            stmt.bindString(40, entity.getCheckFlag());
        }
 
        if (entity.getSurveyStatus() != null) {
            stmt.bindString(41, entity.getSurveyStatus());
        }
 
        if (entity.getSurveyFlag() != null) {
            stmt.bindString(42, entity.getSurveyFlag());
        }
 
        if (entity.getPhoto() != null) {
            stmt.bindString(43, entity.getPhoto());
        }
 
        if (entity.getFromSource() != null) {
            stmt.bindString(44, entity.getFromSource());
        }

        if (entity.getAuditFlag() != null) {
            stmt.bindString(45, entity.getAuditFlag());
        }
        if (entity.getRemark() != null) {
            stmt.bindString(46, entity.getRemark());
        }
        if (entity.getSynchFlag() != null) {
            stmt.bindString(47, entity.getSynchFlag());
        }
        if (entity.getNotSchool() != null) {
            stmt.bindString(48, entity.getNotSchool());
        }
        if (entity.getNotSchoolReason() != null) {
            stmt.bindString(49, entity.getNotSchoolReason());
        }
        if (entity.getHouserName() != null) {
            stmt.bindString(50, entity.getHouserName());
        }
        if (entity.getHouserIdentNum() != null) {
            stmt.bindString(51, entity.getHouserIdentNum());
        }
        if (entity.getAuditFailAppeal() != null) {
            stmt.bindString(52, entity.getAuditFailAppeal());
        }
        if (entity.getUserID() != null) {
            stmt.bindString(53, entity.getUserID());
        }
        java.util.Date UpdateTimeSer = entity.getUpdateTimeSer();
        // A null server update time is written as 0, not NULL, so column 53 is never NULL after
        // this bind. readEntity then returns new Date(0), the epoch instant, rather than null.
        stmt.bindLong(54, UpdateTimeSer == null ? 0 : UpdateTimeSer.getTime());

        if (entity.getAnnualPrePoverty() != null) {
            stmt.bindString(55, entity.getAnnualPrePoverty());
        }
        if (entity.getNotCardReason() != null) {
            stmt.bindString(56, entity.getNotCardReason());
        }
        if (entity.getSetUpApp() != null) {
            stmt.bindString(57, entity.getSetUpApp());
        }
        if (entity.getPhoneType() != null) {
            stmt.bindString(58, entity.getPhoneType());
        }
        // cardTime uses the usual null check, so unlike updateTimeSer a missing value is stored as
        // NULL and read back as null.
        java.util.Date cardTime = entity.getCardTime();
        if (cardTime != null) {
            stmt.bindLong(59, cardTime.getTime());
        }

        if (entity.getIsPoorNow() != null) {
            stmt.bindString(60, entity.getIsPoorNow());
        }
        // The last parameter is 61, matching column 60, nationPlace, the final column in
        // createTable.
        if (entity.getNationPlace() != null) {
            stmt.bindString(61, entity.getNationPlace());
        }

    }

    /**
     * Returns the caller-supplied text id, or null when no entity is given, so AbstractDao can
     * find or detach the row by key.
     */
    @Override
    protected String getKey(DisBase entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin, so the same code works when
     * other columns come before them. Text columns use getString directly because it returns null
     * for a NULL column. Date and integer columns check isNull first, because getLong and getInt
     * cannot express NULL. The argument order must match the DisBase constructor's parameter order
     * exactly.
     */
    @Override
    protected DisBase readEntity(Cursor cursor, int offset) {
        DisBase entity = new DisBase( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // updateTime
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createTime
            cursor.getString(offset + 3), // name
            cursor.getString(offset + 4), // identNum
            cursor.getString(offset + 5), // disableNum
            cursor.getString(offset + 6), // disableKind
            cursor.getString(offset + 7), // disableLevel
            cursor.getString(offset + 8), // disableReason
            cursor.getString(offset + 9), // sex
            cursor.getString(offset + 10), // cardStatus
            cursor.getString(offset + 11), // nation
            cursor.getString(offset + 12), // nativePlace
            cursor.getString(offset + 13), // address
            cursor.getString(offset + 14), // education
            cursor.getString(offset + 15), // unitCode
            cursor.getString(offset + 16), // marriage
            cursor.getString(offset + 17), // hukouKind
            cursor.getString(offset + 18), // political
            cursor.getString(offset + 19), // postcode
            cursor.getString(offset + 20), // telephone
            cursor.getString(offset + 21), // mobilephone
            cursor.getString(offset + 22), // guardianName
            cursor.getString(offset + 23), // houseStatus
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // houseAveNum
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // familySize
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // disableSize
            cursor.getString(offset + 27), // ecnomic
            cursor.getString(offset + 28), // sitCode
            cursor.getString(offset + 29), // serReq
            cursor.getString(offset + 30), // serInd
            cursor.getString(offset + 31), // speciality
            cursor.getString(offset + 32), // isPoor
            cursor.getString(offset + 33), // isLive
            cursor.getString(offset + 34), // isWord
            cursor.getString(offset + 35), // edu
            cursor.getString(offset + 36), // school
            cursor.getString(offset + 37), // familyDisable
            cursor.getString(offset + 38), // infoStatus
            cursor.getString(offset + 39), // checkFlag
            cursor.getString(offset + 40), // surveyStatus
            cursor.getString(offset + 41), // surveyFlag
            cursor.getString(offset + 42), // photo
            cursor.getString(offset + 43), // fromSource
            cursor.getString(offset + 44), // auditFlag
            cursor.getString(offset + 45), // remark
            cursor.getString(offset + 46), // synchFlag
            cursor.getString(offset + 47), // notSchool
            cursor.getString(offset + 48), // notSchoolReason
            cursor.getString(offset + 49), // houserName
            cursor.getString(offset + 50), // houserIdentNum
            cursor.getString(offset + 51), // auditFailAppeal
            cursor.getString(offset + 52), // userID
            cursor.isNull(offset + 53) ? null : new java.util.Date(cursor.getLong(offset + 53)), // updateTimeSer
            cursor.getString(offset + 54), // annualPrePoverty
            cursor.getString(offset + 55), // notCardReason
            cursor.getString(offset + 56), // setUpApp
            cursor.getString(offset + 57), // phoneType
            cursor.isNull(offset + 58) ? null : new java.util.Date(cursor.getLong(offset + 58)), // cardTime
            cursor.getString(offset + 59), // isPoorNow
            cursor.getString(offset + 60) // nationPlace
        );
        // Returns a new object on every call; any caching of entities by key is left to
        // AbstractDao.
        return entity;
    }
     
    /**
     * Refills an existing entity from the current cursor row instead of creating one, for example
     * when greenDAO refreshes an object already in memory. Its column-to-field mapping must stay
     * identical to the constructor-based readEntity above.
     */
    @Override
    protected void readEntity(Cursor cursor, DisBase entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setName(cursor.getString(offset + 3));
        entity.setIdentNum(cursor.getString(offset + 4));
        entity.setDisableNum(cursor.getString(offset + 5));
        entity.setDisableKind(cursor.getString(offset + 6));
        entity.setDisableLevel(cursor.getString(offset + 7));
        entity.setDisableReason(cursor.getString(offset + 8));
        entity.setSex(cursor.getString(offset + 9));
        entity.setCardStatus(cursor.getString(offset + 10));
        entity.setNation(cursor.getString(offset + 11));
        entity.setNativePlace(cursor.getString(offset + 12));
        entity.setAddress(cursor.getString(offset + 13));
        entity.setEducation(cursor.getString(offset + 14));
        entity.setUnitCode(cursor.getString(offset + 15));
        entity.setMarriage(cursor.getString(offset + 16));
        entity.setHukouKind(cursor.getString(offset + 17));
        entity.setPolitical(cursor.getString(offset + 18));
        entity.setPostcode(cursor.getString(offset + 19));
        entity.setTelephone(cursor.getString(offset + 20));
        entity.setMobilephone(cursor.getString(offset + 21));
        entity.setGuardianName(cursor.getString(offset + 22));
        entity.setHouseStatus(cursor.getString(offset + 23));
        // The isNull checks keep a NULL count column as a null field instead of turning it into 0.
        entity.setHouseAveNum(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setFamilySize(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setDisableSize(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setEcnomic(cursor.getString(offset + 27));
        entity.setSitCode(cursor.getString(offset + 28));
        entity.setSerReq(cursor.getString(offset + 29));
        entity.setSerInd(cursor.getString(offset + 30));
        entity.setSpeciality(cursor.getString(offset + 31));
        entity.setIsPoor(cursor.getString(offset + 32));
        entity.setIsLive(cursor.getString(offset + 33));
        entity.setIsWord(cursor.getString(offset + 34));
        entity.setEdu(cursor.getString(offset + 35));
        entity.setSchool(cursor.getString(offset + 36));
        entity.setFamilyDisable(cursor.getString(offset + 37));
        entity.setInfoStatus(cursor.getString(offset + 38));
        entity.setCheckFlag(cursor.getString(offset + 39));
        entity.setSurveyStatus(cursor.getString(offset + 40));
        entity.setSurveyFlag(cursor.getString(offset + 41));
        entity.setPhoto(cursor.getString(offset + 42));
        entity.setFromSource(cursor.getString(offset + 43));

        entity.setAuditFlag(cursor.getString(offset + 44));
        entity.setRemark(cursor.getString(offset + 45));
        entity.setSynchFlag(cursor.getString(offset + 46));
        entity.setNotSchool(cursor.getString(offset + 47));
        entity.setNotSchoolReason(cursor.getString(offset + 48));
        entity.setHouserName(cursor.getString(offset + 49));
        entity.setHouserIdentNum(cursor.getString(offset + 50));
        entity.setAuditFailAppeal(cursor.getString(offset + 51));
        entity.setUserID(cursor.getString(offset + 52));
        // Because bindValues writes 0 for a missing server update time, this usually yields new
        // Date(0) rather than null for rows this DAO has saved.
        entity.setUpdateTimeSer(cursor.isNull(offset + 53) ? null : new java.util.Date(cursor.getLong(offset + 53)));
        entity.setAnnualPrePoverty(cursor.getString(offset + 54));
        entity.setNotCardReason(cursor.getString(offset + 55));
        entity.setSetUpApp(cursor.getString(offset + 56));
        entity.setPhoneType(cursor.getString(offset + 57));
        entity.setCardTime(cursor.isNull(offset + 58) ? null : new java.util.Date(cursor.getLong(offset + 58)));
        entity.setIsPoorNow(cursor.getString(offset + 59));
        entity.setNationPlace(cursor.getString(offset + 60));
    }

    /**
     * The key is the text id, which the caller supplies before the insert, so the SQLite rowId is
     * not needed and the entity's id is returned unchanged.
     */
    @Override
    protected String updateKeyAfterInsert(DisBase entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Reads only the key from column 0 at the given offset, so the entity does not have to be
     * built just to learn its key; a NULL id gives null.
     */
    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }        

    /**
     * Returning true tells AbstractDao that DisBase objects may be modified by the DAO, such as
     * receiving their key back after an insert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Queries with a raw where clause, raw ordering ("field type") and paging.
     */
    public List<DisBase> getDisBaseList(String whereSQL, String orderField,String orderType, HashSet<String> selectFields, int offset,  int limit) {

	    // whereSQL is added to the WHERE clause as raw SQL, so it must be a complete, correctly
	    // quoted SQL fragment; any values in it are not passed as bound arguments. orderField and
	    // orderType are joined with a space, for example "updateTime" and "DESC" give ORDER BY
	    // updateTime DESC. With offset 20 and limit 10 the query returns the 21st to 30th matching
	    // rows. greenDAO allows an offset only together with a limit.
	    Query<DisBase> query = queryBuilder().where(new WhereCondition.StringCondition(whereSQL))
                .limit(limit)
                .offset(offset)
                .orderRaw(orderField +" "+ orderType)
                .orderAsc()
                .build();
        // Runs the query at once and loads every row of the page into memory as DisBase objects.
        return query.list();
    }

    /**
     * Same paging and raw ordering as getDisBaseList, with one more condition on the synchFlag
     * column.
     */
    public List<DisBase> getUnSynchDisBaseList(String whereSQL, String orderField, String orderType, HashSet<String> selectFields, int offset, int limit) {

        // greenDAO ANDs the two conditions, so a row must have synchFlag "1" or "2" and also
        // satisfy whereSQL. Example: a row with synchFlag "0" is never returned, whatever whereSQL
        // says.
        Query<DisBase> query = queryBuilder()
                .where(Properties.SynchFlag.in("1", "2"), new WhereCondition.StringCondition(whereSQL))
                .limit(limit)
                .offset(offset)
                .orderRaw(orderField +" "+ orderType)
                .orderAsc()
                .build();
        // Returns only the requested page, already limited and offset by SQLite, so callers page
        // further by raising offset by limit on each call.
        return query.list();
    }

}
