/*
 * A vertical LinearLayout that wraps the first AbsListView among its children. A downward drag
 * released with the list at its top calls the header listener. Scrolling so the last item shows
 * calls the footer listener. Each trigger sets a loading flag that blocks repeats until
 * onHeaderRefreshFinish or onFooterLoadFinish clears it.
 */
package org.minetec.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 上下拉容器: 内含列表; 列表在顶部时下拉触发头部刷新, 滚动到底部时触发尾部加载,
 * 每次触发后需调用对应的 finish 方法才能再次触发
 */
public class PullView extends LinearLayout {

	public interface OnHeaderPullListener {
		void onHeaderPull(PullView view);
	}

	public interface OnFooterPullListener {
		void onFooterPull(PullView view);
	}

	private boolean headerPullEnable = true;
	private boolean footerPullEnable = true;
	private boolean headerLoading;
	private boolean footerLoading;
	private OnHeaderPullListener headerListener;
	private OnFooterPullListener footerListener;
	private float downY;
	/**
	 * Four times the platform touch slop, so a header pull needs a clearly longer drag than a
	 * normal scroll.
	 */
	private final int touchSlop;

	public PullView(Context context) {
		this(context, null);
	}

	public PullView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	/**
	 * Returns the first AbsListView child, or null if there is none.
	 */
	private AbsListView listView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				return (AbsListView) getChildAt(i);
			}
		}
		return null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		AbsListView list = listView();
		if (list != null) {
			// This is set once after inflation. Any later setOnScrollListener on the list replaces
			// it and stops footer triggers.
			list.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// True whenever the last item is visible, so it fires on many scroll events.
					// The footerLoading flag keeps this to one call until onFooterLoadFinish.
					if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
						pullFooter();
					}
				}
			});
		}
	}

	private void pullFooter() {
		if (footerPullEnable && !footerLoading && footerListener != null) {
			footerLoading = true;
			footerListener.onFooterPull(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				AbsListView list = listView();
				// At top when there is no list, the list is empty, or the first row's top has not
				// moved below the list's top padding.
				boolean atTop = list == null || list.getChildCount() == 0
						|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
				// Only total movement from down to up counts: if the slop is 24 px, going from
				// y=100 to y=130 triggers, and going from 100 to 120 does not.
				if (ev.getY() - downY > touchSlop && atTop && headerPullEnable && !headerLoading && headerListener != null) {
					headerLoading = true;
					headerListener.onHeaderPull(this);
				}
				break;
			default:
				break;
		}
		// Events always go on to the children, so the list still scrolls during a pull.
		return super.dispatchTouchEvent(ev);
	}

	public void setHeaderPullEnable(boolean enable) {
		headerPullEnable = enable;
	}

	public void setFooterPullEnable(boolean enable) {
		footerPullEnable = enable;
	}

	public void setOnHeaderPullListener(OnHeaderPullListener listener) {
		headerListener = listener;
	}

	public void setOnFooterPullListener(OnFooterPullListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshFinish() {
		// Must be called after a header pull finishes, or no further header pulls can trigger.
		headerLoading = false;
	}

	public void onFooterLoadFinish() {
		// Must be called after a footer load finishes, or reaching the bottom no longer triggers.
		footerLoading = false;
	}
}
