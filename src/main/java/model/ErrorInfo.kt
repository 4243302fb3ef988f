package model

import state.RequestState

/** What a view model reports about a request: its state, kind of failure and message. */
class ErrorInfo {
    var state: RequestState = RequestState.ERROR
    var type: ErrorType = ErrorType.UNKNOWN_ERROR
    @set:JvmName("assignMessage")
    var message: String = ""

    fun setMessage(msg: String?) {
        message = msg ?: ""
    }
}
