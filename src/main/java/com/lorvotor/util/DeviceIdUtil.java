/*
 * Returns the telephony IMEI when one can be read. Otherwise it returns a 32-character hex id made
 * from a random UUID without dashes, generated once and kept in the "device" preferences under
 * "deviceId", so later calls return the same value.
 */
package com.lorvotor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备号: 可读取时为 IMEI, 否则为首次生成并保存的标识
 */
public class DeviceIdUtil {

	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			if (imei != null && imei.length() > 0) {
				return imei;
			}
		} catch (Exception e) {
			// 无权限时用保存的标识
		}
		SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String id = prefs.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("deviceId", id).apply();
		}
		return id;
	}
}
