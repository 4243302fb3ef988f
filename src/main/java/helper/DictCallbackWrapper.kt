package helper

import util.ResultCallback

/** Hands the joined values of a multiple choice on to handler. */
class DictCallbackWrapper(private val handler: ResultCallback<Any?>) : ResultCallback<String> {
    override fun onResult(t: String) {
        handler.onResult(t)
    }
}
