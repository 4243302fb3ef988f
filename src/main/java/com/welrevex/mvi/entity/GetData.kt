package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * GetData Entity
 */
data class GetData(

    @SerializedName("IsSuccess")
    var isSuccess: Boolean = false,

    @SerializedName("Message")
    var message: String = "",

    @SerializedName("Data")
    var data: String = "",

    @SerializedName("Extra")
    var extra: String = "",

    var time: Long = Date().time

)
