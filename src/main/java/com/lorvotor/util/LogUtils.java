package com.lorvotor.util;

import android.util.Log;

import com.lorvotor.manager.AppConfig;

import java.util.Map;

import org.minetec.util.JsonUtil;

/**
 * 调试日志 (AppConfig.IS_LOG 时输出)
 */
public class LogUtils {

	private static final String TAG = "lorvotor";

	public static void LogMap(Map<String, ?> map) {
		if (AppConfig.IS_LOG && map != null) {
			for (Map.Entry<String, ?> entry : map.entrySet()) {
				Log.d(TAG, entry.getKey() + " = " + entry.getValue());
			}
		}
	}

	public static void LogObj(Object obj) {
		if (AppConfig.IS_LOG) {
			Log.d(TAG, JsonUtil.toJson(obj));
		}
	}
}
