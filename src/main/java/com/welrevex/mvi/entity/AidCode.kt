/*
 * Carries ten text fields for an aid item, which Gson fills from capitalized JSON keys. The class
 * is Parcelable so the item can be passed between Android components. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.welrevex.mvi.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AidCode(
    @SerializedName("Code")
    var code: String? = "",
    @SerializedName("Name")
    var name: String? = "",
    @SerializedName("NameTip")
    var nameTip: String? = "",
    @SerializedName("SuitableObject")
    var suitableObject: String? = "",
    @SerializedName("ProductCustom")
    var productCustom: String? = "",
    @SerializedName("Remark")
    var remark: String? = "",
    @SerializedName("DurableYears")
    var durableYears: String? = "",
    @SerializedName("Unit")
    var unit: String? = "",
    @SerializedName("SubsidyMoney")
    var subsidyMoney: String? = "",
    @SerializedName("OrgAudit")
    var orgAudit: String? = ""
) : Parcelable {

    /**
     * Reads the ten strings in the same order writeToParcel writes them; reordering either side
     * shifts values into the wrong fields.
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

    /**
     * Null fields are written as null and read back as null, not as the empty-string defaults.
     */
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

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR lets Android find it when rebuilding AidCode values from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<AidCode> {
        override fun createFromParcel(parcel: Parcel): AidCode = AidCode(parcel)

        override fun newArray(size: Int): Array<AidCode?> = arrayOfNulls(size)
    }
}
