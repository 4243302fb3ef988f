/*
 * A survey record with three roles: a Room entity in the BaseSurvey table, a Gson-mapped object
 * whose JSON keys are the capitalized SerializedName values, and a Parcelable that Android
 * components can pass between them. Every property is mutable and has a default, so the
 * no-argument constructor yields a usable empty object. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.welrevex.mvi.dao.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "BaseSurvey")
class BaseSurvey() : Parcelable {
    @SerializedName("ID")
    @ColumnInfo(name = "id")
    var id: String = ""

    /**
     * disableID, not id, is the primary key, so rows may share an id, but a repeated disableID
     * conflicts on insert.
     */
    @SerializedName("DisableID")
    @ColumnInfo(name = "disableID")
    @PrimaryKey
    var disableID: String = ""

    @SerializedName("DeleteFlag")
    @ColumnInfo(name = "deleteFlag")
    var deleteFlag: String? = null

    @SerializedName("UpdateTime")
    @ColumnInfo(name = "updateTime")
    var updateTime: String? = null

    @SerializedName("CreateTime")
    @ColumnInfo(name = "createTime")
    var createTime: String? = null

    @SerializedName("Inquirer")
    @ColumnInfo(name = "inquirer")
    var inquirer: String? = null

    @SerializedName("InquirerID")
    @ColumnInfo(name = "inquirerID")
    var inquirerID: String? = null

    @SerializedName("SurveyMethod")
    @ColumnInfo(name = "surveyMethod")
    var surveyMethod: String? = null

    @SerializedName("UserID")
    @ColumnInfo(name = "userID")
    var userID: String? = null

    @SerializedName("SurveyPerson")
    @ColumnInfo(name = "surveyPerson")
    var surveyPerson: String? = null

    @SerializedName("SurveyFlag")
    @ColumnInfo(name = "surveyFlag")
    var surveyFlag: String? = null

    @SerializedName("SurveyTime")
    @ColumnInfo(name = "surveyTime")
    var surveyTime: String? = null

    @SerializedName("PhotoAddress")
    @ColumnInfo(name = "photoAddress")
    var photoAddress: String? = null

    @SerializedName("SurveyPhone")
    @ColumnInfo(name = "surveyPhone")
    var surveyPhone: String? = null

    constructor(parcel: Parcel) : this() {
        // readString can return null; toString turns that into the text "null" for these non-null
        // fields.
        id = parcel.readString().toString()
        deleteFlag = parcel.readString()
        updateTime = parcel.readString()
        createTime = parcel.readString()
        disableID = parcel.readString().toString()
        inquirer = parcel.readString()
        inquirerID = parcel.readString()
        surveyMethod = parcel.readString()
        userID = parcel.readString()
        surveyPerson = parcel.readString()
        surveyFlag = parcel.readString()
        surveyTime = parcel.readString()
        photoAddress = parcel.readString()
        surveyPhone = parcel.readString()
    }

    /**
     * The field order here must match the Parcel constructor exactly; adding or moving a field on
     * only one side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deleteFlag)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(disableID)
        parcel.writeString(inquirer)
        parcel.writeString(inquirerID)
        parcel.writeString(surveyMethod)
        parcel.writeString(userID)
        parcel.writeString(surveyPerson)
        parcel.writeString(surveyFlag)
        parcel.writeString(surveyTime)
        parcel.writeString(photoAddress)
        parcel.writeString(surveyPhone)
    }

    /**
     * Sets only the two identifiers; every other field stays null.
     */
    constructor(id: String, disableID: String) : this() {
        this.id = id
        this.disableID = disableID
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseSurvey> {
        override fun createFromParcel(parcel: Parcel): BaseSurvey {
            return BaseSurvey(parcel)
        }

        override fun newArray(size: Int): Array<BaseSurvey?> {
            return arrayOfNulls(size)
        }
    }
}
