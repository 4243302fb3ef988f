/*
 * Holds one role record mapped by Gson, where each SerializedName ties a capitalized JSON key to a
 * nullable property that stays null if the key is absent.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName

class Role {

    @SerializedName("CreateTime")
    var createTime: String? = null

    /**
     * A nullable Boolean, so a missing DeleteFlag reads as null rather than false.
     */
    @SerializedName("DeleteFlag")
    var deleteFlag: Boolean? = null

    @SerializedName("ID")
    var id: String? = null

    @SerializedName("Remark")
    var remark: String? = null

    @SerializedName("RoleCode")
    var roleCode: String? = null

    @SerializedName("RoleGroup")
    var roleGroup: String? = null

    @SerializedName("RoleName")
    var roleName: String? = null

    @SerializedName("UpdateTime")
    var updateTime: String? = null
}
