/*
 * Holds one aid code record that Gson fills from the SerializedName keys, and makes it Parcelable
 * so it can travel in an Android Intent or Bundle. writeToParcel writes the ten strings in
 * declaration order, and the Parcel constructor reads them back in that same order.
 */
package net.welrevex.zhlf.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AidCode(
    @SerializedName("Code") var code: String? = "",
    @SerializedName("Name") var name: String? = "",
    @SerializedName("NameTip") var nameTip: String? = "",
    @SerializedName("SuitableObject") var suitableObject: String? = "",
    @SerializedName("ProductCustom") var productCustom: String? = "",
    @SerializedName("Remark") var remark: String? = "",
    @SerializedName("DurableYears") var durableYears: String? = "",
    @SerializedName("Unit") var unit: String? = "",
    @SerializedName("SubsidyMoney") var subsidyMoney: String? = "",
    @SerializedName("OrgAudit") var orgAudit: String? = ""
) : Parcelable {

    /**
     * Reads each string by position, so the order must match writeToParcel exactly; reordering or
     * adding a field on only one side would shift every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(nameTip)
        parcel.writeString(suitableObject)
        parcel.writeString(productCustom)
        parcel.writeString(remark)
        parcel.writeString(durableYears)
        parcel.writeString(unit)
        parcel.writeString(subsidyMoney)
        parcel.writeString(orgAudit)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks for a static field named CREATOR when rebuilding the object from a Parcel, so
     * the companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<AidCode> {
        override fun createFromParcel(parcel: Parcel): AidCode = AidCode(parcel)

        override fun newArray(size: Int): Array<AidCode?> = arrayOfNulls(size)
    }
}
