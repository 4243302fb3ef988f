package com.welrevex.mvi.util

/**
 * A stored code map as a map: a JSON object of strings, or else a code string "code$value,..."
 * (the form AppUtils.mapToString writes); empty for null or broken input.
 */
fun String?.parseJsonMap(): HashMap<String, String> {
    if (this == null || !trim().startsWith("{")) return AppUtils.strToMap(this)
    val map = LinkedHashMap<String, String>()
    try {
        JsonUtil.gson.fromJson(this, Map::class.java)?.forEach { (k, v) -> map[k.toString()] = v?.toString() ?: "" }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return map
}

/** The map as a JSON object. */
fun mapToJson(map: Map<String, String>?): String = JsonUtil.gson.toJson(map ?: emptyMap<String, String>())
