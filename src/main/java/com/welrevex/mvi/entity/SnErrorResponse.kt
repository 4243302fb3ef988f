/*
 * Gson reads the JSON error_code field into a non-null string.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName

data class SnErrorResponse(
    @SerializedName("error_code")
    val errorCode: String
)
