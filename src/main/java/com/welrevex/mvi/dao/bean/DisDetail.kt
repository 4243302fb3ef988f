/*
 * Holds one record that Gson fills from JSON keys, Room stores as a row of the DisDetail table,
 * and Android passes between components as a Parcelable. The sixteen string fields go into a
 * Parcel in a fixed order in writeToParcel and come back in the same order in the Parcel
 * constructor, which CREATOR calls to rebuild an instance.
 */
package com.welrevex.mvi.dao.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "DisDetail")
class DisDetail() : Parcelable {

    /**
     * disId is the primary key, so two records with the same disId share one row.
     */
    @PrimaryKey
    @SerializedName("DisableID")
    @ColumnInfo(name = "disId")
    var disId = ""

    @SerializedName("UpdateTime")
    @ColumnInfo(name = "updateTime")
    var updateTime = ""

    @SerializedName("CreateTime")
    @ColumnInfo(name = "createTime")
    var createTime = ""

    /**
     * The JSON key, the property name and the column name differ here and on a few later fields,
     * so renaming one side changes only that mapping.
     */
    @SerializedName("SerIndDetail")
    @ColumnInfo(name = "serDetail")
    var serDetail: String? = null

    @SerializedName("SerDevDetail")
    @ColumnInfo(name = "devDetail")
    var devDetail: String? = null

    @SerializedName("Schemer")
    @ColumnInfo(name = "schemer")
    var schemer: String? = null //方案拟定人

    @SerializedName("SchemerPhone")
    @ColumnInfo(name = "schemerPhone")
    var schemerPhone: String? = null //方案拟定人联系电话

    @SerializedName("SchemeTime")
    @ColumnInfo(name = "schemerTime")
    var schemerTime: String? = null // 方案拟定时间

    @SerializedName("DisableIdea")
    @ColumnInfo(name = "rating")
    var rating: String? = null //评分

    @SerializedName("SerOtherDev")
    @ColumnInfo(name = "serOtherDev")
    var serOtherDev: String? = null

    @SerializedName("SerDepart")
    @ColumnInfo(name = "serDepart")
    var serDepart: String? = null

    @SerializedName("SerTime")
    @ColumnInfo(name = "serTime")
    var serTime: String? = null

    @SerializedName("SerResult")
    @ColumnInfo(name = "serResult")
    var serResult: String? = null

    @SerializedName("SerRemark")
    @ColumnInfo(name = "serRemark")
    var serRemark: String? = null

    @SerializedName("SerUpdateTime")
    @ColumnInfo(name = "serUpdateTime")
    var serUpdateTime: String? = null

    @SerializedName("SerFundSource")
    @ColumnInfo(name = "serFundSource")
    var serFundSource: String? = null

    constructor(parcel: Parcel) : this() {
        // These three properties are non-null and writeToParcel writes them as strings, so
        // toString() only turns the nullable read result into a String.
        disId = parcel.readString().toString()
        updateTime = parcel.readString().toString()
        createTime = parcel.readString().toString()
        serDetail = parcel.readString()
        devDetail = parcel.readString()
        schemer = parcel.readString()
        schemerPhone = parcel.readString()
        schemerTime = parcel.readString()
        rating = parcel.readString()
        serOtherDev = parcel.readString()
        serDepart = parcel.readString()
        serTime = parcel.readString()
        serResult = parcel.readString()
        serRemark = parcel.readString()
        serUpdateTime = parcel.readString()
        serFundSource = parcel.readString()
    }

    /**
     * Sets only the key. Every other field keeps its default, so the object can serve as a lookup
     * or placeholder keyed by id.
     */
    constructor(disId: String) : this() {
        this.disId = disId
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly. Adding,
     * removing or swapping a line on one side alone shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(disId)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(serDetail)
        parcel.writeString(devDetail)
        parcel.writeString(schemer)
        parcel.writeString(schemerPhone)
        parcel.writeString(schemerTime)
        parcel.writeString(rating)
        parcel.writeString(serOtherDev)
        parcel.writeString(serDepart)
        parcel.writeString(serTime)
        parcel.writeString(serResult)
        parcel.writeString(serRemark)
        parcel.writeString(serUpdateTime)
        parcel.writeString(serFundSource)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR, which this named
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<DisDetail> {
        override fun createFromParcel(parcel: Parcel): DisDetail {
            return DisDetail(parcel)
        }

        /**
         * Gives an array of nulls that the framework fills when it unparcels a DisDetail array.
         */
        override fun newArray(size: Int): Array<DisDetail?> {
            return arrayOfNulls(size)
        }
    }
}
