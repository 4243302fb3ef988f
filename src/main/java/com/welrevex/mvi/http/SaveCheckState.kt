/*
 * Request payload of string arguments, kept in insertion order by LinkedHashMap.
 */
package com.welrevex.mvi.http

data class SaveCheckState(
        val args: LinkedHashMap<String, String>
) : HttpBase(0) {
}
