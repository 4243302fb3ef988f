package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field has a default, so an empty instance can be built. The null id is filled in by Room
 * on insert.
 */
@Entity(tableName = "AidSurveyCode")
data class AidSurveyCode(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int? = null,
    @ColumnInfo("code")
    var code: String = "",
    @ColumnInfo("name")
    var name: String = "",
    @ColumnInfo("nameTip")
    var nameTip: String? = null,
    @ColumnInfo("type")
    var type: String? = null,
    @ColumnInfo("remark")
    var remark: String? = null
)
