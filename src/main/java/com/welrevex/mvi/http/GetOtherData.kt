/*
 * Request payload of string arguments, kept in insertion order by LinkedHashMap.
 */
package com.welrevex.mvi.http

data class GetOtherData(
    val args: LinkedHashMap<String, String>
) : HttpBase(0) {
}
