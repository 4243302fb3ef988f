/*
 * Keeps one xUtils BitmapUtils in a static field, set by the constructor, which must run before
 * the static display method loads URIs into views.
 */
package com.lorvotor.util;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelper {
	private static BitmapUtils utils;
	private static Context context;

	public BitmapHelper(Context context) {
		BitmapHelper.context = context;
		utils = new BitmapUtils(BitmapHelper.context);
	}

	public static <T extends View> void display(T container, String uri) {
		utils.display(container, uri);
	}
}
