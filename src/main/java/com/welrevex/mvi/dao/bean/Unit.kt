/*
 * Holds one row of the Unit Room table, filled from JSON through Gson and passed between
 * components as a Parcelable. Rows link to one another through parentCode. Only the four stored
 * columns go through the Parcel, written and read in the same order: unitCode, unitName,
 * parentCode, remark. Inside this package the name Unit means this class and not kotlin.Unit.
 */
package com.welrevex.mvi.dao.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
@Entity(tableName = "Unit")
class Unit() : Parcelable {

    /*
    * 单位级别
    * */
    @Ignore
    @SerializedName("UnitLevel")
    var unitLevel: String? = null
        /**
         * Room does not store unitLevel, and the Parcel does not carry it. The setter is private,
         * so only Gson's reflection or this class can set it, and a parcelled copy comes back with
         * null.
         */
        private set

    /*
    * 单位代码
    * */
    @PrimaryKey
    @ColumnInfo(name = "unitCode")
    @SerializedName("UnitCode")
    var unitCode: String = ""

    /*
    * 单位名称
    * */
    @ColumnInfo(name = "unitName")
    @SerializedName("UnitName")
    var unitName: String? = null

    /*
    * 上级代码
    * */
    @ColumnInfo(name = "parentCode")
    @SerializedName("ParentCode")
    var parentCode: String? = null

    @ColumnInfo(name = "remark")
    @SerializedName("Remark")
    var remark: String? = null

    constructor(parcel: Parcel) : this() {
        // A null unitCode read from the Parcel becomes the text "null" through toString.
        unitCode = parcel.readString().toString()
        unitName = parcel.readString()
        parentCode = parcel.readString()
        remark = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unitCode)
        parcel.writeString(unitName)
        parcel.writeString(parentCode)
        parcel.writeString(remark)
    }

    /**
     * Sets all four stored columns at once; unitLevel stays null.
     */
    constructor(
        unitCode: String,
        unitName: String?,
        parentCode: String?,
        remark: String?,
    ) : this() {
        this.unitCode = unitCode
        this.unitName = unitName
        this.parentCode = parentCode
        this.remark = remark
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Unit> {
        override fun createFromParcel(parcel: Parcel): Unit {
            return Unit(parcel)
        }

        override fun newArray(size: Int): Array<Unit?> {
            return arrayOfNulls(size)
        }
    }
}
