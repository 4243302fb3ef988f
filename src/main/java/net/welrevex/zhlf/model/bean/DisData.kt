/*
 * Groups several record sets that Gson decodes together from one JSON object: four maps keyed by
 * string, holding BaseSurvey, DisDetail, SerMonthFund and SerMonthNum values, and one list of
 * DisBase.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.model.daobean.DisDetail
import net.welrevex.zhlf.model.daobean.SerMonthFund
import net.welrevex.zhlf.model.daobean.SerMonthNum

/**
 * Every field starts null and stays null when its JSON key is absent, so callers must null-check
 * each one before use.
 */
class DisData {
    @SerializedName("BaseSurvey")
    var baseSurvey : Map<String,BaseSurvey>? = null
    @SerializedName("DisBases")
    var disBases : List<DisBase>? = null
    @SerializedName("DisDetailMap")
    var disDetailMap : Map<String,DisDetail>? = null
    @SerializedName("SerMonthFundMap")
    var serMonthFundMap : Map<String,SerMonthFund>? = null
    @SerializedName("SerMonthNumMap")
    var serMonthNumMap : Map<String,SerMonthNum>? = null
}
