package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName

/**
 * 用户个人信息
 */
class UserAidInfo {
    /**
     * 创建时间
     */
    @SerializedName("CreateTime")
    var createTime: String? = null

    /**
     * 删除状态标识
     */
    @SerializedName("DeleteFlag")
    var deleteFlag: Boolean? = null

    /**
     * 用户信息id
     */
    @SerializedName("ID")
    var id: String? = null

    /**
     * 身份证号
     */
    @SerializedName("IdentNum")
    var identNum: String? = null

    /**
     * 手机号
     */
    @SerializedName("Phone")
    var mobilephone: String? = null

    /**
     * 用户姓名
     */
    @SerializedName("Name")
    var name: String? = null

    /**
     * 更新时间
     */
    @SerializedName("UpdateTime")
    var updateTime: String? = null

    /**
     * 用户id
     */
    @SerializedName("UserID")
    var userID: String? = null

    /**
     * 工作单位
     */
    @SerializedName("WorkUnit")
    var workUnit: String? = null
}
