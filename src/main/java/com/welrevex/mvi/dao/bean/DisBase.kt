/*
 * Holds one record that moves between three forms: a JSON object mapped by Gson through the
 * @SerializedName keys, a row of the Room table DisBase mapped through the @ColumnInfo names, and
 * an Android Parcel for passing between components. The JSON key, the column name and the Kotlin
 * property are each set separately, so they often differ, and renaming a property changes neither
 * the JSON mapping nor the schema. writeToParcel writes every field in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two fields
 * marked @Ignore travel through JSON and the Parcel but are not stored by Room.
 */
package com.welrevex.mvi.dao.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The primary constructor takes no arguments, so Gson and both secondary constructors start from
 * an instance whose fields hold their initial values and then assign what they have.
 */
@Entity(tableName = "DisBase")
class DisBase() : Parcelable {

    /**
     * Sets only the primary key and identNum; every other field keeps its initial value, so the
     * time fields stay non-null and the rest stay null.
     */
    constructor(id: String, identNum: String) : this() {
        this.id = id
        this.identNum = identNum
    }

    /**
     * id is the primary key, so each row in the table must have a distinct id; its JSON key is ID.
     */
    @SerializedName("ID")
    @ColumnInfo(name = "id")
    @PrimaryKey
    var id: String = ""

    @SerializedName("UpdateTime")
    @ColumnInfo(name = "updateTime")
    var updateTime: String = ""

    @SerializedName("CreateTime")
    @ColumnInfo(name = "createTime")
    var createTime: String = ""

    /**
     * identNum is one of the four non-null String properties, and the two-argument constructor
     * sets it alongside id.
     */
    @SerializedName("IdentNum")
    @ColumnInfo(name = "identNum")
    var identNum: String = ""

    @SerializedName("Name")
    @ColumnInfo(name = "name")
    var name: String? = null

    @SerializedName("DisableNum")
    @ColumnInfo(name = "disableNum")
    var disableNum: String? = null

    @SerializedName("DisableKind")
    @ColumnInfo(name = "disableKind")
    var disableKind: String? = null

    @SerializedName("DisableLevel")
    @ColumnInfo(name = "disableLevel")
    var disableLevel: String? = null

    @SerializedName("DisableReason")
    @ColumnInfo(name = "disableReason")
    var disableReason: String? = null

    @SerializedName("BirthDay")
    @ColumnInfo(name = "birthdate")
    @Ignore
    var birthdate: String? = null

    @SerializedName("Sex")
    @ColumnInfo(name = "sex")
    var sex: String? = null

    @SerializedName("CardStatus")
    @ColumnInfo(name = "cardStatus")
    var cardStatus: String? = null

    @SerializedName("Nation")
    @ColumnInfo(name = "nation")
    var nation: String? = null

    /**
     * Here the JSON key (Address_Reg) and the column and property (nativePlace) differ; changing
     * the column name changes the table schema, while changing the JSON key changes which JSON
     * field fills this property.
     */
    @SerializedName("Address_Reg")
    @ColumnInfo(name = "nativePlace")
    var nativePlace: String? = null

    @SerializedName("Address")
    @ColumnInfo(name = "address")
    var address: String? = null

    @SerializedName("Education")
    @ColumnInfo(name = "education")
    var education: String? = null

    @SerializedName("UnitCode")
    @ColumnInfo(name = "unitCode")
    var unitCode: String? = null

    @SerializedName("Marriage")
    @ColumnInfo(name = "marriage")
    var marriage: String? = null

    @SerializedName("HuKouKind")
    @ColumnInfo(name = "hukouKind")
    var hukouKind: String? = null

    @SerializedName("Political")
    @ColumnInfo(name = "political")
    var political: String? = null

    @SerializedName("PostCode")
    @ColumnInfo(name = "postcode")
    var postcode: String? = null

    /**
     * Phone fills telephone and GuardianPhone fills mobilephone; the column names follow the
     * properties, not the JSON keys.
     */
    @SerializedName("Phone")
    @ColumnInfo(name = "telephone")
    var telephone: String? = null

    @SerializedName("GuardianPhone")
    @ColumnInfo(name = "mobilephone")
    var mobilephone: String? = null

    @SerializedName("GuardianName")
    @ColumnInfo(name = "guardianName")
    var guardianName: String? = null

    @SerializedName("HousingStatus")
    @ColumnInfo(name = "houseStatus")
    var houseStatus: String? = null

    /**
     * The three Int? counts are nullable, so a value absent from the JSON stays null rather than
     * becoming 0; the Parcel code uses writeValue and readValue for them so that null survives the
     * trip.
     */
    @SerializedName("HousingStatusNum")
    @ColumnInfo(name = "houseAveNum")
    var houseAveNum: Int? = null

    @SerializedName("FamilySize")
    @ColumnInfo(name = "familySize")
    var familySize: Int? = null

    @SerializedName("DisableSize")
    @ColumnInfo(name = "disableSize")
    var disableSize: Int? = null

    @SerializedName("Ecnomic")
    @ColumnInfo(name = "ecnomic")
    var ecnomic: String? = null

