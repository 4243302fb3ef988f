/*
 * Backs a chat message list. Each message whose user name is "me" gets the right-hand layout and
 * every other message gets the left-hand one. The chosen holder is then passed to the subclass's
 * convert to fill in. The data list may be null: counts and lookups treat null as empty, and both
 * add methods create the list on first use. The add methods do not notify the list view, so
 * callers refresh it afterwards.
 */
package com.lorvotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvotor.pojo.IMMessage;

import java.util.ArrayList;
import java.util.List;

import net.welrevex.zhlf.R;

import org.minetec.common.ViewHolder;

/**
 * 在线聊天列表类,虚类,抽象基类,不可实例化.
 */
public abstract class IMAdapter extends BaseAdapter {
	// 数据来源集合
	private List<IMMessage> datas;
	// 扩展布局id
	private int resId;
	// 布局加载器
	private LayoutInflater inflater;

	public IMAdapter(Context context, List<IMMessage> datas, int resId) {
		inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.resId = resId;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public IMMessage getItem(int position) {
		// With a null list getCount is 0, so the list view does not normally ask for an item.
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IMMessage message = getItem(position);
		
		ViewHolder viewHolder = null;
		// 若用户名为当前用户
		if("me".equals(message.getUserName())){
			viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_im_right);
		}else{
			viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_im_left);
		}
		
		// The holder's view is the one returned, whether freshly inflated or reused, so convert
		// and the list view work on the same view.
		convertView = viewHolder.getConvertView();
		// 回调显示item视图
		convert(viewHolder, message, convertView);
		
		return convertView;
	}
	/**
	 * 重写实现该方法来显示item视图
	 * @param viewHolder ViewHolder对象
	 * @param message 用于显示的数据
	 * @param convertView converView视图,前两个参数便于直接调用ViewHolder.get()方法,不用进行强制转换
	 */
	public abstract void convert(ViewHolder viewHolder, IMMessage message, View convertView);

	/**
	 * 获取适配器的数据源
	 * @return 适配器的数据源
	 */
	public List<IMMessage> getAdapterDatas() {
		// Returns the live list, so edits through it change what the adapter shows after a
		// refresh.
		return datas;
	}

	/**
	 * 添加数据
	 * @param messages 需要添加的集合数据
	 */
	public void addAdapterDatas(List<IMMessage> messages) {
		if (datas == null) {
			datas = new ArrayList<IMMessage>();
		}
		// Appends in order after existing messages; the new rows appear only after
		// notifyDataSetChanged.
		datas.addAll(messages);
	}
	/**
	 * 添加数据
	 * @param message 需要添加的单个数据
	 */
	public void addAdapterDatas(IMMessage message) {
		if (datas == null) {
			datas = new ArrayList<IMMessage>();
		}
		datas.add(message);
	}
}
