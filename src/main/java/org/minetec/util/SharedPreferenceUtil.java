/*
 * Saves and reads one cookie string under the COOKIE key, in a private preferences file whose name
 * is the ISLOGINED constant.
 */
package org.minetec.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    public static final String COOKIE="cookie";

    public static final String ISLOGINED="islogined";

    /**
     * 存
     * @param context
     * @param value
     */
    public static void saveCookiePreference(Context context,String value){
        SharedPreferences sp = context.getSharedPreferences(ISLOGINED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(COOKIE, value);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting a failure.
        editor.apply();
    }

    /**
     * 取
     * @param context
     * @return
     */
    public static String getCookiePreference(Context context){
        SharedPreferences sp = context.getSharedPreferences(ISLOGINED, Context.MODE_PRIVATE);
        // Returns an empty string when no cookie has been saved yet.
        return sp.getString(COOKIE, "");
    }
}
