// Stand-in for DropDownMenu (com.yyydjk.library): a row of tabs over a content view; a tab opens its drop-down view, setTabText names the open tab.
package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
	private final LinearLayout tabs;
	private final FrameLayout body;
	private final FrameLayout popups;
	private int current = -1;

	public DropDownMenu(Context context) {
		this(context, null);
	}

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabs = new LinearLayout(context);
		body = new FrameLayout(context);
		popups = new FrameLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * There is no mask, arrow or animation here, and no check that both lists have the same size.
	 * DropDownMenu adds a dimming mask and throws on a size mismatch.
	 */
	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		body.addView(contentView);
		body.addView(popups);
		for (int i = 0; i < tabTexts.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (current == index) closeMenu();
					else open(index);
				}
			});
			tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			popupViews.get(i).setVisibility(GONE);
			popups.addView(popupViews.get(i));
		}
	}

	private void open(int index) {
		for (int i = 0; i < popups.getChildCount(); i++) {
			popups.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
		}
		current = index;
	}

	public void setTabText(String text) {
		if (current >= 0) ((TextView) tabs.getChildAt(current)).setText(text);
	}

	public boolean isShowing() {
		return current >= 0;
	}

	public void closeMenu() {
		if (current >= 0) popups.getChildAt(current).setVisibility(GONE);
		current = -1;
	}
}
