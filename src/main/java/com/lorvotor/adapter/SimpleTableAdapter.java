/*
 * Feeds a fixed-header table with a two-way statistics breakdown. setHeaders runs in the
 * constructor and reads dictionary entries of two types from the database. Entries of the main
 * type become columns and all others become rows, each keeping a value used as a key and a display
 * name. Each body cell is looked up in a flat map under "columnValue|rowValue", and a missing pair
 * shows "0". The table uses row -1 and column -1 for headers. topHeaderNames holds the corner
 * title at index 0, so column names sit one index past their column.
 */
package com.lorvotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.Dict;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

/**
 * 统计系统数据适配器
 * 
 * @see BaseTableAdapter
 */
public class SimpleTableAdapter extends BaseTableAdapter {

	// 上下文
	private Context context;

	// 布局填充器
	private LayoutInflater inflater;

	// 数据
	private Map<String, Object> datas;

	// 顶端表头
	private List<String> topHeaders;

	// 顶端表头名称
	private List<String> topHeaderNames;

	// 左端表头
	private List<String> leftHeaders;

	// 左端表头名称
	private List<String> leftHeaderNames;

	// 屏幕密度
	private final float density;

	// 主要外部统计类型
	private Statistics mainStat;

	// 辅助外部统计类型
	private Statistics auxiliaryStat;

	// 表头顶端
	private static final int HEADER_TOP = 0;

	// 表头左侧
	private static final int HEADER_LEFT = 1;

	// 正文单数行
	private static final int BODY_ODD = 2;

	// 正文偶数行
	private static final int BODY_EVEN = 3;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param datas
	 *            数据
	 * @param mainStat
	 *            主要外部统计类型
	 * @param auxiliaryStat
	 *            辅助外部统计类型
	 */
	public SimpleTableAdapter(Context context, Map<String, Object> datas,
			Statistics mainStat, Statistics auxiliaryStat) {
		this.context = context;
		// Density converts the dp sizes used in getWidth and getHeight into pixels.
		this.density = context.getResources().getDisplayMetrics().density;
		this.inflater = LayoutInflater.from(context);
		this.mainStat = mainStat;
		this.auxiliaryStat = auxiliaryStat;

		// 数据
		this.datas = datas;

		// 设置表头数据
		setHeaders();
	}

	@Override
	public int getRowCount() {
		return leftHeaders == null ? 0 : leftHeaders.size();
	}

	@Override
	public int getColumnCount() {
		return topHeaders == null ? 0 : topHeaders.size();
	}

	@Override
	public View getView(int row, int column, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A layout is inflated only when no recycled view is given. getViewTypeCount lets the
			// table hand back a view of the same type.
			switch (getItemViewType(row, column)) {
			case HEADER_TOP:
			case HEADER_LEFT:
				convertView = inflater.inflate(R.layout.item_tabchart_header,
						parent, false);
				break;
			case BODY_ODD:
				convertView = inflater.inflate(R.layout.item_tabchart_odd,
						parent, false);
				break;
			case BODY_EVEN:
				convertView = inflater.inflate(R.layout.item_tabchart_even,
						parent, false);
				break;
			default:
				break;
			}
		}

		// With a null map, the inflated view is returned with its layout's default text.
		if (datas != null) {
			TextView tabChartItem = (TextView) convertView
					.findViewById(R.id.tv_tabchart_item);
			switch (getItemViewType(row, column)) {
			case HEADER_TOP:
				if (tabChartItem != null) {
					// column + 1 skips the corner title. The corner cell itself (row -1, column
					// -1) reads index 0, the auxiliary title.
					tabChartItem.setText(topHeaderNames.get(column + 1));
				}
				break;
			case HEADER_LEFT:
				if (tabChartItem != null) {
					tabChartItem.setText(leftHeaderNames.get(row));
				}
				break;
			case BODY_ODD:
			case BODY_EVEN:
				if (datas.size() != 0) {
					if (tabChartItem != null) {
						// 对应横纵坐标的key
						String header = topHeaders.get(column) + "|"
								+ leftHeaders.get(row);

						// 表内数据
						Object data = datas.get(header);
						if (data == null) {
							data = "0";
						}

						// 表内数据txt
						tabChartItem.setText(String.valueOf(data));
					}
				}
				break;
			default:
				break;
			}
		}

