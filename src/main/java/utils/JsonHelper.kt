/*
 * Converts JSON text to objects, lists and maps, and back, with one shared Gson. Null or empty
 * input returns null (fromJson, toMap) or an empty collection without calling Gson. Most public
 * functions are aliases of fromJsonList, toMapsList or toMap. The string-map variants pass each
 * value through valueString, so whole numbers print without a decimal part.
 */
package utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/** Gson conversions of the server's Data/Extra strings. */
object JsonHelper {

    /**
     * serializeNulls writes null fields as "key": null instead of dropping them. Dates are read
     * and written as, for example, 2020-01-02 03:04:05.678.
     */
    @JvmStatic
    val gson: Gson = GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss.SSS").create()

    /** The same helper under the name some callers use. */
    @JvmStatic
    val parser: JsonHelper get() = this

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? =
        if (json.isNullOrEmpty()) null else gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJsonList(json: String?, clazz: Class<T>): MutableList<T> {
        if (json.isNullOrEmpty()) return ArrayList()
        // T is erased at runtime, so the ArrayList<T> type is built from clazz for Gson.
        val type = TypeToken.getParameterized(ArrayList::class.java, clazz).type
        // The JSON literal null makes Gson return null, which becomes an empty list. Malformed
        // text throws to the caller.
        return gson.fromJson<ArrayList<T>>(json, type) ?: ArrayList()
    }

    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>): MutableList<T> = fromJsonList(json, clazz)

    @JvmStatic
    fun <T> toList(json: String?, clazz: Class<T>): MutableList<T> = fromJsonList(json, clazz)

    /** A JSON array of objects as maps. */
    @JvmStatic
    fun parseList(json: String?): MutableList<MutableMap<String, Any?>> = toMapsList(json)

    @JvmStatic
    fun toList(json: String?): MutableList<MutableMap<String, Any?>> = toMapsList(json)

    @JvmStatic
    fun toMapList(json: String?): MutableList<MutableMap<String, Any?>> = toMapsList(json)

    /** A JSON array of objects as maps of strings. */
    @JvmStatic
    fun jsonToList(json: String?): MutableList<MutableMap<String, String>> =
        toMapsList(json).map { m -> m.mapValues { valueString(it.value) }.toMutableMap() }.toMutableList()

    @JvmStatic
    fun toMapsList(json: String?): MutableList<MutableMap<String, Any?>> {
        if (json.isNullOrEmpty()) return ArrayList()
        // Untyped values come back as Gson defaults: numbers as Double, nested objects as maps,
        // arrays as lists.
        val type = object : TypeToken<ArrayList<LinkedHashMap<String, Any?>>>() {}.type
        return try {
            gson.fromJson<ArrayList<MutableMap<String, Any?>>>(json, type) ?: ArrayList()
        } catch (e: com.google.gson.JsonSyntaxException) {
            ArrayList()
        }
    }

    /** A JSON object as a map; null for empty input. */
    @JvmStatic
    fun toMap(json: String?): MutableMap<String, Any?>? {
        if (json.isNullOrEmpty()) return null
        val type = object : TypeToken<LinkedHashMap<String, Any?>>() {}.type
        // Malformed text throws JsonSyntaxException, and the literal null returns null.
        return gson.fromJson(json, type)
    }

    @JvmStatic
    fun parseMap(json: String?): MutableMap<String, Any?> = toMap(json) ?: LinkedHashMap()

    /** A JSON object as a map of strings. */
    @JvmStatic
    fun jsonToMap(json: String?): MutableMap<String, String> =
        (toMap(json) ?: LinkedHashMap()).mapValues { valueString(it.value) }.toMutableMap()

    private fun valueString(v: Any?): String = when {
        v == null -> ""
        // A Double with no fraction prints as a Long: 12.0 gives "12", while 12.5 stays "12.5".
        v is Double && v.toLong().toDouble() == v -> v.toLong().toString()
        else -> v.toString()
    }
}
