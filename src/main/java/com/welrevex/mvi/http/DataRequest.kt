package com.welrevex.mvi.http

/**
 * The pages' list and record request: the request fields (param and its values, as text) go
 * through the page's view model, and the reply arrives as its data.
 */
object DataRequest {
    @JvmStatic
    fun getData(args: Map<*, *>, showDialog: Boolean, viewModel: CommonViewModel) {
        val fields = LinkedHashMap<String, String>()
        args.forEach { (key, value) ->
            if (key != null && value != null) fields[key.toString()] = value.toString()
        }
        viewModel.dispatch(GetData(fields, showDialog))
    }
}
