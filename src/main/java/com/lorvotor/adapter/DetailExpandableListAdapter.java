/*
 * Feeds an expandable list from a list of group business codes and a map from each group's code to
 * its child codes. Counts and items are read from these two collections. Building views is handed
 * to two abstract overloads that also receive the shared inflater. Groups whose code is one
 * character long always report no children and a null child, whatever the map holds.
 */
package com.lorvotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lorvotor.pojo.BusinessCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扩展列表项适配器(业务编码子级列表)
 * 
 */
public abstract class DetailExpandableListAdapter extends
		BaseExpandableListAdapter {
	
	//布局填充器
	private LayoutInflater inflater;
	//上下文context
	private Context context;

	//父级列表，与父级业务编码有关的信息
	private List<BusinessCode> groups = new ArrayList<BusinessCode>();

	//子级列表，与子级业务编码有关的信息
	private Map<String, List<BusinessCode>> groupChilds = new HashMap<String, List<BusinessCode>>();

	/**
	 * 扩展列表适配器构造函数
	 * @param context 上下文
	 * @param groups 父级列表
	 * @param groupChilds 子级列表
	 */
	public DetailExpandableListAdapter(Context context, List<BusinessCode> groups,
			Map<String, List<BusinessCode>> groupChilds) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Both collections are kept by reference, so later changes by the caller show up here once
		// the list is told to refresh.
		this.groups = groups;
		this.groupChilds = groupChilds;
	}

	/**
	 * 获得父级列表元素数目
	 */
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * 获得列表元素数目
	 */
	public int getChildrenCount(int groupPosition) {
		String groupCode = groups.get(groupPosition).getCode();
		// For example, code "1" gives 0, "12" with no map entry gives 0, and "12" mapped to three
		// codes gives 3.
		int size = (groupCode.length() == 1) ? 0
				: (groupChilds.get(groupCode) == null) ? 0 : groupChilds
						.get(groupCode).size();
		return size;
	}

	/**
	 * 获取父级编码
	 */
	public BusinessCode getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * 获取业务编码
	 */
	public BusinessCode getChild(int groupPosition, int childPosition) {
		String groupCode = groups.get(groupPosition).getCode();
		// A one-character group gives null. Otherwise the map must hold a list for the code, and
		// childPosition must be within that list.
		return (groupCode.length() == 1) ? null : groupChilds.get(groupCode)
				.get(childPosition);
	}

	/**
	 * 获取父级编码ID
	 */
	public long getGroupId(int groupPosition) {
		// Ids are just positions, so child ids repeat across groups.
		return groupPosition;
	}

	/**
	 * 获取业务编码ID
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 获取父级扩展列表视图
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return getGroupView(inflater, convertView, parent, groupPosition,
				isExpanded);
	}

	/**
	 * 获取扩展列表视图
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// isLastChild is not passed on, so subclasses cannot style the last child differently
		// through this path.
		return getChildView(inflater, convertView, parent, groupPosition,
				childPosition);
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports as selectable, so child click listeners on the list receive each
		// tap.
		return true;
	}

	/**
	 * 重写获取扩展列表视图
	 * @param inflater 布局填充器
	 * @param convertView 将要被重用的视图
	 * @param parent 父视图
	 * @param groupPosition 分组索引
	 * @param isExpanded 分组是否展开
	 * @return 分组视图
	 */
	protected abstract View getGroupView(LayoutInflater inflater,
			View convertView, ViewGroup parent, int groupPosition,
			boolean isExpanded);

	/**
	 * 重写获取扩展列表视图
	 * @param inflater 布局填充器
	 * @param convertView 将要被重用的视图
	 * @param parent 父视图
	 * @param groupPosition 父级列表索引
	 * @param childPosition 子级列表索引
	 * @return 子级列表视图
	 */
	protected abstract View getChildView(LayoutInflater inflater,
			View convertView, ViewGroup parent, int groupPosition,
			int childPosition);
}
