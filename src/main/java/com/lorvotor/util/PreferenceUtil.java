/*
 * Stores and reads the login cookie as a single string in a private SharedPreferences file named
 * by ISLOGINED. It uses the application context, so callers need no Activity.
 */
package com.lorvotor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvotor.manager.AppApplication;

/**
 * SharedPreference 工具类
 */
public class PreferenceUtil {
    public static final String ISLOGINED = "islogined";
    public static final String COOKIE = "cookie";

    /**
     * 存储登录Cookie
     */
    public static void saveCookiePreference(String cookie) {
        SharedPreferences preferences = AppApplication.getContext()
                .getSharedPreferences(ISLOGINED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(COOKIE, cookie);
        // apply writes to disk asynchronously, but the in-memory value is updated at once, so
        // getCookiePreference sees it immediately.
        editor.apply();
    }

    /**
     * 获取登录Cookie
     */
    public static String getCookiePreference() {
        SharedPreferences preference = AppApplication.getContext()
                .getSharedPreferences(ISLOGINED, Context.MODE_PRIVATE);
        // A cookie that was never saved yields an empty string.
        return preference.getString(COOKIE, "");
    }
}