    @SerializedName("SitCode")
    @ColumnInfo(name = "sitCode")
    var sitCode: String? = null

    @SerializedName("SerReq")
    @ColumnInfo(name = "serReq")
    var serReq: String? = null

    @SerializedName("SerIndeed")
    @ColumnInfo(name = "serInd")
    var serInd: String? = null

    @SerializedName("Speciality")
    @ColumnInfo(name = "speciality")
    var speciality: String? = null

    /**
     * For IsPoor, IsLive, IsWord, IsPoorNow and IsDisableImpeach the property drops the is prefix
     * while the JSON key and the column keep it, and the values are kept as strings.
     */
    @SerializedName("IsPoor")
    @ColumnInfo(name = "isPoor")
    var poor: String? = null

    @SerializedName("IsLive")
    @ColumnInfo(name = "isLive")
    var live: String? = null

    @SerializedName("IsWord")
    @ColumnInfo(name = "isWord")
    var word: String? = null

    @SerializedName("EDU")
    @ColumnInfo(name = "edu")
    var edu: String? = null

    @SerializedName("School")
    @ColumnInfo(name = "school")
    var school: String? = null

    @SerializedName("FamilyDisable")
    @ColumnInfo(name = "familyDisable")
    var familyDisable: String? = null

    @SerializedName("InfoStatus")
    @ColumnInfo(name = "infoStatus")
    var infoStatus: String? = null

    @SerializedName("CheckFlag")
    @ColumnInfo(name = "checkFlag")
    var checkFlag: String? = null

    @SerializedName("SurveyStatus")
    @ColumnInfo(name = "surveyStatus")
    var surveyStatus: String? = null

    @SerializedName("SurveyFlag")
    @ColumnInfo(name = "surveyFlag")
    var surveyFlag: String? = null

    @SerializedName("Photo")
    @ColumnInfo(name = "photo")
    var photo: String? = null

    @SerializedName("FromSource")
    @ColumnInfo(name = "fromSource")
    var fromSource: String? = null

    @SerializedName("AuditFlag")
    @ColumnInfo(name = "auditFlag")
    var auditFlag: String? = null

    @SerializedName("Remark")
    @ColumnInfo(name = "remark")
    var remark: String? = null

    @SerializedName("SynchFlag")
    @ColumnInfo(name = "synchFlag")
    var synchFlag: String? = null

    @SerializedName("NotSchool")
    @ColumnInfo(name = "notSchool")
    var notSchool: String? = null

    @SerializedName("NotSchoolReason")
    @ColumnInfo(name = "notSchoolReason")
    var notSchoolReason: String? = null

    @SerializedName("HouserName")
    @ColumnInfo(name = "houserName")
    var houserName: String? = null

    @SerializedName("HouserIdentNum")
    @ColumnInfo(name = "houserIdentNum")
    var houserIdentNum: String? = null

    @SerializedName("AuditFailAppeal")
    @ColumnInfo(name = "auditFailAppeal")
    var auditFailAppeal: String? = null

    /**
     * Like birthdate, auditFailReason is ignored by Room, so it survives a Parcel round trip but
     * not a save to the table and a reload.
     */
    @Ignore
    @SerializedName("AuditFailReason")
    @ColumnInfo(name = "auditFailReason")
    var auditFailReason: String? = null

    @SerializedName("UserID")
    @ColumnInfo(name = "userID")
    var userID: String? = null

    @SerializedName("UpdateTimeSer")
    @ColumnInfo(name = "updateTimeSer")
    var updateTimeSer: String? = null

    @SerializedName("AnnualPrePoverty")
    @ColumnInfo(name = "annualPrePoverty")
    var annualPrePoverty: String? = null

    @SerializedName("NotCardReason")
    @ColumnInfo(name = "notCardReason")
    var notCardReason: String? = null

    @SerializedName("SetUpApp")
    @ColumnInfo(name = "setUpApp")
    var setUpApp: String? = null

    @SerializedName("PhoneType")
    @ColumnInfo(name = "phoneType")
    var phoneType: String? = null

    @SerializedName("CardTime")
    @ColumnInfo(name = "cardTime")
    var cardTime: String? = null

    @SerializedName("IsPoorNow")
    @ColumnInfo(name = "isPoorNow")
    var poorNow: String? = null

