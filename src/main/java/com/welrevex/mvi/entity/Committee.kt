/*
 * Holds one committee person record as Gson reads it from JSON, with one mutable property for each
 * key named in its SerializedName annotation. Every property is nullable and starts as null, so a
 * key missing from the payload, or sent as JSON null, leaves the property null, and readers must
 * check before use. Only createTime and updateTime are typed as Date. All other values, including
 * ones that look like dates or counts, are kept as strings. No property is derived from another,
 * and the order in which fields are filled does not matter.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson can build this class through its no-argument constructor, which runs the null initialisers.
 * The JSON key, not the Kotlin property name, decides where a value lands, and keys match
 * case-sensitively. Renaming a property is harmless, but editing an annotation value changes the
 * mapping.
 */
class Committee {
    @SerializedName("Address")
    var address: String? = null

    @SerializedName("Administrative")
    var administrative: String? = null

    @SerializedName("APPPhone")
    var appPhone: String? = null

    @SerializedName("AssignStatus")
    var assignStatus: String? = null

    /**
     * Association through Association5 are five separate keys, not a list. A record that sends
     * only some of them leaves the rest null.
     */
    @SerializedName("Association")
    var association: String? = null

    @SerializedName("Association2")
    var association2: String? = null

    @SerializedName("Association3")
    var association3: String? = null

    @SerializedName("Association4")
    var association4: String? = null

    @SerializedName("Association5")
    var association5: String? = null

    @SerializedName("AssociationSubsidy")
    var associationSubsidy: String? = null

    @SerializedName("AuthoStreType")
    var authoStreType: String? = null

    /**
     * Kept as raw text, so no date parsing happens here and whatever format the server sends
     * passes through unchanged.
     */
    @SerializedName("BirthDay")
    var birthDay: String? = null

    @SerializedName("BusinessScope")
    var businessScope: String? = null

    @SerializedName("BusinessType")
    var businessType: String? = null

    /**
     * CadresType and CadresType1 to CadresType8 are each their own key. Nothing merges them, so
     * code that wants all of them must read each property.
     */
    @SerializedName("CadresType")
    var cadresType: String? = null

    @SerializedName("CadresType1")
    var cadresType1: String? = null

    @SerializedName("CadresType2")
    var cadresType2: String? = null

    @SerializedName("CadresType3")
    var cadresType3: String? = null

    @SerializedName("CadresType4")
    var cadresType4: String? = null

    @SerializedName("CadresType5")
    var cadresType5: String? = null

    @SerializedName("CadresType6")
    var cadresType6: String? = null

    @SerializedName("CadresType7")
    var cadresType7: String? = null

    @SerializedName("CadresType8")
    var cadresType8: String? = null

    @SerializedName("CategoryType")
    var categoryType: String? = null

    @SerializedName("CheckFlag")
    var checkFlag: String? = null

    @SerializedName("CommitteeFlag")
    var committeeFlag: String? = null

    @SerializedName("CommitteeRelation")
    var committeeRelation: String? = null

    @SerializedName("CPMember")
    var cpMember: String? = null

    /**
     * The annotation keeps the key CPPCCMember, so the Kotlin spelling of this property has no
     * effect on parsing.
     */
    @SerializedName("CPPCCMember")
    var cppcCMember: String? = null

    /**
     * Gson parses this field through its Date adapter, using the format the Gson instance was
     * built with. A text it cannot parse makes the whole record fail to deserialize, rather than
     * leaving this field null.
     */
    @SerializedName("CreateTime")
    var createTime: Date? = null

    @SerializedName("DeleteFlag")
    var deleteFlag: String? = null

    @SerializedName("DestroyFlag")
    var destroyFlag: String? = null

    @SerializedName("DisableBehalf")
    var disableBehalf: String? = null

    @SerializedName("DisableFlag")
    var disableFlag: String? = null

    @SerializedName("DisableKind")
    var disableKind: String? = null

    @SerializedName("DisableLevel")
    var disableLevel: String? = null

    @SerializedName("Education")
    var education: String? = null

    @SerializedName("Entrepreneur")
    var entrepreneur: String? = null

    @SerializedName("ExcellentDisable")
    var excellentDisable: String? = null

    @SerializedName("FulorPartTime")
    var fulorPartTime: String? = null

    /**
     * Nullable like every other field, so code that keys records by id must handle a record sent
     * without ID.
     */
    @SerializedName("ID")
    var id: String? = null

