package com.welrevex.mvi.http

data class ErrorState2(
    val throwable: Throwable
):UiState(0) {
    /**
     * Label reads Error. Two instances are equal only when they hold the same Throwable object.
     */
    override fun toString() = "Error(throwable=$throwable)"
}
