/*
 * Room entity for the Dict table holding one named value with its type per row.
 */
package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * description 字典数据表
 * 不可随意修改数据库名称及成员变量名称
 */
@Entity(tableName = "Dict")
class Dict {

    constructor()

    /**
     * Runs the empty constructor first, then fills dataName and the lateinit dataValue.
     */
    constructor(dataName: String, dataValue: String) : this() {
        this.dataName = dataName
        this.dataValue = dataValue
    }

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int? = 0

    @ColumnInfo(name = "dataName")
    var dataName: String? = null

    @ColumnInfo(name = "dataValue")
    lateinit var dataValue: String

    /**
     * Neither constructor sets this, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    @ColumnInfo(name = "dataType")
    lateinit var dataType: String

    @ColumnInfo(name = "dataTypeName")
    var dataTypeName: String? = null

    @ColumnInfo(name = "remark")
    var remark: String? = null
}
