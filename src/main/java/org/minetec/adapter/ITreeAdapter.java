/*
 * Keeps every known node in allNodes and rebuilds a flat visible list, with a depth per row, by
 * walking from the roots through expanded nodes only. A node is a child when its parent code
 * equals the expanded node's code. Subclasses hold the expanded state; an arrow click asks them to
 * flip it, then rebuilds.
 */
package org.minetec.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.minetec.R;
import org.minetec.common.ViewHolder;

/**
 * 树形列表: 显示根节点及已展开节点的子节点; 点箭头展开或收起, 点名称交给子类
 */
public abstract class ITreeAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;

	/** 已知的全部节点 */
	protected final List<T> allNodes = new ArrayList<T>();

	private final List<T> roots;
	private final List<T> visible = new ArrayList<T>();
	/**
	 * Parallel to visible: the depth of each row at the same index.
	 */
	private final List<Integer> depths = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ITreeAdapter(Context context, List<T> roots) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.roots = roots;
		allNodes.addAll(roots);
		// isExpand and the other accessors run here, before a subclass constructor body, so they
		// must not rely on subclass fields set there.
		refresh();
	}

	public abstract boolean isHaveChildren(T node);

	public abstract String getCode(T node);

	public abstract int getLevel(T node);

	public abstract String getParentCode(T node);

	public abstract String getName(T node);

	public abstract boolean isExpand(T node);

	/**
	 * 点击箭头 (isExpand 为点击前的状态); 子类记下新的状态
	 */
	public abstract void actionOnExpandClick(ViewHolder holder, T node, View convertView, int position, boolean isExpand);

	/**
	 * 点击节点名称
	 */
	public abstract void actionOnNodeBodyClick(ViewHolder holder, T node, View convertView, int position);

	/**
	 * 加入节点 (可在后台线程调用), 随后在主线程刷新
	 */
	public void addTreeNodes(final List<T> nodes) {
		// Nodes are added on the main thread, and the list is read only when the runnable runs; a
		// node added twice appears twice under its parent.
		handler.post(new Runnable() {
			@Override
			public void run() {
				allNodes.addAll(nodes);
				refresh();
			}
		});
	}

	private void refresh() {
		visible.clear();
		depths.clear();
		for (T root : roots) {
			addVisible(root, 0);
		}
		notifyDataSetChanged();
	}

	/**
	 * Depth-first: with A expanded over children B and C, and B expanded over D, the rows are A,
	 * B, D, C at depths 0, 1, 2, 1. Children keep their order in allNodes.
	 */
	private void addVisible(T node, int depth) {
		visible.add(node);
		depths.add(depth);
		if (isExpand(node)) {
			String code = getCode(node);
			for (T child : allNodes) {
				if (child != node && code.equals(getParentCode(child))) {
					addVisible(child, depth + 1);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return visible.size();
	}

	@Override
	public T getItem(int position) {
		return visible.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_tree);
		final View itemView = holder.getConvertView();
		final T node = getItem(position);
		// Indent is 20 dp per level, truncated to pixels: at density 1.5 that is 30 px, so depth 2
		// gets 60 px.
		itemView.setPadding(depths.get(position) * (int) (20 * context.getResources().getDisplayMetrics().density),
				itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
		holder.setText(R.id.tv_node_body, getName(node));
		View expandView = holder.getView(R.id.iv_expand);
		// INVISIBLE rather than GONE keeps the arrow's space so names line up.
		expandView.setVisibility(isHaveChildren(node) ? View.VISIBLE : View.INVISIBLE);
		expandView.setRotation(isExpand(node) ? 0 : -90);
		expandView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the state before the click; the subclass must store the flipped state for
				// refresh to show it.
				actionOnExpandClick(holder, node, itemView, position, isExpand(node));
				refresh();
			}
		});
		holder.setOnClickListener(R.id.tv_node_body, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionOnNodeBodyClick(holder, node, itemView, position);
			}
		});
		return itemView;
	}
}
