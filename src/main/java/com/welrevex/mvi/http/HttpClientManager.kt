/*
 * Sets up the app's HTTP stack. init builds one OkHttp client with a cookie store persisted to
 * disk, 10-second connect, read and write timeouts, an SSL factory from HttpsUtils and a
 * TokenInterceptor. It then installs that client and CommonParamAssembly into RxHttp's global
 * plugins, so init has to run before RxHttp requests are meant to use them.
 */
package com.welrevex.mvi.http

import com.welrevex.mvi.App
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.simpleframework.xml.core.Persister
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.callback.IConverter
import rxhttp.wrapper.converter.XmlConverter
import rxhttp.wrapper.cookie.CookieStore
import rxhttp.wrapper.ssl.HttpsUtils

object HttpClientManager {

    /**
     * init neither reads nor reassigns this property; it keeps a plain default-built client.
     */
    var okHttpClient: OkHttpClient = OkHttpClient.Builder().build()

    var xmlConverter: IConverter = XmlConverter(Persister())

    fun init(app: App) {
        val cookiePath = File(app.externalCacheDir, "RxHttpCookie")
        val sslConfig = HttpsUtils.getSslSocketFactory()
        val client = OkHttpClient.Builder()
            .cookieJar(CookieStore(cookiePath))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .sslSocketFactory(sslConfig.sSLSocketFactory, sslConfig.trustManager)
            .addInterceptor(TokenInterceptor())
            .build()
        // register the client and the init callback with RxHttp
        val plugins = RxHttpPlugins.plugins
        plugins.okClient = client
        // CommonParamAssembly is installed as RxHttp's global onParamAssembly hook.
        plugins.onParamAssembly = CommonParamAssembly
    }
}
