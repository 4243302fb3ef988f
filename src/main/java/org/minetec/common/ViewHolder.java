/*
 * Creates one holder per inflated row and stores it in the row's tag, so a recycled row brings
 * back its holder and its cache of child views looked up by id; setters find the child, cast it
 * and return the holder for chaining.
 */
package org.minetec.common;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表项视图缓存: 随 convertView 复用, 按 id 缓存子视图
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	private View convertView;

	/**
	 * Leaves convertView null, so getView and the setters work only on holders built by
	 * getViewHolder.
	 */
	public ViewHolder() {
	}

	private ViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
		// attachToRoot is false because the adapter view adds the row itself; parent still
		// supplies the layout params.
		convertView = inflater.inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * 复用 convertView 的 ViewHolder, 无则加载 layoutId
	 */
	public static ViewHolder getViewHolder(LayoutInflater inflater, View convertView, ViewGroup parent, int layoutId) {
		// layoutId is used only when inflating; a reused row keeps whatever layout it was built
		// with.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(inflater, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		// A missing id is searched again on each call, since a stored null looks like no entry.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		((TextView) getView(viewId)).setTextColor(color);
		return this;
	}

	public ViewHolder setTextSize(int viewId, float size) {
		((TextView) getView(viewId)).setTextSize(size);
		return this;
	}

	public ViewHolder setGravity(int viewId, int gravity) {
		((TextView) getView(viewId)).setGravity(gravity);
		return this;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}

	public ViewHolder setChecked(int viewId, boolean checked) {
		((Checkable) getView(viewId)).setChecked(checked);
		return this;
	}

	public ViewHolder setProgress(int viewId, int progress) {
		((ProgressBar) getView(viewId)).setProgress(progress);
		return this;
	}

	public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
		getView(viewId).setOnLongClickListener(listener);
		return this;
	}
}
