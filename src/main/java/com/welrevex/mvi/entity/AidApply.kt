/*
 * Holds one aid application record as Gson reads and writes it, with each JSON key in PascalCase
 * bound to a camelCase property through @SerializedName. The application data sits beside parallel
 * groups of idea, flag, manager and time fields for the community, town, county, org and publicity
 * stages. All properties are mutable vars, so a decoded instance can be changed in place. The data
 * class bases equals, hashCode and copy on every field.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can build the object through it, and keys missing from the JSON then keep their defaults:
 * deleteFlag stays false and code stays "". An explicit JSON null still sets code to null, because
 * the property is nullable. Time fields are mixed: communityTime, townTime and publicityTime are
 * Date, while countyTime and orgTime are String. A Date field parses only if the Gson instance's
 * date format matches the server's text, so changing a field between String and Date changes how
 * its value is parsed.
 */
data class AidApply(
    @SerializedName(value = "ID") var id: String? = null,
    @SerializedName(value = "DeleteFlag") var deleteFlag: Boolean = false,
    @SerializedName(value = "UpdateTime") var updateTime: Date? = null,
    @SerializedName(value = "CreateTime") var createTime: Date? = null,
    @SerializedName(value = "DisableID") var disableID: String? = null,

    @SerializedName(value = "ApplyTime") var applyTime: String? = null,
    @SerializedName(value = "Year") var year: String? = null,
    @SerializedName(value = "ApplyPersonType") var applyPersonType: String? = null,
    @SerializedName(value = "AgentName") var agentName: String? = null,
    @SerializedName(value = "AgentPhone") var agentPhone: String? = null,
    @SerializedName(value = "Code") var code: String? = "",
    @SerializedName(value = "IncomeType") var incomeType: String? = null,
    @SerializedName(value = "IncomeComparisonFlag") var incomeComparisonFlag: String? = null,
    @SerializedName(value = "BuyTheWay") var buyTheWay: String? = null,
    @SerializedName(value = "ReceivePhone") var receivePhone: String? = null,
    @SerializedName(value = "Remark") var remark: String? = null,

    @SerializedName(value = "FromSource") var fromSource: String? = null,
    @SerializedName(value = "CommunityIdea") var communityIdea: String? = null,
    @SerializedName(value = "CommunityFlag") var communityFlag: String? = null,
    @SerializedName(value = "CommunityManager") var communityManager: String? = null,
    @SerializedName(value = "CommunityTime") var communityTime: Date? = null,
    @SerializedName(value = "TownIdea") var townIdea: String? = null,
    @SerializedName(value = "TownFlag") var townFlag: String? = null,
    @SerializedName(value = "TownManager") var townManager: String? = null,
    @SerializedName(value = "TownTime") var townTime: Date? = null,
    @SerializedName(value = "CountyIdea") var countyIdea: String? = null,
    @SerializedName(value = "CountyFlag") var countyFlag: String? = null,
    @SerializedName(value = "CountyManager") var countyManager: String? = null,
    @SerializedName(value = "CountyTime") var countyTime: String? = null,
    @SerializedName(value = "SubsidyAdd") var subsidyAdd: String? = null,
    @SerializedName(value = "SubsidyAll") var subsidyAll: String? = null,

    @SerializedName(value = "UnitCode") var unitCode: String? = null,
    //机构评估意见
    @SerializedName(value = "OrgIdea") var orgIdea: String? = null,
    @SerializedName(value = "OrgFlag") var orgFlag: String? = null,
    @SerializedName(value = "OrgManager") var orgManager: String? = null,
    @SerializedName(value = "OrgTime") var orgTime: String? = null,

    @SerializedName(value = "OrgAssessWay") var orgAssessWay: String? = null,
    @SerializedName(value = "OrgAssessDate") var orgAssessDate: String? = null,
    @SerializedName(value = "OrgAssessAddress") var orgAssessAddress: String? = null,
    @SerializedName(value = "OrgAssessContent") var orgAssessContent: String? = null,

    //公示资料
    @SerializedName(value = "PublicityManager") var publicityManager: String? = null,
    @SerializedName(value = "PublicityFlag") var publicityFlag: String? = null,
    @SerializedName(value = "PublicityIdea") var publicityIdea: String? = null,
    @SerializedName(value = "PublicityTime") var publicityTime: Date? = null,
    @SerializedName(value = "PublicityDateStart") var publicityDateStart: String? = null,
    @SerializedName(value = "PublicityDateEnd") var publicityDateEnd: String? = null,
    @SerializedName(value = "PublicityAddress") var publicityAddress: String? = null,

    @SerializedName(value = "SubsidyUseFlag") var subsidyUseFlag: String? = null,
    @SerializedName(value = "OldFlag") var oldFlag: String? = null
)
