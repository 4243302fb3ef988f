/*
 * Focusable PopupWindow whose showAsDropDown, on Android 7.0 and later, first sets its height to
 * the space between the anchor's visible bottom and the screen bottom. For example, a 1920-pixel
 * screen and an anchor ending at 400 give 1520.
 */
package com.lorvotor.ui;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉弹窗: Android 7.0 起 showAsDropDown 忽略高度, 这里改为锚点下方到屏幕底部的高度
 */
public class Solve7PopupWindow extends PopupWindow {

	public Solve7PopupWindow(View contentView, int width, int height) {
		super(contentView, width, height, true);
	}

	@Override
	public void showAsDropDown(View anchor) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
		}
		super.showAsDropDown(anchor);
	}
}
