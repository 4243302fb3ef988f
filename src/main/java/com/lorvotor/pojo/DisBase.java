/*
 * Holds one person record of many loosely typed attributes that Jackson binds to capitalised JSON
 * keys, several of which differ from the Java field names (nativePlace is "Address_Reg", telephone
 * is "Phone", mobilephone is "GuardianPhone"). An instance is built either by Jackson, through the
 * no-argument constructor and setters, or by one of the positional constructors, which fill only
 * the fields they list and leave the rest null. Fields are Strings except four Date timestamps and
 * three Integer counts, all Serializable types, so the whole object can go through Java
 * serialization. No method validates, converts or cross-checks values.
 */
package com.lorvotor.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class DisBase implements Serializable {
    /**
     * Sets only id; every other field is null, including the three Integer counts, so callers that
     * unbox getFamilySize and the like must handle null.
     */
    public DisBase(String id) {
        this.id = id;
    }

    /**
     * Leaves every field other than id and identNum null, timestamps included, so a record built
     * this way carries no updateTime or createTime.
     */
    public DisBase(String id, String identNum) {
        this.id = id;
        this.identNum = identNum;
    }

    /**
     * Fills the identity and the two timestamps but leaves identNum null, unlike the four-argument
     * overload below that also takes it.
     */
    public DisBase(String id, Date updateTime, Date createTime) {
        this.id = id;
        this.updateTime = updateTime;
        this.createTime = createTime;
    }

    /**
     * The extra identNum is the only difference from the three-argument overload; no other field
     * is set.
     */
    public DisBase(String id, Date updateTime, Date createTime, String identNum) {
        this.id = id;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.identNum = identNum;
    }

    /**
     * Fills every field except birthdate and auditFailReason, which stay null and must be set
     * through their setters. The parameter order is neither the field order nor the assignment
     * order: auditFailAppeal comes after houserIdentNum, and isPoorNow and nationPlace come last.
     * With almost all parameters typed String, a misplaced argument compiles and silently lands in
     * the wrong field, so match call sites against this signature by position; only the Integer
     * and Date slots (the two leading timestamps, houseAveNum, familySize, disableSize,
     * updateTimeSer, cardTime) are type-checked.
     */
    public DisBase(String id, Date updateTime, Date createTime, String name, String identNum, String disableNum, String disableKind, String disableLevel, String disableReason, String sex, String cardStatus, String nation, String nativePlace, String address, String education, String unitCode, String marriage, String hukouKind, String political, String postcode, String telephone, String mobilephone, String guardianName, String houseStatus, Integer houseAveNum, Integer familySize, Integer disableSize, String ecnomic, String sitCode, String serReq, String serInd, String speciality, String isPoor, String isLive, String isWord, String edu, String school, String familyDisable, String infoStatus, String checkFlag, String surveyStatus, String surveyFlag, String photo, String fromSource, String auditFlag, String remark, String synchFlag, String notSchool, String notSchoolReason, String houserName, String houserIdentNum, String auditFailAppeal, String userID, Date updateTimeSer, String annualPrePoverty, String notCardReason, String setUpApp, String phoneType, Date cardTime, String isPoorNow,String nationPlace) {
        // Assignments run in a different order from the parameters, but each is independent, so
        // reordering them changes nothing.
        this.isPoorNow = isPoorNow;
        this.id = id;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.name = name;
        this.identNum = identNum;
        this.disableNum = disableNum;
        this.disableKind = disableKind;
        this.disableLevel = disableLevel;
        this.disableReason = disableReason;
        this.sex = sex;
        this.cardStatus = cardStatus;
        this.nation = nation;
        this.nativePlace = nativePlace;
        this.address = address;
        this.education = education;
        this.unitCode = unitCode;
        this.marriage = marriage;
        this.hukouKind = hukouKind;
        this.political = political;
        this.postcode = postcode;
        this.telephone = telephone;
        this.mobilephone = mobilephone;
        this.guardianName = guardianName;
        this.houseStatus = houseStatus;
        this.houseAveNum = houseAveNum;
        this.familySize = familySize;
        this.disableSize = disableSize;
        this.ecnomic = ecnomic;
        this.sitCode = sitCode;
        this.serReq = serReq;
        this.serInd = serInd;
        this.speciality = speciality;
        this.isPoor = isPoor;
        this.isLive = isLive;
        this.isWord = isWord;
        this.edu = edu;
        this.school = school;
        this.familyDisable = familyDisable;
        this.infoStatus = infoStatus;
        this.checkFlag = checkFlag;
        this.surveyStatus = surveyStatus;
        this.surveyFlag = surveyFlag;
        this.photo = photo;
        this.fromSource = fromSource;
        this.auditFlag = auditFlag;
        this.auditFailAppeal=auditFailAppeal;
        this.remark = remark;
        this.synchFlag = synchFlag;
        this.notSchool = notSchool;
        this.notSchoolReason = notSchoolReason;
        this.houserName = houserName;
        this.houserIdentNum = houserIdentNum;
        this.userID = userID;
        this.updateTimeSer = updateTimeSer;
        this.annualPrePoverty = annualPrePoverty;
        this.notCardReason = notCardReason;
        this.setUpApp = setUpApp;
        this.phoneType = phoneType;
        this.cardTime = cardTime;
        this.nationPlace=nationPlace;
    }

    public String getNationPlace() {
        return nationPlace;
    }

    public void setNationPlace(String nationPlace) {
        this.nationPlace = nationPlace;
    }

    /**
     * Jackson pairs this field with getIsPoorNow and setIsPoorNow through the shared property name
     * isPoorNow, so "IsPoorNow" is the key in both directions; the value is a free String with no
     * conversion to boolean.
     */
    @JsonProperty("IsPoorNow")
    private String isPoorNow;

    /**
     * A Date, so Jackson parses the incoming value with the ObjectMapper's date settings; the same
     * holds for updateTimeSer, updateTime and createTime.
     */
    @JsonProperty("CardTime")
    private Date cardTime;

    public String getIsPoorNow() {
        return isPoorNow;
    }

    public void setIsPoorNow(String isPoorNow) {
        this.isPoorNow = isPoorNow;
    }

    /**
     * Declared after its getter and setter; Jackson links them by name, not position, so the key
     * "NationPlace" applies to both.
     */
    @JsonProperty("NationPlace")
    private String nationPlace;

    /**
     * Required because the other constructors suppress Java's implicit no-argument constructor;
     * Jackson uses it to instantiate before assigning properties, and none of the positional
     * constructors is marked as a creator.
     */
    public DisBase(){}

    @JsonProperty("PhoneType")
    private String phoneType;
    @JsonProperty("SetUpApp")
    private String setUpApp;
    @JsonProperty("NotCardReason")
    private String notCardReason;
    @JsonProperty("AnnualPrePoverty")
    private String annualPrePoverty;
   @JsonProperty("UpdateTimeSer")
    private Date updateTimeSer;
   @JsonProperty("UserID")
    private String userID;
   /**
    * auditFailAppeal is a separate property from auditFailReason further down; the full
    * constructor sets this one but not that one.
    */
   @JsonProperty("AuditFailAppeal")
    private String auditFailAppeal;

    /**
     * Returns the stored Date object itself, and setCardTime keeps the caller's object; a caller
     * mutating either shares the change with this record, and the same holds for the other Date
     * accessors.
     */
    public Date getCardTime() {
        return cardTime;
    }

    public void setCardTime(Date cardTime) {
        this.cardTime = cardTime;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getSetUpApp() {
        return setUpApp;
    }

    public void setSetUpApp(String setUpApp) {
        this.setUpApp = setUpApp;
    }

    public String getNotCardReason() {
        return notCardReason;
    }

    public void setNotCardReason(String notCardReason) {
        this.notCardReason = notCardReason;
    }

    public String getAnnualPrePoverty() {
        return annualPrePoverty;
    }

    public void setAnnualPrePoverty(String annualPrePoverty) {
        this.annualPrePoverty = annualPrePoverty;
    }

    public Date getUpdateTimeSer() {
        return updateTimeSer;
    }

    public void setUpdateTimeSer(Date updateTimeSer) {
        this.updateTimeSer = updateTimeSer;
    }

    /**
     * Jackson derives the property name userID from this getter by lowering only the leading
     * capital, which matches the field, so "UserID" is used for reading and writing.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAuditFailAppeal() {
        return auditFailAppeal;
    }

    public void setAuditFailAppeal(String auditFailAppeal) {
        this.auditFailAppeal = auditFailAppeal;
    }

    public String getHouserName() {
        return houserName;
    }

    public void setHouserName(String houserName) {
        this.houserName = houserName;
    }

    public String getHouserIdentNum() {
        return houserIdentNum;
    }

    public void setHouserIdentNum(String houserIdentNum) {
        this.houserIdentNum = houserIdentNum;
    }

    @JsonProperty("HouserName")
    private String houserName;
    @JsonProperty("HouserIdentNum")
    private String houserIdentNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    /**
     * Every constructor except the no-argument one takes id as its first parameter; Jackson binds
     * it to the uppercase key "ID".
     */
    @JsonProperty("ID")
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty(value = "Name")
    private String name;

    public String getIdentNum() {
        return identNum;
    }

    public void setIdentNum(String identNum) {
        this.identNum = identNum;
    }

    @JsonProperty(value = "IdentNum")
    private String identNum;

    public String getDisableNum() {
        return disableNum;
    }

    public void setDisableNum(String disableNum) {
        this.disableNum = disableNum;
    }

    public String getDisableKind() {
        return disableKind;
    }

    public void setDisableKind(String disableKind) {
        this.disableKind = disableKind;
    }

    public String getDisableLevel() {
        return disableLevel;
    }

    public void setDisableLevel(String disableLevel) {
        this.disableLevel = disableLevel;
    }

    public String getDisableReason() {
        return disableReason;
    }

    public void setDisableReason(String disableReason) {
        this.disableReason = disableReason;
    }

    /**
     * The getter name yields property birthdate, which Jackson joins to the field annotated
     * "BirthDay", so that key is also written on output.
     */
    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    @JsonProperty(value = "DisableNum")
    private String disableNum;

    @JsonProperty(value = "DisableKind")
    private String disableKind;

    @JsonProperty(value = "DisableLevel")
    private String disableLevel;

    @JsonProperty(value = "DisableReason")
    private String disableReason;

    /**
     * No constructor sets birthdate; it is filled only through its setter or by Jackson from the
     * "BirthDay" key, and it stays a String even though the timestamps elsewhere are Dates, so its
     * text is kept exactly as received.
     */
    @JsonProperty(value = "BirthDay")
    private String birthdate;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @JsonProperty("Sex")
    private String sex;

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    @JsonProperty("CardStatus")
    private String cardStatus;

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    @JsonProperty("Nation")
    private String nation;

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    /**
     * The key "Address_Reg" is bound to the field nativePlace, not to address; address uses the
     * separate "Address" key.
     */
    @JsonProperty(value = "Address_Reg")
    private String nativePlace;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("Address")
    private String address;

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    @JsonProperty(value = "Education")
    private String education;

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    @JsonProperty(value = "UnitCode")
    private String unitCode;

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    @JsonProperty(value = "Marriage")
    private String marriage;

    public String getHukouKind() {
        return hukouKind;
    }

    public void setHukouKind(String hukouKind) {
        this.hukouKind = hukouKind;
    }

    /**
     * The wire key is "HuKouKind" with a capital K in the middle, while the Java property is
     * hukouKind; keys are case-sensitive by default, so the annotation is what makes them match.
     */
    @JsonProperty(value = "HuKouKind")
    private String hukouKind;

    public String getPolitical() {
        return political;
    }

    public void setPolitical(String political) {
        this.political = political;
    }

    @JsonProperty(value = "Political")
    private String political;

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * Likewise "PostCode" differs only in case from the property postcode, so without this
     * annotation Jackson would expect "postcode".
     */
    @JsonProperty(value = "PostCode")
    private String postcode;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * The key "Phone" maps to telephone, and "GuardianPhone" below maps to mobilephone; code
     * reading these fields must go by the annotation, not the field name.
     */
    @JsonProperty("Phone")
    private String telephone;

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    @JsonProperty("GuardianPhone")
    private String mobilephone;

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    @JsonProperty("GuardianName")
    private String guardianName;

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    /**
     * The property houseStatus is exchanged under "HousingStatus", and houseAveNum under
     * "HousingStatusNum".
     */
    @JsonProperty("HousingStatus")
    private String houseStatus;

    public Integer getHouseAveNum() {
        return houseAveNum;
    }

    public void setHouseAveNum(Integer houseAveNum) {
        this.houseAveNum = houseAveNum;
    }

    /**
     * Boxed Integer, as are familySize and disableSize: an absent or null JSON value leaves it
     * null rather than 0, and unboxing it into an int throws NullPointerException.
     */
    @JsonProperty("HousingStatusNum")
    private Integer houseAveNum;

    public Integer getFamilySize() {
        return familySize;
    }

    public void setFamilySize(Integer familySize) {
        this.familySize = familySize;
    }

    @JsonProperty("FamilySize")
    private Integer familySize;

    public Integer getDisableSize() {
        return disableSize;
    }

    public void setDisableSize(Integer disableSize) {
        this.disableSize = disableSize;
    }

    @JsonProperty("DisableSize")
    private Integer disableSize;

    public String getEcnomic() {
        return ecnomic;
    }

    public void setEcnomic(String ecnomic) {
        this.ecnomic = ecnomic;
    }

    @JsonProperty("Ecnomic")
    private String ecnomic;

    public String getSitCode() {
        return sitCode;
    }

    public void setSitCode(String sitCode) {
        this.sitCode = sitCode;
    }

    @JsonProperty("SitCode")
    private String sitCode;

    public String getSerReq() {
        return serReq;
    }

    public void setSerReq(String serReq) {
        this.serReq = serReq;
    }

    @JsonProperty("SerReq")
    private String serReq;

    public String getSerInd() {
        return serInd;
    }

    public void setSerInd(String serInd) {
        this.serInd = serInd;
    }

    /**
     * serInd travels under "SerIndeed", not "SerInd".
     */
    @JsonProperty("SerIndeed")
    private String serInd;

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    @JsonProperty("Speciality")
    private String speciality;

    public String getIsPoor() {
        return isPoor;
    }

    public void setIsPoor(String isPoor) {
        this.isPoor = isPoor;
    }

    /**
     * isPoor, isLive and isWord are Strings, not booleans, so Jackson copies their JSON text with
     * no conversion to boolean.
     */
    @JsonProperty("IsPoor")
    private String isPoor;

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    @JsonProperty("IsLive")
    private String isLive;

    public String getIsWord() {
        return isWord;
    }

    public void setIsWord(String isWord) {
        this.isWord = isWord;
    }

    @JsonProperty("IsWord")
    private String isWord;

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    /**
     * The key is the all-caps "EDU"; it is a separate property from education, which uses
     * "Education".
     */
    @JsonProperty("EDU")
    private String edu;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    @JsonProperty("School")
    private String school;

    public String getFamilyDisable() {
        return familyDisable;
    }

    public void setFamilyDisable(String familyDisable) {
        this.familyDisable = familyDisable;
    }

    @JsonProperty("FamilyDisable")
    private String familyDisable;

    public String getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(String infoStatus) {
        this.infoStatus = infoStatus;
    }

    @JsonProperty("InfoStatus")
    private String infoStatus;

    public String getSurveyStatus() {
        return surveyStatus;
    }

    public void setSurveyStatus(String surveyStatus) {
        this.surveyStatus = surveyStatus;
    }

    @JsonProperty("SurveyStatus")
    private String surveyStatus;

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    @JsonProperty("CheckFlag")
    private String checkFlag;
    /**
     * UpdateTime and CreateTime are Dates here, whereas Coummunity holds them as Strings, so the
     * same key names carry different Java types across the two classes.
     */
    @JsonProperty(value = "UpdateTime")
    private Date updateTime;

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getSurveyFlag() {
        return surveyFlag;
    }

    public void setSurveyFlag(String surveyFlag) {
        this.surveyFlag = surveyFlag;
    }

    @JsonProperty("SurveyFlag")
    private String surveyFlag;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @JsonProperty("CreateTime")
    private Date createTime;

    public String getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    @JsonProperty("AuditFlag")
    private String auditFlag;

    /**
     * No constructor assigns auditFailReason; it is set only by Jackson from "AuditFailReason" or
     * through this setter.
     */
    public String getAuditFailReason() {
        return auditFailReason;
    }

    public void setAuditFailReason(String auditFailReason) {
        this.auditFailReason = auditFailReason;
    }

    @JsonProperty("AuditFailReason")
    private String auditFailReason;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @JsonProperty("Remark")
    private String remark;

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    @JsonProperty("FromSource")
    private String fromSource;

    public String getSynchFlag() {
        return synchFlag;
    }

    public void setSynchFlag(String synchFlag) {
        this.synchFlag = synchFlag;
    }

    @JsonProperty("SynchFlag")
    private String synchFlag;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Photo is a plain String like Coummunity's Photo1 and Photo2; nothing here checks its
     * content.
     */
    @JsonProperty("Photo")
    private String photo;

    public String getNotSchool() {
        return notSchool;
    }

    public void setNotSchool(String notSchool) {
        this.notSchool = notSchool;
    }

    /**
     * notSchool is paired with notSchoolReason; both are plain Strings, and nothing here requires
     * the reason to be present when notSchool is set.
     */
    @JsonProperty("NotSchool")
    private String notSchool;

    public String getNotSchoolReason() {
        return notSchoolReason;
    }

    public void setNotSchoolReason(String notSchoolReason) {
        this.notSchoolReason = notSchoolReason;
    }

    @JsonProperty("NotSchoolReason")
    private String notSchoolReason;//原因描述
}
