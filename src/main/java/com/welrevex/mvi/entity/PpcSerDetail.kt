/*
 * Maps one JSON record onto Kotlin properties for Gson, with each property tied to the JSON key
 * named in its @SerializedName annotation rather than its own name.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON stays null. Only
 * UpdateTime and CreateTime are read as Date, while SchemeTime, SerUpdateTime and SerTime stay raw
 * strings.
 */
data class PpcSerDetail(
    @SerializedName("ID")
    var id: String? = null,
    @SerializedName("DisableID")
    var disId: String? = null,
    @SerializedName("UnitLevel")
    var unitLevel: String? = null,
    @SerializedName("DepartID")
    var departID: String? = null,
    @SerializedName("UpdateTime")
    var updateTime: Date? = null,
    @SerializedName("CreateTime")
    var createTime: Date? = null,
    @SerializedName("SerIndDetail")
    var serDetail: String? = null,
    @SerializedName("SerDevDetail")
    var devDetail: String? = null,
    @SerializedName("Schemer")
    var schemer: String? = null,
    @SerializedName("SchemerPhone")
    var schemerPhone: String? = null,
    @SerializedName("SchemeTime")
    var schemerTime: String? = null,
    @SerializedName("FromSource")
    var fromSource: String? = null,
    @SerializedName("SerUpdateTime")
    var serUpdateTime: String? = null,
    @SerializedName("SerDepart")
    var serDepart: String? = null,
    @SerializedName("SerTime")
    var serTime: String? = null,
    @SerializedName("SerResult")
    var serResult: String? = null,
    @SerializedName("SerRemark")
    var serRemark: String? = null,
    // 资金来源
    @SerializedName("SerFundSource")
    var serFundSource: String? = null

)
