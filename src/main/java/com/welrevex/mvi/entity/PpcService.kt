/*
 * Wraps three nested records, each filled by Gson from its own JSON key, and implements Parcelable
 * so instances can be passed through a Parcel.
 */
package com.welrevex.mvi.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PpcService(
        @SerializedName("PPcSerBase")
        var ppcSerBase: PpcSerBase? = null,

        @SerializedName("PPcSerMonthNum")
        var ppcSerMonthNum: PpcSerMonthNum? = null,

        @SerializedName("PPcSerDetail")
        var ppcSerDetail: PpcSerDetail? = null
) : Parcelable {
    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Parcelable looks up that static field.
     * createFromParcel goes through the Parcel constructor, which delegates to the no-argument
     * primary constructor.
     */
    companion object CREATOR : Parcelable.Creator<PpcService> {
        override fun createFromParcel(parcel: Parcel): PpcService {
            return PpcService(parcel)
        }

        override fun newArray(size: Int): Array<PpcService?> {
            return arrayOfNulls(size)
        }
    }
}
