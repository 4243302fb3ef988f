/*
 * A Dialog whose content comes from a layout, with helpers that find views by id to set text,
 * click listeners and text watchers. setDefault makes the window background transparent and sizes
 * its width to the screen.
 */
package org.minetec.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.minetec.R;

/**
 * 通用对话框: 由布局构成, 按 id 设置文字与点击
 */
public class SweetDialog extends Dialog {

	public SweetDialog(Context context) {
		// Uses the default style from resources when no theme is given.
		this(context, R.style.sweet_dialog_default);
	}

	public SweetDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 默认样式: 宽为屏幕的 85%, 透明背景
	 */
	public void setDefault() {
		Window window = getWindow();
		// getWindow can be null, in which case nothing changes.
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams params = window.getAttributes();
			// For example, a 1080 px wide screen gives 918 px.
			params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
			window.setAttributes(params);
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// The cast is unchecked: a wrong type fails with ClassCastException where the result is
		// used, and an id missing from the content view gives null.
		return (T) findViewById(viewId);
	}

	public void setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
	}

	public SweetDialog setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		// Returns this so calls can be chained.
		return this;
	}

	public void setTextWatch(int viewId, TextWatcher watcher) {
		((TextView) getView(viewId)).addTextChangedListener(watcher);
	}
}
