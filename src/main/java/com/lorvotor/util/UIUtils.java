package com.lorvotor.util;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 界面工具: 防快速点击, dp 换算, 主线程延时
 */
public class UIUtils {

	private static final long FAST_CLICK_INTERVAL = 500;

	private static long lastClickTime;

	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 点击可处理时为 true: 首次点击, 或距上次点击已满 500ms (调用方只在 true 时处理点击)
	 */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
		lastClickTime = now;
		return !fast;
	}

	public static int dip2px(float dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static void postDelayed(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	public static void removeCallbacks(Runnable runnable) {
		handler.removeCallbacks(runnable);
	}
}
