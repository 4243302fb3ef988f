/*
 * Shows a detail screen for one statistics record of a unit. The screen reads the record and unit
 * from the launching intent and builds an expandable list whose rows come from locally stored
 * SitCode entries. It then posts an asynchronous request for the unit's figures. On a successful
 * reply the response text is split into a group part and a child part, and the first map of each
 * is handed to the adapter. The adapter splits each child value into a count map and a fund map,
 * and the row views read both by code.
 */
package net.welrevex.zhlf.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.SitCode;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;

public class DetailSitChartActivity extends BaseActivity {

	/**
	 * Both come from the launching intent as serializable extras; onCreate dereferences record and
	 * getDatas dereferences unit with no null check, so the intent must carry both.
	 */
	private Statistics record;
	private Unit unit;
	
	private ExpandableListView contentElv;
	private Button reserveBtn;
	private TextView totalMsgTv;
	
	private DetailExpandableListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_chart);
		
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
		reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("需求");
		// The button is labelled and then hidden, and nothing in this class shows it again.
		reserveBtn.setVisibility(View.GONE);
		reserveBtn.setOnClickListener(clickListener);

		totalMsgTv = (TextView) findViewById(R.id.tv_total_msg);

		contentElv = (ExpandableListView) findViewById(R.id.elv_content);

		// Passing null maps starts the adapter with empty figures, but its constructor still loads
		// every SitCode from the database, so the list structure appears before the network reply
		// arrives.
		adapter = new DetailExpandableListAdapter(this, null, null, unit);
		contentElv.setAdapter(adapter);

		// This must come after the adapter is assigned, because the reply callback calls
		// adapter.addDatas.
		getDatas();
	}
	
	private boolean firstClcik = true;
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};


	public void getDatas() {
		 Map<String, String> args = new HashMap<String, String>();
		 // The request carries a Statistics with an empty title and "BaseSitDetail", serialized to
		 // JSON under "statsicJson", plus the unit code and the operation name.
		 Statistics targetRecord = new Statistics("", "BaseSitDetail");
		 
		String jsonParams = JsonUtil.toJson(targetRecord);
		args.put("statsicJson", jsonParams);
		args.put("unitCode", unit.getUnitCode());

		args.put("param", GetDataParam.Get_Statsic_Data.name());

		// If getData is null or its data is null, the callback does nothing; an unsuccessful reply
		// only shows its message as a toast.
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {

			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						if (getData.getData() != null) {
							Map<String, Object> groupDatas;
							Map<String, Object> childDatas;
							// group and child data are separated by "|||"
							String[] datas = getData.getData().split("\\|\\|\\|");

							// For a reply like "[{...}]|||[{\"121\":\"3_1200\"}]", the first part
							// feeds the group maps and the second the child maps; with no
							// separator, the child part is the empty string.
							List<Map<String, Object>> groupsDatas = JsonUtil.jsonToMaps(datas.length > 0 ? datas[0] : "", Object.class);
							List<Map<String, Object>> childsDatas = JsonUtil.jsonToMaps(datas.length > 1 ? datas[1] : "", Object.class);
							String allocationRs = getData.getExtra();
							if(CharSeqUtil.isNullOrEmpty(allocationRs)){
								allocationRs = "0";
							}

							// Only the first map of each list is used, and a missing or empty list
							// becomes an empty map, so addDatas never receives null.
							groupDatas = null;
							childDatas = null;

							if (groupsDatas != null && !groupsDatas.isEmpty()) {
								groupDatas = groupsDatas.get(0);
							}
							if (groupDatas == null) {
								groupDatas = new HashMap<String, Object>();
							}

							if (childsDatas != null && !childsDatas.isEmpty()) {
								childDatas = childsDatas.get(0);
							}
							if (childDatas == null) {
								childDatas = new HashMap<String, Object>();
							}

							// The header shows the unit name and the reply's extra value as a
							// headcount, "0" when that value is null or empty.
							totalMsgTv.setText(Html.fromHtml(unit.getUnitName() + "： " + allocationRs +"人"));

							adapter.addDatas(groupDatas, childDatas);
							adapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(DetailSitChartActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Groups are the SitCode entries with 1- or 2-character codes, in code order; children are the
	 * longer codes, grouped by their first two characters.
	 */
	class DetailExpandableListAdapter extends BaseExpandableListAdapter {
		private Context context;
		private List<SitCode> groups = new ArrayList<SitCode>();
		/**
		 * Maps a 2-character prefix to the SitCodes under it, in ascending code order.
		 */
		private Map<String, List<SitCode>> groupChilds = new HashMap<String, List<SitCode>>();
		private Map<String, Object> groupDatas;
		private Map<String, Object> childDatas;// 统计信息（数量）
		private Map<String, Object> childFundData;// 经费信息（金额）
		private LayoutInflater inflater;

		private Unit unit;

		public DetailExpandableListAdapter(Context context, Map<String, Object> groupDatas, Map<String, Object> childDatas, Unit unit) {
			this.unit = unit;
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.groupDatas = groupDatas == null ? new HashMap<String, Object>() : groupDatas;
			this.childFundData = new HashMap<String, Object>();
			this.childDatas = childDatas == null ? new HashMap<String, Object>() : childDatas;
			initDatas();
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// For example, group "A" yields 0, and group "12" yields the size of the list stored
			// under "12", or 0 when none exists.
			String groupCode = groups.get(groupPosition).getCode();
			if (groupCode.length() != 1) {
				return groupChilds.get(groupCode) == null ? 0 : groupChilds.get(groupCode).size();
			} else {
				return 0;
			}
		}

		@Override
		public SitCode getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public SitCode getChild(int groupPosition, int childPosition) {
			String groupCode = groups.get(groupPosition).getCode();
			if (groupCode.length() == 1) {
				return null;
			} else {
				// The list view only asks for positions below getChildrenCount, so this lookup is
				// reached only when a child list exists.
				return groupChilds.get(groupCode).get(childPosition);
			}
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions; they stay stable because groups is filled once in the constructor
			// and addDatas never changes it.
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);

			SitCode sitCode = getGroup(groupPosition);
			View itemView = viewHolder.getConvertView();

			ImageView ivSer = (ImageView) viewHolder.getView(R.id.iv_ser);

			// This query runs on every bind. LIKE "code_%" matches codes that extend this code by
			// at least one character, so for "12" it matches "121" but not "12".
			Query<SitCode> query = DaoFactory.getSitCodeDao(DetailSitChartActivity.this).queryBuilder()
					.where(SitCodeDao.Properties.Code.like(sitCode.getCode() + "_%")).orderAsc(SitCodeDao.Properties.Code).build();
			List<SitCode> list = query.list();
			// The arrow appears only on 2-character groups that have such longer codes.
			if (list.size() > 0 && sitCode.getCode().length() == 2) {
				ivSer.setVisibility(View.VISIBLE);
			} else {
				ivSer.setVisibility(View.GONE);
			}

			// The up arrow marks an expanded group and the down arrow a collapsed one.
			ivSer.setImageResource(R.drawable.ic_arrow_up);
			if (!isExpanded) {
				ivSer.setImageResource(R.drawable.ic_arrow_down);
			}

			// Top-level rows with 1-character codes get the alert background; 2-character rows get
			// white.
			itemView.setBackgroundResource(sitCode.getCode().length() == 1 ? R.drawable.alert_info_shap : R.color.white);

			TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
			int paddingDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, GeneralUtil.getDisplayMetrics(context));
			serNameTv.setPadding(paddingDip, paddingDip, paddingDip, paddingDip);
			serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			Object valueRs = childDatas.get(sitCode.getCode());
			Object valueFund = childFundData.get(sitCode.getCode());
			String name;
			String contentStr = "";

			// The fund placeholder is cut from the name because the real fund total is appended
			// below.
			if (sitCode.getName().contains("（__）元/年")) {
				name = sitCode.getName().replace("（__）元/年", "");
			} else {
				name = sitCode.getName();
			}

			// Example: code "12", type "inp", count "3", fund "1200" gives "name：3人, 合计（1200）元/年";
			// with no fund entry the total shows a single space. A null count drops only the
			// "：count" part.
			if (sitCode.getCode().length() == 1) {
				contentStr = name + (valueRs == null ? "" : "：" + valueRs + "人");
			} else if (sitCode.getCode().length() == 2) {
				if (sitCode.getType().equals("inp")) {
					valueFund = valueFund == null ? " " : valueFund;
					contentStr = name + (valueRs == null ? "" : "：" + valueRs) + "人, 合计（" + valueFund + "）元/年";
				} else {
					contentStr = name + (valueRs == null ? "" : "：" + valueRs + "人");
				}
			}

			viewHolder.setText(R.id.tv_ser_name, contentStr);
			viewHolder.setTextColor(R.id.tv_ser_name, Color.RED);

			return itemView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
			View itemView = viewHolder.getConvertView();
			itemView.setBackgroundResource(R.color.white);
			TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
			// Child rows are indented 35dp on the left, deeper than the 12dp group padding.
			serNameTv.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, GeneralUtil.getDisplayMetrics(context)),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context)),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, GeneralUtil.getDisplayMetrics(context)),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context)));

			SitCode sitCode = getChild(groupPosition, childPosition);
			// The count appears in red followed by 人, or the value field is left blank when the
			// code has no count.
			Object value = childDatas.get(sitCode.getCode());
			viewHolder.setText(R.id.tv_ser_name, sitCode.getName());
			viewHolder.setText(R.id.tv_ser_value, Html.fromHtml(value == null ? "" : "<font color=\"red\">" + value + "</font>人"));

			return itemView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		/**
		 * Loads every SitCode sorted by code, so each child list ends up in code order without
		 * further sorting.
		 */
		public void initDatas(){
			BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(context);
			BasicDaoSession daoSession = daoMaster.newSession();
			SitCodeDao sitCodeDao = daoSession.getSitCodeDao();
			Query<SitCode> query = sitCodeDao.queryBuilder().orderAsc(SitCodeDao.Properties.Code).build();
			List<SitCode> list = query.list();

			// codes of length 1 or 2 are groups, longer codes are children of their 2-char prefix
			String groupCode;
			for (SitCode sitCode : list) {
				String code = sitCode.getCode();

				switch (code.length()) {
				case 1:
					groups.add(sitCode);
					break;
				case 2:
					groups.add(sitCode);
					break;
				default:
					// A code like "123" is filed under "12" even if no "12" group exists; such
					// children are never shown, because getChildrenCount only looks up group
					// codes.
					groupCode = code.substring(0, 2);
					List<SitCode> childs = groupChilds.get(groupCode);
					if (childs == null) {
						childs = new ArrayList<SitCode>();
						groupChilds.put(groupCode, childs);
					}

					childs.add(sitCode);
					break;
				}
			}
		}
		
		/**
		 * childDatas is replaced by a new count map, while childFundData is updated in place, so
		 * fund entries from earlier calls remain unless the same key arrives again.
		 */
		public void addDatas(Map<String, Object> groupDatas, Map<String, Object> childDatas) {
			this.groupDatas = groupDatas;
			Map<String, Object> childData = new HashMap<String, Object>();
			// each value is "count_fund"
			for (Map.Entry<String, Object> entry : childDatas.entrySet()) {
				// Example: "3_1200" gives count "3" and fund "1200"; "3" gives count "3" and fund
				// ""; "3_" gives fund "" because split with -1 keeps the trailing empty part.
				childData.put(entry.getKey(), (entry.getValue() == null ? "" : entry.getValue().toString().split("_")[0]));
				childFundData.put(entry.getKey(), (entry.getValue() == null || !entry.getValue().toString().contains("_") ? "" : entry.getValue().toString().split("_", -1)[1]));
			}
			this.childDatas = childData;
		}

	}
}
