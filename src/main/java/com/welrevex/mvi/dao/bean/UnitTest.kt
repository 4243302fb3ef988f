/*
 * Holds the same four columns as Unit in its own UnitTest table, as a data class without Gson
 * keys, a Parcel or unitLevel. Calling UnitTest() gives the primary key "", and unitCode is val,
 * so copy is the only way to change it.
 */
package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "UnitTest")
data class UnitTest(
    /*
    * 单位代码
    * */
    @PrimaryKey
    @ColumnInfo(name = "unitCode")
    val unitCode: String = "",

    /*
    * 单位名称
    * */
    @ColumnInfo(name = "unitName")
    var unitName: String? = null,

    /*
    * 上级代码
    * */
    @ColumnInfo(name = "parentCode")
    var parentCode: String? = null,

    @ColumnInfo(name = "remark")
    var remark: String? = null,
)
