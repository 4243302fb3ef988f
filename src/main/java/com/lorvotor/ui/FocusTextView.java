/*
 * Single-line TextView whose text scrolls as a marquee without real focus: a marquee only runs on
 * a focused view, so isFocused always reports true, and a repeat limit of -1 repeats endlessly.
 */
package com.lorvotor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字: 一行滚动显示, 始终视为获得焦点
 */
public class FocusTextView extends TextView {

	public FocusTextView(Context context) {
		this(context, null);
	}

	public FocusTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
