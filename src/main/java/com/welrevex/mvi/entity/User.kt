package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import com.welrevex.mvi.dao.bean.Unit

/**
 * 登录用户: the server's user record, with its unit and role; userKind is set on the client.
 */
class User {
    @SerializedName("ID")
    var id: String? = null

    @SerializedName("UserName")
    var userName: String? = null

    @SerializedName("PassWord")
    var passWord: String? = null

    @SerializedName("RealName")
    var realName: String? = null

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

    var userKind: UserKind? = null
}

/**
 * 用户角色: roleGroup picks the menu (1/4 staff, 5 organisation, 9 province/city/county, 15 aid audit).
 */
class Role {
    @SerializedName("ID")
    var id: String? = null

    @SerializedName("RoleCode")
    var roleCode: String? = null

    @SerializedName("RoleGroup")
    var roleGroup: String? = null

    @SerializedName("RoleName")
    var roleName: String? = null
}
