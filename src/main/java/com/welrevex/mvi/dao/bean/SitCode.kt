/*
 * Holds one row of the SitCode Room table, with an id that Room generates. Passing null as id on
 * insert lets Room assign the next key. Because it is a data class, equals, hashCode and copy
 * cover all eight columns, including id.
 */
package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SitCode")
data class SitCode(
    /*
     * 自增Id
     * */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int?,
    /*
     * //todo 情况码
     * */
    @ColumnInfo(name = "code")
    var code: String,
    
    /*
     * //todo 情况名称
     * */
    @ColumnInfo(name = "name")
    var name: String,
    
    /*
     * //todo 情况分类
     * */
    @ColumnInfo(name = "type")
    var type: String?,
    
    /*
     * //todo 赋值条件
     * */
    @ColumnInfo(name = "valCondition")
    var valCondition: String?,
    
    /*
     * //todo 适合年龄段
     * */
    @ColumnInfo(name = "unitScope")
    var unitScope: String?,
    
    /*
     * //todo 情况赋值范围
     * */
    @ColumnInfo(name = "valType")
    val valType: String?,
    
    /*
     * //todo 情况注释
     * */
    @ColumnInfo(name = "remark")
    var remark: String?
)
