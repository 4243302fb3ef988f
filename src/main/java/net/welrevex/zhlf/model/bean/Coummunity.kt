/*
 * Holds one community record decoded from JSON by Gson, with each Kotlin property bound to a
 * capitalized JSON key through @SerializedName.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property except completeTime defaults to an empty string, so code that builds one directly
 * must pass only completeTime. The other time fields, updateTime and createTime, stay raw strings
 * rather than Date values.
 */
data class Coummunity(

    @SerializedName("ID")
    var id: String = "",

    @SerializedName("UnitCode")
    var unitCode: String = "",

    @SerializedName("CommunityCode")
    var communityCode: String = "",

    @SerializedName("Recorder")
    var recorder: String = "",

    @SerializedName("DeleteFlag")
    var deleteFlag: String = "",

    @SerializedName("UpdateTime")
    var updateTime: String = "",

    @SerializedName("CreateTime")
    var createTime: String = "",

    @SerializedName("CheckFlag")
    var checkFlag: String = "",

    @SerializedName("DestroyFlag")
    var destroyFlag: String = "",

    @SerializedName("Principal")
    var principal: String = "",

    @SerializedName("CompleteTime")
    var completeTime: Date,

    @SerializedName("FromSource")
    var fromSource: String = "",

    @SerializedName("CxCode")
    var cxCode: String = "",

    @SerializedName("Photo1")
    var photo1: String = "",

    @SerializedName("Photo2")
    var photo2: String = "",

    @SerializedName("RecorderPhone")
    var recorderPhone: String = "",

    )
