package com.welrevex.mvi.http

/**
 * 页面状态: the list came back with no rows.
 */
object PageStatusEmpty : UiState(0) {
    override fun toString() = "Empty"
}
