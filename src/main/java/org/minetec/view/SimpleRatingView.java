/*
 * A horizontal row of three equal-width labels, one for each Rating. Clicking a label highlights
 * it in red and then notifies the listener, while setSelectedRating changes the highlight alone
 * without notifying.
 */
package org.minetec.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 三级评价 (差评、中评、好评): 点选一级并通知
 */
public class SimpleRatingView extends LinearLayout {

	public enum Rating {
		NEGATIVE, NEUTRAL, POSITIVE
	}

	public interface OnRatingChangeListener {
		void onRatingChanged(Rating rating);
	}

	/**
	 * Order must match Rating: label i belongs to Rating.values()[i].
	 */
	private static final String[] LABELS = {"差评", "中评", "好评"};

	/**
	 * One view per label, indexed by Rating ordinal.
	 */
	private final TextView[] items = new TextView[LABELS.length];
	private Rating selected;
	private OnRatingChangeListener listener;

	public SimpleRatingView(Context context) {
		this(context, null);
	}

	public SimpleRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < LABELS.length; i++) {
			// Each click handler captures its own Rating, so index and rating stay paired.
			final Rating rating = Rating.values()[i];
			TextView item = new TextView(context);
			item.setText(LABELS[i]);
			item.setGravity(Gravity.CENTER);
			// These paddings are raw pixels, not dp.
			item.setPadding(16, 8, 16, 8);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener fires on every click, even when the same rating is clicked
					// again.
					setSelectedRating(rating);
					if (listener != null) {
						listener.onRatingChanged(rating);
					}
				}
			});
			items[i] = item;
			// Width 0 with weight 1 splits the row into three equal parts.
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Starts with no selection, so all labels are gray.
		setSelectedRating(null);
	}

	public void setSelectedRating(Rating rating) {
		selected = rating;
		for (int i = 0; i < items.length; i++) {
			// Red marks the selected ordinal. A null rating makes every label gray.
			items[i].setTextColor(rating != null && rating.ordinal() == i ? Color.RED : Color.GRAY);
		}
	}

	public Rating getSelectedRating() {
		return selected;
	}

	public void setOnRatingChangedListener(OnRatingChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabled labels do not perform clicks, so neither selection nor notification happens.
		super.setEnabled(enabled);
		for (TextView item : items) {
			item.setEnabled(enabled);
		}
	}
}
