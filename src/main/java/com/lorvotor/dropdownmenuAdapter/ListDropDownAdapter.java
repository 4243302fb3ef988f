/*
 * Backs a dropdown list of Dict items, one TextView per row showing its dataName. setCheckItem
 * stores the chosen position and redraws, and getView colours that row blue and the others dark
 * grey. Row 0 starts out checked.
 */
package com.lorvotor.dropdownmenuAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotor.pojo.Dict;

import java.util.List;

/**
 * 下拉菜单的选项列表: 显示字典名称, 选中项高亮
 */
public class ListDropDownAdapter extends BaseAdapter {
	private final Context context;
	private final List<Dict> list;
	private int checkItemPosition = 0;

	public ListDropDownAdapter(Context context, List<Dict> list) {
		this.context = context;
		this.list = list;
	}

	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Dict getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; padding, text and colour are all
		// set again because it still holds another row's values.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// 10 dp converted to pixels, e.g. 20 px at density 2.0.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(pad, pad, pad, pad);
		textView.setText(list.get(position).getDataName());
		textView.setTextColor(position == checkItemPosition ? Color.BLUE : Color.DKGRAY);
		return textView;
	}
}
