/*
 * Holds a confirmation record whose private fields Gson fills from the named JSON keys; UpdateTime
 * becomes a Date, parsed per Gson's date settings.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName
import java.util.Date

class Confirm {
    @SerializedName("UserID") private var UserID: String? = null
    @SerializedName("Code") private var code: String? = null
    @SerializedName("UpdateTime") private var updateTime: Date? = null
    @SerializedName("DisableID") private var disableID: String? = null
    @SerializedName("IsIndeed") private var isIndeed: String? = null
    @SerializedName("DeleteFlag") private var deleteFlag: String? = null


}
