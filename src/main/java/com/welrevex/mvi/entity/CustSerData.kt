package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * 用于统一后台返回的数据规范的封装,不一定每项都用
 * success:成功与否标记
 * data:返回的数据(任意类型)
 * message:提示信息
 */
data class CustSerData<T>(
    @SerializedName("total")
    var total:String="",
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("Message")
    var message: String = "",
    @SerializedName("rows")
    var data: T? = null,
    @SerializedName("error")
    var error: String = "",
    var time: Long = Date().time,
)
