package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 县区-乡镇码
 */
@Entity(tableName = "VillageCode")
data class VillageCode(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int?,
        @ColumnInfo(name = "code") var code: String,
        @ColumnInfo(name = "name") var name: String,
        @ColumnInfo(name = "type") var type: String?,
        @ColumnInfo(name = "grp") var grp: String?,
        @ColumnInfo(name = "dictType") var dictType: String?,
        @ColumnInfo(name = "isCond") val isCond: Int?,
        @ColumnInfo(name = "remark") var remark: String?
)
