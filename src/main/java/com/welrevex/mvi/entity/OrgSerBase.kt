/*
 * Mutable record that Gson maps to capitalised JSON keys such as "ID" and "SerReq".
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * All parameters have defaults, so a no-argument constructor exists and JSON keys that are absent
 * leave their fields null.
 */
data class OrgSerBase (
    @SerializedName("ID")
    var id: String? = null,
    @SerializedName("UpdateTime")
    var updateTime: Date? = null,
    @SerializedName("CreateTime")
    var createTime: Date? = null,
    @SerializedName("DisableID")
    var disId: String? = null,
    @SerializedName("UserID")
    var userId: String? = null,
    @SerializedName("SerReq")
    var serReq: String? = null,
    @SerializedName("SerIndeed")
    var serInd: String? = null
)
