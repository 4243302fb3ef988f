/*
 * A ListView that draws the header row of the current section over the top of the list. The
 * adapter marks header view types through PinnedSectionListAdapter. After the normal children are
 * drawn, dispatchDraw finds the nearest header at or above the first visible row and draws a
 * cached, measured copy of that row at the top.
 */
package org.minetec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表: 当前分组的头行固定画在列表顶部
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	/**
	 * Position of the header whose view is cached in pinnedView, or -1 for none.
	 */
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		// Dropping the cached view makes the next draw rebuild it from the changed data.
		pinnedView = null;
	}

	private int sectionAbove(int position) {
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof PinnedSectionListAdapter)) {
			return -1;
		}
		// Walks back from position to the nearest header row. With headers at 0 and 5 and the
		// first visible row at 7, it returns 5. The start is clamped to the last item.
		for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
			if (((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int section = getChildCount() == 0 ? -1 : sectionAbove(getFirstVisiblePosition());
		// No overlay when there is no header above, or when the header is itself the first row and
		// still fully in place, since the real row is already visible.
		if (section < 0 || (section == getFirstVisiblePosition() && getChildAt(0).getTop() >= 0)) {
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			// The old view is passed back as convertView only when the section is the same, so the
			// adapter can rebind it.
			pinnedView = getAdapter().getView(section, section == pinnedPosition ? pinnedView : null, this);
			pinnedPosition = section;
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			// Width fixed to the list's inner width, and height left to the row's own measurement.
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
		}
		canvas.save();
		// Offsets by the list padding so the overlay lines up with the rows.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
