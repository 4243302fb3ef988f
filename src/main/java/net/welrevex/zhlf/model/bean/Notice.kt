/*
 * Holds one notice; only isRead is mutable, and it starts false unless given.
 */
package net.welrevex.zhlf.model.bean

import java.util.Date

data class Notice(
        val content: String, //通知内容
        val createTime: Date,
        val updateTime: String,
        val id: String,
        val isEmphasize: Boolean,
        val title: String,
        val unitCode: String,
        val userID: String,
        var isRead: Boolean = false //是够已读
)
