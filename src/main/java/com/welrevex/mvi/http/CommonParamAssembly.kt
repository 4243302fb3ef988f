/*
 * Applied to each outgoing RxHttp Param, it tags GET and POST requests with a method parameter,
 * then adds fixed version and time parameters and a User-Agent header.
 */
package com.welrevex.mvi.http

import rxhttp.wrapper.param.Param

/**
 * RxHttp初始化
 */
internal object CommonParamAssembly : ((Param) -> Unit) {

    override fun invoke(p: Param) {
        val method = p.getMethod();

        // Any other HTTP method matches neither branch and gets no method parameter.
        when {
            method.isGet() -> {
                p.add("method", "get")
            }
            method.isPost() -> {
                p.add("method", "post")
            }
        }

        p.add("versionName", "1.0.0")
            .add("time", System.currentTimeMillis())
            .getHeadersBuilder().add("User-Agent","android")
    }

}
