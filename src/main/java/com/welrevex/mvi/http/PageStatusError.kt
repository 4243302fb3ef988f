/*
 * A UiState that carries the throwable that caused the failure.
 */
package com.welrevex.mvi.http

data class PageStatusError(
    val throwable: Throwable
):UiState(0) {
    override fun toString() = "Error(throwable=$throwable)"
}
