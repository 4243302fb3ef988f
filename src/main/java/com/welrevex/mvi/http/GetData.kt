/*
 * Request payload of string arguments plus a flag for showing a dialog.
 */
package com.welrevex.mvi.http

data class GetData(
    val args: Map<String, String>,
    val isShowDialog: Boolean,
) : HttpBase(0) {
}
