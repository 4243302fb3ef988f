/*
 * Gson target: the SerializedName keys map JSON fields onto these nullable properties, which stay
 * null when a key is absent from the input.
 */
package com.welrevex.mvi.dao.bean

import com.google.gson.annotations.SerializedName

/**
 * 用于 Gson 解析的数据容器
 */
class DisData {
    @SerializedName("BaseSurvey")
    var baseSurvey: Map<String, BaseSurvey>? = null
    @SerializedName("DisDetailMap")
    var disDetailMap: Map<String, DisDetail>? = null
    @SerializedName("DisBases")
    var disBases: List<DisBase>? = null
    @SerializedName("SerMonthFundMap")
    var serMonthFundMap: Map<String, SerMonthFund>? = null
}
