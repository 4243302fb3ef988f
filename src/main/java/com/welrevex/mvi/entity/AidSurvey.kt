/*
 * Carries a survey record that Gson maps from JSON and that Android can pass between components as
 * a Parcelable. The secondary constructor and writeToParcel must handle the seven strings in the
 * same order, because a Parcel is read back by position.
 */
package com.welrevex.mvi.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AidSurvey(
    @SerializedName("ID")
    var id: String? = "",

    @SerializedName("DeleteFlag")
    var deleteFlag: String? = "",

    @SerializedName("UpdateTime")
    var updateTime: String? = "",

    @SerializedName("CreateTime")
    var createTime: String? = "",

    @SerializedName("DisableID")
    var disId: String? = "",

    @SerializedName("DisableNum")
    var disNum: String? = "",

    @SerializedName("SurveyCode")
    var surveyCode: String? = ""
) : Parcelable {
    /**
     * readString can return null, so every field is String?; a null written out comes back as
     * null, not the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deleteFlag)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(disId)
        parcel.writeString(disNum)
        parcel.writeString(surveyCode)
    }

    /**
     * Returning 0 declares no file descriptors in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for a static field named CREATOR, which naming the companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<AidSurvey> {
        override fun createFromParcel(parcel: Parcel): AidSurvey {
            return AidSurvey(parcel)
        }

        override fun newArray(size: Int): Array<AidSurvey?> {
            return arrayOfNulls(size)
        }
    }
}
