/*
 * Carries version data parsed from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, since a
 * Parcel is read back strictly in the order it was written.
 */
package net.welrevex.zhlf.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Version(
    @SerializedName("code")
    var code: String? = "",

    @SerializedName("apkForce")
    var apkForce: Boolean? = false,

    @SerializedName("dbForce")
    var dbForce: Boolean? = false,

    @SerializedName("description")
    var description: String? = "",

    @SerializedName("configYear")
    var configYear: String? = "",

    @SerializedName("basicVersion")
    var basicVersion: String? = "",

    @SerializedName("verity1")
    var verity1: String? = "",

    @SerializedName("verity2")
    var verity2: String? = ""

) : Parcelable {

    /**
     * Rebuilds a Version by reading fields in the order writeToParcel wrote them; the Booleans
     * come back through readValue with a safe cast, so a written null stays null.
     */
    constructor(parcel: Parcel) : this(
        code = parcel.readString(),
        apkForce = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        dbForce = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        description = parcel.readString(),
        configYear = parcel.readString(),
        basicVersion = parcel.readString(),
        verity1 = parcel.readString(),
        verity2 = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(code)
        // writeValue keeps the nullable Boolean, null included, for the matching readValue.
        writeValue(apkForce)
        writeValue(dbForce)
        writeString(description)
        writeString(configYear)
        writeString(basicVersion)
        writeString(verity1)
        writeString(verity2)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a static field with that name to rebuild instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Version> {
        override fun createFromParcel(parcel: Parcel): Version {
            return Version(parcel)
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Version?> {
            return arrayOfNulls(size)
        }
    }
}
