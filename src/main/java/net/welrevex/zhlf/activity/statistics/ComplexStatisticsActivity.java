/*
 * Shows a server-computed statistics report as a table with fixed headers. The report is described
 * by the "record" and "unit" intent extras. onCreate reads the extras, and init then calls load,
 * which checks connectivity. Only a Wi-Fi or mobile connection leads on to getDatas, which posts
 * the request. A successful reply carries two payloads: row maps in its data, and a JSON header
 * array in its extra. parserJsonToObj turns the header array into TabChartHeader objects.
 * ComplexTabChartAdapter then uses both lists to size cells, pick a layout per cell and look up
 * each value by joining a headline and a sub-headline into a row key.
 */
package net.welrevex.zhlf.activity.statistics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.model.StatusEnum;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.network.AccessNetwork;
import org.minetec.network.NetworkType;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复杂统计表格界面
 */
public class ComplexStatisticsActivity extends BaseActivity {

	private View loadView;

	private TableFixHeaders contentTfh;

	private ComplexTabChartAdapter adapter;

	private Statistics record;

	private Unit unit;

	private AccessNetwork accessNetwork;

	private List<TabChartHeader> mtabHeaderList;

	private List<Object> mTabHeaderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_chart);

		// Both extras must be present, because record is dereferenced on the next lines and unit
		// is dereferenced later in getDatas.
		record = (Statistics) getIntent().getSerializableExtra("record");
		unit = (Unit) getIntent().getSerializableExtra("unit");
		TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
		headTitleTv.setText(record.getTitle());

		init();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void init() {
		// load needs these views, so they are looked up first; the loading view also shows the
		// doing, failed, empty and success states.
		loadView = findViewById(R.id.view_load);
		contentTfh = (TableFixHeaders) findViewById(R.id.tfh_content);
		load();
	}

	@Override
	public void load() {
		setLoadStatus(loadView, StatusEnum.doing, null);
		// The connectivity checker is created once and reused, so a repeated load just calls
		// readyAccess again.
		if (accessNetwork == null) {
			accessNetwork = new AccessNetwork(this) {

				@Override
				public void noNetwork() {
					setLoadStatus(loadView, StatusEnum.failed,
							getResources().getString(R.string.no_network));
				}

				@Override
				public void isWifiNetwork() {
					getDatas();
				}

				@Override
				public void isMobileNetwork(NetworkType networkType) {
					getDatas();
				}
			};
		}
		accessNetwork.readyAccess();
	}

	public void getDatas() {
		// The request carries three fields: the data command name, the unit code, and the whole
		// Statistics record serialized as JSON.
		Map<String, String> args = new HashMap<String, String>();
		args.put("param", GetDataParam.Get_Statsic_Data.name());
		args.put("unitCode", unit.getUnitCode());
		args.put("statsicJson", JsonUtil.toJson(record));
		for (Map.Entry<String, String> entry : args.entrySet()) {
			Log.i(entry.getKey(), entry.getValue());
		}
		HttpUtil.getInstance().doPostAsyncRefresh(args,
				new HttpUtil.ResponseListener(this) {
					@SuppressWarnings("unchecked")
					@Override
					public void onPostSuccess(GetData getData) {
						if (getData.isSuccess()) {
							// LinkedHashMap keeps each row's keys in the server's order; the
							// adapter itself reads cells by key, not by position.
							List<Map<String, String>> datas = JsonUtil
									.jsonToMaps(getData.getData(),
											LinkedHashMap.class, String.class,
											String.class);
							// If the extra is empty, mtabHeaderList keeps whatever an earlier load
							// produced. On a first load it stays null, which leads to the empty
							// state.
							if (!CharSeqUtil.isNullOrEmpty(getData.getExtra())) {
								mtabHeaderList = parserJsonToObj(getData
										.getExtra());
							}
							// No rows or no headers shows the empty state instead of building an adapter.
							if (datas != null && datas.size() >= 1
									&& mtabHeaderList != null) {
								// The key is removed from the first row only; later rows keep it.
								if (datas.get(0).containsKey("UnitCode")) {
									datas.get(0).remove("UnitCode");
								}
								// The adapter copies the row list, so later changes to datas do
								// not affect the table.
								adapter = new ComplexTabChartAdapter(
										ComplexStatisticsActivity.this, record,
										datas, mtabHeaderList);
								contentTfh.setAdapter(adapter);
								setLoadStatus(loadView, StatusEnum.success, null);
							} else {
								setLoadStatus(loadView, StatusEnum.empty, null);
							}
						} else {
							Toast.makeText(ComplexStatisticsActivity.this,
									getData.getMessage(), Toast.LENGTH_SHORT)
									.show();
							setLoadStatus(loadView, StatusEnum.failed,
									getData.getMessage());
						}
					}

					@Override
					public void onPostFailure(Request request, int statusCode) {
						// An HTTP failure shows its status code, so a 500 reply reads "错误码：500".
						setLoadStatus(loadView, StatusEnum.failed, "错误码："
								+ statusCode);
					}

					@Override
					public void onPostError(Request request, IOException e) {
						setLoadStatus(loadView, StatusEnum.failed, "加载失败！");
					}
				});
	}

	/**
	 * Expects an array of objects with a Headline and an optional SubHeadline string array. A
	 * missing Headline becomes "", and a missing SubHeadline leaves the sub-headline list null.
	 */
	private List<TabChartHeader> parserJsonToObj(String json) {
		List<TabChartHeader> tabChartList = new ArrayList<ComplexStatisticsActivity.TabChartHeader>();
		try {
			TabChartHeader tabChartHeader;
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				tabChartHeader = new TabChartHeader();
				JSONObject object = jsonArray.getJSONObject(i);
				String headline = object.optString("Headline", "");
				tabChartHeader.setHeadline(headline);
				JSONArray subHeadline = object.optJSONArray("SubHeadline");
				if (subHeadline != null && !subHeadline.toString().equals("")) {
					List<String> subHeadList = JsonUtil.jsonToObjs(
							subHeadline.toString(), String.class);
					tabChartHeader.setSubHeadline(subHeadList);
				}
				tabChartList.add(tabChartHeader);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tabChartList;
	}

	/**
	 * Header index 0 describes the fixed left column (adapter column -1), and header i + 1
	 * describes body column i. Every lookup in this class is therefore shifted by one.
	 */
	class ComplexTabChartAdapter extends BaseTableAdapter {

		private final float density;
		private LayoutInflater inflater;
		private List<Map<String, String>> dataList;
		private Statistics statistics;

		/** 单元格类型 **/
		private static final int header_top_left = -1, header_top = 0,
				header_left = 1, body_odd = 2, body_even = 3;

		private List<TabChartHeader> tabHeaderList;

		/**
		 * Holds the headline and up to three sub-headline TextViews; a sub field stays null when
		 * the inflated layout lacks that view.
		 */
		class Holder {
			TextView headline;
			TextView subHeadline1;
			TextView subHeadline2;
			TextView subHeadline3;
		}

		public ComplexTabChartAdapter(Context context, Statistics statistics,
				List<Map<String, String>> dataList,
				List<TabChartHeader> tabHeaderList) {
			density = context.getResources().getDisplayMetrics().density;
			inflater = LayoutInflater.from(context);
			this.dataList = new ArrayList<Map<String, String>>();
			this.statistics = statistics;
			if (dataList != null) {
				for (Map<String, String> row : dataList) {
					this.dataList.add(row);
				}
			}
			this.tabHeaderList = tabHeaderList;
		}

		@Override
		public int getRowCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public int getColumnCount() {
			// With 4 headers, for example, the table has 3 scrollable columns, because the first
			// header labels the fixed row-title column.
			return tabHeaderList.size() - 1;// 列标题不计算在内
		}

		@Override
		public View getView(int row, int column, View convertView,
				ViewGroup parent) {
			// A fresh view is inflated on every call, so the convertView passed in is never
			// reused.
			Holder holder = new Holder();
			int type = getItemViewType(row, column);
			// The number of sub-headlines picks the layout family. With none, header cells use the
			// _0_ layout but body cells still use the single-value _1_ layouts.
			int ChildrenSubLength = 0;
			List<String> childrenList = tabHeaderList.get(column + 1)
					.getSubHeadline();
			if (childrenList != null) {
				ChildrenSubLength = tabHeaderList.get(column + 1)
						.getSubHeadline().size();
			}
			switch (ChildrenSubLength) {
			case 0:
				switch (type) {
				case header_top_left:
				case header_top:
				case header_left:
					convertView = inflater.inflate(
							R.layout.tabchart_header_0_item, parent, false);
					break;
				case body_odd:
					convertView = inflater.inflate(
							R.layout.tabchart_odd_1_item, parent, false);

					break;
				case body_even:
					convertView = inflater.inflate(
							R.layout.tabchart_even_1_item, parent, false);
					break;
				}
				break;
			case 1:
				switch (type) {
				case header_top_left:
				case header_top:
				case header_left:
					convertView = inflater.inflate(
							R.layout.tabchart_header_1_item, parent, false);
					break;
				case body_odd:
					convertView = inflater.inflate(
							R.layout.tabchart_odd_1_item, parent, false);

					break;
				case body_even:
					convertView = inflater.inflate(
							R.layout.tabchart_even_1_item, parent, false);
					break;
				}
				break;
			case 2:
				switch (type) {
				case header_top_left:
				case header_top:
				case header_left:
					convertView = inflater.inflate(
							R.layout.tabchart_header_2_item, parent, false);
					break;
				case body_odd:
					convertView = inflater.inflate(
							R.layout.tabchart_odd_2_item, parent, false);

					break;
				case body_even:
					convertView = inflater.inflate(
							R.layout.tabchart_even_2_item, parent, false);
					break;
				}
				break;
			case 3:
				switch (type) {
				case header_top_left:
				case header_top:
				case header_left:
					convertView = inflater.inflate(
							R.layout.tabchart_header_3_item, parent, false);
					break;
				case body_odd:
					convertView = inflater.inflate(
							R.layout.tabchart_odd_3_item, parent, false);

					break;
				case body_even:
					convertView = inflater.inflate(
							R.layout.tabchart_even_3_item, parent, false);
					break;
				}
				break;
			}

			// Every header and body layout is expected to contain text1_tv. The sub views are
			// optional, and their presence decides which setText calls run below.
			holder.headline = (TextView) convertView
					.findViewById(R.id.text1_tv);
			if (convertView.findViewById(R.id.sub_text1_tv) != null) {
				holder.subHeadline1 = (TextView) convertView
						.findViewById(R.id.sub_text1_tv);
			}
			if (convertView.findViewById(R.id.sub_text2_tv) != null) {
				holder.subHeadline2 = (TextView) convertView
						.findViewById(R.id.sub_text2_tv);
			}
			if (convertView.findViewById(R.id.sub_text3_tv) != null) {
				holder.subHeadline3 = (TextView) convertView
						.findViewById(R.id.sub_text3_tv);
			}
			convertView.setTag(holder);

			switch (getItemViewType(row, column)) {
			case header_top_left:
				holder.headline.setText(tabHeaderList.get(column + 1)
						.getHeadline());
				break;
			case header_top:
				TabChartHeader chartHeaderItem = tabHeaderList.get(column + 1);
				String headLine = chartHeaderItem.getHeadline();
				StringBuffer nameBf = new StringBuffer(headLine);
				// Breaks a top headline onto two lines at its midpoint. For example, "完成情况"
				// (length 4) becomes "完成\n情况", and a 5-character title breaks after its second
				// character.
				nameBf.insert((headLine.length() / 2), "\n");
				headLine = nameBf.toString();
				holder.headline.setText(headLine);
				if (holder.subHeadline1 != null) {
					holder.subHeadline1.setText(tabHeaderList.get(column + 1)
							.getSubHeadline().get(0));
				}
				if (holder.subHeadline2 != null) {
					holder.subHeadline2.setText(tabHeaderList.get(column + 1)
							.getSubHeadline().get(1));
				}
				if (holder.subHeadline3 != null) {
					holder.subHeadline3.setText(tabHeaderList.get(column + 1)
							.getSubHeadline().get(2));
				}
				break;
			// The row title is the row map's value under header 0's headline.
			case header_left:
				if (dataList.size() != 0) {
					TabChartHeader tabHeaderItem = tabHeaderList
							.get(column + 1);
					holder.headline.setText(dataList.get(row).get(
							tabHeaderItem.getHeadline()));
				}
				// falls through: sub headline cells are filled like body cells
			case body_odd:
			case body_even:
				if (dataList.size() != 0) {
					TabChartHeader tabHeaderItem = tabHeaderList
							.get(column + 1);
					if (holder.subHeadline1 != null) {
						String subHeadline = tabHeaderItem.getSubHeadline()
								.get(0);
						// Values are keyed by headline plus sub-headline, but "基数" is stored under
						// "任务数". For example, headline "A" with sub "基数" reads key "A任务数".
						if (subHeadline.equals("基数")) {
							subHeadline = "任务数";
						}
						holder.subHeadline1.setText(dataList.get(row).get(
								tabHeaderItem.getHeadline() + subHeadline));
					}
					if (holder.subHeadline2 != null) {
						holder.subHeadline2.setText(dataList.get(row).get(
								tabHeaderItem.getHeadline()
										+ tabHeaderItem.getSubHeadline()
												.get(1)));
					}
					if (holder.subHeadline3 != null) {
						holder.subHeadline3.setText(dataList.get(row).get(
								tabHeaderItem.getHeadline()
										+ tabHeaderItem.getSubHeadline()
												.get(2)));
					}
				}
				break;
			}
			return convertView;
		}

		@Override
		public int getWidth(int column) {
			int width = 80;
			// Shifts to a header index, so the fixed left column (-1) becomes index 0 and gets 80
			// dp.
			column++;
			if (column == 0) {
				return Math.round(width * density);
			} else {
				width = 65;
			}
			int subCount = 1;
			try {
				// A null sub-headline list throws here and is caught, so the column is sized as if
				// it had one sub-headline.
				subCount = tabHeaderList.get(column).getSubHeadline().size();
			} catch (Exception e) {

			}
			// Widths in dp by sub-headline count: one gives 120 for classity "80014" and 75
			// otherwise, two give 130, three give 195. An empty list keeps the base 65.
			switch (subCount) {
			case 1:
				if (statistics.getClassity().equals("80014")) {
					width = 120;
				} else {
					width = 75;
				}
				break;
			case 2:
				width = width * 2;
				break;
			case 3:
				width = width * 3;
				break;
			}
			// The dp value becomes pixels; for example, 195 dp at density 2.0 gives 390 px.
			return Math.round(width * density);
		}

		@Override
		public int getHeight(int row) {
			// The header row (-1) is 70 dp tall, and each body row is 45 dp.
			return Math.round((row == -1 ? 70 : 45) * density);
		}

		@Override
		public int getItemViewType(int row, int column) {
			if (row == -1 && column == -1) {
				return header_top_left;
			}
			if (row == -1) {
				return header_top;
			}
			if (column == -1) {
				return header_left;
			}
			// Body row 0 counts as odd and row 1 as even, so the first data row uses the odd
			// layouts.
			if (row % 2 == 1) {
				return body_even;
			}
			return body_odd;
		}

		@Override
		public int getViewTypeCount() {
			return 5;
		}

	}

	/**
	 * 表头：一级标题及其子标题
	 */
	class TabChartHeader {
		private String headline;
		private List<String> subHeadline;

		public TabChartHeader() {
			super();
		}

		public TabChartHeader(String headline, List<String> subHeadline) {
			super();
			this.headline = headline;
			this.subHeadline = subHeadline;
		}

		public String getHeadline() {
			return headline;
		}

		public void setHeadline(String headline) {
			this.headline = headline;
		}

		public List<String> getSubHeadline() {
			return subHeadline;
		}

		public void setSubHeadline(List<String> subHeadline) {
			this.subHeadline = subHeadline;
		}

	}
}
