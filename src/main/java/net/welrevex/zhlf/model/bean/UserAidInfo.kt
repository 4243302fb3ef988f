/*
 * Holds one aid-information record for a user, mapped by Gson through its SerializedName keys;
 * every property is nullable and starts as null.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName

class UserAidInfo {

    @SerializedName("CreateTime")
    var createTime: String? = null

    /**
     * A nullable Boolean, so an absent DeleteFlag stays null instead of false.
     */
    @SerializedName("DeleteFlag")
    var deleteFlag: Boolean? = null

    @SerializedName("ID")
    var id: String? = null

    @SerializedName("IdentNum")
    var identNum: String? = null

    @SerializedName("Name")
    var name: String? = null

    @SerializedName("Phone")
    var phone: String? = null

    @SerializedName("UpdateTime")
    var updateTime: String? = null

    @SerializedName("UserID")
    var userID: String? = null

    @SerializedName("WorkUnit")
    var workUnit: String? = null
}
