/*
 * Builds and shows a two-level menu of statistics reports for the logged-in user, then opens the
 * chosen report's screen. getGroups picks group titles from the user's role group and unit-code
 * length. getChilds then builds one report list per group, in the same order, so chlidDatas.get(i)
 * belongs to groupDatas.get(i). The inner adapter reads both lists by position. A child click
 * sends the selected Statistics record and the Unit held in unitTv's tag to a screen chosen by the
 * record's classity.
 */
package net.welrevex.zhlf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.UnitTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.welrevex.zhlf.R;

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;

public class StatisticsListActivity extends BaseActivity {
	private DetailExpandableListAdapter adapter;
	private User user;
	private ExpandableListView contentElv;// 统计展示
	private UnitTextView unitTv;
	/**
	 * Child report lists, one per group, parallel to groupDatas by index; both the adapter and the
	 * click handler index them with the same groupPosition.
	 */
	private List<List<Statistics>> chlidDatas;
	private ArrayList<String> groupDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_chart);
		((TextView) findViewById(R.id.tv_head_title)).setText("信息统计");

		// The user must be loaded before initData, because getGroups and getChilds read its role
		// and unit; initData in turn must run before init, which builds the adapter and may expand
		// group 0.
		AppApplication application = (AppApplication) getApplication();
		user = application.getUser_2();
		initData();
		init();
	}

	// 统计主体方法
	public void init() {
		findViewById(R.id.btn_reserve).setVisibility(View.GONE);
		contentElv = (ExpandableListView) findViewById(R.id.elv_content);
		unitTv = (UnitTextView) findViewById(R.id.tv_unit);
		unitTv.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_total_msg).setVisibility(View.GONE);
		// Clicking a child maps the record's classity to a screen. Four codes listed below go to
		// dedicated chart screens; any other non-empty code, such as "BaseStatus", falls through
		// to SmartTableActivity.
		contentElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				boolean isCan = true;
				Statistics record = chlidDatas.get(groupPosition).get(
						childPosition);
				// An empty or null classity opens nothing, and returning false leaves the click
				// unhandled.
				if (CharSeqUtil.isNullOrEmpty(record.getClassity())) {
					isCan = false;
				} else {// 跳转不同统计界面，只列出如下几个，其它皆在SmartTableActivity
					Class<?> cls = SmartTableActivity.class;
					if ("BaseInfo".equals(record.getClassity())) {
						cls = ChartActivity.class;
					} else if ("BaseSitDetail".equals(record.getClassity())) {
						cls = DetailSitChartActivity.class;
					} else if ("PccSerIndDetail".equals(record.getClassity())
							|| "BaseSerDetail".equals(record.getClassity())
							|| "OrgSerIndDetail".equals(record.getClassity())
							|| "AllSerIndDetail".equals(record.getClassity())
							|| "AllSerIndDetailNew".equals(record.getClassity())) {
						cls = DetailChartNewActivity.class;
					}
					Intent intent = new Intent(StatisticsListActivity.this, cls);

					intent.putExtra("record", (Serializable) chlidDatas.get(
							groupPosition).get(childPosition));
					// The tag holds the currently selected Unit. It starts as the user's own unit
					// and is replaced by the finish callback, so the opened screen gets whatever
					// unit is shown at click time.
					intent.putExtra("unit", (Unit) unitTv.getTag());
					startActivity(intent);
				}
				// True reports that the click was consumed.
				return isCan;
			}
		});
		adapter = new DetailExpandableListAdapter(StatisticsListActivity.this);
		contentElv.setAdapter(adapter);
		// Opens the first group on entry. With role group "5" and a unit code of 29 or more
		// characters, getGroups adds nothing and there is no group 0, so nothing is expanded.
		if (!groupDatas.isEmpty()) {
			contentElv.expandGroup(0);
		}

		unitTv.setText(user.getUnit().getUnitName());
		unitTv.setTag(user.getUnit());
		// Keeps the visible name and the tag in step, so later clicks pass the newly chosen unit
		// rather than the login unit.
		unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {

			@Override
			public void setCallBack(Unit t) {
				unitTv.setText(t.getUnitName());
				unitTv.setTag(t);

			}
		});
	}

	private void initData() {
		groupDatas = new ArrayList<String>();
		// Groups must be filled first, because getChilds only builds a list for a title that
		// groupDatas contains.
		getGroups();
		chlidDatas = new ArrayList<List<Statistics>>();
		getChilds();
	}

	/**
	 * Each branch appends one list for one group title. The check order matches the order in which
	 * getGroups adds its six possible titles, which keeps the two lists aligned by index. For
	 * example, with a non-"5" role and a unit code of 25 characters, the first group gets 4
	 * children, and "服务汇总统计" gets 2, because 25 > 23 drops the full-item entry.
	 */
	private void getChilds() {
		if (groupDatas.contains("基本情况统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			Statistics s = new Statistics("基础信息统计", "BaseInfo");
			child.add(s);
			s = new Statistics("基础状况统计", "BaseSitDetail");
			child.add(s);
			// Unit codes shorter than 29 characters get the two extra reports; the same test is
			// repeated for each entry.
			if (user.getUnit().getUnitCode().length() < 29) {
				s = new Statistics("残疾人数据状态统计", "BaseStatus");
				child.add(s);
			}
			if (user.getUnit().getUnitCode().length() < 29) {
				s = new Statistics("状况调查数据分析", "1000433");
				child.add(s);
			}

			chlidDatas.add(child);

		}
		if (groupDatas.contains("服务汇总统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			// Only unit codes of at most 23 characters get the full-item summary entry, so it is
			// listed before the two fixed entries.
			if (user.getUnit().getUnitCode().length() <= 23) {
				Statistics s = new Statistics("服务汇总全项统计", "AllSerIndDetailNew");
				child.add(s);
			}
			Statistics s = new Statistics("康复服务统计", "100042320");
			child.add(s);
			s = new Statistics("康复辅具服务统计", "100042321");
			child.add(s);
			chlidDatas.add(child);
		}
		if (groupDatas.contains("基层服务统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			Statistics s = new Statistics("全项统计", "BaseSerDetail");
			child.add(s);

			// The progress entry requires a unit code shorter than 35 characters.
			if (user.getUnit().getUnitCode().length() < 35) {
				s = new Statistics("进度统计", "Progress");
				child.add(s);
			}
			chlidDatas.add(child);
		}
		if (groupDatas.contains("省市县服务统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			Statistics s = new Statistics("全项统计", "PccSerIndDetail");
			child.add(s);

			chlidDatas.add(child);
		}
		if (groupDatas.contains("机构服务统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			Statistics s = new Statistics("机构服务全项统计", "OrgSerIndDetail");
			child.add(s);
			s = new Statistics("机构服务情况统计", "GetOrgSerStatusPage");
			child.add(s);

			chlidDatas.add(child);
		}
		if (groupDatas.contains("抽查统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			Statistics s = new Statistics("需求精准度", "OverSeerBusinessReq");
			child.add(s);
			s = new Statistics("落实精准度", "OverSeerBusinessIndeed");
			child.add(s);
			s = new Statistics("评价真实性抽查统计", "OverSeerSatisfaction");
			child.add(s);
			s = new Statistics("公开公示分析抽查统计", "OverSeerPubCommunity");
			child.add(s);
			s = new Statistics("机构抽查分布统计", "OrgAnalysisOverSeer");
			child.add(s);
			chlidDatas.add(child);
		}
		if (groupDatas.contains("精准管理统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			Statistics s = new Statistics("精准分析统计", "GetPMAccurateAnalyze");
			child.add(s);
			chlidDatas.add(child);
		}
		if (groupDatas.contains("开放量服统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			Statistics s = new Statistics("业务办理进度统计", "ApplyProgress");
			child.add(s);

			// Participation and satisfaction entries need a code shorter than 29; the business
			// summary is appended after them either way, so its position is 2 or 4.
			if (user.getUnit().getUnitCode().length() < 29) {
				s = new Statistics("残疾人参与度统计", "PartakeStatistics");
				child.add(s);
				s = new Statistics("残疾人满意度统计", "SatisfactionStatistics");
				child.add(s);
			}
			s = new Statistics("业务情况汇总", "BusinessSituation");
			child.add(s);
			chlidDatas.add(child);
		}
		if (groupDatas.contains("返贫监测")) {
			List<Statistics> child = new ArrayList<Statistics>();
			Statistics s = new Statistics("社会保障状况", "1005002");
			child.add(s);
			s = new Statistics("住房保障状况", "1005003");
			child.add(s);
			s = new Statistics("教育保障状况", "1005004");
			child.add(s);
			s = new Statistics("健康保障状况", "1005005");
			child.add(s);
			s = new Statistics("就业保障状况", "1005006");
			child.add(s);
			chlidDatas.add(child);
		}
		if (groupDatas.contains("贫困县情况统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			Statistics s = new Statistics("贫困县就业状况统计", "1000802");
			child.add(s);
			s = new Statistics("贫困县教育状况统计", "1000803");
			child.add(s);
			s = new Statistics("贫困县健康状况统计", "1000804");
			child.add(s);
			chlidDatas.add(child);
		}

	}

	private void getGroups() {

		// Role group "5" sees at most the institution group, and only with a unit code under 29
		// characters. Any other role always gets the basic group, plus five more when the code is
		// under 29 characters, for 1 or 6 groups in all.
		if ("5".equals(user.getRole().getRoleGroup())) {
			if (user.getUnit().getUnitCode().length() < 29) {
				groupDatas.add("机构服务统计");
			}
		} else {
			groupDatas.add("基本情况统计");
			if (user.getUnit().getUnitCode().length() < 29) {
				groupDatas.add("服务汇总统计");
				groupDatas.add("基层服务统计");
				groupDatas.add("省市县服务统计");
				groupDatas.add("机构服务统计");
				groupDatas.add("返贫监测");
			}
		}

	}

	/**
	 * 菜单的适配器
	 *
	 */
	class DetailExpandableListAdapter extends BaseExpandableListAdapter {

		private LayoutInflater inflater;
		private Context context;

		public DetailExpandableListAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
		}

		/**
		 * Group count comes from groupDatas, while children come from chlidDatas at the same
		 * index, which relies on the alignment built in initData.
		 */
		@Override
		public int getGroupCount() {
			return groupDatas.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return chlidDatas.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupDatas.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return chlidDatas.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(final int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(final int groupPosition, final int childPosition) {
			return childPosition;
		}

		/**
		 * Ids are plain positions. The lists are built once in initData and not changed
		 * afterwards, so a position keeps naming the same item.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition,
				final boolean isExpanded, final View convertView,
				final ViewGroup parent) {
			ViewHolder viewHolder = ViewHolder.getViewHolder(inflater,
					convertView, parent, R.layout.item_ser_detail);
			View view = viewHolder.getConvertView();
			ImageView ivSer = (ImageView) viewHolder.getView(R.id.iv_ser);
			ivSer.setVisibility(View.VISIBLE);
			// The up arrow is set first and then swapped for the down arrow when the group is
			// collapsed, so an expanded group shows up and a collapsed one shows down.
			ivSer.setImageResource(R.drawable.ic_arrow_up);
			if (!isExpanded) {
				ivSer.setImageResource(R.drawable.ic_arrow_down);
			}
			TextView serNameTv = (TextView) viewHolder
					.getView(R.id.tv_ser_name);
			// 12 dp is converted to pixels with the display metrics, giving even padding on all
			// four sides of the group title.
			int dpValue = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 12,
					GeneralUtil.getDisplayMetrics(context));
			serNameTv.setPadding(dpValue, dpValue, dpValue, dpValue);
			serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			viewHolder.setText(R.id.tv_ser_name, groupDatas.get(groupPosition));

			return view;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, final View convertView,
				final ViewGroup parent) {
			ViewHolder viewHolder = ViewHolder.getViewHolder(inflater,
					convertView, parent, R.layout.item_ser_detail);
			View view = viewHolder.getConvertView();
			TextView serNameTv = (TextView) viewHolder
					.getView(R.id.tv_ser_name);
			// Children share the group's item layout but use a 35 dp left padding, against the
			// group's 12 dp, which indents them under their group. Top and bottom are 7 dp, right
			// is 15 dp.
			int paddingLeftValue = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 35,
					GeneralUtil.getDisplayMetrics(context));
			int paddingTopValue = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 7,
					GeneralUtil.getDisplayMetrics(context));

			int paddingRightValue = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 15,
					GeneralUtil.getDisplayMetrics(context));
			int paddingBottomValue = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 7,
					GeneralUtil.getDisplayMetrics(context));
			serNameTv.setPadding(paddingLeftValue, paddingTopValue,
					paddingRightValue, paddingBottomValue);
			serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

			viewHolder.setText(R.id.tv_ser_name,
					chlidDatas.get(groupPosition).get(childPosition).getTitle());

			return view;
		}

		@Override
		public boolean isChildSelectable(final int groupPosition,
				final int childPosition) {
			// Every child is selectable, so the click listener set in init receives all child
			// taps.
			return true;
		}

	}
}
