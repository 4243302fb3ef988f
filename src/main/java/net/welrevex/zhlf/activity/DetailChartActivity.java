/*
 * Shows one statistics record for one unit as an expandable list of service codes, with per-code
 * counts fetched from the server. onCreate reads the Statistics record and Unit from the launching
 * intent. init then wires the views and builds the adapter, whose constructor loads the code tree
 * from the local database. getDatas posts a request; its response callback replaces the adapter's
 * count maps and refreshes both the list and the summary text. The record's classity decides the
 * request payload and which map keys the adapter reads, and firstClcik chooses between two request
 * variants only when classity is none of the three Detail kinds.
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
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;

/**
 * Holds the intent extras and views that the click handler and the response callback share. The
 * adapter field is typed as the base class but is only ever built as DetailExpandableListAdapter,
 * which the callback casts to.
 */
public class DetailChartActivity extends BaseActivity{
	public Statistics record;
	private Unit unit;
	private ExpandableListView contentElv;
	private BaseExpandableListAdapter adapter;
	private Button reserveBtn;
	private TextView totalMsgTv;
	/**
	 * True selects the BaseSerReqDetail request and the first button label; each accepted click
	 * inverts it before refetching.
	 */
	private boolean firstClcik = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_chart);
		// Both extras must be present, since record is dereferenced just below and unit is used by
		// the adapter and by every request.
		record = (Statistics) getIntent().getSerializableExtra("record");
		unit = (Unit) getIntent().getSerializableExtra("unit");
		TextView headTitleTv = (TextView)findViewById(R.id.tv_head_title);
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
	public void init(){
		reserveBtn = (Button)findViewById(R.id.btn_reserve);
		reserveBtn.setText("需求");
		reserveBtn.setOnClickListener(clickListener);
		totalMsgTv = (TextView)findViewById(R.id.tv_total_msg);
		contentElv = (ExpandableListView)findViewById(R.id.elv_content);
		// The adapter starts with empty count maps, so rows show names only until the first
		// response arrives. Its constructor queries the code tree synchronously, before getDatas
		// is called.
		adapter = new DetailExpandableListAdapter(this,null, null,unit,record);
		contentElv.setAdapter(adapter);
		getDatas();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Pcc and All detail records have no second variant, so clicks are ignored for them.
			if ("PccSerIndDetail".equals(record.getClassity())||"AllSerIndDetail".equals(record.getClassity())) {
				return;
			}
			if (firstClcik) {
				reserveBtn.setText("落实");
				firstClcik = false;
			}else{
				reserveBtn.setText("需求");
				firstClcik = true;
			}
			// getDatas reads the toggled flag to pick the request. notifyDataSetChanged here only
			// redraws the old counts, because the new ones arrive asynchronously.
			getDatas();
			adapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * For the three Detail classities the passed record itself is sent and the label is forced to
	 * the second text. Otherwise a new Statistics with an empty first argument is sent, and its
	 * kind is chosen by firstClcik.
	 */
	public void getDatas(){
		Map<String, String> args = new HashMap<String, String>();
		Statistics statistics;
		if("AllSerIndDetail".equals(record.getClassity())){
			reserveBtn.setText("落实");
			statistics = this.record;
		}else if("PccSerIndDetail".equals(record.getClassity())){
			reserveBtn.setText("落实");
			statistics = this.record;
		}else if("OrgSerIndDetail".equals(record.getClassity())){
			reserveBtn.setText("落实");
			statistics = this.record;
		}else{
			if(firstClcik){
				statistics = new Statistics("", "BaseSerReqDetail");
			}else{
				statistics = new Statistics("", "BaseSerIndDetail");
			}
		}
		// The three keys statsicJson, unitCode and param form the request; the Statistics object
		// travels as JSON.
		args.put("statsicJson", JsonUtil.toJson(statistics));
		args.put("unitCode", unit.getUnitCode());
		args.put("param", GetDataParam.Get_Statsic_Data.name());
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
			
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						// These two kinds return a JSON array whose first element holds every
						// count, keyed by code plus a suffix. The summary text arrives ready-made
						// in extra.
						if("PccSerIndDetail".equals(record.getClassity())||"AllSerIndDetail".equals(record.getClassity())){
							List<Map<String,Object>> groupsDatas = JsonUtil.jsonToMaps(getData.getData(), Object.class);
							String allocationRs = getData.getExtra();
							if(allocationRs != null){
								// The server text contains "&nbsp;" entities, which are removed
								// before it is shown as plain text.
								totalMsgTv.setText(allocationRs.replaceAll("&nbsp;", ""));
							}
							if(groupsDatas != null && !groupsDatas.isEmpty()){
								Map<String, Object> groupDatas = groupsDatas.get(0);
								((DetailExpandableListAdapter)adapter).addDatas(groupDatas, null);;
								adapter.notifyDataSetChanged();
							}
						}else{
							if(getData.getData() != null){
								// Other kinds return two JSON arrays joined by "|||". The first
								// holds item counts per code and the second holds person counts
								// per code; a missing part is parsed from an empty string.
								String[] datas = getData.getData().split("\\|\\|\\|");
								List<Map<String,Object>> groupsDatas = JsonUtil.jsonToMaps(datas.length>0?datas[0]:"", Object.class);
								List<Map<String,Object>> childsDatas = JsonUtil.jsonToMaps(datas.length>1?datas[1]:"", Object.class);
								String allocationRs = getData.getExtra();
								Map<String, Object> groupDatas = null;
								Map<String, Object> childDatas = null;
								if(groupsDatas != null && !groupsDatas.isEmpty()){
									groupDatas = groupsDatas.get(0);
								}
								// Missing parts fall back to empty maps, so the totals stay "0"
								// and adapter lookups return null.
								if(groupDatas == null ){
									groupDatas = new HashMap<String, Object>();
								}
								if(childsDatas != null && !childsDatas.isEmpty()){
									childDatas = childsDatas.get(0);
								}
								if(childDatas == null ){
									childDatas = new HashMap<String, Object>();
								}
								// Totals default to "0" when the server omits AllRs from the
								// second part or AllRc from the first.
								String allRs = "0";
								String allRc = "0";
								if(childDatas.get("AllRs") == null){
									
								}else{
									allRs = childDatas.get("AllRs").toString();
								}
								if(groupDatas.get("AllRc") == null){
									
								}else{
									allRc = groupDatas.get("AllRc").toString();
								}
								// extra carries the allocated headcount; when it is present,
								// averages are computed against it. Example: AllRc 50, AllRs 20
								// and extra 40 give 50/40 = 1.25 items per person and 20*100/40 =
								// 50.00% coverage, both formatted to two decimals.
								if(!CharSeqUtil.isNullOrEmpty(allocationRs)){
									DecimalFormat df = new DecimalFormat("#0.00");
									//人均项次
									String avgRc = df.format(Float.valueOf(allRc)/Float.valueOf(allocationRs));
									//覆盖率
									String serviceRate = df.format(Float.valueOf(allRs)*100/Float.valueOf(allocationRs));
									// Html.fromHtml turns the br tag into a line break, which puts
									// the averages on a second line.
									totalMsgTv.setText(Html.fromHtml(unit.getUnitName()+"： "+allRs+"人，"+allRc+"项次"+"<br>人均项次： "+avgRc+"，覆盖率： " + serviceRate+"%"));
								}else{
									totalMsgTv.setText(Html.fromHtml(unit.getUnitName()+"： "+allRs+"人，"+allRc+"项次"));
								}
								((DetailExpandableListAdapter)adapter).addDatas(groupDatas, childDatas);
								adapter.notifyDataSetChanged();
							}
						}
						
					}else{
						// On a failed response only the server message is shown, and the list
						// keeps its previous counts.
						Toast.makeText(DetailChartActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();;
					}
				}
			}
		});
	}
	
	
	/**
	 * A two-level list over SerCode rows. One- and two-character codes are groups, and longer
	 * codes are children of the group named by their first two characters. Only two-character
	 * groups can hold children; one-character codes act as headers.
	 */
	class DetailExpandableListAdapter extends BaseExpandableListAdapter{
		/**
		 * Groups keep the ascending code order of the query, so each one-character header comes
		 * before its two-character groups.
		 */
		private List<SerCode> groups = new ArrayList<SerCode>();
		/**
		 * Children are keyed by their two-character prefix; a prefix with no matching group row is
		 * never displayed.
		 */
		private Map<String, List<SerCode>> groupChilds = new HashMap<String, List<SerCode>>();
		private Context context;
		private LayoutInflater inflater;
		private Map<String, Object> groupDatas;
		private Map<String, Object> childDatas;
		private Unit unit;
		private Statistics record;
		
		public DetailExpandableListAdapter(Context context, Map<String, Object> groupDatas, Map<String, Object> childDatas,Unit unit,Statistics record) {
			this.unit = unit;
			this.context = context;
			this.record = record;
			inflater = LayoutInflater.from(context);
			this.groupDatas = groupDatas == null ? new HashMap<String, Object>() : groupDatas;
			this.childDatas = childDatas == null ? new HashMap<String, Object>() : childDatas;
			initDatas();
		}
		
		
		@Override
		public int getGroupCount() {
			return groups.size();
		}

 
		@Override
		public int getChildrenCount(int groupPosition) {
			// Headers of length 1 report no children, and a two-character group with no stored
			// list reports 0.
			String groupCode = groups.get(groupPosition).getCode();
			if(groupCode.length() != 1){
				return groupChilds.get(groupCode) == null ? 0 : groupChilds.get(groupCode).size();
			}
			return 0;
		}

 
		@Override
		public SerCode getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

 
		@Override
		public SerCode getChild(int groupPosition, int childPosition) {
			String groupCode = groups.get(groupPosition).getCode();
			// Returns null for header codes, which getChildrenCount reports as childless.
			return groupCode.length() == 1 ? null : groupChilds.get(groupCode).get(childPosition);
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
			return true;
		}

 
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = ViewHolder
					.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
			SerCode serCode = getGroup(groupPosition);
			
			View convertView1 = viewHolder.getConvertView();
			ImageView ivSer = (ImageView) viewHolder.getView(R.id.iv_ser);
			// Only two-character groups can expand, so only they show the arrow: up when expanded,
			// down otherwise.
			ivSer.setVisibility(serCode.getCode().length() == 2 ? View.VISIBLE : View.GONE);
			ivSer.setImageResource(R.drawable.ic_arrow_up);
			if(!isExpanded){
				ivSer.setImageResource(R.drawable.ic_arrow_down);
			}
			
			// Header rows get the drawable background. Recycled views keep old properties, so
			// background, padding and text size are set again on every bind.
			convertView1.setBackgroundResource(serCode.getCode().length() == 1 ? R.drawable.alert_info_shap : R.color.white);
			TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
			// Converts 12dp to pixels for the current screen density.
			int paddingDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, GeneralUtil.getDisplayMetrics(context));
			serNameTv.setPadding(paddingDip, paddingDip, paddingDip, paddingDip);
			serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			
			setGroudData(viewHolder, serCode);
			return convertView1;
		}

		private void setGroudData(ViewHolder viewHolder,
				SerCode serCode) {
			// For Pcc/All kinds one map supplies code+"_Rc" as persons and code+"_Xc" as items.
			// Otherwise persons come from childDatas and items from groupDatas, both keyed by the
			// bare code. Example: 5 persons and 8 items append "：5人,8项次" to the name, and a null
			// value drops its part.
			if("PccSerIndDetail".equals(record.getClassity())||"AllSerIndDetail".equals(record.getClassity())){
				Object valueRs = groupDatas.get(serCode.getCode()+"_Rc");
				Object valueRc = groupDatas.get(serCode.getCode()+"_Xc");
				viewHolder.setText(R.id.tv_ser_name, serCode.getName()+(valueRs==null?"":"："+valueRs+"人,")+(valueRc==null?"":valueRc+"项次"));
				viewHolder.setTextColor(R.id.tv_ser_name, Color.RED);
			}else{
				Object valueRs = childDatas.get(serCode.getCode());
				Object valueRc = groupDatas.get(serCode.getCode());
				viewHolder.setText(R.id.tv_ser_name, serCode.getName()+(valueRs==null?"":"："+valueRs+"人,")+(valueRc==null?"":valueRc+"项次"));
				viewHolder.setTextColor(R.id.tv_ser_name, Color.RED);
			}
		}

 
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder = ViewHolder
					.getViewHolder(inflater, convertView, parent, R.layout.item_ser_detail);
			View convertView1 = viewHolder.getConvertView();
			
			convertView1.setBackgroundResource(R.color.white);
			TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
			// Children are indented 35dp on the left, against 12dp for groups, to show nesting.
			serNameTv.setPadding(
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, GeneralUtil.getDisplayMetrics(context)), 
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context)), 
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, GeneralUtil.getDisplayMetrics(context)), 
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, GeneralUtil.getDisplayMetrics(context)));
			
			SerCode serCode = getChild(groupPosition, childPosition);
			
			setChildData(viewHolder, serCode);
			return convertView1;
		}

		private void setChildData(ViewHolder viewHolder,
				SerCode serCode) {
			// Type section shows a person count, and radTxtGrp shows items plus a fund total read
			// from code+"_F". Any other type shows items only. Missing values render as empty
			// text, or as "0" for radTxtGrp.
			if("PccSerIndDetail".equals(record.getClassity())||"AllSerIndDetail".equals(record.getClassity())){
				Object valueRc = groupDatas.get(serCode.getCode()+"_Rc");
				Object fund = groupDatas.get(serCode.getCode()+"_F");
				viewHolder.setText(R.id.tv_ser_name, serCode.getName());
				//section 显示人数；radTxtGrp 显示项次及合计金额；其它显示项次
				if(serCode.getType().equals("section")){
					viewHolder.setText(R.id.tv_ser_value, Html.fromHtml(valueRc==null?"":"<font color=\"red\">"+valueRc+"</font>人"));
				}else if(serCode.getType().equals("radTxtGrp")){
					StringBuffer buffer = new StringBuffer();
					buffer.append(valueRc==null?"0":"<font color=\"red\">"+valueRc+"</font>项次");
					buffer.append(",合计(");
					buffer.append(fund==null?"0)元":"<font color=\"red\">"+fund+"</font>)元");
					viewHolder.setText(R.id.tv_ser_value, Html.fromHtml(buffer.toString()));
				}else{
					viewHolder.setText(R.id.tv_ser_value, Html.fromHtml(valueRc==null?"":"<font color=\"red\">"+valueRc+"</font>项次"));
				}
			}else{
				// On this path the single childDatas map supplies the value for both section and
				// item labels.
				Object valueRs = childDatas.get(serCode.getCode());
				childDatas.get(serCode.getCode()+"#");
				viewHolder.setText(R.id.tv_ser_name, serCode.getName());
				if(serCode.getType().equals("section")){
					viewHolder.setText(R.id.tv_ser_value, Html.fromHtml(valueRs==null?"":"<font color=\"red\">"+valueRs+"</font>人"));
				}else{
					viewHolder.setText(R.id.tv_ser_value, Html.fromHtml(valueRs==null?"":"<font color=\"red\">"+valueRs+"</font>项次"));
				}
			}
		}

		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		/**
		 * Runs once, at construction, against the local SerCode table. It selects every code
		 * starting with 1 or 2. For unit codes of at least 17 characters it also selects codes
		 * starting with 3 whose unitScope equals the first 17 characters of the unit code.
		 */
		public void initDatas() {
			BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(context);
			BasicDaoSession daoSession = daoMaster.newSession();
			SerCodeDao serCodeDao = daoSession.getSerCodeDao();
			
			StringBuilder sqlBuilder = new StringBuilder("(code LIKE '1%' OR code LIKE '2%' ");
			AppApplication application = (AppApplication)context.getApplicationContext();
			application.getUser_2().getUnit().getUnitCode();
			String unitScope = null;
			if(unit.getUnitCode().length() >= 17){
				sqlBuilder.append("OR (code LIKE '3%' AND unitScope = ?) ");
				unitScope = unit.getUnitCode().substring(0, 17);
			}
			sqlBuilder.append(")");
			// The argument is bound only when the placeholder was appended, which keeps
			// placeholders and arguments in step.
			WhereCondition condition = unitScope == null
					? new WhereCondition.StringCondition(sqlBuilder.toString())
					: new WhereCondition.StringCondition(sqlBuilder.toString(), unitScope);
			Query<SerCode> query = serCodeDao.queryBuilder()
					.where(condition)
					.orderAsc(SerCodeDao.Properties.Code)
					.build();
			List<SerCode> list =  query.list();
			for (SerCode serCode : list) {
				String code = serCode.getCode();
				switch (code.length()) {
				case 1:
					groups.add(serCode);
					break;
				case 2:
					groups.add(serCode);
					break;
				default:
					// Codes of three or more characters attach to the list for their first two
					// characters, and that list is created on first use.
					String groupCode = code.substring(0, 2);
					List<SerCode> childs = groupChilds.get(groupCode);
					if(childs == null){
						childs = new ArrayList<SerCode>();
						groupChilds.put(groupCode,childs);
					}
					childs.add(serCode);
					break;
				}
			}
		}
		
		/**
		 * Swaps the counts without rebuilding the code tree, so callers call notifyDataSetChanged
		 * afterwards. The Pcc/All path passes a null childDatas, which those kinds never read.
		 */
		public void addDatas(Map<String, Object> groupDatas,Map<String, Object> childDatas){
			this.groupDatas = groupDatas;
			this.childDatas = childDatas;
		}
	}

}
