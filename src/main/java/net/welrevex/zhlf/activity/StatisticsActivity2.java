/*
 * Shows a two-level menu of statistics reports and opens a matching chart screen when an entry is
 * tapped. onCreate reads the logged-in user from the application, then initData fills the parallel
 * lists groupDatas (headings) and chlidDatas (entries per heading) before init binds them to an
 * ExpandableListView through the inner adapter. The unit picker keeps the chosen Unit in its view
 * tag: it starts as the user's own unit, the picker callback replaces it, and the click handler
 * reads it back to validate and pass on. The click handler picks the target activity from each
 * entry's code string.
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

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;

public class StatisticsActivity2 extends BaseActivity {
	private User user;
    private UnitTextView unitTv;
	private TextView totalMsgTv;
	private ExpandableListView contentElv;
	/**
	 * Group headings; position i here pairs with list i in chlidDatas, and both the adapter and
	 * the click handler index them by the same groupPosition.
	 */
	private ArrayList<String> groupDatas;
    /**
     * One list of report entries per heading, appended in the same order as groupDatas so the
     * index pairing holds.
     */
    private List<List<Statistics>> chlidDatas;
    private DetailExpandableListAdapter adapter;
    private PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_chart);
        TextView tvTitle=(TextView) findViewById(R.id.tv_head_title);
        tvTitle.setText("信息统计");
        AppApplication app=(AppApplication)getApplication();
        // The user supplies the starting unit shown in unitTv, so init relies on both the user and
        // its unit being non-null.
        user=app.getUser_2();
        // initData must run before init, because the adapter reads both lists and expandGroup(0)
        // needs a first group to exist.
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
    public void init() {
    	// The shared layout has a reserve button and a total message line that this screen does
    	// not use, so both are hidden.
    	findViewById(R.id.btn_reserve).setVisibility(View.GONE);
        totalMsgTv=(TextView) findViewById(R.id.tv_total_msg);
        contentElv=(ExpandableListView) findViewById(R.id.elv_content);
        unitTv=(UnitTextView)findViewById(R.id.tv_unit);
        unitTv.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_total_msg).setVisibility(View.GONE);
        contentElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // These are the same indexes the adapter used to draw the row, so the entry
                // matches the row that was tapped.
                Statistics statistics=chlidDatas.get(groupPosition).get(childPosition);
                Intent intent=null;
                Class pClass=null;
                boolean isClick=false;
                // An entry with a null or empty code opens nothing, and the false return leaves
                // the click unhandled.
                if(CharSeqUtil.isNullOrEmpty(statistics.getClassity())){

                }else {
                    // A code that no branch below matches falls back to TabChartActivity. For
                    // example, 1000802 from the second group opens TabChartActivity, while
                    // BaseSitDetail opens DetailSitChartActivity.
                    pClass=TabChartActivity.class;
                    if("BaseInfo".equals(statistics.getClassity())){
                        pClass=ChartActivity.class;
                    }else if("PccSerIndDetail".equals(statistics.getClassity()) || "BaseSerDetail".equals(statistics.getClassity())
                            || "OrgSerIndDetail".equals(statistics.getClassity()) || "AllSerIndDetail".equals(statistics.getClassity())){
                        pClass=DetailChartNewActivity.class;
                    }else if("BaseSitDetail".equals(statistics.getClassity())){
                        pClass=DetailSitChartActivity.class;
                    }else if("GetFundProgress".equals(statistics.getClassity()) || "PccGetFundProgress".equals(statistics.getClassity())
                            || "GetFundCollectProgress".equals(statistics.getClassity())){
                        pClass=FundChartActivity.class;
                    }else if(statistics.getClassity().equals("OverSeerBusiness")||statistics.getClassity().equals("OverSeerBusinessReq")
                            || statistics.getClassity().equals("OverSeerBusinessIndeed") || statistics.getClassity().equals("OverSeerSatisfaction")
                            || statistics.getClassity().equals("OverSeerUser") || statistics.getClassity().equals("OverSeerOrgPage")
                            || statistics.getClassity().equals("AchieveCompreh") || statistics.getClassity().equals("AchieveType")
                            || statistics.getClassity().equals("AchievementsLive") || statistics.getClassity().equals("AdditionAndSubtraction")){
                        pClass=OverSeerTabChartActivity.class;
                    }else if(statistics.getClassity().equals("130012") || statistics.getClassity().equals("130013") || statistics.getClassity().equals("130014")
                            ||statistics.getClassity().equals("130015") || statistics.getClassity().equals("130016") || statistics.getClassity().equals("130017")
                            || statistics.getClassity().equals("130018")|| statistics.getClassity().equals("130019")){
                        // These codes need a unit code of 11 to 23 characters inclusive. A
                        // 9-character code shows the toast and returns false, so no screen opens.
                        Unit unit = (Unit) unitTv.getTag();
                        if(unit.getUnitCode().length() < 11 || unit.getUnitCode().length() > 23) {
                            Toast.makeText(StatisticsActivity2.this, "请选择区县或以上单位！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        pClass=PMComplexActivity.class;
                    }else if(statistics.getClassity().equals("OrgAnalysisOverSeer") || statistics.getClassity().equals("GetPMAccurateAnalyze")
                            || statistics.getClassity().equals("OrgOverSeerSimpleStatistics") || statistics.getClassity().equals("OrgSerAccuracyStatistics")) {
                        pClass=PMComplexActivity.class;
                    }else if(statistics.getClassity().equals("130031")){
                        // This check is stricter than the range above: the code must be longer
                        // than 17 characters. A 17-character code passes the 130012 check but is
                        // refused here.
                        Unit unit = (Unit) unitTv.getTag();
                        if(unit.getUnitCode().length() <= 17) {
                            Toast.makeText(StatisticsActivity2.this, "查看乡镇绩效请选择具体区县！", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        pClass=PMComplexActivity.class;
                    }else if(statistics.getClassity().equals("BusinessConsulting") || statistics.getClassity().equals("LawZoneStatistics")){
                        pClass=TestActivity.class;
                    }
                    // Every non-empty code reaches here with a class set, because pClass starts as
                    // TabChartActivity before the branches run.
                    intent=new Intent(StatisticsActivity2.this,pClass);
                    // The target screen receives the tapped entry under record and the unit
                    // selected at tap time under unit. The Serializable cast selects the putExtra
                    // overload for serializable values.
                    intent.putExtra("record", (Serializable)chlidDatas.get(groupPosition).get(childPosition));
                    intent.putExtra("unit", (Unit)unitTv.getTag());
                    startActivity(intent);
                    isClick=true;
                }
                // This is true only after an activity was started, which marks the click as
                // consumed.
                return isClick;
            }
        });
        adapter=new DetailExpandableListAdapter(StatisticsActivity2.this);
        contentElv.setAdapter(adapter);
        // Opens the first heading on start, which needs groupDatas to have at least one entry.
        contentElv.expandGroup(0);

        unitTv.setText(user.getUnit().getUnitName());
        // onChildClick reads the tag, not the text, so the tag must be set before any tap can
        // happen.
        unitTv.setTag(user.getUnit());
        unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit unit) {
                unitTv.setText(unit.getUnitName());
                unitTv.setTag(unit);
            }
        });
    }

    private void initData() {
    	// Groups are filled first because getChilds decides whether to build each list by looking
    	// up its label in groupDatas.
    	groupDatas=new ArrayList<String>();
    	getGroups();
    	chlidDatas=new ArrayList<List<Statistics>>();
    	getChilds();
    }
    /**
     * The adapter reads the activity's lists directly, so it shows whatever initData built into
     * them.
     */
    class DetailExpandableListAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        private Context context;
        public DetailExpandableListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context=context;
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
            // IDs are plain positions. hasStableIds returns true, and that holds only while the
            // lists stay unchanged after setup.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Groups and children share the item_ser_detail layout, so each call sets the icon,
            // padding and text size again.
            ViewHolder holder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
            View view = holder.getConvertView();
            ImageView iconIv=(ImageView) holder.getView(R.id.iv_ser);
            iconIv.setVisibility(View.VISIBLE);
            // An up arrow marks an expanded heading and a down arrow a collapsed one.
            iconIv.setImageResource(R.drawable.ic_arrow_up);
            if(!isExpanded){
                iconIv.setImageResource(R.drawable.ic_arrow_down);
            }
            TextView serNameTv=(TextView) holder.getView(R.id.tv_ser_name);
            // 12dp is converted to pixels using the display density; at density 2.0 this gives 24
            // pixels on every side.
            int padding=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,GeneralUtil.getDisplayMetrics(context));
            serNameTv.setPadding(padding, padding, padding, padding);
            serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            holder.setText(R.id.tv_ser_name, groupDatas.get(groupPosition));
            return view;
        }
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Child rows use the same layout as headings, and their larger left padding indents
            // them under the heading.
            ViewHolder holder = ViewHolder.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
            View view = holder.getConvertView();
            TextView serNameTv=(TextView) holder.getView(R.id.tv_ser_name);
            // Padding is 35dp on the left against 15dp on the right, which indents the entries; at
            // density 3.0 the left padding is 105 pixels.
            int paddingLeft=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,35,GeneralUtil.getDisplayMetrics(context));
            int paddingTop=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7,GeneralUtil.getDisplayMetrics(context));
            int paddingRight=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,GeneralUtil.getDisplayMetrics(context));
            int paddingBottom=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context));
            serNameTv.setPadding(paddingLeft,paddingTop, paddingRight, paddingBottom);
            serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // The row shows the entry's title, while its code stays hidden until the row is
            // tapped.
            holder.setText(R.id.tv_ser_name, chlidDatas.get(groupPosition).get(childPosition).getTitle());
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every entry is selectable, so onChildClick receives taps on all of them.
            return true;
        }
    }
    private void getGroups() {
        // The trailing numbers are group positions, and getChilds must append its lists in this
        // same order.
        groupDatas.add("基本情况统计");		// 0
        groupDatas.add("贫困县情况统计");	// 1
        groupDatas.add("基层服务统计");		// 2
        groupDatas.add("省市县服务统计");	// 3
        groupDatas.add("机构服务统计");		// 4
        groupDatas.add("服务汇总统计");		// 5
        groupDatas.add("精准分析统计");		// 6
        groupDatas.add("开放量服统计");		// 7
    }
    private void getChilds() {
    	// Each block adds its list only when its label is present, so removing a heading from
    	// getGroups also removes its entries and keeps the index pairing.
    	if(groupDatas.contains("基本情况统计")){
    		List<Statistics> childList1=new ArrayList<Statistics>();
        	// Each Statistics pairs a display title with the code string that onChildClick routes
        	// on; BaseInfo opens ChartActivity.
        	Statistics s1=new Statistics("基础信息统计","BaseInfo");
        	childList1.add(s1);
        	Statistics s2=new Statistics("基础状况统计","BaseSitDetail");
			childList1.add(s2);
        	
        	Statistics s3=new Statistics("乡镇村社审核情况统计","BaseVTAuditStatistic");
			childList1.add(s3);

			Statistics s4=new Statistics("意见回复认定情况统计","DisReplyConfirmationStatistic");
			childList1.add(s4);
			Statistics s5=new Statistics("残疾人数据状态统计","BaseStatus");
        	childList1.add(s5);
        	chlidDatas.add(childList1);
    	}
    	if(groupDatas.contains("贫困县情况统计")) {
			List<Statistics> childList4=new ArrayList<Statistics>();

			// These numeric codes match no branch in onChildClick, so they open TabChartActivity.
			Statistics s1=new Statistics("贫困县就业状况统计","1000802");
			childList4.add(s1);
			Statistics s2=new Statistics("贫困县教育状况统计","1000803");
			childList4.add(s2);
			Statistics s3=new Statistics("贫困县健康状况统计","1000804");
			childList4.add(s3);
			chlidDatas.add(childList4);
		}

    	if(groupDatas.contains("基层服务统计")){
    		List<Statistics> childList2=new ArrayList<Statistics>();
        	// BaseSerDetail opens DetailChartNewActivity; Progress and the other codes in this
        	// group fall back to TabChartActivity.
        	Statistics s1=new Statistics("全项统计","BaseSerDetail");
			childList2.add(s1);
			
        	Statistics s2=new Statistics("进度统计","Progress");
        	childList2.add(s2);

			Statistics s3=new Statistics("创新统计","InnovateProgress");
			childList2.add(s3);

			Statistics s4=new Statistics("残疾人收入统计","GetFundInfo_ProgressAll2");
			childList2.add(s4);
        	chlidDatas.add(childList2);
    	}

		if(groupDatas.contains("省市县服务统计")){
			List<Statistics> childList3=new ArrayList<Statistics>();
			// PccSerIndDetail shares DetailChartNewActivity with BaseSerDetail.
			Statistics s1=new Statistics("全项统计","PccSerIndDetail");
			childList3.add(s1);
			chlidDatas.add(childList3);
		}

		if(groupDatas.contains("机构服务统计")){
    		List<Statistics> childList4=new ArrayList<Statistics>();
			Statistics fundItemStatistics = new Statistics("机构分布统计","GetOrgInfoPage");
			childList4.add(fundItemStatistics);
			Statistics starLevelStatistics = new Statistics("机构星级统计","GetOrgStarLevelData");
			childList4.add(starLevelStatistics);
        	// OrgSerIndDetail also opens DetailChartNewActivity, while the other entries in this
        	// group use the default screen.
        	Statistics s1=new Statistics("机构服务全项统计","OrgSerIndDetail");
				childList4.add(s1);
			Statistics s2=new Statistics("机构服务情况统计","GetOrgSerStatusPage");
			childList4.add(s2);
			Statistics s6=new Statistics("机构资金数量项统计","AmountAndMoneyStatistics");
			childList4.add(s6);
        	chlidDatas.add(childList4);
    	}
    	if(groupDatas.contains("服务汇总统计")){
        	List<Statistics> childList5=new ArrayList<Statistics>();
        	// AllSerIndDetail is the fourth code routed to DetailChartNewActivity.
        	Statistics s1=new Statistics("服务汇总全项统计","AllSerIndDetail");
        	childList5.add(s1);
			Statistics s2=new Statistics("重点项目汇总","OverseerItemCollect");
			childList5.add(s2);
        	chlidDatas.add(childList5);
    	}
        if(groupDatas.contains("抽查统计")){
            List<Statistics> childList6=new ArrayList<Statistics>();
            Statistics s1=new Statistics("需求精准度","OverSeerBusinessReq");
            childList6.add(s1);
            Statistics s2=new Statistics("落实精准度","OverSeerBusinessIndeed");
            childList6.add(s2);
            Statistics s0=new Statistics("组织分析抽查","80005");
            childList6.add(s0);
            Statistics s7=new Statistics("评价真实性抽查","OverSeerSatisfaction");
            childList6.add(s7);
            Statistics s33=new Statistics("评价真实性抽查进度","80006");
            childList6.add(s33);
            Statistics s6=new Statistics("公开公示抽查","OverSeerPubCommunity");
            childList6.add(s6);
            Statistics s66=new Statistics("公开公示抽查进度","80007");
            childList6.add(s66);
            Statistics s5=new Statistics("机构量服抽查","OrgOverSeerSimpleStatistics");
            childList6.add(s5);
            Statistics s4=new Statistics("资金抽查评分","80008");
            childList6.add(s4);
            Statistics s3=new Statistics("资金抽查精准度","80009");
            childList6.add(s3);
            Statistics s22=new Statistics("机构抽查分布","OrgAnalysisOverSeer");
            childList6.add(s22);
            Statistics s222=new Statistics("机构服务精准度统计","OverSeerOrgPage");
            childList6.add(s222);
            chlidDatas.add(childList6);
        }
    	if(groupDatas.contains("精准分析统计")){
    		List<Statistics> childList6=new ArrayList<Statistics>();
    		// GetPMAccurateAnalyze routes to PMComplexActivity without any check on the unit code
    		// length.
    		Statistics s1=new Statistics("精准分析统计","GetPMAccurateAnalyze");
			childList6.add(s1);
        	chlidDatas.add(childList6);
    	}
        if(groupDatas.contains("开放量服统计")){
            List<Statistics> childList6=new ArrayList<Statistics>();
            // The items are created first and added afterwards, so the order of the add calls, not
            // of creation, sets the row order.
            Statistics s1=new Statistics("残疾人参与度统计","PartakeStatistics");
            Statistics s4=new Statistics("残疾人满意度统计","SatisfactionStatistics");
            Statistics s5=new Statistics("业务情况汇总","BusinessSituation");
            childList6.add(s1);
            childList6.add(s4);
            childList6.add(s5);
            chlidDatas.add(childList6);
        }
    }
}
