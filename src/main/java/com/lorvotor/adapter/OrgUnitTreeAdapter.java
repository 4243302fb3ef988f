/*
 * Builds a unit tree from the given roots plus those lower units from the unit table that lie on a
 * path to or under one of the service-area codes. The loading runs on the pool's executor. Levels
 * come from code length, children from parent codes, and the expand state is kept as text in each
 * unit's remark.
 */
package com.lorvotor.adapter;

import android.content.Context;
import android.view.View;

import com.lorvotor.dao.UnitDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.Unit;

import java.util.ArrayList;
import java.util.List;

import org.minetec.adapter.Solve7ITreeAllAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.ThreadPool;

/**
 * 机构服务地区树: 只含服务地区 (unitCodes) 及其上级、下级单位
 */
public abstract class OrgUnitTreeAdapter extends Solve7ITreeAllAdapter<Unit> {

	public OrgUnitTreeAdapter(final Context context, final List<Unit> roots, final List<String> unitCodes) {
		super(context, roots);
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				UnitDao unitDao = DaoFactory.getUnitDao(context);
				List<Unit> nodes = new ArrayList<>();
				for (Unit root : roots) {
					// LIKE root + "_%" matches codes that start with the root's code and are
					// longer, e.g. root "3201" matches "320102" but not "3201" itself.
					for (Unit unit : unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.like(root.getUnitCode() + "_%"))
							.orderAsc(UnitDao.Properties.UnitCode).build().list()) {
						for (String code : unitCodes) {
							// Keeps a unit that is an ancestor or a descendant of a service code
							// by prefix: for code "320102", units "3201" and "32010201" stay,
							// "320103" does not.
							if (code.startsWith(unit.getUnitCode()) || unit.getUnitCode().startsWith(code)) {
								nodes.add(unit);
								break;
							}
						}
					}
				}
				addTreeNodes(nodes);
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
		return Boolean.valueOf(node.getRemark());
	}

	@Override
	public void actionOnExpandClick(ViewHolder holder, Unit node, View convertView, int position, boolean isExpand) {
		node.setRemark(isExpand ? "false" : "true");
	}
}