    @SerializedName("IsDisableImpeach")
    @ColumnInfo(name = "isDisableImpeach")
    var disableImpeach: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a line on one side without the other shifts every
     * later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        // toString() converts the nullable result of readString to the non-null property type;
        // writeToParcel writes these four from non-null fields, so the value read back is the one
        // written.
        id = parcel.readString().toString()
        updateTime = parcel.readString().toString()
        createTime = parcel.readString().toString()
        name = parcel.readString()
        identNum = parcel.readString().toString()
        disableNum = parcel.readString()
        disableKind = parcel.readString()
        disableLevel = parcel.readString()
        disableReason = parcel.readString()
        birthdate = parcel.readString()
        sex = parcel.readString()
        cardStatus = parcel.readString()
        nation = parcel.readString()
        nativePlace = parcel.readString()
        address = parcel.readString()
        education = parcel.readString()
        unitCode = parcel.readString()
        marriage = parcel.readString()
        hukouKind = parcel.readString()
        political = parcel.readString()
        postcode = parcel.readString()
        telephone = parcel.readString()
        mobilephone = parcel.readString()
        guardianName = parcel.readString()
        houseStatus = parcel.readString()
        // readValue reads the type tag that writeValue stored and returns an Integer or null, and
        // as? Int keeps null as null. Example: a record with familySize null writes a null tag and
        // reads back null, not 0.
        houseAveNum = parcel.readValue(Int::class.java.classLoader) as? Int
        familySize = parcel.readValue(Int::class.java.classLoader) as? Int
        disableSize = parcel.readValue(Int::class.java.classLoader) as? Int
        ecnomic = parcel.readString()
        sitCode = parcel.readString()
        serReq = parcel.readString()
        serInd = parcel.readString()
        speciality = parcel.readString()
        poor = parcel.readString()
        live = parcel.readString()
        word = parcel.readString()
        edu = parcel.readString()
        school = parcel.readString()
        familyDisable = parcel.readString()
        infoStatus = parcel.readString()
        checkFlag = parcel.readString()
        surveyStatus = parcel.readString()
        surveyFlag = parcel.readString()
        photo = parcel.readString()
        fromSource = parcel.readString()
        auditFlag = parcel.readString()
        remark = parcel.readString()
        synchFlag = parcel.readString()
        notSchool = parcel.readString()
        notSchoolReason = parcel.readString()
        houserName = parcel.readString()
        houserIdentNum = parcel.readString()
        auditFailAppeal = parcel.readString()
        auditFailReason = parcel.readString()
        userID = parcel.readString()
        updateTimeSer = parcel.readString()
        annualPrePoverty = parcel.readString()
        notCardReason = parcel.readString()
        setUpApp = parcel.readString()
        phoneType = parcel.readString()
        cardTime = parcel.readString()
        poorNow = parcel.readString()
        disableImpeach = parcel.readString()
    }

    /**
     * This write order is the layout shared with the Parcel constructor; the flags argument is not
     * consulted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(name)
        parcel.writeString(identNum)
        parcel.writeString(disableNum)
        parcel.writeString(disableKind)
        parcel.writeString(disableLevel)
        parcel.writeString(disableReason)
        parcel.writeString(birthdate)
        parcel.writeString(sex)
        parcel.writeString(cardStatus)
        parcel.writeString(nation)
        parcel.writeString(nativePlace)
        parcel.writeString(address)
        parcel.writeString(education)
        parcel.writeString(unitCode)
        parcel.writeString(marriage)
        parcel.writeString(hukouKind)
        parcel.writeString(political)
        parcel.writeString(postcode)
        parcel.writeString(telephone)
        parcel.writeString(mobilephone)
        parcel.writeString(guardianName)
        parcel.writeString(houseStatus)
        // writeValue, unlike writeInt, records a type tag and can store null, which is why these
        // three Int? fields use it while every other field uses writeString.
        parcel.writeValue(houseAveNum)
        parcel.writeValue(familySize)
        parcel.writeValue(disableSize)
        parcel.writeString(ecnomic)
        parcel.writeString(sitCode)
        parcel.writeString(serReq)
        parcel.writeString(serInd)
        parcel.writeString(speciality)
        parcel.writeString(poor)
        parcel.writeString(live)
        parcel.writeString(word)
        parcel.writeString(edu)
        parcel.writeString(school)
        parcel.writeString(familyDisable)
        parcel.writeString(infoStatus)
        parcel.writeString(checkFlag)
        parcel.writeString(surveyStatus)
        parcel.writeString(surveyFlag)
        parcel.writeString(photo)
        parcel.writeString(fromSource)
        parcel.writeString(auditFlag)
        parcel.writeString(remark)
        parcel.writeString(synchFlag)
        parcel.writeString(notSchool)
        parcel.writeString(notSchoolReason)
        parcel.writeString(houserName)
        parcel.writeString(houserIdentNum)
        parcel.writeString(auditFailAppeal)
        parcel.writeString(auditFailReason)
        parcel.writeString(userID)
        parcel.writeString(updateTimeSer)
        parcel.writeString(annualPrePoverty)
        parcel.writeString(notCardReason)
        parcel.writeString(setUpApp)
        parcel.writeString(phoneType)
        parcel.writeString(cardTime)
        parcel.writeString(poorNow)
        parcel.writeString(disableImpeach)
    }

    /**
     * 0 declares that the parcel holds no file descriptors; every field written is a string or an
     * integer.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as a static field called CREATOR on DisBase, which
     * is where Android looks for the factory when it unparcels a DisBase.
     */
    companion object CREATOR : Parcelable.Creator<DisBase> {
        override fun createFromParcel(parcel: Parcel): DisBase {
            return DisBase(parcel)
        }

        /**
         * Every slot of the returned array starts as null; callers fill the slots themselves.
         */
        override fun newArray(size: Int): Array<DisBase?> {
            return arrayOfNulls(size)
        }
    }
}
