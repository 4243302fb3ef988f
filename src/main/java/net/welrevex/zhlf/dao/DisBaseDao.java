/*
 * Maps DisBase entities to rows of a 61-column SQLite table and back, on top of greenDAO's
 * AbstractDao. Writing goes through either bindValues overload. Each one resets the statement,
 * then binds every non-null field at its 1-based parameter and leaves null fields as NULL. Reading
 * goes through readEntity, which builds a new entity from 61 consecutive cursor columns starting
 * at a caller-given offset and turns NULL columns into null fields. The key methods return null or
 * false, so no key is read from a row, taken from an entity or written back after an insert.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.DisBase;

/**
 * Data access object for the "DisBase" table. It maps each DisBase entity to and from one row of
 * 61 columns. The Properties ordinals, the bind indices in both bindValues overloads and the
 * cursor offsets in readEntity() describe the same column order, so all four must change together.
 */
public class DisBaseDao extends AbstractDao<DisBase, String> {

    /**
     * Name of the table whose 61 columns this DAO reads and writes. It is a public constant, so
     * other code can refer to it instead of repeating the literal.
     */
    public static final String TABLENAME = "DisBase";

    /**
     * Column metadata for each mapped field. The first argument is the column's ordinal: it is the
     * cursor offset used in readEntity() and one less than the 1-based bind index used in bindValues. For
     * example, HouseAveNum has ordinal 24, is read from offset + 24 and is bound at index 25.
     */
    public static class Properties {
        /**
         * The fourth argument is the primary-key flag, and it is false here as on every other
         * property. So id is stored and read as an ordinary nullable String column, which matches
         * getKey, readKey and hasKey below never reporting a key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        /**
         * UpdateTime and CreateTime are declared String, so this DAO stores whatever text the
         * entity holds and returns it unchanged, and SQL ordering on these columns compares text.
         */
        public final static Property UpdateTime = new Property(1, String.class, "updateTime", false, "updateTime");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "createTime");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property IdentNum = new Property(4, String.class, "identNum", false, "identNum");
        public final static Property DisableNum = new Property(5, String.class, "disableNum", false, "disableNum");
        public final static Property DisableKind = new Property(6, String.class, "disableKind", false, "disableKind");
        public final static Property DisableLevel = new Property(7, String.class, "disableLevel", false, "disableLevel");
        public final static Property DisableReason = new Property(8, String.class, "disableReason", false, "disableReason");
        public final static Property Sex = new Property(9, String.class, "sex", false, "sex");
        public final static Property CardStatus = new Property(10, String.class, "cardStatus", false, "cardStatus");
        public final static Property Nation = new Property(11, String.class, "nation", false, "nation");
        public final static Property NativePlace = new Property(12, String.class, "nativePlace", false, "nativePlace");
        public final static Property Address = new Property(13, String.class, "address", false, "address");
        public final static Property Education = new Property(14, String.class, "education", false, "education");
        public final static Property UnitCode = new Property(15, String.class, "unitCode", false, "unitCode");
        public final static Property Marriage = new Property(16, String.class, "marriage", false, "marriage");
        public final static Property HukouKind = new Property(17, String.class, "hukouKind", false, "hukouKind");
        public final static Property Political = new Property(18, String.class, "political", false, "political");
        /**
         * Postcode and the two phone properties are String columns, so their values are kept as
         * text and leading zeros or separators come back exactly as they were bound.
         */
        public final static Property Postcode = new Property(19, String.class, "postcode", false, "postcode");
        public final static Property Telephone = new Property(20, String.class, "telephone", false, "telephone");
        public final static Property Mobilephone = new Property(21, String.class, "mobilephone", false, "mobilephone");
        public final static Property GuardianName = new Property(22, String.class, "guardianName", false, "guardianName");
        public final static Property HouseStatus = new Property(23, String.class, "houseStatus", false, "houseStatus");
        /**
         * These three properties are the only non-String columns. They are declared as Integer,
         * bound with a long value and read back with getInt. Changing the type here also means
         * changing both bind calls and the matching getInt in readEntity().
         */
        public final static Property HouseAveNum = new Property(24, Integer.class, "houseAveNum", false, "houseAveNum");
        /**
         * Ordinal 25 sits between the other two Integer columns. It is bound at index 26 with
         * bindLong and read at offset + 25 with getInt.
         */
        public final static Property FamilySize = new Property(25, Integer.class, "familySize", false, "familySize");
        public final static Property DisableSize = new Property(26, Integer.class, "disableSize", false, "disableSize");
        /**
         * Ordinal 27 follows the three Integer columns. From here through ordinal 60, every
         * property is a String again, bound at ordinal + 1 with bindString.
         */
        public final static Property Ecnomic = new Property(27, String.class, "ecnomic", false, "ecnomic");
        public final static Property SitCode = new Property(28, String.class, "sitCode", false, "sitCode");
        public final static Property SerReq = new Property(29, String.class, "serReq", false, "serReq");
        public final static Property SerInd = new Property(30, String.class, "serInd", false, "serInd");
        public final static Property Speciality = new Property(31, String.class, "speciality", false, "speciality");
        public final static Property IsPoor = new Property(32, String.class, "isPoor", false, "isPoor");
        public final static Property IsLive = new Property(33, String.class, "isLive", false, "isLive");
        public final static Property IsWord = new Property(34, String.class, "isWord", false, "isWord");
        public final static Property Edu = new Property(35, String.class, "edu", false, "edu");
        public final static Property School = new Property(36, String.class, "school", false, "school");
        public final static Property FamilyDisable = new Property(37, String.class, "familyDisable", false, "familyDisable");
        public final static Property InfoStatus = new Property(38, String.class, "infoStatus", false, "infoStatus");
        public final static Property CheckFlag = new Property(39, String.class, "checkFlag", false, "checkFlag");
        public final static Property SurveyStatus = new Property(40, String.class, "surveyStatus", false, "surveyStatus");
        public final static Property SurveyFlag = new Property(41, String.class, "surveyFlag", false, "surveyFlag");
        public final static Property Photo = new Property(42, String.class, "photo", false, "photo");
        public final static Property FromSource = new Property(43, String.class, "fromSource", false, "fromSource");
        public final static Property AuditFlag = new Property(44, String.class, "auditFlag", false, "auditFlag");
        public final static Property Remark = new Property(45, String.class, "remark", false, "remark");
        public final static Property SynchFlag = new Property(46, String.class, "synchFlag", false, "synchFlag");
        public final static Property NotSchool = new Property(47, String.class, "notSchool", false, "notSchool");
        public final static Property NotSchoolReason = new Property(48, String.class, "notSchoolReason", false, "notSchoolReason");
        public final static Property HouserName = new Property(49, String.class, "houserName", false, "houserName");
        public final static Property HouserIdentNum = new Property(50, String.class, "houserIdentNum", false, "houserIdentNum");
        public final static Property AuditFailAppeal = new Property(51, String.class, "auditFailAppeal", false, "auditFailAppeal");
        public final static Property UserID = new Property(52, String.class, "userID", false, "userID");
        public final static Property UpdateTimeSer = new Property(53, String.class, "updateTimeSer", false, "updateTimeSer");
        public final static Property AnnualPrePoverty = new Property(54, String.class, "annualPrePoverty", false, "annualPrePoverty");
        public final static Property NotCardReason = new Property(55, String.class, "notCardReason", false, "notCardReason");
        public final static Property SetUpApp = new Property(56, String.class, "setUpApp", false, "setUpApp");
        public final static Property PhoneType = new Property(57, String.class, "phoneType", false, "phoneType");
        public final static Property CardTime = new Property(58, String.class, "cardTime", false, "cardTime");
        public final static Property IsPoorNow = new Property(59, String.class, "isPoorNow", false, "isPoorNow");
        /**
         * Last property, ordinal 60. Offsets 0 through 60 span 61 columns, so readEntity reads up
         * to offset + 60 and bindValues binds up to index 61.
         */
        public final static Property IsDisableImpeach = new Property(60, String.class, "isDisableImpeach", false, "isDisableImpeach");
    }


    /**
     * Passes the table configuration and the session to AbstractDao unchanged. This class declares
     * no instance fields, so all reading and writing works only on the statements and cursors
     * handed to the methods below.
     */
    public DisBaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds one entity through greenDAO's DatabaseStatement type. The body matches the
     * SQLiteStatement overload further down field for field, and the two differ only in the
     * statement type they accept.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, DisBase entity) {
        // A statement can be bound again for the next entity. Clearing first means any index
        // skipped below because its field is null stays NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // The index is the ordinal plus one, because statement parameters count from 1 while
        // Properties ordinals and cursor offsets count from 0. A null id is simply left NULL, and
        // nothing in this method rejects it.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(2, updateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String identNum = entity.getIdentNum();
        if (identNum != null) {
            stmt.bindString(5, identNum);
        }
 
        String disableNum = entity.getDisableNum();
        if (disableNum != null) {
            stmt.bindString(6, disableNum);
        }
 
        String disableKind = entity.getDisableKind();
        if (disableKind != null) {
            stmt.bindString(7, disableKind);
        }
 
        String disableLevel = entity.getDisableLevel();
        if (disableLevel != null) {
            stmt.bindString(8, disableLevel);
        }
 
        String disableReason = entity.getDisableReason();
        if (disableReason != null) {
            stmt.bindString(9, disableReason);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
 
        String cardStatus = entity.getCardStatus();
        if (cardStatus != null) {
            stmt.bindString(11, cardStatus);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(12, nation);
        }
 
        String nativePlace = entity.getNativePlace();
        if (nativePlace != null) {
            stmt.bindString(13, nativePlace);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(15, education);
        }
 
        String unitCode = entity.getUnitCode();
        if (unitCode != null) {
            stmt.bindString(16, unitCode);
        }
 
        String marriage = entity.getMarriage();
        if (marriage != null) {
            stmt.bindString(17, marriage);
        }
 
        String hukouKind = entity.getHukouKind();
        if (hukouKind != null) {
            stmt.bindString(18, hukouKind);
        }
 
        String political = entity.getPolitical();
        if (political != null) {
            stmt.bindString(19, political);
        }
 
        // Postcode goes in at index 20 and telephone at 21, matching ordinals 19 and 20 in
        // Properties.
        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(20, postcode);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(21, telephone);
        }
 
        String mobilephone = entity.getMobilephone();
        if (mobilephone != null) {
            stmt.bindString(22, mobilephone);
        }
 
        String guardianName = entity.getGuardianName();
        if (guardianName != null) {
            stmt.bindString(23, guardianName);
        }
 
        String houseStatus = entity.getHouseStatus();
        if (houseStatus != null) {
            stmt.bindString(24, houseStatus);
        }
 
        // The null check is required here, not just tidy. Passing a null Integer to bindLong would
        // unbox it and throw a NullPointerException. A present value is widened to long.
        Integer houseAveNum = entity.getHouseAveNum();
        if (houseAveNum != null) {
            stmt.bindLong(25, houseAveNum);
        }
 
        // A familySize of 0 is bound as 0L and read back as 0. A null familySize is left unbound,
        // stays NULL and is read back as null, so zero and unset stay distinguishable.
        Integer familySize = entity.getFamilySize();
        if (familySize != null) {
            stmt.bindLong(26, familySize);
        }
 
        Integer disableSize = entity.getDisableSize();
        if (disableSize != null) {
            stmt.bindLong(27, disableSize);
        }
 
        // Back to String columns after the three Integer ones. Index 28 holds ordinal 27, and the
        // sequence continues without gaps up to index 61.
        String ecnomic = entity.getEcnomic();
        if (ecnomic != null) {
            stmt.bindString(28, ecnomic);
        }
 
        String sitCode = entity.getSitCode();
        if (sitCode != null) {
            stmt.bindString(29, sitCode);
        }
 
        String serReq = entity.getSerReq();
        if (serReq != null) {
            stmt.bindString(30, serReq);
        }
 
        String serInd = entity.getSerInd();
        if (serInd != null) {
            stmt.bindString(31, serInd);
        }
 
        String speciality = entity.getSpeciality();
        if (speciality != null) {
            stmt.bindString(32, speciality);
        }
 
        String isPoor = entity.getIsPoor();
        if (isPoor != null) {
            stmt.bindString(33, isPoor);
        }
 
        String isLive = entity.getIsLive();
        if (isLive != null) {
            stmt.bindString(34, isLive);
        }
 
        String isWord = entity.getIsWord();
        if (isWord != null) {
            stmt.bindString(35, isWord);
        }
 
        String edu = entity.getEdu();
        if (edu != null) {
            stmt.bindString(36, edu);
        }
 
        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(37, school);
        }
 
        String familyDisable = entity.getFamilyDisable();
        if (familyDisable != null) {
            stmt.bindString(38, familyDisable);
        }
 
        String infoStatus = entity.getInfoStatus();
        if (infoStatus != null) {
            stmt.bindString(39, infoStatus);
        }
 
        String checkFlag = entity.getCheckFlag();
        if (checkFlag != null) {
            stmt.bindString(40, checkFlag);
        }
 
        String surveyStatus = entity.getSurveyStatus();
        if (surveyStatus != null) {
            stmt.bindString(41, surveyStatus);
        }
 
        String surveyFlag = entity.getSurveyFlag();
        if (surveyFlag != null) {
            stmt.bindString(42, surveyFlag);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(43, photo);
        }
 
        String fromSource = entity.getFromSource();
        if (fromSource != null) {
            stmt.bindString(44, fromSource);
        }
 
        String auditFlag = entity.getAuditFlag();
        if (auditFlag != null) {
            stmt.bindString(45, auditFlag);
        }
 
        // Every String field follows the same rule: it is bound only when non-null. An empty
        // string is therefore stored as an empty string and comes back from readEntity as "", not
        // as null.
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(46, remark);
        }
 
        String synchFlag = entity.getSynchFlag();
        if (synchFlag != null) {
            stmt.bindString(47, synchFlag);
        }
 
        String notSchool = entity.getNotSchool();
        if (notSchool != null) {
            stmt.bindString(48, notSchool);
        }
 
        String notSchoolReason = entity.getNotSchoolReason();
        if (notSchoolReason != null) {
            stmt.bindString(49, notSchoolReason);
        }
 
        String houserName = entity.getHouserName();
        if (houserName != null) {
            stmt.bindString(50, houserName);
        }
 
        String houserIdentNum = entity.getHouserIdentNum();
        if (houserIdentNum != null) {
            stmt.bindString(51, houserIdentNum);
        }
 
        String auditFailAppeal = entity.getAuditFailAppeal();
        if (auditFailAppeal != null) {
            stmt.bindString(52, auditFailAppeal);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(53, userID);
        }
 
        String updateTimeSer = entity.getUpdateTimeSer();
        if (updateTimeSer != null) {
            stmt.bindString(54, updateTimeSer);
        }
 
        String annualPrePoverty = entity.getAnnualPrePoverty();
        if (annualPrePoverty != null) {
            stmt.bindString(55, annualPrePoverty);
        }
 
        String notCardReason = entity.getNotCardReason();
        if (notCardReason != null) {
            stmt.bindString(56, notCardReason);
        }
 
        String setUpApp = entity.getSetUpApp();
        if (setUpApp != null) {
            stmt.bindString(57, setUpApp);
        }
 
        String phoneType = entity.getPhoneType();
        if (phoneType != null) {
            stmt.bindString(58, phoneType);
        }
 
        String cardTime = entity.getCardTime();
        if (cardTime != null) {
            stmt.bindString(59, cardTime);
        }
 
        String isPoorNow = entity.getIsPoorNow();
        if (isPoorNow != null) {
            stmt.bindString(60, isPoorNow);
        }
 
        // Final parameter. Index 61 pairs with ordinal 60 in Properties and with offset + 60 in
        // readEntity, which closes the 61-column row.
        String isDisableImpeach = entity.getIsDisableImpeach();
        if (isDisableImpeach != null) {
            stmt.bindString(61, isDisableImpeach);
        }
    }
    /**
     * Builds a fresh DisBase from the cursor's current row. The cursor must already sit on a row,
     * because this method never moves it. With offset 0, id comes from column 0 and
     * isDisableImpeach from column 60. With offset 5, they come from columns 5 and 65.
     */
    @Override
    public DisBase readEntity(Cursor cursor, int offset) {
        // The arguments are positional, so each must sit where the DisBase constructor expects
        // that field. Swapping two String arguments still compiles but stores each value in the
        // other's field. The isNull guard turns a NULL column into a null field rather than
        // whatever getString or getInt return for NULL.
        DisBase entity = new DisBase(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // updateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // identNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // disableNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // disableKind
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // disableLevel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // disableReason
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cardStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nation
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nativePlace
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // education
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // unitCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // marriage
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // hukouKind
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // political
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // postcode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // telephone
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // mobilephone
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // guardianName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // houseStatus
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // houseAveNum
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // familySize
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // disableSize
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ecnomic
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // sitCode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // serReq
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // serInd
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // speciality
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // isPoor
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // isLive
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // isWord
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // edu
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // school
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // familyDisable
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // infoStatus
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // checkFlag
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // surveyStatus
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // surveyFlag
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // photo
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // fromSource
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // auditFlag
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // remark
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // synchFlag
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // notSchool
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // notSchoolReason
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // houserName
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // houserIdentNum
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // auditFailAppeal
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // userID
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // updateTimeSer
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // annualPrePoverty
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // notCardReason
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // setUpApp
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // phoneType
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // cardTime
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // isPoorNow
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60) // isDisableImpeach
        );
        // A new instance is returned on each call. This method caches nothing, so two calls on the
        // same row produce two distinct objects with equal field values.
        return entity;
    }
     
    /**
     * Same binding as the DatabaseStatement overload above, but on Android's SQLiteStatement
     * directly. AbstractDao declares both forms, and each one must bind parameters 1 to 61 in the
     * same order.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, DisBase entity) {
        // Needed here for the same reason as in the other overload. clearBindings sets all
        // parameters back to NULL, and every null field skipped below relies on that NULL.
        stmt.clearBindings();
 
        // Indices 1 to 24 are all Strings in Properties order, from id through houseStatus.
        // Shifting one index here would store each value in its neighbour's column, while
        // readEntity still reads by the original offsets.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(2, updateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String identNum = entity.getIdentNum();
        if (identNum != null) {
            stmt.bindString(5, identNum);
        }
 
        String disableNum = entity.getDisableNum();
        if (disableNum != null) {
            stmt.bindString(6, disableNum);
        }
 
        String disableKind = entity.getDisableKind();
        if (disableKind != null) {
            stmt.bindString(7, disableKind);
        }
 
        String disableLevel = entity.getDisableLevel();
        if (disableLevel != null) {
            stmt.bindString(8, disableLevel);
        }
 
        String disableReason = entity.getDisableReason();
        if (disableReason != null) {
            stmt.bindString(9, disableReason);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
 
        String cardStatus = entity.getCardStatus();
        if (cardStatus != null) {
            stmt.bindString(11, cardStatus);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(12, nation);
        }
 
        String nativePlace = entity.getNativePlace();
        if (nativePlace != null) {
            stmt.bindString(13, nativePlace);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(15, education);
        }
 
        String unitCode = entity.getUnitCode();
        if (unitCode != null) {
            stmt.bindString(16, unitCode);
        }
 
        String marriage = entity.getMarriage();
        if (marriage != null) {
            stmt.bindString(17, marriage);
        }
 
        String hukouKind = entity.getHukouKind();
        if (hukouKind != null) {
            stmt.bindString(18, hukouKind);
        }
 
        String political = entity.getPolitical();
        if (political != null) {
            stmt.bindString(19, political);
        }
 
        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(20, postcode);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(21, telephone);
        }
 
        String mobilephone = entity.getMobilephone();
        if (mobilephone != null) {
            stmt.bindString(22, mobilephone);
        }
 
        String guardianName = entity.getGuardianName();
        if (guardianName != null) {
            stmt.bindString(23, guardianName);
        }
 
        String houseStatus = entity.getHouseStatus();
        if (houseStatus != null) {
            stmt.bindString(24, houseStatus);
        }
 
        // The Integer is unboxed and widened to long for bindLong, so every int value is stored
        // without loss. For example, a familySize of 4 is bound as 4L and read back in readEntity() as 4
        // through getInt. A null is skipped and stays NULL after the reset above.
        Integer houseAveNum = entity.getHouseAveNum();
        if (houseAveNum != null) {
            stmt.bindLong(25, houseAveNum);
        }
 
        Integer familySize = entity.getFamilySize();
        if (familySize != null) {
            stmt.bindLong(26, familySize);
        }
 
        Integer disableSize = entity.getDisableSize();
        if (disableSize != null) {
            stmt.bindLong(27, disableSize);
        }
 
        // From index 28 onward the fields are Strings again, bound with bindString. The index
        // still equals the ordinal plus one; for example, speciality has ordinal 31 and is bound
        // at index 32.
        String ecnomic = entity.getEcnomic();
        if (ecnomic != null) {
            stmt.bindString(28, ecnomic);
        }
 
        String sitCode = entity.getSitCode();
        if (sitCode != null) {
            stmt.bindString(29, sitCode);
        }
 
        String serReq = entity.getSerReq();
        if (serReq != null) {
            stmt.bindString(30, serReq);
        }
 
        String serInd = entity.getSerInd();
        if (serInd != null) {
            stmt.bindString(31, serInd);
        }
 
        String speciality = entity.getSpeciality();
        if (speciality != null) {
            stmt.bindString(32, speciality);
        }
 
        String isPoor = entity.getIsPoor();
        if (isPoor != null) {
            stmt.bindString(33, isPoor);
        }
 
        String isLive = entity.getIsLive();
        if (isLive != null) {
            stmt.bindString(34, isLive);
        }
 
        String isWord = entity.getIsWord();
        if (isWord != null) {
            stmt.bindString(35, isWord);
        }
 
        String edu = entity.getEdu();
        if (edu != null) {
            stmt.bindString(36, edu);
        }
 
        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(37, school);
        }
 
        String familyDisable = entity.getFamilyDisable();
        if (familyDisable != null) {
            stmt.bindString(38, familyDisable);
        }
 
        String infoStatus = entity.getInfoStatus();
        if (infoStatus != null) {
            stmt.bindString(39, infoStatus);
        }
 
        String checkFlag = entity.getCheckFlag();
        if (checkFlag != null) {
            stmt.bindString(40, checkFlag);
        }
 
        String surveyStatus = entity.getSurveyStatus();
        if (surveyStatus != null) {
            stmt.bindString(41, surveyStatus);
        }
 
        String surveyFlag = entity.getSurveyFlag();
        if (surveyFlag != null) {
            stmt.bindString(42, surveyFlag);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(43, photo);
        }
 
        String fromSource = entity.getFromSource();
        if (fromSource != null) {
            stmt.bindString(44, fromSource);
        }
 
        String auditFlag = entity.getAuditFlag();
        if (auditFlag != null) {
            stmt.bindString(45, auditFlag);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(46, remark);
        }
 
        String synchFlag = entity.getSynchFlag();
        if (synchFlag != null) {
            stmt.bindString(47, synchFlag);
        }
 
        String notSchool = entity.getNotSchool();
        if (notSchool != null) {
            stmt.bindString(48, notSchool);
        }
 
        String notSchoolReason = entity.getNotSchoolReason();
        if (notSchoolReason != null) {
            stmt.bindString(49, notSchoolReason);
        }
 
        String houserName = entity.getHouserName();
        if (houserName != null) {
            stmt.bindString(50, houserName);
        }
 
        String houserIdentNum = entity.getHouserIdentNum();
        if (houserIdentNum != null) {
            stmt.bindString(51, houserIdentNum);
        }
 
        // auditFailAppeal is bound at index 52, which matches ordinal 51 and cursor offset + 51.
        String auditFailAppeal = entity.getAuditFailAppeal();
        if (auditFailAppeal != null) {
            stmt.bindString(52, auditFailAppeal);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(53, userID);
        }
 
        String updateTimeSer = entity.getUpdateTimeSer();
        if (updateTimeSer != null) {
            stmt.bindString(54, updateTimeSer);
        }
 
        String annualPrePoverty = entity.getAnnualPrePoverty();
        if (annualPrePoverty != null) {
            stmt.bindString(55, annualPrePoverty);
        }
 
        String notCardReason = entity.getNotCardReason();
        if (notCardReason != null) {
            stmt.bindString(56, notCardReason);
        }
 
        String setUpApp = entity.getSetUpApp();
        if (setUpApp != null) {
            stmt.bindString(57, setUpApp);
        }
 
        String phoneType = entity.getPhoneType();
        if (phoneType != null) {
            stmt.bindString(58, phoneType);
        }
 
        String cardTime = entity.getCardTime();
        if (cardTime != null) {
            stmt.bindString(59, cardTime);
        }
 
        String isPoorNow = entity.getIsPoorNow();
        if (isPoorNow != null) {
            stmt.bindString(60, isPoorNow);
        }
 
        // Last binding. A new column would take index 62 here and in the overload above, ordinal
        // 61 in Properties, and offset + 61 in readEntity.
        String isDisableImpeach = entity.getIsDisableImpeach();
        if (isDisableImpeach != null) {
            stmt.bindString(61, isDisableImpeach);
        }
    }


    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null for every row, whatever the id column holds, so no key is ever taken from a
        // cursor.
        return null;
    }        
    

    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(DisBase entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }


    /**
     * Returns null even when the entity's getId() returns a value, so the id field never acts as
     * this DAO's key.
     */
    @Override
    public String getKey(DisBase entity) {
        return null;
    }

    /**
     * Returns false for every DisBase, including one with a non-null id.
     */
    @Override
    public boolean hasKey(DisBase entity) {
        return false;
    }

    @Override
    public void readEntity(Cursor cursor, DisBase entity, int offset) {
    }

    /**
     * Returns a constant true to AbstractDao. This flag is separate from the key methods above,
     * which still supply no key for any entity.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
