/*
 * Room entity for the CdpfDict table, built from a name and a value; dataType is lateinit, so it
 * must be assigned before it is read or the row is stored.
 */
package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * description 公共字典表
 * 不可随意修改数据库名称及成员变量名称
 */
@Entity(tableName = "CdpfDict")
class CdpfDict(dataName: String, dataValue: String) {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int? = 0

    @ColumnInfo(name = "dataName")
    var dataName: String? = dataName

    @ColumnInfo(name = "dataValue")
    lateinit var dataValue: String

    @ColumnInfo(name = "dataType")
    lateinit var dataType: String

    @ColumnInfo(name = "dataTypeName")
    var dataTypeName: String? = null

    @ColumnInfo(name = "remark")
    var remark: String? = null

    /**
     * Fills the lateinit dataValue from the constructor argument, so it is always initialised.
     */
    init {
        this.dataValue = dataValue
    }
}
