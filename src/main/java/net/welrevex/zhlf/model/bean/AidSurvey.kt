/*
 * Holds one survey record that Gson fills from the JSON keys named in SerializedName and that
 * Android can pass between components as a Parcelable. writeToParcel writes the seven strings in
 * declaration order, and CREATOR rebuilds an instance through the Parcel constructor, which reads
 * them back in that same order.
 */
package net.welrevex.zhlf.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AidSurvey(
        @SerializedName("ID") var id: String? = "",
        @SerializedName("DeleteFlag") var deleteFlag: String? = "",
        @SerializedName("UpdateTime") var updateTime: String? = "",
        @SerializedName("CreateTime")  var createTime: String? = "", //系统创建时间
        @SerializedName("DisableID")var disId:String?="",
        @SerializedName("DisableNum")var disNum:String?="" ,
        @SerializedName("SurveyCode") var surveyCode:String?=""
): Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly; a null written for any field comes back as
     * null, since every field is nullable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(deleteFlag)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(disId)
        parcel.writeString(disNum)
        parcel.writeString(surveyCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AidSurvey> {
        override fun createFromParcel(parcel: Parcel): AidSurvey {
            return AidSurvey(parcel)
        }

        override fun newArray(size: Int): Array<AidSurvey?> {
            return arrayOfNulls(size)
        }
    }

}
