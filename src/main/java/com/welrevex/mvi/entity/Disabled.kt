/*
 * Bundles four nullable survey records into one object that Gson maps from JSON keys and that
 * Android can pass between components as a Parcelable. The parcel constructor reads the records in
 * the same order writeToParcel writes them, so both must change together.
 */
package com.welrevex.mvi.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.welrevex.mvi.dao.bean.BaseSurvey
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.dao.bean.DisDetail
import com.welrevex.mvi.dao.bean.SerMonthFund

/**
 * 残疾人Entity
 */
data class Disabled(
    @SerializedName("DisBase")
    var disBase: DisBase? = null,
    @SerializedName("DisDetail")
    var disDetail: DisDetail? = null,
    @SerializedName("SerMonthFund")
    var serMonthFund: SerMonthFund? = null,
    @SerializedName("BaseSurvey")
    var baseSurvey: BaseSurvey? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(DisBase::class.java.classLoader),
        parcel.readParcelable(DisDetail::class.java.classLoader),
        parcel.readParcelable(SerMonthFund::class.java.classLoader),
        parcel.readParcelable(BaseSurvey::class.java.classLoader)
    ) {
    }

    /**
     * A null field is written as a null marker and read back as null, so absent records survive
     * the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(disBase, flags)
        parcel.writeParcelable(disDetail, flags)
        parcel.writeParcelable(serMonthFund, flags)
        parcel.writeParcelable(baseSurvey, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when it rebuilds a Disabled from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Disabled> {
        override fun createFromParcel(parcel: Parcel): Disabled {
            return Disabled(parcel)
        }

        override fun newArray(size: Int): Array<Disabled?> {
            return arrayOfNulls(size)
        }
    }

}
