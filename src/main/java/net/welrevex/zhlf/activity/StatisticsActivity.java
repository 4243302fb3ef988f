/*
 * Shows a two-level expandable menu of statistics reports and opens a report screen when an entry
 * is tapped. onCreate reads the logged-in user from the application. initData then builds the
 * group titles and, for each group, its report entries, filtering both by the length of the user's
 * unit code, and init wires the views. The adapter and the click handler read both lists by the
 * same group index, so the lists must stay aligned. A unit picker keeps the chosen Unit as the tag
 * of its text view, and each click sends that Unit and the tapped Statistics entry to a screen
 * chosen by the entry's classity string.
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import net.welrevex.zhlf.activity.overseer.statistics.OverSeerTabChartActivity;
import net.welrevex.zhlf.activity.statistics.ComplexStatisticsActivity;

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;

public class StatisticsActivity extends BaseActivity {

	/**
	 * One inner list per group, stored at the same index as its title in groupDatas; the adapter
	 * and the click handler both index it by groupPosition.
	 */
	private List<List<Statistics>> chlidDatas;
	private ArrayList<String> groupDatas;
	
	private PopupWindow popupWindow;
	private ExpandableListView contentElv;
	private DetailExpandableListAdapter adapter;
	private TextView totalMsgTv;
	/**
	 * Its tag holds the currently selected Unit: init seeds it with the user's unit, the picker
	 * callback replaces it, and the click handler reads it back.
	 */
	private UnitTextView unitTv;
	/**
	 * Must be set before initData runs, because getGroups and getChilds both read its unit code.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_detail_chart);

		((TextView) findViewById(R.id.tv_head_title)).setText("信息统计");
		
		AppApplication appApplication = (AppApplication)getApplication();
		user = appApplication.getUser_2();
		
		// initData must come before init, which builds the adapter over the lists and expands
		// group 0; getGroups always adds at least one group, so index 0 is in range.
		initData();
		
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
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void init(){
		findViewById(R.id.btn_reserve).setVisibility(View.GONE);
		totalMsgTv = (TextView)findViewById(R.id.tv_total_msg);
		contentElv = (ExpandableListView)findViewById(R.id.elv_content);
		unitTv = (UnitTextView)findViewById(R.id.tv_unit);
		unitTv.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_total_msg).setVisibility(View.GONE);
		contentElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Fallback target: any classity not matched below, such as Progress or
				// ApplyProgress, opens TabChartActivity.
				Class<?> cls = TabChartActivity.class;
				
				Statistics record = chlidDatas.get(groupPosition).get(childPosition);
				// Entries without a classity open nothing; returning false reports the click as
				// unhandled.
				if (CharSeqUtil.isNullOrEmpty(record.getClassity())) {
					return false;
				}
				if ("BaseInfo".equals(record.getClassity())){
					cls = ChartActivity.class;
				} else if ("PccSerIndDetail".equals(record.getClassity()) || "BaseSerDetail".equals(record.getClassity()) 
						|| "OrgSerIndDetail".equals(record.getClassity()) || "AllSerIndDetail".equals(record.getClassity())){
					cls = DetailChartNewActivity.class;
				} else if ("BaseSitDetail".equals(record.getClassity())){
					cls = DetailSitChartActivity.class;
				} else if ("GetFundProgress".equals(record.getClassity()) || "PccGetFundProgress".equals(record.getClassity())
						|| "GetFundCollectProgress".equals(record.getClassity())){
					cls = FundChartActivity.class;
				} else if (record.getClassity().equals("OverSeerBusiness") ||
						record.getClassity().equals("OverSeerBusinessReq")  ||
						record.getClassity().equals("OverSeerBusinessIndeed")  ||
						record.getClassity().equals("OverSeerSatisfaction")  ||
						record.getClassity().equals("OverSeerUser")  ||
						record.getClassity().equals("OverSeerOrgPage") ||
						record.getClassity().equals("AchieveCompreh") ||
						record.getClassity().equals("AchieveType") ||
						record.getClassity().equals("AchievementsLive") ||
						record.getClassity().equals("AdditionAndSubtraction")){
					cls = OverSeerTabChartActivity.class;
				} else if (record.getClassity().equals("130012") || record.getClassity().equals("130013") ||
						record.getClassity().equals("130014") || record.getClassity().equals("130015") ||
						record.getClassity().equals("130016") || record.getClassity().equals("130017") ||
						record.getClassity().equals("130018") || record.getClassity().equals("130019")) {
					// Unit codes are checked by length only: a code of 11 to 23 characters passes,
					// while a 29-character code shows the toast and stops the launch.
					Unit unit = (Unit)unitTv.getTag();
					if (unit.getUnitCode().length() < 11 || unit.getUnitCode().length() > 23){
						Toast.makeText(StatisticsActivity.this, "请选择区县或以上单位！", Toast.LENGTH_SHORT).show();
						return false;
					}
					cls = PMComplexActivity.class;
				} else if (record.getClassity().equals("130031")){
					Unit unit = (Unit)unitTv.getTag();
					// This branch accepts only an exact 23-character code, so an 11-character code
					// that passes the check above is rejected here.
					if (unit.getUnitCode().length() != 23){
						Toast.makeText(StatisticsActivity.this, "查看乡镇绩效请选择具体区县！", Toast.LENGTH_SHORT).show();
						return false;
					}
					cls = PMComplexActivity.class;
				} else if (record.getClassity().equals("OrgAnalysisOverSeer")){
					cls = PMComplexActivity.class;
				} else if (record.getClassity().equals("GetPMAccurateAnalyze")){
					cls = PMComplexActivity.class;
				} else if (record.getClassity().equals("BusinessConsulting")){
					cls = TestActivity.class;
				} else if (record.getClassity().equals("LawZoneStatistics")){
					cls = TestActivity.class;
				} else if (record.getClassity().equals("80014")  ||
						record.getClassity().equals("1000801") || record.getClassity().equals("LivelihoodProjects") ||
						record.getClassity().equals("AllLivelihoodProjects")){
					cls = ComplexStatisticsActivity.class;
				}
				// The tapped entry goes out under the key record and the selected Unit under unit;
				// the Serializable cast throws ClassCastException if Statistics does not implement
				// that interface.
				Intent intent = new Intent(StatisticsActivity.this, cls);
				intent.putExtra("record", (Serializable)chlidDatas.get(groupPosition).get(childPosition));
				intent.putExtra("unit", (Unit)unitTv.getTag());
				startActivity(intent);
				return true;
			}
		});
		
		adapter = new DetailExpandableListAdapter(this);
		contentElv.setAdapter(adapter);
		contentElv.expandGroup(0);
		unitTv.setText(user.getUnit().getUnitName());
		unitTv.setTag(user.getUnit());
		// Updates both the label and the tag so later clicks use the new unit; the menu lists are
		// not rebuilt and stay filtered by the user's own unit.
		unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {

			@Override
			public void setCallBack(Unit unit) {
				unitTv.setText(unit.getUnitName());
				unitTv.setTag(unit);
			}
		});
	}
	
	/**
	 * Groups are built first, because getChilds decides which child lists to create by checking
	 * groupDatas.
	 */
	private void initData(){
		groupDatas = new ArrayList<String>();
		getGroups();
		
		chlidDatas = new ArrayList<List<Statistics>>();
		getChilds();
	}
	
	/**
	 * Appends one list per present group, testing groups in the same relative order that getGroups
	 * adds them, which keeps each list at its title's index. Several entries depend on code
	 * length: a 29-character code drops BaseStatus and the income entry but keeps Progress and
	 * InnovateProgress, which drop only at 35 or more.
	 */
	private void getChilds(){
		if (groupDatas.contains("基本情况统计")){
			List<Statistics> child = new ArrayList<Statistics>();
			child.add(new Statistics("基础信息统计", "BaseInfo"));
			child.add(new Statistics("基础状况统计", "BaseSitDetail"));
			child.add(new Statistics("乡镇村社审核情况统计", "BaseVTAuditStatistic"));
			child.add(new Statistics("意见回复认定情况统计", "DisReplyConfirmationStatistic"));
			if (user.getUnit().getUnitCode().length() < 29){
				child.add(new Statistics("残疾人数据状态统计", "BaseStatus"));
			}
			chlidDatas.add(child);
		}
		if (groupDatas.contains("贫困县情况统计")){
			List<Statistics> child = new ArrayList<Statistics>();
			child.add(new Statistics("贫困县就业状况统计", "1000802"));
			child.add(new Statistics("贫困县教育状况统计", "1000803"));
			child.add(new Statistics("贫困县健康状况统计", "1000804"));
			chlidDatas.add(child);
		}
		if (groupDatas.contains("基层服务统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			child.add(new Statistics("全项统计", "BaseSerDetail"));
			if (user.getUnit().getUnitCode().length() < 29){
			}
			if (user.getUnit().getUnitCode().length() < 35) {
				child.add(new Statistics("进度统计", "Progress"));
				child.add(new Statistics("创新统计", "InnovateProgress"));
			}
			if (user.getUnit().getUnitCode().length() < 29){
				child.add(new Statistics("残疾人收入统计", "GetFundInfo_ProgressAll2"));
			}
			chlidDatas.add(child);
		}
		if (groupDatas.contains("省市县服务统计")){
			List<Statistics> child = new ArrayList<Statistics>();
			child.add(new Statistics("全项统计", "PccSerIndDetail"));
			chlidDatas.add(child);
		}
		
		if (groupDatas.contains("机构服务统计")){
			List<Statistics> child = new ArrayList<Statistics>();
			child.add(new Statistics("机构服务全项统计", "OrgSerIndDetail"));
			child.add(new Statistics("机构服务情况统计", "GetOrgSerStatusPage"));
			
			child.add(new Statistics("机构分布统计", "GetOrgInfoPage"));
			child.add(new Statistics("机构星级统计", "GetOrgStarLevelData"));
			
			chlidDatas.add(child);
		}
		
		if (groupDatas.contains("服务汇总统计")){
			List<Statistics> child = new ArrayList<Statistics>();
			// This group exists only for codes of at most 23 characters, and this entry needs
			// fewer than 23, so a code of exactly 23 gets only the item collection entry.
			if (user.getUnit().getUnitCode().length() < 23) {
				child.add(new Statistics("服务汇总全项统计", "AllSerIndDetail"));
			}
			child.add(new Statistics("重点项目汇总", "OverseerItemCollect"));
			chlidDatas.add(child);
		}
		
		if (groupDatas.contains("抽查统计")){
			List<Statistics> child = new ArrayList<Statistics>();
			child.add(new Statistics("需求精准度", "OverSeerBusinessReq"));
			child.add(new Statistics("落实精准度", "OverSeerBusinessIndeed"));
			child.add(new Statistics("评价真实性抽查统计", "OverSeerSatisfaction"));
			child.add(new Statistics("公开公示分析抽查统计", "OverSeerPubCommunity"));
			child.add(new Statistics("机构抽查分布统计", "OrgAnalysisOverSeer"));
			chlidDatas.add(child);
		}
		
		if (groupDatas.contains("精准分析统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			child.add(new Statistics("精准分析统计", "GetPMAccurateAnalyze"));
			chlidDatas.add(child);
		}
		
		if (groupDatas.contains("开放量服统计")) {
			List<Statistics> child = new ArrayList<Statistics>();
			child.add(new Statistics("业务办理进度统计", "ApplyProgress"));
			if (user.getUnit().getUnitCode().length() < 29){
				child.add(new Statistics("残疾人参与度统计", "PartakeStatistics"));
				child.add(new Statistics("残疾人满意度统计", "SatisfactionStatistics"));
			}
			child.add(new Statistics("业务情况汇总", "BusinessSituation"));
			chlidDatas.add(child);
		}
	}
	
	/**
	 * Codes longer than 23 characters get three groups and all others get eight; the order here
	 * must match the order of the checks in getChilds.
	 */
	private void getGroups() {
		if (user.getUnit().getUnitCode().length() > 23) {
			groupDatas.add("基本情况统计");
			groupDatas.add("基层服务统计");
			groupDatas.add("开放量服统计");
		} else {
			groupDatas.add("基本情况统计");
			groupDatas.add("贫困县情况统计");
			groupDatas.add("基层服务统计");
			groupDatas.add("省市县服务统计");
			groupDatas.add("机构服务统计");
			groupDatas.add("服务汇总统计");
			groupDatas.add("精准分析统计");
			groupDatas.add("开放量服统计");
		}
	}
	
	/**
	 * Reads the activity's two lists directly rather than holding copies, so the rows reflect the
	 * lists at the moment the list view asks for them.
	 */
	class DetailExpandableListAdapter extends BaseExpandableListAdapter {
		private Context context;
		
		private LayoutInflater inflater;
		
		public DetailExpandableListAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
		}
		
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
		public long getGroupId(int groupPosition) {
			// Ids are positions; hasStableIds returning true claims they persist, which holds
			// because the lists do not change after initData.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Group and child rows share one layout, so padding and text size are set on every
			// call to tell them apart. The arrow is always reset to up before the collapsed check,
			// so a passed-in convertView never keeps a stale icon.
			ViewHolder holder = ViewHolder.getViewHolder(inflater,
					convertView, parent, R.layout.item_ser_detail);
			convertView = holder.getConvertView();
			
			ImageView ivSer = (ImageView) holder.getView(R.id.iv_ser);
			ivSer.setVisibility(View.VISIBLE);
			ivSer.setImageResource(R.drawable.ic_arrow_up);
			if(!isExpanded){
				ivSer.setImageResource(R.drawable.ic_arrow_down);
			}
			
			TextView serNameTv = (TextView) holder.getView(R.id.tv_ser_name);
			// Converts 12dip to pixels using the display density and truncates to int; at density
			// 2.0 this gives 24 px on every side.
			int result = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, GeneralUtil.getDisplayMetrics(context));
			serNameTv.setPadding( result, result, result, result);
			serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			
			holder.setText(R.id.tv_ser_name, groupDatas.get(groupPosition));
			
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder = ViewHolder.getViewHolder(inflater,
					convertView, parent, R.layout.item_ser_detail);
			convertView = holder.getConvertView();
			
			TextView serNameTv = (TextView) holder.getView(R.id.tv_ser_name);
			// Child rows indent 35dip on the left, 15dip on the right and 7dip at top and bottom;
			// at density 2.0 that is 70, 30 and 14 px.
			int result1 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, GeneralUtil.getDisplayMetrics(context));
			int result2 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context));
			int result3 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, GeneralUtil.getDisplayMetrics(context));
			serNameTv.setPadding(result1, result2, result3, result2);
			serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			// Only the entry title is shown; the classity string stays hidden and serves solely to
			// pick the target screen.
			holder.setText(R.id.tv_ser_name, chlidDatas.get(groupPosition).get(childPosition).getTitle());
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Must return true, or the list view treats children as disabled and never delivers
			// child clicks to the listener set in init.
			return true;
		}
		
	}
}
