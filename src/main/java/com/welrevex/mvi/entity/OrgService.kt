/*
 * Groups four optional records under their Gson keys and makes the group an Android Parcelable,
 * with the CREATOR companion rebuilding instances through the Parcel constructor.
 */
package com.welrevex.mvi.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrgService(
        @SerializedName("OrgSerBase")
        var orgSerBase: OrgSerBase? = null,
        @SerializedName("OrgSerMonthFund")
        var orgSerMonthFund: OrgSerMonthFund? = null,
        @SerializedName("OrgSerMonthNum")
        var orgSerMonthNum: OrgSerMonthNum? = null,
        @SerializedName("OrgSerDetail")
        var orgSerDetail: OrgSerDetail? = null
) : Parcelable {
    // Nothing is read from the parcel; the instance comes back empty.
    constructor(parcel: Parcel) : this() {

    }

    // Nothing is written to the parcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    /**
     * Zero means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field the platform looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<OrgService> {
        override fun createFromParcel(parcel: Parcel): OrgService {
            return OrgService(parcel)
        }

        /**
         * Each slot starts null for the caller to fill.
         */
        override fun newArray(size: Int): Array<OrgService?> {
            return arrayOfNulls(size)
        }
    }

}
