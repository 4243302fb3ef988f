package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The signed-in account as the server's Get_User_Record returns it, with the kind of login the
 * client chose and the password kept for later requests.
 */
class User {
    @SerializedName("ID")
    var id: String? = null

    @SerializedName("UserName")
    var userName: String? = null

    @SerializedName("RealName")
    var realName: String? = null

    @SerializedName("PassWord")
    var passWord: String? = null

    @SerializedName("UnitCode")
    var unitCode: String? = null

    @SerializedName("RoleID")
    var roleId: String? = null

    @SerializedName("DisableID")
    var disableId: String? = null

    @SerializedName("Alias")
    var alias: String? = null

    @SerializedName("Phone")
    var phone: String? = null

    @SerializedName("LastLoginTime")
    var lastLoginTime: String? = null

    @SerializedName("Unit")
    var unit: Unit? = null

    @SerializedName("Role")
    var role: Role? = null

    @SerializedName("UserKind")
    var userKind: UserKind? = null
}
