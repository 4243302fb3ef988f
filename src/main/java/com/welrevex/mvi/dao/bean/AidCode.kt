/*
 * Room entity for the AidCode table: one row per code, holding its name and optional attributes
 * stored as text.
 */
package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AidCode")
data class AidCode(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int?,
    @ColumnInfo(name = "code")
    var code: String,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "nameTip")
    var nameTip: String?,
    @ColumnInfo(name = "suitableObject")
    var suitableObject: String?,
    @ColumnInfo(name = "type")
    var type: String?,
    @ColumnInfo(name = "productCustom")
    var productCustom: String?,
    @ColumnInfo(name = "unitScope")
    var unitScope: String?,
    @ColumnInfo(name = "unitFrom")
    var unitFrom: String?,
    @ColumnInfo(name = "durableYear")
    var durableYear: String?,
    @ColumnInfo(name = "unit")
    var unit: String?,
    @ColumnInfo(name = "subsidyMoney")
    var subsidyMoney: String?,
    @ColumnInfo(name = "orgAudit")
    var orgAudit: String?,
    @ColumnInfo(name = "remark")
    var remark: String?,
)
