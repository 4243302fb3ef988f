/*
 * Holds one row of the SerMonthFund Room table, filled from JSON through Gson's SerializedName
 * keys and passed between Android components as a Parcelable. Each value is a String: three
 * non-null key and time fields, then fourteen nullable fund fields. The parcel constructor must
 * read the fields in exactly the order writeToParcel writes them, because a Parcel stores values
 * by position and not by name. Adding a field means adding it to both methods at the same
 * position.
 */
package com.welrevex.mvi.dao.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
@Entity(tableName = "SerMonthFund")
class SerMonthFund() : Parcelable {
    /**
     * Primary key; it defaults to an empty string, so a row built with the no-argument constructor
     * and never assigned has the key "".
     */
    @PrimaryKey
    @ColumnInfo(name = "disId")
    @SerializedName("DisableID")
    var disId: String = ""

    @ColumnInfo(name = "updateTime")
    @SerializedName("UpdateTime")
    var updateTime: String = ""

    @ColumnInfo(name = "createTime")
    @SerializedName("CreateTime")
    var createTime: String = ""


    /**
     * The JSON key SerIndeed and its _01 to _12 variants are stored in columns named serIndFund
     * and serIndFund01 to serIndFund12.
     */
    @ColumnInfo(name = "serIndFund")
    @SerializedName("SerIndeed")
    var serIndFund: String? = null

    @ColumnInfo(name = "serIndFund01")
    @SerializedName("SerIndeed_01")
    var serIndFund01: String? = null

    @ColumnInfo(name = "serIndFund02")
    @SerializedName("SerIndeed_02")
    var serIndFund02: String? = null

    @ColumnInfo(name = "serIndFund03")
    @SerializedName("SerIndeed_03")
    var serIndFund03: String? = null

    @ColumnInfo(name = "serIndFund04")
    @SerializedName("SerIndeed_04")
    var serIndFund04: String? = null

    @ColumnInfo(name = "serIndFund05")
    @SerializedName("SerIndeed_05")
    var serIndFund05: String? = null

    @ColumnInfo(name = "serIndFund06")
    @SerializedName("SerIndeed_06")
    var serIndFund06: String? = null

    @ColumnInfo(name = "serIndFund07")
    @SerializedName("SerIndeed_07")
    var serIndFund07: String? = null

    @ColumnInfo(name = "serIndFund08")
    @SerializedName("SerIndeed_08")
    var serIndFund08: String? = null

    @ColumnInfo(name = "serIndFund09")
    @SerializedName("SerIndeed_09")
    var serIndFund09: String? = null

    @ColumnInfo(name = "serIndFund10")
    @SerializedName("SerIndeed_10")
    var serIndFund10: String? = null

    @ColumnInfo(name = "serIndFund11")
    @SerializedName("SerIndeed_11")
    var serIndFund11: String? = null

    @ColumnInfo(name = "serIndFund12")
    @SerializedName("SerIndeed_12")
    var serIndFund12: String? = null

    /**
     * The column and JSON key keep the underscore that the property name drops.
     */
    @ColumnInfo(name = "serFund_NoDPF")
    @SerializedName("SerFund_NoDPF")
    var serFundNoDPF: String? = null

    constructor(parcel: Parcel) : this() {
        // readString returns String?, and toString turns a null into the text "null", so these
        // three fields stay non-null.
        disId = parcel.readString().toString()
        updateTime = parcel.readString().toString()
        createTime = parcel.readString().toString()

        // Nullable fields take readString directly, so a null written by writeToParcel comes back
        // as null.
        serIndFund = parcel.readString()
        serIndFund01 = parcel.readString()
        serIndFund02 = parcel.readString()
        serIndFund03 = parcel.readString()
        serIndFund04 = parcel.readString()
        serIndFund05 = parcel.readString()
        serIndFund06 = parcel.readString()
        serIndFund07 = parcel.readString()
        serIndFund08 = parcel.readString()
        serIndFund09 = parcel.readString()
        serIndFund10 = parcel.readString()
        serIndFund11 = parcel.readString()
        serIndFund12 = parcel.readString()

        serFundNoDPF = parcel.readString()
    }

    constructor(disId: String) : this() {
        this.disId = disId
    }

    /**
     * Writes 17 strings, 3 key and time fields then 14 fund fields, in the order the parcel
     * constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(disId)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)

        parcel.writeString(serIndFund)
        parcel.writeString(serIndFund01)
        parcel.writeString(serIndFund02)
        parcel.writeString(serIndFund03)
        parcel.writeString(serIndFund04)
        parcel.writeString(serIndFund05)
        parcel.writeString(serIndFund06)
        parcel.writeString(serIndFund07)
        parcel.writeString(serIndFund08)
        parcel.writeString(serIndFund09)
        parcel.writeString(serIndFund10)
        parcel.writeString(serIndFund11)
        parcel.writeString(serIndFund12)

        parcel.writeString(serFundNoDPF)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's factory through a static field named CREATOR, and a companion
     * object with that name provides it.
     */
    companion object CREATOR : Parcelable.Creator<SerMonthFund> {
        override fun createFromParcel(parcel: Parcel): SerMonthFund {
            return SerMonthFund(parcel)
        }

        /**
         * The slots are null until the framework fills each one through createFromParcel.
         */
        override fun newArray(size: Int): Array<SerMonthFund?> {
            return arrayOfNulls(size)
        }
    }
}
