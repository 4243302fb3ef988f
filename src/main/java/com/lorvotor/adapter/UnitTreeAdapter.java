/*
 * Shows a unit tree whose roots are given and whose lower units are loaded from the unit table by
 * code prefix, on the pool's executor. A node has children when any node in allNodes names it as
 * parent, its level is its code length, and its expand state is stored as "true" or "false" in
 * remark.
 */
package com.lorvotor.adapter;

import android.content.Context;
import android.view.View;

import com.lorvotor.dao.UnitDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.Unit;

import java.util.List;

import org.minetec.adapter.ITreeAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.ThreadPool;

/**
 * 单位树: 根为给定单位, 下级单位从 basic.db 读取; 展开状态记在 remark
 */
public abstract class UnitTreeAdapter extends ITreeAdapter<Unit> {

	public UnitTreeAdapter(final Context context, final List<Unit> roots) {
		super(context, roots);
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				UnitDao unitDao = DaoFactory.getUnitDao(context);
				for (Unit root : roots) {
					// Adds one batch per root, ordered by code; only codes longer than the root's
					// match the pattern.
					addTreeNodes(unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.like(root.getUnitCode() + "_%"))
							.orderAsc(UnitDao.Properties.UnitCode).build().list());
				}
			}
		});
	}

	@Override
	public boolean isHaveChildren(Unit node) {
		for (Unit unit : allNodes) {
			if (node.getUnitCode().equals(unit.getParentCode())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getCode(Unit node) {
		return node.getUnitCode();
	}

	@Override
	public int getLevel(Unit node) {
		return node.getUnitCode().length();
	}

	@Override
	public String getParentCode(Unit node) {
		return node.getParentCode();
	}

	@Override
	public String getName(Unit node) {
		return node.getUnitName();
	}

	@Override
	public boolean isExpand(Unit node) {
		// Null, or any text other than "true" in any case, reads as collapsed.
		return Boolean.valueOf(node.getRemark());
	}

	@Override
	public void actionOnExpandClick(ViewHolder holder, Unit node, View convertView, int position, boolean isExpand) {
		node.setRemark(isExpand ? "false" : "true");
	}
}
