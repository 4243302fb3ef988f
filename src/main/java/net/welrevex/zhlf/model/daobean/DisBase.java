/*
 * Holds one person record as a flat bean, mostly string fields, that Gson fills from JSON objects
 * using the key named in each @SerializedName annotation, and that Android can pass between
 * components as a Parcelable. Data enters through Gson, the constructors or the setters, and
 * leaves through the getters or through writeToParcel. The Parcel path is symmetric: writeToParcel
 * emits every field in a fixed order, and the Parcel constructor, reached via CREATOR, reads them
 * back in that same order, so the two method bodies share one implicit layout. The three Integer
 * fields are the only ones that carry a presence byte in that layout.
 */
package net.welrevex.zhlf.model.daobean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Suppresses every compiler and IDE warning for the whole class, so warnings on any member here,
 * such as unused fields or accessors, will not surface.
 */
@SuppressWarnings("all")
public class DisBase implements Parcelable{
     
    /**
     * Each annotation fixes the JSON key Gson reads and writes for the field below it; the Java
     * field name plays no part in the mapping. Renaming a field therefore leaves the JSON form
     * unchanged, while editing an annotation string changes which key is matched. A key absent
     * from the incoming JSON leaves its field null.
     */
    @SerializedName("ID")
    private String id;
    /**
     * Timestamps are kept as raw strings; no parsing or formatting happens in this class, so
     * whatever text the JSON carries is stored and returned unchanged.
     */
    @SerializedName("UpdateTime")
    private String updateTime;          //更新时间
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("Name")
    private String name;
    @SerializedName("IdentNum")
    private String identNum;
    @SerializedName("DisableNum")       //残疾证号
    private String disableNum;
    @SerializedName("DisableKind")      //残疾类别
    private String disableKind;
    @SerializedName("DisableLevel")     //残疾等级
    private String disableLevel;
    @SerializedName("DisableReason")     //残疾原因
    private String disableReason;
    /**
     * The JSON key BirthDay maps to a field named birthdate, so searching the code by key will not
     * find the field under the same spelling.
     */
    @SerializedName("BirthDay")     //出生日期
    private String birthdate;

    @SerializedName("Sex")
    private String sex;
    @SerializedName("CardStatus")
    private String cardStatus;
    @SerializedName("Nation")
    private String nation;
    /**
     * Key Address_Reg fills nativePlace, not address; the plain Address key below is the one that
     * fills address.
     */
    @SerializedName("Address_Reg")  //籍贯
    private String nativePlace;
    @SerializedName("Address")
    private String address;
    @SerializedName("Education")
    private String education;
    @SerializedName("UnitCode")
    private String unitCode;
    @SerializedName("Marriage")
    private String marriage;
    @SerializedName("HuKouKind")
        private String hukouKind;
    @SerializedName("Political")
    private String political;
    @SerializedName("PostCode")
    private String postcode;
    @SerializedName("Phone")
    private String telephone;
    /**
     * The key GuardianPhone is stored in the field and accessors named mobilephone, while the key
     * Phone goes to telephone; the accessor names do not mirror the keys.
     */
    @SerializedName("GuardianPhone")
    private String mobilephone;
    @SerializedName("GuardianName")
    private String guardianName;
    @SerializedName("HousingStatus")
    private String houseStatus;
    /**
     * HousingStatusNum is read into houseAveNum. This field and the next two are Integer rather
     * than int, so a missing or null JSON value stays null instead of becoming 0. That is why
     * writeToParcel and the Parcel constructor handle these three with a presence byte.
     */
    @SerializedName("HousingStatusNum")
    private Integer houseAveNum;
    @SerializedName("FamilySize")
    private Integer familySize;
    @SerializedName("DisableSize")
    private Integer disableSize;

