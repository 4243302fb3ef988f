/*
 * Describes one attached photo of an application, which Gson fills from the ID, ApplyID, PhotoFlag
 * and Photo keys, keeping Photo as url.
 */
package net.welrevex.zhlf.model.bean

import com.google.gson.annotations.SerializedName

data class AidFile(
    @SerializedName("ID") val id: String = "",
    @SerializedName("ApplyID") val applyID: String = "",
    @SerializedName("PhotoFlag") val photoFlag: String = "",
    @SerializedName("Photo") val url: String = ""
)
