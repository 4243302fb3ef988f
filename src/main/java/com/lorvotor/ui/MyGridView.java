/*
 * Same measuring as GridViewForScrollView: the height is requested as AT_MOST with size
 * Integer.MAX_VALUE >> 2, so every row is laid out and the grid does not scroll by itself inside a
 * scrolling parent.
 */
package com.lorvotor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的网格: 高度随内容展开, 放在可滚动的页面中
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
