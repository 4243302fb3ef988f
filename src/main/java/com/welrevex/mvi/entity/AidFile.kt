/*
 * Holds one photo record; Gson fills url from the Photo key and the other fields from matching
 * capitalized keys.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName

data class AidFile(
    @SerializedName("ID")
    val id: String = "",
    @SerializedName("ApplyID")
    val applyID: String = "",
    @SerializedName("PhotoFlag")
    val photoFlag: String = "",
    @SerializedName("Photo")
    val url: String = ""
)
