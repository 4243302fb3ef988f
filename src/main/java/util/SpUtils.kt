/*
 * Stores and reads settings in one private preferences file. The type of the value or default
 * passed in picks the typed setter or getter, so a key should be read with a default of the same
 * type it was written with.
 */
package util

import android.content.Context
import utils.ActivityNavigator

/** The app's key-value settings (one SharedPreferences file). */
object SpUtils {
    private const val FILE = "zhlf_settings"

    private fun prefs() = ActivityNavigator.appContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T {
        val p = prefs()
        return when (defaultValue) {
            is String -> p.getString(key, defaultValue)
            is Int -> p.getInt(key, defaultValue)
            is Boolean -> p.getBoolean(key, defaultValue)
            is Long -> p.getLong(key, defaultValue)
            is Float -> p.getFloat(key, defaultValue)
            else -> p.getString(key, null) ?: defaultValue
        } as T
    }

    @JvmStatic
    fun put(key: String, value: Any?) {
        val e = prefs().edit()
        when (value) {
            // A null value deletes the key instead of storing it.
            null -> e.remove(key)
            is String -> e.putString(key, value)
            is Int -> e.putInt(key, value)
            is Boolean -> e.putBoolean(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            else -> e.putString(key, value.toString())
        }
        // apply writes in the background and returns at once.
        e.apply()
    }

    @JvmStatic
    fun clear() = prefs().edit().clear().apply()
}