		return convertView;
	}

	@Override
	public int getWidth(int column) {
		int width = 0;
		if (topHeaderNames != null) {
			// 表头宽度
			int length = topHeaderNames.get(column + 1).getBytes().length;

			// 单元格宽度
			if (length > 10) {
				length = 10;
			} else if (length < 6) {
				length = 6;
			}

			// 屏幕常规宽度
			if (length < 8) {
				width = Math.round(length * 10 * density);
			} else {
				width = Math.round(length * 8 * density);
			}
		}
		return width;
	}

	@Override
	public int getHeight(int row) {
		// Every row, headers included, is 45 dp tall.
		return Math.round(45 * density);
	}

	@Override
	public int getItemViewType(int row, int column) {
		// Row is checked first, so the corner cell counts as a top header.
		if (row == -1) // 表头
		{
			return HEADER_TOP;
		} else if (column == -1) {
			return HEADER_LEFT;
		} else // 正文
		{
			// Rows are zero-based: row 0 uses the odd layout and row 1, the second row shown, uses
			// the even layout.
			if (row % 2 == 1) // 偶数行
			{
				return BODY_EVEN;
			} else {
				return BODY_ODD;
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the four type constants 0..3 so recycled views match their layout.
		return 4;
	}

	/**
	 * 设置表头数据
	 */
	public void setHeaders() {
		// 主要外部统计类型
		String mainDictType = mainStat.getDictType();

		topHeaders = new ArrayList<String>();
		topHeaderNames = new ArrayList<String>();

		// 表格左上角项
		topHeaderNames.add(auxiliaryStat.getTitle());

		leftHeaders = new ArrayList<String>();
		leftHeaderNames = new ArrayList<String>();

		String auxiliaryDictType = auxiliaryStat.getDictType();

		// 字典
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(context);
		// Opens a new session on each call, and the query runs on the calling thread.
		BasicDaoSession daoSession = daoMaster.newSession();
		DictDao dao = daoSession.getDictDao();

		// 由数据类型查询
		Query<Dict> query = dao
				.queryBuilder()
				.where(DictDao.Properties.DataType.in(mainDictType,
						auxiliaryDictType)).build();

		final List<Dict> dicts = query.list();
		for (Dict dict : dicts) {
			// Headers follow the order the query returns. If both statistics share one dict type,
			// every entry becomes a column and no rows exist.
			if (dict.getDataType().equals(mainDictType)) {
				topHeaders.add(dict.getDataValue());
				topHeaderNames.add(dict.getDataName());
			} else {
				leftHeaders.add(dict.getDataValue());
				leftHeaderNames.add(dict.getDataName());
			}
		}
	}

	/**
	 * 清除数据
	 */
	public void clearDatas() {
		if (datas != null) {
			// Clears the same map passed to the constructor, so the caller's map is emptied too.
			datas.clear();
		}
	}

	/**
	 * 添加数据
	 */
	public void addDatas(List<Map<String, Object>> datas) {
		// A null list is treated as empty, so the call only makes sure the map exists.
		if (datas == null) {
			datas = new ArrayList<Map<String, Object>>();
		}
		if (this.datas == null) {
			this.datas = new HashMap<String, Object>();
		}
		for (Map<String, Object> data : datas) {
			// Maps are merged in order, and a later value replaces an earlier one with the same
			// key.
			this.datas.putAll(data);
		}
	}

	/**
	 * 添加数据
	 */
	public void addDatas(int location, List<Map<String, Object>> datas) {
		if (datas == null) {
			datas = new ArrayList<Map<String, Object>>();
		}
		// Creates the map on first use, as the one-argument addDatas does.
		if (this.datas == null) {
			this.datas = new HashMap<String, Object>();
		}
		// Cells are looked up by key, so the position does not affect the map.
		for (Map<String, Object> data : datas) {
			this.datas.putAll(data);
		}
	}
}
