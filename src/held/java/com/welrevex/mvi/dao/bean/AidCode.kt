package com.welrevex.mvi.dao.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field must be passed to the constructor. A null id lets Room assign the key on insert;
 * code and name are required.
 */
@Entity(tableName = "AidCode")
data class AidCode(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int?,
    @ColumnInfo("code")
    var code: String,
    @ColumnInfo("name")
    var name: String,
    @ColumnInfo("nameTip")
    var nameTip: String?,
    @ColumnInfo("suitableObject")
    var suitableObject: String?,
    @ColumnInfo("type")
    var type: String?,
    @ColumnInfo("productCustom")
    var productCustom: String?,
    @ColumnInfo("unitScope")
    var unitScope: String?,
    @ColumnInfo("unitFrom")
    var unitFrom: String?,
    @ColumnInfo("durableYear")
    var durableYear: String?,
    @ColumnInfo("unit")
    var unit: String?,
    @ColumnInfo("subsidyMoney")
    var subsidyMoney: String?,
    @ColumnInfo("orgAudit")
    var orgAudit: String?,
    @ColumnInfo("remark")
    var remark: String?,
)
