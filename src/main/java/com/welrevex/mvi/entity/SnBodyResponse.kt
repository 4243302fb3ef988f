/*
 * Gson maps the sn_body result and the sn_error details, and both may be null.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName

data class SnBodyResponse(
    @SerializedName("sn_body")
    val snBody: AddUnionloginResponse?,
    @SerializedName("sn_error")
    val snError: SnErrorResponse?
)
