/*
 * Builds one lazily created Retrofit service over one OkHttp client; all four POST calls go to the
 * same handler path, and the client's cookie jar carries the session cookie from one call to the
 * next.
 */
package network

import app.config.AppConfig
import net.welrevex.zhlf.model.bean.GetData
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

/** The server's one handler: every call is a form post naming its action in param. */
interface Api {
    @FormUrlEncoded
    @POST("Mobile/Ashx/MobiSource.ashx")
    suspend fun fetchData(@FieldMap args: Map<String, String>): GetData

    @FormUrlEncoded
    @POST("Mobile/Ashx/MobiSource.ashx")
    suspend fun getSessionId(@FieldMap args: Map<String, String>): GetData

    /** Text fields in the query, files as parts. */
    @Multipart
    @POST("Mobile/Ashx/MobiSource.ashx")
    suspend fun uploadFiles(@QueryMap args: Map<String, String>, @Part parts: List<MultipartBody.Part>): GetData

    /**
     * Streaming leaves the body unbuffered, so the caller reads it and must close it.
     */
    @Streaming
    @FormUrlEncoded
    @POST("Mobile/Ashx/MobiSource.ashx")
    suspend fun downloadFile(@FieldMap args: Map<String, String>): Response<ResponseBody>

    /**
     * Takes a full URL, which replaces the base URL for this call.
     */
    @GET
    suspend fun checkUpdate(@Url url: String): Response<ResponseBody>
}

object ApiClient {

    /** Keeps the server's session cookie (ASP.NET_SessionId) between calls, as a browser would. */
    private val cookieJar = object : CookieJar {
        // Keyed by cookie name only, so a later cookie with the same name replaces the earlier
        // one; held in memory, so lost when the process ends.
        private val cookies = mutableMapOf<String, Cookie>()
        // OkHttp can call the jar from several threads at once.
        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            cookies.forEach { this.cookies[it.name] = it }
        }
        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies.values.toList()
    }

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * AppConfig.baseUrl is read once, on first use; Retrofit rejects a base URL whose path does
     * not end with a slash.
     */
    val api: Api by lazy {
        Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }
}
