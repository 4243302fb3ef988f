/*
 * Outermost Gson wrapper whose nullable sn_responseContent carries the body-or-error payload.
 */
package com.welrevex.mvi.entity

import com.google.gson.annotations.SerializedName

data class SnResponse(
    @SerializedName("sn_responseContent")
    val snResponsecontent: SnBodyResponse?
)
