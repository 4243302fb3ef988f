package com.welrevex.mvi.entity

/**
 * 需要下载的文件封装类
 */
data class DownFile(
    //文件名称
    var name: String = "",
    //文件图标
    var icon: Int? = null,
    //文件描述
    var description: String? = null,
    //文件链接
    var url: String? = null,
    //文件长度
    var length: Long? = null,
    //文件状态
    var state: Int? = 0,
    //文件名后缀
    var suffix: String? = null,
    //备注
    var remark: String? = null,
    //文件更新时间
    var updateTime: String? = null,
    //文件创建时间
    var createTime: String? = null,
)
