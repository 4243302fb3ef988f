/*
 * A HorizontalScrollView with one helper that smoothly scrolls to a given horizontal offset.
 */
package org.minetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向导航条: 选中项变化时平滑滚动使其居中
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 平滑滚动到横向位置 scrollX
	 */
	public void animOnScroll(int scrollX) {
		// A negative offset, for example from centring the first item, is clamped to 0.
		smoothScrollTo(Math.max(0, scrollX), 0);
	}
}
