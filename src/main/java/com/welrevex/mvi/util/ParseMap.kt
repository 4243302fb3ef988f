package com.welrevex.mvi.util

import com.google.gson.reflect.TypeToken

/** A record's code map as stored, a JSON object ({"1AA":"t"}); empty for blank or broken text. */
fun parseMap(json: String?): HashMap<String, String> = try {
    JsonUtil.gson.fromJson<HashMap<String, String>>(json ?: "", object : TypeToken<HashMap<String, String>>() {}.type) ?: HashMap()
} catch (e: Exception) {
    HashMap()
}
