/*
 * Holds five optional nested records that Gson fills from JSON keys named as in the annotations,
 * and lets the whole group pass between Android components as a Parcelable. writeToParcel writes
 * the five parts in one fixed order, and the Parcel constructor reads them back in that same
 * order, so the two must always change together.
 */
package net.welrevex.zhlf.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.model.daobean.DisDetail
import net.welrevex.zhlf.model.daobean.SerMonthFund
import net.welrevex.zhlf.model.daobean.SerMonthNum

data class Disabled(

        @SerializedName("DisBase")
        var disBase: DisBase? = null,
        @SerializedName("DisDetail")
        var disDetail: DisDetail? = null,
        @SerializedName("SerMonthFund")
        var serMonthFund: SerMonthFund? = null,
        @SerializedName("SerMonthNum")
        var serMonthNum: SerMonthNum? = null,
        @SerializedName("BaseSurvey")
        var baseSurvey: BaseSurvey? = null) : Parcelable {
    /**
     * Each read passes the nested type's class loader and must follow the write order exactly, or
     * the values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(DisBase::class.java.classLoader),
            parcel.readParcelable(DisDetail::class.java.classLoader),
            parcel.readParcelable(SerMonthFund::class.java.classLoader),
            parcel.readParcelable(SerMonthNum::class.java.classLoader),
            parcel.readParcelable(BaseSurvey::class.java.classLoader)
    )

    /**
     * writeParcelable accepts null, so an unset field is read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(disBase, flags)
        parcel.writeParcelable(disDetail, flags)
        parcel.writeParcelable(serMonthFund, flags)
        parcel.writeParcelable(serMonthNum, flags)
        parcel.writeParcelable(baseSurvey, flags)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds this object by the name CREATOR when it rebuilds instances.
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