    @SerializedName("Ecnomic")
    private String ecnomic;
    @SerializedName("SitCode")
    private String sitCode;
    @SerializedName("SerReq")
    private String serReq;
    /**
     * The key SerIndeed fills serInd; the getter and setter use the shortened name.
     */
    @SerializedName("SerIndeed")
    private String serInd;
    @SerializedName("Speciality")
    private String speciality;
    @SerializedName("IsPoor")   //是否贫困
    private String isPoor;
    @SerializedName("IsLive")
    private String isLive;
    @SerializedName("IsWord")
    private String isWord;
    /**
     * EDU and Education are separate keys filling separate fields, edu and education; neither is
     * derived from the other anywhere in this class.
     */
    @SerializedName("EDU")
    private String edu;
    @SerializedName("School")
    private String school;
    @SerializedName("FamilyDisable")
    private String familyDisable;  //家庭是否有残疾人
    @SerializedName("InfoStatus")
    private String infoStatus;     //信息状态
    @SerializedName("CheckFlag")
    private String checkFlag;      //是否基层核查
    @SerializedName("SurveyStatus")
    private String surveyStatus;
    @SerializedName("SurveyFlag")
    private String surveyFlag;     //调查标志
    /**
     * Stored as a plain string like the other non-numeric fields; this class neither decodes nor
     * loads it.
     */
    @SerializedName("Photo")
    private String photo;
    @SerializedName("FromSource")  //信息来源
    private String fromSource;
    @SerializedName("AuditFlag")
    private String auditFlag;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("SynchFlag")   //信息更新
    private String synchFlag;
    @SerializedName("NotSchool")   //是否记义务教育阶段残疾人
    private String notSchool;
    @SerializedName("NotSchoolReason") //未编入原因
    private String notSchoolReason;
    @SerializedName("HouserName")  //户主姓名
    private String houserName;
    @SerializedName("HouserIdentNum")
    private String houserIdentNum;
    @SerializedName("AuditFailAppeal")
    private String auditFailAppeal;
    @SerializedName("AuditFailReason")
    private String auditFailReason;
    @SerializedName("UserID")
    private String userID;  //辖区（县）ID
    @SerializedName("UpdateTimeSer")
    private String updateTimeSer;
    @SerializedName("AnnualPrePoverty") //家庭年收入
    private String annualPrePoverty;
    @SerializedName("NotCardReason")
    private String notCardReason;   //未办卡原因
    @SerializedName("SetUpApp")        //是否手机安装APP应用
    private String setUpApp;
    @SerializedName("PhoneType")
    private String phoneType;       //手机系统类型
    @SerializedName("CardTime")
    private String cardTime;        //发证日期
    @SerializedName("IsPoorNow")    //是否供养
    private String isPoorNow;
    /**
     * NationPlace fills nationPlace, a field distinct from nation (key Nation) and from
     * nativePlace (key Address_Reg).
     */
    @SerializedName("NationPlace")
    private String nationPlace;
    @SerializedName("IsDisableImpeach")   //受残疾影响
    private String  isDisableImpeach;

    /**
     * Sets only id; every other field stays null, including the three Integer fields.
     */
    public DisBase(String id) {
        this.id=id;
    }
    /**
     * Leaves every field null. Gson can build an instance through a no-argument constructor and
     * then assign the fields by reflection from the annotated keys.
     */
    public DisBase() {
    }

    /**
     * Getters return the stored value as-is, with no defaults or trimming. Any of them may return
     * null when the source JSON lacked the key or the constructor used did not set that field.
     */
    public String getAddress() {
        return address;
    }

    public String getAnnualPrePoverty() {
        return annualPrePoverty;
    }

    public String getAuditFailAppeal() {
        return auditFailAppeal;
    }

    public String getAuditFailReason() {
        return auditFailReason;
    }

