/*
 * OkHttp interceptor that, on a 401 reply, copies the original form fields and may refresh the
 * token first. It then retries as a form POST with those fields. A lock and a second check of a
 * shared timestamp keep stale requests from refreshing twice.
 */
package com.welrevex.mvi.http

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.SimpleParser

/**
 * token失效，刷新token:
 */
class TokenInterceptor : Interceptor {

    /**
     * Time of the last successful refresh in seconds since the epoch, shared by all instances and
     * exposed as a static field.
     */
    companion object {
        @JvmField
        var lastRefreshTime: Long = 0
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val proceed = chain.proceed(request)
        if (401 == proceed.code) {
            val params = LinkedHashMap<String,String>()

            val requestBody = request.body;
            // Only FormBody fields are copied; any other body leaves params empty.
            if(requestBody is FormBody) {
                for (i in 0 until requestBody.size) {
                    params[requestBody.name(i)] = requestBody.value(i);
                }
            }

            // A missing or non-numeric request_time becomes 0, which never exceeds
            // lastRefreshTime, so such requests retry without a refresh.
            val paramTime = try {
                (params["request_time"] ?: "0").toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            var refreshFailed = false
            // For example, request_time 1000 against lastRefreshTime 900 refreshes; a thread
            // waiting on the lock then sees the newer timestamp and skips it.
            if (paramTime.toLong() > lastRefreshTime) {
                synchronized(this) {
                    if (paramTime.toLong() > lastRefreshTime) {
                        try {
                            //请求刷新token接口,并将结果解析为字符串
                            val refreshHttp = Param.postForm("/refreshToken/...")
                            val parser = SimpleParser.get<String>(String::class.java)
                            val refreshRequest = refreshHttp.buildRequest()
                            parser.onParse(refreshHttp.getOkHttpClient().newCall(refreshRequest).execute())
                            lastRefreshTime = System.currentTimeMillis() / 1000
                        } catch (e: IOException) {
                            refreshFailed = true
                        }
                    }
                }
            }
            // After a failed refresh the original request is resent unchanged.
            if (!refreshFailed) {
                //用原来的参数构建新的请求
                val formHttp = Param.postForm(request.url.toString())
                formHttp.addAll(params)
                request = formHttp.buildRequest()
            }
            // The 401 response is closed before the second proceed so its body and connection are
            // released.
            proceed.close()
            return chain.proceed(request)
        }

        return proceed
    }
}
