/*
 * Adapter for a grid of icon-and-label tiles built from two parallel lists matched by position,
 * with the item count taken from the label list. While binding, it keeps the tile layouts of the
 * items labelled 信息同步 and 业务办理 in public fields, so other code can reach those tiles.
 */
package com.lorvotor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.welrevex.zhlf.R;

/**
 * 首页功能网格: 图标与名称; "信息同步" 与 "业务办理" 两项的视图留给角标使用
 */
public class MyGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<Integer> imgList;
	private final List<String> textList;

	/** "信息同步" 项 */
	public RelativeLayout synchroRl;

	/** "业务办理" 项 */
	public RelativeLayout selfServiceRl;

	public MyGridAdapter(Context context, List<Integer> imgList, List<String> textList) {
		this.context = context;
		this.imgList = imgList;
		this.textList = textList;
	}

	@Override
	public int getCount() {
		// A null label list yields an empty grid; imgList must hold at least as many entries as
		// textList.
		return textList == null ? 0 : textList.size();
	}

	@Override
	public Object getItem(int position) {
		return textList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_grid, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_item)).setImageResource(imgList.get(position));
		String text = textList.get(position);
		((TextView) convertView.findViewById(R.id.tv_item)).setText(text);
		RelativeLayout itemRl = (RelativeLayout) convertView.findViewById(R.id.rl_item);
		// These fields stay null until the grid has bound the matching item, so read them only
		// after the grid is laid out.
		if ("信息同步".equals(text)) {
			synchroRl = itemRl;
		} else if ("业务办理".equals(text)) {
			selfServiceRl = itemRl;
		}
		return convertView;
	}
}
