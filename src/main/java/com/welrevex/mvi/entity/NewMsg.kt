/*
 * Immutable message-group record holding a summary, count, icon number and string timestamps.
 */
package com.welrevex.mvi.entity

data class NewMsg(
    val id: String,
    val updateTime: String,
    val createTime: String,
    val deleteFlag: String,
    val group: String,
    val groupName: String,
    val icon: Int,
    val summary: String,
    val count: Int,
    val remark: String
)
