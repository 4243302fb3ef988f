/*
 * Holds one aid application record as Gson reads and writes it, with each property tied to a
 * PascalCase JSON key through @SerializedName, so renaming a Kotlin property leaves the wire
 * format unchanged. The properties follow the record's stages: basic details, purchasing, review
 * at village, town and county level, institution assessment, and town publicity. Each review stage
 * repeats the same set of fields: an opinion, a flag, a manager and a time. The class has no
 * methods of its own, so it has no required call order and no shared state beyond its fields.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and a key
 * absent from the JSON keeps its default here. That default is false for deleteFlag, an empty
 * string for code and null for the rest. The generated equals compares all fields. CommunityTime,
 * TownTime, PublicityTime, CreateTime and UpdateTime are Date values parsed by the Gson instance's
 * date handling, while CountyTime and OrgTime stay raw strings.
 */
data class AidApply(
    @SerializedName("ID")
    var id: String? = null,
    @SerializedName("DeleteFlag")
    var deleteFlag: Boolean = false,
    @SerializedName("UpdateTime")
    var updateTime: Date? = null,
    @SerializedName("CreateTime")
    var createTime: Date? = null,
    @SerializedName("DisableID")
    var disableID: String? = null,

    // 基本信息
    @SerializedName("ApplyTime")
    var applyTime: String? = null,
    @SerializedName("Year")
    var year: String? = null,
    @SerializedName("Code")
    var code: String? = "",
    @SerializedName("IncomeType")
    var incomeType: String? = null,

    // 采购阶段
    @SerializedName("IncomeComparisonFlag")
    var incomeComparisonFlag: String? = null,
    @SerializedName("BuyTheWay")
    var buyTheWay: String? = null,
    @SerializedName("ReceivePhone")
    var receivePhone: String? = null,
    @SerializedName("Remark")
    var remark: String? = null,

    // 审核阶段（村、乡镇、县）
    @SerializedName("FromSource")
    var fromSource: String? = null,
    @SerializedName("CommunityIdea")
    var communityIdea: String? = null,
    @SerializedName("CommunityFlag")
    var communityFlag: String? = null,
    @SerializedName("CommunityManager")
    var communityManager: String? = null,
    @SerializedName("CommunityTime")
    var communityTime: Date? = null,

    @SerializedName("TownIdea")
    var townIdea: String? = null,
    @SerializedName("TownFlag")
    var townFlag: String? = null,
    @SerializedName("TownManager")
    var townManager: String? = null,
    @SerializedName("TownTime")
    var townTime: Date? = null,

    @SerializedName("CountyIdea")
    var countyIdea: String? = null,
    @SerializedName("CountyFlag")
    var countyFlag: String? = null,
    @SerializedName("CountyManager")
    var countyManager: String? = null,
    @SerializedName("CountyTime")
    var countyTime: String? = null,

    @SerializedName("SubsidyAdd")
    var subsidyAdd: String? = null,
    @SerializedName("SubsidyAll")
    var subsidyAll: String? = null,

    // 机构评估阶段
    @SerializedName("UnitCode")
    var unitCode: String? = null,
    @SerializedName("OrgIdea")
    var orgIdea: String? = null,
    @SerializedName("OrgFlag")
    var orgFlag: String? = null,
    @SerializedName("OrgManager")
    var orgManager: String? = null,
    @SerializedName("OrgTime")
    var orgTime: String? = null,
    @SerializedName("OrgAssessWay")
    var orgAssessWay: String? = null,
    @SerializedName("OrgAssessDate")
    var orgAssessDate: String? = null,
    @SerializedName("OrgAssessAddress")
    var orgAssessAddress: String? = null,

    // 乡镇公示阶段
    @SerializedName("PublicityManager")
    var publicityManager: String? = null,
    @SerializedName("PublicityFlag")
    var publicityFlag: String? = null,
    @SerializedName("PublicityIdea")
    var publicityIdea: String? = null,
    @SerializedName("PublicityTime")
    var publicityTime: Date? = null,
    @SerializedName("PublicityDateStart")
    var publicityDateStart: String? = null,
    @SerializedName("PublicityDateEnd")
    var publicityDateEnd: String? = null,
    @SerializedName("PublicityAddress")
    var publicityAddress: String? = null
)
