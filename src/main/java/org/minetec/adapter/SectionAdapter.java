/*
 * Combines CommonAdapter's row binding with PinnedSectionListView's adapter interface and holds no
 * state of its own.
 */
package org.minetec.adapter;

import android.content.Context;

import java.util.List;

import org.minetec.view.PinnedSectionListView;

/**
 * 分组列表的适配器: 子类指明哪种行类型是固定在顶部的分组头
 */
public abstract class SectionAdapter<T> extends CommonAdapter<T> implements PinnedSectionListView.PinnedSectionListAdapter {

	public SectionAdapter(Context context, List<T> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public abstract boolean isItemViewTypePinned(int viewType);
}
