package com.welrevex.mvi.http

import rxhttp.wrapper.param.Param

/**
 * RxHttp初始化
 */
internal object CommonParamAssembly : ((Param) -> Unit) {

    override fun invoke(p: Param) {
        val method = p.getMethod();

        // Methods other than GET and POST get no method parameter.
        when {
            method.isGet() -> {
                p.j("get", "method")
            }
            method.isPost() -> {
                p.j("post", "method")
            }
        }

        // Sent on every request whatever the method.
        p.j("1.0.0", "versionName")
            .j(System.currentTimeMillis(), "time")
            .f().add("User-Agent","android")
    }

}
