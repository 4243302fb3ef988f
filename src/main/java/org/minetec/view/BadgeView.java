/*
 * A red rounded TextView badge with white text that starts hidden, appears when given non-empty
 * text, and disappears for a count of 0 or less. setTargetView places it at the top right of a
 * target by adding it to a FrameLayout target, or by wrapping any other target in a new
 * FrameLayout in the target's place.
 */
package org.minetec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 放在目标视图的右上角显示数字或文字, 数为 0 时隐藏
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Top-right gravity only has an effect inside a FrameLayout, which is why setTargetView
		// always puts the badge in one.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		setLayoutParams(params);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setPadding(dip(5), dip(1), dip(5), dip(1));
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(dip(9));
		setBackground(background);
		// Hidden until setBadgeText or setBadgeCount gives it text.
		setVisibility(View.GONE);
	}

	private int dip(float dp) {
		// Converts dp to pixels with the current density, e.g. 9 dp at density 2.0 gives 18 px,
		// truncated to an int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public void setBadgeCount(int count) {
		// A count of 0 or less becomes null text, which hides the badge.
		setBadgeText(count <= 0 ? null : String.valueOf(count));
	}

	public Integer getBadgeCount() {
		try {
			// Returns null when the text is not a whole number, for example after
			// setBadgeText("new") or while hidden, since the text is then empty.
			return Integer.parseInt(getText().toString());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void setBadgeText(CharSequence text) {
		setText(text);
		setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setBadgeGravity(int gravity) {
		// Relies on the FrameLayout params set in the constructor or kept by setTargetView.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	public void setBadgeMargin(int dipMargin) {
		setBadgeMargin(dipMargin, dipMargin, dipMargin, dipMargin);
	}

	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// The four values are taken as dp and converted here, not as pixels.
		params.setMargins(dip(left), dip(top), dip(right), dip(bottom));
		setLayoutParams(params);
	}

	/**
	 * 把角标加到目标视图上: 目标是 FrameLayout 时直接加入, 否则用 FrameLayout 包住目标
	 */
	public void setTargetView(View target) {
		// Detaching first lets the same badge move to a new target. A null target just removes it.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return;
		}
		if (target instanceof FrameLayout) {
			((FrameLayout) target).addView(this);
		} else if (target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			// The index is saved before removal so the wrapper can take the target's exact place
			// among its siblings.
			int index = parent.indexOfChild(target);
			parent.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			// The wrapper takes over the target's layout params so it fills the same slot, and the
			// target then fills the wrapper.
			container.setLayoutParams(target.getLayoutParams());
			target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(target);
			container.addView(this);
			// A target with no ViewGroup parent gets no badge.
			parent.addView(container, index);
		}
	}
}
