/*
 * Room data-class entity for the DisCode table, with the same columns as CdpfCode.
 */
package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DisCode")
/**
 * 不可随意修改数据库名称及成员变量名称
 */
data class DisCode(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        val id: Int?,
        @ColumnInfo(name = "code")
        var code: String,
        @ColumnInfo(name = "name")
        var name: String,
        @ColumnInfo(name = "type")
        var type: String?,
        @ColumnInfo(name = "grp")
        var grp: String?,
        @ColumnInfo(name = "dictType")
        var dictType: String?,
        @ColumnInfo(name = "isCond")
        val isCond: Int?,
        @ColumnInfo(name = "remark")
        var remark: String?
) {
    /**
     * Constructor for new rows: it passes a null id so Room generates the key on insert, and
     * leaves grp and isCond null.
     */
    constructor(code: String, name: String, type: String?, dictType: String?, remark: String?) : this(null, code, name, type, null, dictType, null, remark)
}