    @SerializedName("IdentNum")
    var identNum: String? = null

    @SerializedName("InOfficeTime")
    var inOfficeTime: String? = null

    @SerializedName("JobDate")
    var jobDate: String? = null

    @SerializedName("JobFlag")
    var jobFlag: String? = null

    @SerializedName("JobRating")
    var jobRating: String? = null

    @SerializedName("JobType")
    var jobType: String? = null

    @SerializedName("JobType1")
    var jobType1: String? = null

    @SerializedName("JobType2")
    var jobType2: String? = null

    @SerializedName("JobWay")
    var jobWay: String? = null

    @SerializedName("MobilePhone")
    var mobilePhone: String? = null

    @SerializedName("ModelLevel")
    var modelLevel: String? = null

    /**
     * Typed as String, so a JSON number under MonthNum is read as its text form; for example, 12
     * becomes "12". Doing arithmetic on it needs an explicit conversion.
     */
    @SerializedName("MonthNum")
    var monthNum: String? = null

    @SerializedName("Name")
    var name: String? = null

    @SerializedName("Nation")
    var nation: String? = null

    @SerializedName("NPCMember")
    var npcMember: String? = null

    @SerializedName("OtherGoodTypeRemark")
    var otherGoodTypeRemark: String? = null

    @SerializedName("PTsituation")
    var pTsituation: String? = null

    @SerializedName("PartTimeJob")
    var partTimeJob: String? = null

    @SerializedName("PerCategory")
    var perCategory: String? = null

    @SerializedName("Phone")
    var phone: String? = null

    @SerializedName("Political")
    var political: String? = null

    @SerializedName("Position")
    var position: String? = null

    @SerializedName("Position1")
    var position1: String? = null

    @SerializedName("Position2")
    var position2: String? = null

    @SerializedName("Position3")
    var position3: String? = null

    @SerializedName("Position4")
    var position4: String? = null

    @SerializedName("Position5")
    var position5: String? = null

    /**
     * PositionLevel, PositionLevel4 and PositionLevel6 are the only position-level keys mapped.
     * Gson skips unknown keys by default, so other numbered variants in a payload are dropped
     * silently.
     */
    @SerializedName("PositionLevel")
    var positionLevel: String? = null

    @SerializedName("PositionLevel4")
    var positionLevel4: String? = null

    @SerializedName("PositionLevel6")
    var positionLevel6: String? = null

    @SerializedName("Remark")
    var remark: String? = null

    @SerializedName("SALevel")
    var saLevel: String? = null

    @SerializedName("Sex")
    var sex: String? = null

    @SerializedName("SpecialSubsidy")
    var specialSubsidy: String? = null

    @SerializedName("Subsidy")
    var subsidy: String? = null

    @SerializedName("SubsidyWay")
    var subsidyWay: String? = null

    @SerializedName("TCPMPosition")
    var tcpmPosition: String? = null

    @SerializedName("TeamMembers")
    var teamMembers: String? = null

    @SerializedName("TechLevel")
    var techLevel: String? = null

    @SerializedName("TrainStatus")
    var trainStatus: String? = null

    @SerializedName("TrainTime")
    var trainTime: String? = null

    /**
     * UnitCode through UnitCode5 are six independent keys, filled or left null one by one.
     */
    @SerializedName("UnitCode")
    var unitCode: String? = null

    @SerializedName("UnitCode1")
    var unitCode1: String? = null

    @SerializedName("UnitCode2")
    var unitCode2: String? = null

    @SerializedName("UnitCode3")
    var unitCode3: String? = null

    @SerializedName("UnitCode4")
    var unitCode4: String? = null

    @SerializedName("UnitCode5")
    var unitCode5: String? = null

    @SerializedName("UnitKind")
    var unitKind: String? = null

    @SerializedName("UnitNum")
    var unitNum: String? = null

    @SerializedName("UnitType")
    var unitType: String? = null

    /**
     * Gets the same Date handling as createTime. When a default Gson instance writes this object
     * back out, null properties such as an unset updateTime are left out of the JSON.
     */
    @SerializedName("UpdateTime")
    var updateTime: Date? = null

    /**
     * UserID is a separate key from ID. Both are plain strings, and nothing here links them.
     */
    @SerializedName("UserID")
    var userID: String? = null

    @SerializedName("WorkLevel")
    var workLevel: String? = null

    @SerializedName("WorkUnit")
    var workUnit: String? = null
}
