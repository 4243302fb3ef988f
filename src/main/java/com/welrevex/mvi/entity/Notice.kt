/*
 * Notice record where content, title, update time and read flag can change; every field has a
 * default, so Notice() is valid.
 */
package com.welrevex.mvi.entity

import java.util.Date

data class Notice(
    // 内容
    var content: String = "",
    // 创建时间
    val createTime: Date?=null,
    // 更新时间
    var updateTime: String = "",
    // ID
    val id: String = "",
    // 是否重点
    val isEmphasize: Boolean = false,
    // 标题
    var title: String = "",
    // 机构/部门编码
    val unitCode: String = "",
    // 用户ID
    val userID: String = "",
    var isRead: Boolean = false
)
