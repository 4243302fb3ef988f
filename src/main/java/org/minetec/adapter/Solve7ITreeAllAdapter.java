/*
 * Forwards the context and roots to ITreeAdapter unchanged and adds no behaviour of its own.
 */
package org.minetec.adapter;

import android.content.Context;

import java.util.List;

/**
 * 树形适配器: 由子类给出全部节点 (ITreeAdapter 的节点展开与点击)
 */
public abstract class Solve7ITreeAllAdapter<T> extends ITreeAdapter<T> {

	public Solve7ITreeAllAdapter(Context context, List<T> roots) {
		super(context, roots);
	}
}
