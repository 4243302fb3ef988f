/*
 * GridView that measures to the full height of all its rows, so an outer scrolling view scrolls it
 * whole; Integer.MAX_VALUE >> 2 fits in the spec's size bits, and AT_MOST lets every row be laid
 * out.
 */
package com.lorvotor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动页面中的网格: 高度随内容展开
 */
public class GridViewForScrollView extends GridView {

	public GridViewForScrollView(Context context) {
		super(context);
	}

	public GridViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
