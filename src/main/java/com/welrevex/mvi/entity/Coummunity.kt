/*
 * Models one community record read by Gson, with each property bound to a capitalized JSON key
 * through SerializedName and every value, including times and flags, kept as a String.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to an empty string except completeTime, so code that builds one directly
 * must always pass that value.
 */
data class Coummunity(
    @SerializedName("ID")
    var id: String="",
    @SerializedName("UnitCode")
    var unitCode: String="",
    @SerializedName("CommunityCode")
    var communityCode: String="",
    @SerializedName("Recorder")
    var recorder: String="",
    @SerializedName("DeleteFlag")
    var deleteFlag: String="",
    @SerializedName("UpdateTime")
    var updateTime: String="",
    @SerializedName("CreateTime")
    var createTime: String="",
    @SerializedName("CheckFlag")
    var checkFlag: String="",
    @SerializedName("DestroyFlag")
    var destroyFlag: String="",
    @SerializedName("Principal")
    var principal: String="",
    @SerializedName("CompleteTime")
    var completeTime: String,
    @SerializedName("FromSource")
    var fromSource: String="",
    @SerializedName("CxCode")
    var cxCode: String="",
    @SerializedName("Photo1")
    var photo1: String="",
    @SerializedName("Photo2")
    var photo2: String="",
    @SerializedName("RecorderPhone")
    var recorderPhone: String="",
)
