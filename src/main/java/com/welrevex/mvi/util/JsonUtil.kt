/*
 * Holds one shared Gson that reads and writes dates as yyyy-MM-dd HH:mm:ss.SSS; toJson2 turns null
 * into "" instead of Gson's "null".
 */
package com.welrevex.mvi.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object JsonUtil {

    var gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss.SSS").create()

    fun toJson2(`object`: Any?): String {
        return if (`object` != null) {
            gson.toJson(`object`)
        } else ""
    }
}
