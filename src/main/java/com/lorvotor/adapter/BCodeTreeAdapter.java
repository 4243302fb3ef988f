/*
 * Builds a business-code tree in which a node's parent code is its own code minus the last
 * character, and its level is the code's length. The constructor records the code length of the
 * first top-level node. It then calls addAllNodes, which queries on a thread-pool worker for every
 * code longer than that length, filtered by unit scope, and passes the results to addTreeNodes.
 * Expand state is kept as the text "true" or "false" in each node's remark field. Subclasses
 * supply the item views.
 */
package com.lorvotor.adapter;

import android.content.Context;
import android.view.View;

import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Unit;

import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

import org.minetec.adapter.ITreeAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.ThreadPool;

/**
 * 树状结构业务编码适配器
 *
 */
public abstract class BCodeTreeAdapter extends ITreeAdapter<BusinessCode> {
	/**
	 * 适配器查询的关键词长度
	 */
	private int len = 1;

	/**
	 * 业务编码查询表
	 */
	protected BusinessCodeDao bCodeDao;
	
	/**
	 * 单位
	 */
	protected Unit unit;

	/**
	 * 树适配器构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param bCodes
	 *            顶层业务编码
	 */
	public BCodeTreeAdapter(Context context, List<BusinessCode> bCodes,
			BusinessCodeDao bCodeDao, Unit unit) {
		super(context, bCodes);

		this.bCodeDao = bCodeDao;
		this.unit = unit;
		// 获取一次顶层元素的编码长度
		if (bCodes.size() > 0) {
			// Top-level nodes are taken to share one code length, for example "1" gives len 1, so
			// the later query loads codes of two or more characters.
			len = bCodes.get(0).getCode().length();
		}

		addAllNodes();
	}

	@Override
	public void actionOnExpandClick(ViewHolder viewHolder, BusinessCode bNode, View convertView,
			int listPosition, boolean isExpand) {
		// Flips the stored state: a node that was expanded gets "false", and any other node gets
		// "true".
		bNode.setRemark(isExpand ? "false" : "true");
	}

	@Override
	public boolean isHaveChildren(BusinessCode bNode) {
		boolean isHave = false;

		for (BusinessCode bCode : allNodes) {
			// Any other node whose code starts with this code counts as a child.
			if (bCode.getCode().startsWith(bNode.getCode())&&bCode.getCode() != bNode.getCode()) {
				isHave = true;
				break;
			}
		}

		return isHave;
	}

	@Override
	public String getCode(BusinessCode bNode) {
		return bNode.getCode();
	}

	@Override
	public int getLevel(BusinessCode bNode) {
		// Depth comes from code length alone, for example "123" is level 3.
		return bNode.getCode().length();
	}

	@Override
	public String getParentCode(BusinessCode bNode) {
		// 上级业务类型，无上级时返回 ""
		return bNode.getCode().substring(0,bNode.getCode().length()-1);
	}

	@Override
	public String getName(BusinessCode bNode) {
		return bNode.getName();
	}

	@Override
	public boolean isExpand(BusinessCode bNode) {
		// Boolean.valueOf returns true only for "true", ignoring case, so a null or unset remark
		// counts as collapsed.
		return Boolean.valueOf(bNode.getRemark());
	}

	/**
	 * 增加所有节点，所有业务类型代码
	 */
	public void addAllNodes() {
		final StringBuilder builder = new StringBuilder("length(code)>" + len);
		// Units with codes shorter than 17 characters see only unscoped codes. Longer unit codes
		// also match codes whose unitScope equals the first 17 characters of the unit code.
		if(unit==null||unit.getUnitCode().length()<17){
			builder.append(" AND ").append("(unitScope IS NULL OR unitScope='0')");
		}else{
			builder.append(" AND ").append(
					"(unitScope IS NULL OR unitScope='0' OR unitScope = '"
			  + unit.getUnitCode().substring(0, 17) + "')");
		}
		
		//多线程查询数据列表
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				List<BusinessCode> bCodes = bCodeDao
						.queryBuilder()
						.where(new WhereCondition.StringCondition(builder
								.toString())).build().list();

				addTreeNodes(bCodes);
			}
		});
	}
}
