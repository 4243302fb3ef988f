/*
 * Request payload of string arguments, typed as a read-only Map.
 */
package com.welrevex.mvi.http

data class SaveData(
        val args: Map<String, String>,
) : HttpBase(0) {
}