    public String getAuditFlag() {
        return auditFlag;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardTime() {
        return cardTime;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDisableKind() {
        return disableKind;
    }

    public String getDisableLevel() {
        return disableLevel;
    }

    public String getDisableNum() {
        return disableNum;
    }

    public String getDisableReason() {
        return disableReason;
    }

    /**
     * Returns the boxed value. Assigning it to an int while it is null throws NullPointerException
     * on unboxing, so callers must null-check it first.
     */
    public Integer getDisableSize() {
        return disableSize;
    }

    public String getEcnomic() {
        return ecnomic;
    }

    public String getEdu() {
        return edu;
    }

    public String getEducation() {
        return education;
    }

    public String getFamilyDisable() {
        return familyDisable;
    }

    /**
     * May be null like disableSize; unboxing a null here throws at the caller.
     */
    public Integer getFamilySize() {
        return familySize;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getGuardianName() {
        return guardianName;
    }

    /**
     * Returns the value read from key HousingStatusNum, possibly null when the key was absent.
     */
    public Integer getHouseAveNum() {
        return houseAveNum;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public String getHouserIdentNum() {
        return houserIdentNum;
    }

    public String getHouserName() {
        return houserName;
    }

    public String getHukouKind() {
        return hukouKind;
    }

    public String getId() {
        return id;
    }

    public String getIdentNum() {
        return identNum;
    }

    public String getInfoStatus() {
        return infoStatus;
    }

    public String getIsDisableImpeach() {
        return isDisableImpeach;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getIsPoor() {
        return isPoor;
    }

    public String getIsPoorNow() {
        return isPoorNow;
    }

    public String getIsWord() {
        return isWord;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getNationPlace() {
        return nationPlace;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getNotCardReason() {
        return notCardReason;
    }

    public String getNotSchool() {
        return notSchool;
    }

    public String getNotSchoolReason() {
        return notSchoolReason;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPolitical() {
        return political;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getRemark() {
        return remark;
    }

    public String getSchool() {
        return school;
    }

    public String getSerInd() {
        return serInd;
    }

    public String getSerReq() {
        return serReq;
    }

    public String getSetUpApp() {
        return setUpApp;
    }

    public String getSex() {
        return sex;
    }

    public String getSitCode() {
        return sitCode;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getSurveyFlag() {
        return surveyFlag;
    }

    public String getSurveyStatus() {
        return surveyStatus;
    }

    public String getSynchFlag() {
        return synchFlag;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateTimeSer() {
        return updateTimeSer;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Setters store the argument directly with no validation, so null is accepted. A null string
     * is later written to a Parcel as null and reads back as null.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnnualPrePoverty(String annualPrePoverty) {
        this.annualPrePoverty = annualPrePoverty;
    }

    public void setAuditFailAppeal(String auditFailAppeal) {
        this.auditFailAppeal = auditFailAppeal;
    }

    public void setAuditFailReason(String auditFailReason) {
        this.auditFailReason = auditFailReason;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardTime(String cardTime) {
        this.cardTime = cardTime;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDisableKind(String disableKind) {
        this.disableKind = disableKind;
    }

    public void setDisableLevel(String disableLevel) {
        this.disableLevel = disableLevel;
    }

    public void setDisableNum(String disableNum) {
        this.disableNum = disableNum;
    }

    public void setDisableReason(String disableReason) {
        this.disableReason = disableReason;
    }

    /**
     * Passing null is allowed; writeToParcel then writes only the 0 marker byte for this field and
     * no int.
     */
    public void setDisableSize(Integer disableSize) {
        this.disableSize = disableSize;
    }

    public void setEcnomic(String ecnomic) {
        this.ecnomic = ecnomic;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setFamilyDisable(String familyDisable) {
        this.familyDisable = familyDisable;
    }

    public void setFamilySize(Integer familySize) {
        this.familySize = familySize;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public void setHouseAveNum(Integer houseAveNum) {
        this.houseAveNum = houseAveNum;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public void setHouserIdentNum(String houserIdentNum) {
        this.houserIdentNum = houserIdentNum;
    }

    public void setHouserName(String houserName) {
        this.houserName = houserName;
    }

    public void setHukouKind(String hukouKind) {
        this.hukouKind = hukouKind;
    }

    /**
     * The class overrides neither equals nor hashCode, so changing id does not alter how instances
     * compare; comparison stays by reference.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setIdentNum(String identNum) {
        this.identNum = identNum;
    }

    public void setInfoStatus(String infoStatus) {
        this.infoStatus = infoStatus;
    }

    public void setIsDisableImpeach(String isDisableImpeach) {
        this.isDisableImpeach = isDisableImpeach;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public void setIsPoor(String isPoor) {
        this.isPoor = isPoor;
    }

    public void setIsPoorNow(String isPoorNow) {
        this.isPoorNow = isPoorNow;
    }

    public void setIsWord(String isWord) {
        this.isWord = isWord;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNationPlace(String nationPlace) {
        this.nationPlace = nationPlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public void setNotCardReason(String notCardReason) {
        this.notCardReason = notCardReason;
    }

    public void setNotSchool(String notSchool) {
        this.notSchool = notSchool;
    }

    public void setNotSchoolReason(String notSchoolReason) {
        this.notSchoolReason = notSchoolReason;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPolitical(String political) {
        this.political = political;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSerInd(String serInd) {
        this.serInd = serInd;
    }

    public void setSerReq(String serReq) {
        this.serReq = serReq;
    }

    public void setSetUpApp(String setUpApp) {
        this.setUpApp = setUpApp;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSitCode(String sitCode) {
        this.sitCode = sitCode;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setSurveyFlag(String surveyFlag) {
        this.surveyFlag = surveyFlag;
    }

    public void setSurveyStatus(String surveyStatus) {
        this.surveyStatus = surveyStatus;
    }

    public void setSynchFlag(String synchFlag) {
        this.synchFlag = synchFlag;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateTimeSer(String updateTimeSer) {
        this.updateTimeSer = updateTimeSer;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Returns 0 because no field is a file descriptor; every value written is a string, a byte or
     * an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor must read back in exactly
     * the same order and with the same types. Adding, removing or reordering a field in only one
     * of the two methods shifts every later read and corrupts the rebuilt object. The flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns null for it, so null strings survive
        // the round trip without extra markers.
        dest.writeString(this.id);
        dest.writeString(this.updateTime);
        dest.writeString(this.createTime);
        dest.writeString(this.name);
        dest.writeString(this.identNum);
        dest.writeString(this.disableNum);
        dest.writeString(this.disableKind);
        dest.writeString(this.disableLevel);
        dest.writeString(this.disableReason);
        dest.writeString(this.birthdate);
        dest.writeString(this.sex);
        dest.writeString(this.cardStatus);
        dest.writeString(this.nation);
        dest.writeString(this.nativePlace);
        dest.writeString(this.address);
        dest.writeString(this.education);
        dest.writeString(this.unitCode);
        dest.writeString(this.marriage);
        dest.writeString(this.hukouKind);
        dest.writeString(this.political);
        dest.writeString(this.postcode);
        dest.writeString(this.telephone);
        dest.writeString(this.mobilephone);
        dest.writeString(this.guardianName);
        dest.writeString(this.houseStatus);
        // Integer fields get a one-byte presence marker because writeInt takes a primitive, and
        // unboxing null would throw. Example: houseAveNum = 3 writes byte 1 and then int 3, while
        // null writes only byte 0, and the reader then skips readInt.
        if (this.houseAveNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.houseAveNum);
        }
        // Same marker scheme for familySize. The marker must come before the value so the reader
        // can decide whether an int follows.
        if (this.familySize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.familySize);
        }
        // Same scheme for disableSize, the last of the three Integer fields; plain strings resume
        // after it.
        if (this.disableSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.disableSize);
        }
        // The remaining strings continue in declaration order; the Parcel constructor mirrors this
        // order from ecnomic through isDisableImpeach.
        dest.writeString(this.ecnomic);
        dest.writeString(this.sitCode);
        dest.writeString(this.serReq);
        dest.writeString(this.serInd);
        dest.writeString(this.speciality);
        dest.writeString(this.isPoor);
        dest.writeString(this.isLive);
        dest.writeString(this.isWord);
        dest.writeString(this.edu);
        dest.writeString(this.school);
        dest.writeString(this.familyDisable);
        dest.writeString(this.infoStatus);
        dest.writeString(this.checkFlag);
        dest.writeString(this.surveyStatus);
        dest.writeString(this.surveyFlag);
        dest.writeString(this.photo);
        dest.writeString(this.fromSource);
        dest.writeString(this.auditFlag);
        dest.writeString(this.remark);
        dest.writeString(this.synchFlag);
        dest.writeString(this.notSchool);
        dest.writeString(this.notSchoolReason);
        dest.writeString(this.houserName);
        dest.writeString(this.houserIdentNum);
        dest.writeString(this.auditFailAppeal);
        dest.writeString(this.auditFailReason);
        dest.writeString(this.userID);
        dest.writeString(this.updateTimeSer);
        dest.writeString(this.annualPrePoverty);
        dest.writeString(this.notCardReason);
        dest.writeString(this.setUpApp);
        dest.writeString(this.phoneType);
        dest.writeString(this.cardTime);
        dest.writeString(this.isPoorNow);
        dest.writeString(this.nationPlace);
        // The last value written. A new field appended after it, and read at the same spot at the
        // end of the Parcel constructor, leaves every earlier position unchanged.
        dest.writeString(this.isDisableImpeach);
    }

    /**
     * Rebuilds an instance by reading values in the order writeToParcel wrote them, and is reached
     * through CREATOR. Each readString consumes the next string slot, so a mismatch in order
     * assigns values to the wrong fields silently rather than failing.
     */
    public DisBase(Parcel in) {
        this.id = in.readString();
        this.updateTime = in.readString();
        this.createTime = in.readString();
        this.name = in.readString();
        this.identNum = in.readString();
        this.disableNum = in.readString();
        this.disableKind = in.readString();
        this.disableLevel = in.readString();
        this.disableReason = in.readString();
        this.birthdate = in.readString();
        this.sex = in.readString();
        this.cardStatus = in.readString();
        this.nation = in.readString();
        this.nativePlace = in.readString();
        this.address = in.readString();
        this.education = in.readString();
        this.unitCode = in.readString();
        this.marriage = in.readString();
        this.hukouKind = in.readString();
        this.political = in.readString();
        this.postcode = in.readString();
        this.telephone = in.readString();
        this.mobilephone = in.readString();
        this.guardianName = in.readString();
        this.houseStatus = in.readString();
        // Reads the presence byte first: 0 means the writer saw null and wrote no int, and any
        // other value means an int follows. Example: byte 1 followed by int 7 gives houseAveNum =
        // 7, while a lone 0 gives null.
        if (in.readByte() == 0) {
            this.houseAveNum = null;
        } else {
            this.houseAveNum = in.readInt();
        }
        // Same check for familySize; the byte is consumed even when it is 0, keeping the read
        // position aligned with the writer.
        if (in.readByte() == 0) {
            this.familySize = null;
        } else {
            this.familySize = in.readInt();
        }
        // Same check for disableSize, the last Integer field in the layout.
        if (in.readByte() == 0) {
            this.disableSize = null;
        } else {
            this.disableSize = in.readInt();
        }
        // Back to strings after the three markers. How far the read position has moved depends on
        // how many of the Integer fields were non-null, which the marker bytes already accounted
        // for.
        this.ecnomic = in.readString();
        this.sitCode = in.readString();
        this.serReq = in.readString();
        this.serInd = in.readString();
        this.speciality = in.readString();
        this.isPoor = in.readString();
        this.isLive = in.readString();
        this.isWord = in.readString();
        this.edu = in.readString();
        this.school = in.readString();
        this.familyDisable = in.readString();
        this.infoStatus = in.readString();
        this.checkFlag = in.readString();
        this.surveyStatus = in.readString();
        this.surveyFlag = in.readString();
        this.photo = in.readString();
        this.fromSource = in.readString();
        this.auditFlag = in.readString();
        this.remark = in.readString();
        this.synchFlag = in.readString();
        this.notSchool = in.readString();
        this.notSchoolReason = in.readString();
        this.houserName = in.readString();
        this.houserIdentNum = in.readString();
        this.auditFailAppeal = in.readString();
        this.auditFailReason = in.readString();
        this.userID = in.readString();
        this.updateTimeSer = in.readString();
        this.annualPrePoverty = in.readString();
        this.notCardReason = in.readString();
        this.setUpApp = in.readString();
        this.phoneType = in.readString();
        this.cardTime = in.readString();
        this.isPoorNow = in.readString();
        this.nationPlace = in.readString();
        // The last read, matching the last write in writeToParcel.
        this.isDisableImpeach = in.readString();
    }

    /**
     * Android requires a public static field named CREATOR to rebuild Parcelable objects;
     * createFromParcel delegates straight to the Parcel constructor.
     */
    public static final Creator<DisBase> CREATOR = new Creator<DisBase>() {
        @Override
        public DisBase createFromParcel(Parcel source) {
            return new DisBase(source);
        }

        // Returns an array of the requested size with every slot null, used when a Parcel
        // unmarshals arrays of this type.
        @Override
        public DisBase[] newArray(int size) {
            return new DisBase[size];
        }
    };

    /**
     * Assigns every field from its argument except birthdate, auditFailReason and nationPlace,
     * which have no parameter and so stay null; callers needing them must call the setters
     * afterwards. The parameter order follows neither the Parcel layout nor the JSON key order.
     * Arguments must be matched positionally against this list, and with so many String parameters
     * a swapped pair compiles without error.
     */
    public DisBase(String id,
                   String updateTime,
                   String createTime,
                   String name, String identNum,
                   String disableNum,
                   String disableKind,
                   String disableLevel,
                   String disableReason,
                   String sex,
                   String cardStatus,
                   String nation,
                   String nativePlace,
                   String address,
                   String education,
                   String unitCode,
                   String marriage,
                   String hukouKind,
                   String political,
                   String postcode,
                   String telephone,
                   String mobilephone,
                   String guardianName,
                   String houseStatus,
                   Integer houseAveNum,
                   Integer familySize,
                   Integer disableSize,
                   String ecnomic,
                   String sitCode,
                   String serReq,
                   String serInd,
                   String speciality,
                   String isPoor,
                   String isLive,
                   String isWord,
                   String edu,
                   String school,
                   String familyDisable,
                   String infoStatus,
                   String checkFlag,
                   String surveyStatus,
                   String surveyFlag,
                   String photo,
                   String fromSource,
                   String auditFlag,
                   String remark,
                   String synchFlag,
                   String notSchool,
                   String notSchoolReason,
                   String houserName,
                   String houserIdentNum,
                   String auditFailAppeal,
                   String userID,
                   String updateTimeSer,
                   String annualPrePoverty,
                   String notCardReason,
                   String setUpApp,
                   String phoneType,
                   String cardTime,
                   String isPoorNow,
                   String isDisableImpeach) {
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
        // The three Integer arguments may be null; nothing here replaces null with 0.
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
        this.remark = remark;
        this.synchFlag = synchFlag;
        this.notSchool = notSchool;
        this.notSchoolReason = notSchoolReason;
        this.houserName = houserName;
        this.houserIdentNum = houserIdentNum;
        this.auditFailAppeal = auditFailAppeal;
        this.userID = userID;
        this.updateTimeSer = updateTimeSer;
        this.annualPrePoverty = annualPrePoverty;
        this.notCardReason = notCardReason;
        this.setUpApp = setUpApp;
        this.phoneType = phoneType;
        this.cardTime = cardTime;
        this.isPoorNow = isPoorNow;
        this.isDisableImpeach = isDisableImpeach;
    }
}
