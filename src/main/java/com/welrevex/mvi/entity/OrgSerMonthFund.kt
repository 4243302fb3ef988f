/*
 * Holds one record of fund values mapped from JSON by Gson, with one field per numbered key from
 * 01 to 12 beside an unnumbered one. Every property is nullable and defaults to null, so a key
 * missing from the JSON stays null.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson matches JSON keys to the SerializedName strings, not the Kotlin property names, so editing
 * an annotation changes which key is read. Fund values stay as strings and are never parsed here.
 */
data class OrgSerMonthFund(
    @SerializedName("ID")
    var id: String? = null,
    @SerializedName("DisableID")
    var disId: String? = null,
    @SerializedName("UserID")
    var userId: String? = null,
    @SerializedName("UpdateTime")
    var updateTime: Date? = null,
    @SerializedName("CreateTime")
    var createTime: Date? = null,
    @SerializedName("SerIndeed")
    var serIndFund: String? = null,
    @SerializedName("SerIndeed_01")
    var serIndFund01: String? = null,
    @SerializedName("SerIndeed_02")
    var serIndFund02: String? = null,
    @SerializedName("SerIndeed_03")
    var serIndFund03: String? = null,
    @SerializedName("SerIndeed_04")
    var serIndFund04: String? = null,
    @SerializedName("SerIndeed_05")
    var serIndFund05: String? = null,
    @SerializedName("SerIndeed_06")
    var serIndFund06: String? = null,
    @SerializedName("SerIndeed_07")
    var serIndFund07: String? = null,
    @SerializedName("SerIndeed_08")
    var serIndFund08: String? = null,
    @SerializedName("SerIndeed_09")
    var serIndFund09: String? = null,
    @SerializedName("SerIndeed_10")
    var serIndFund10: String? = null,
    @SerializedName("SerIndeed_11")
    var serIndFund11: String? = null,
    @SerializedName("SerIndeed_12")
    var serIndFund12: String? = null,
    @SerializedName("SerFund_NoDPF")
    var serFundNoDPF: String? = null
)
