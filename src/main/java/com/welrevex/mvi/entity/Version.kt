/*
 * Holds version information that can be filled from JSON through Gson's SerializedName names or
 * from XML through Simple XML elements, and can be passed between Android components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. Nullable Booleans go through writeValue and readValue, so a null flag comes back as null
 * and not as false.
 */
package com.welrevex.mvi.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict set to false and every element marked not required, unknown elements and absent
 * elements do not fail the XML parse.
 */
@Root(name = "version", strict = false)
data class Version(
    @SerializedName("code")         // 版本编号
    @field:Element(name = "code", required = false)
    var code: String? = "",
    @SerializedName("apkForce")     // apk是否强制更新
    @field:Element(name = "apkForce", required = false)
    var apkForce: Boolean? = false,
    @SerializedName("dbForce")      // 数据库是否强制更新
    @field:Element(name = "dbForce", required = false)
    var dbForce: Boolean? = false,
    @SerializedName("description")  // 描述
    @field:Element(name = "description", required = false)
    var description: String? = "",
    @SerializedName("configYear")   // 配置年份
    @field:Element(name = "configYear", required = false)
    var configYear: String? = "",
    @SerializedName("basicVersion") // 基础数据版本号
    @field:Element(name = "basicVersion", required = false)
    var basicVersion: String? = "",
    @SerializedName("isConfirm")   // 是否确认
    @field:Element(name = "isConfirm", required = false)
    var isConfirm: Boolean? = false,
    @SerializedName("verity1")     // 验证数
    @field:Element(name = "verity1", required = false)
    var verity1: String? = "",
    @SerializedName("verity2")     // 验证数
    @field:Element(name = "verity2", required = false)
    var verity2: String? = "",
    @SerializedName("verity3")     // 验证数
    @field:Element(name = "verity3", required = false)
    var verity3: String? = "",
    @SerializedName("fileMd5")     // apk的MD5值，用于校验
    @field:Element(name = "fileMd5", required = false)
    var fileMd5: String? = ""
) : Parcelable {
    // The reads must follow writeToParcel field for field; swapping two lines would shift every
    // later value. The as? cast gives null instead of throwing if the stored value is not a
    // Boolean.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // writeValue tags the value with its type, so a null Boolean is written as null rather
        // than being forced to a primitive.
        parcel.writeValue(apkForce)
        parcel.writeValue(dbForce)
        parcel.writeString(description)
        parcel.writeString(configYear)
        parcel.writeString(basicVersion)
        parcel.writeValue(isConfirm)
        parcel.writeString(verity1)
        parcel.writeString(verity2)
        parcel.writeString(verity3)
        parcel.writeString(fileMd5)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Android looks up a public static field called CREATOR to rebuild Parcelable objects, so this
    // companion object must keep that name.
    companion object CREATOR : Parcelable.Creator<Version> {
        override fun createFromParcel(parcel: Parcel): Version {
            return Version(parcel)
        }

        override fun newArray(size: Int): Array<Version?> {
            return arrayOfNulls(size)
        }
    }
}
