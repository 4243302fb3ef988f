/*
 * Describes one downloadable file; every field is nullable and defaults to null, so a record can
 * be built partly.
 */
package net.welrevex.zhlf.model.bean

data class DownFile(
        var name: String?=null,
        var icon: Int?=null,
        var description: String?=null,
        var url: String?=null, //文件地址
        var length: Long?=null, //文件大小 byte
        var state: Int?=null, //下载状态
        var suffix: String?=null, // 文件后缀
        var remark: String?=null,
        var updateTime: String?=null,
        var createTime: String?=null//文件创建时间
)
