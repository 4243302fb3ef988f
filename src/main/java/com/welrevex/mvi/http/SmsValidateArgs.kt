/*
 * HttpBase arguments for checking an SMS code, kept as an insertion-ordered map.
 */
package com.welrevex.mvi.http

import java.util.LinkedHashMap

//短信验证
data class SmsValidateArgs (
    val args:LinkedHashMap<String,String>
): HttpBase(0) {
    override fun toString() = "SmsValidate(args=$args)"
}
