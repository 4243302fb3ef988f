/*
 * Reads screen metrics and the app's own version code and name from the Context, and checks
 * whether a package is installed. Lookups of an unknown package return 0, "" or false instead of
 * throwing.
 */
package org.minetec.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * 设备与应用信息
 */
public class GeneralUtil {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getDevScreenWidthPixels(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getAppVersionCode(Context context) {
		try {
			// Package name lookup at flags 0, which returns the basic PackageInfo holding the
			// version fields.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * True when PackageManager can resolve the package name. A NameNotFoundException means it is
	 * not installed, or not visible to this app.
	 */
	public static boolean isAppExist(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
