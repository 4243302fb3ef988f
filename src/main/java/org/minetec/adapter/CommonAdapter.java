/*
 * Binds a list to rows built from one layout: getView reuses or inflates a row through ViewHolder
 * and hands it to convert with the item and position.
 */
package org.minetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.minetec.common.ViewHolder;

/**
 * 通用列表适配器, 子类在 convert 中显示每一项
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * The caller's list is kept as given, so outside changes show after notifyDataSetChanged.
	 */
	private List<T> datas;
	private final int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getViewHolder(inflater, convertView, parent, layoutId);
		convertView = holder.getConvertView();
		convert(holder, getItem(position), convertView, parent, position);
		return convertView;
	}

	public abstract void convert(ViewHolder holder, T item, View convertView, ViewGroup parent, int position);

	/**
	 * 数据源 (即适配器所用的集合)
	 */
	public List<T> getAdapterDatas() {
		return datas;
	}

	/**
	 * 追加数据并刷新
	 */
	public void addDatas(List<T> list) {
		// A null list is replaced on first add; a null argument only triggers the refresh.
		if (datas == null) {
			datas = new ArrayList<T>();
		}
		if (list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空数据 (需再刷新)
	 */
	public void clearDatas() {
		// This empties the caller's own list object when it is still the one passed to the
		// constructor.
		if (datas != null) {
			datas.clear();
		}
	}
}
