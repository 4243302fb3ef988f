/*
 * Builds the individual service-item checklist for the record held in DisRecordActivity, and
 * writes the user's choices back into that record. When the fragment becomes visible, getDatas
 * reads requested codes from DisRecordActivity.ReqMap and loads matching BusinessCode rows plus
 * their one- and two-character parent codes through getBusinessCodes. The rows are grouped into an
 * expandable list, and newAdapter binds each child row against codeMap, which is the same map
 * object as DisRecordActivity.IndMap. A checkbox click goes through checkPermissions, then
 * itemClickEventNew and showDetailedDialog, and each ends in saveModify, which serialises codeMap
 * into the record's DisBase. The submit methods persist the record's parts into the staff
 * database.
 */
package com.lorvotor.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lorvotor.adapter.DetailExpandableListAdapter;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.controller.GetTip;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

public class DisIndFragment extends BaseFragment{

	/**
	 * Guards the list build in setUserVisibleHint; the build runs only while this flag is false
	 * and the fragment is visible.
	 */
	private boolean isHaveInit = false;
	private PinnedSectionListView contentLv;
	private SectionAdapter<BusinessCode> adapter;
	/**
	 * Refers to the same map as DisRecordActivity.IndMap, so selections added or removed here
	 * change the activity's map directly; keys are item codes, values are "t" or an entered value.
	 */
	private Map<String, String> codeMap;
	private DetailExpandableListAdapter expandableAdater;
	private ExpandableListView expandableListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout linearLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentLv = new PinnedSectionListView(getActivity(),null);
		contentLv.setLayoutParams(param);
		linearLayout.setLayoutParams(param);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView tv = new TextView(getActivity());
		tv.setText("仅展示可服务项！");
		expandableListView = new ExpandableListView(getActivity(), null);
		expandableListView.setGroupIndicator(null);
		linearLayout.addView(tv);
		linearLayout.addView(expandableListView);
		linearLayout.addView(contentLv);
		return linearLayout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Codes from the first query in getDatas that are not sections and whose baseFlag is not "1";
	 * checkPermissions blocks these codes and newAdapter shows them in gray.
	 */
	private Set<String> ableCodes = new HashSet<String>();
	
	
	/**
	 * Runs two queries: the first fills ableCodes from all requested codes, the second reloads
	 * only the requested codes not in ableCodes, with their parent prefixes; returns null when the
	 * activity has no record.
	 */
	public List<BusinessCode> getDatas(){
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession daoSession = daoMaster.newSession();
		BusinessCodeDao codeDao = daoSession.getSerCodeDao();
		List<BusinessCode> list = null;
		if(DisRecordActivity.record == null)
			return list;
		String unitCode = DisRecordActivity.record.getDisBase().getUnitCode();
		// A record without a unit code falls back to the logged-in user's unit, because
		// getBusinessCodes needs a unit code to scope codes starting with "3" or "4".
		if(CharSeqUtil.isNullOrEmpty(unitCode)){
			AppApplication application = (AppApplication) getActivity()
					.getApplication();
			User user = application.getUser_2();
			unitCode = user.getUnit().getUnitCode();
		}
		
		// A missing request map is treated as empty, which makes getBusinessCodes return an empty
		// list instead of failing.
		Map<String, String> codeReq = DisRecordActivity.ReqMap;
		if(codeReq == null)
			codeReq = new HashMap<String, String>();
		List<BusinessCode> businessCodes = getBusinessCodes(codeDao, codeReq,unitCode);
		if(businessCodes != null){
			ableCodes.clear();
			for (BusinessCode businessCode : businessCodes) {
				// Sections and rows with baseFlag "1" are left out, so those rows can still appear
				// in the second query's result.
				if(!businessCode.getType().equals("section") && (CharSeqUtil.isNullOrEmpty(businessCode.getBaseFlag())||!businessCode.getBaseFlag().equals("1")))
					ableCodes.add(businessCode.getCode());
			}
		}
		// Example: with requests {"1A","1B"} where only "1B" lands in ableCodes, the second query
		// asks for "1A" and its prefixes only.
		Map<String, String> tempCodeReq = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : codeReq.entrySet()) {
			if(!ableCodes.contains(entry.getKey()))
				tempCodeReq.put(entry.getKey(), entry.getValue());
		}
		
		businessCodes = getBusinessCodes(codeDao, tempCodeReq,unitCode);
		list = businessCodes;
		return list;
	}

	/**
	 * Builds a single OR-ed SQL condition with bound arguments. For key "1AB" it adds code "1",
	 * code "1A" and code "1AB". A parent prefix is skipped only when it equals the previous
	 * entry's prefix, because tempCode1 and tempCode2 remember just the last one, so HashMap order
	 * can still repeat a prefix.
	 */
	private List<BusinessCode> getBusinessCodes(BusinessCodeDao codeDao, Map<String, String> codeReq, String unitCode) {
		String tempCode1 = "";
		String tempCode2 = "";
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("(");
		StringBuffer stringCode = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		for (Map.Entry<String, String> entry : codeReq.entrySet()) {
			String parentCode1 = entry.getKey().substring(0, 1);
			String parentCode2 = entry.getKey().substring(0, 2);
			// Codes starting with "3" match only rows whose unitScope equals the first 17
			// characters of the unit code; a shorter unit code drops the key entirely.
			if(entry.getKey().startsWith("3")){
				if(unitCode.length()>=17){
					// Adds the one-character parent only when it differs from the one added for
					// the previous key.
					if(!tempCode1.equals(parentCode1)){
						tempCode1 = parentCode1;
						stringCode.append("OR (code = ? AND unitScope = ?) ");
						args.add(tempCode1);
						args.add(unitCode.substring(0, 17));
					}
					if(!tempCode2.equals(parentCode2)){
						tempCode2 = parentCode2;
						stringCode.append("OR (code = ? AND unitScope = ?) ");
						args.add(tempCode2);
						args.add(unitCode.substring(0, 17));
					}
					stringCode.append("OR (code = ? AND unitScope = ?) ");
					args.add(entry.getKey());
					args.add(unitCode.substring(0, 17));
				}
			}else if(entry.getKey().startsWith("4")){
				if(unitCode.length()>=23){
					if(!tempCode1.equals(parentCode1)){
						tempCode1 = parentCode1;
						stringCode.append("OR (code = ? AND unitScope = ?) ");
						args.add(tempCode1);
						args.add(unitCode.substring(0, 23));
					}
					if(!tempCode2.equals(parentCode2)){
						tempCode2 = parentCode2;
						stringCode.append("OR (code = ? AND unitScope = ?) ");
						args.add(tempCode2);
						args.add(unitCode.substring(0, 23));
					}
					stringCode.append("OR (code = ? AND unitScope = ?) ");
					args.add(entry.getKey());
					args.add(unitCode.substring(0, 23));
				}
			}else{
				// All other codes carry no unit scope and match on code alone.
				if(!tempCode1.equals(parentCode1)){
					tempCode1 = parentCode1;
					stringCode.append("OR code = ? ");
					args.add(tempCode1);
				}
				if(!tempCode2.equals(parentCode2)){
					tempCode2 = parentCode2;
					stringCode.append("OR code = ? ");
					args.add(tempCode2);
				}
				stringCode.append("OR code = ? ");
				args.add(entry.getKey());
			}
		}
		
		// drop the leading "OR"
		if(stringCode.length() > 0)
			stringCode.delete(0, 2);
		// After the leading "OR" is removed, one space remains, which SQL ignores inside the
		// parentheses.
		stringBuffer.append(stringCode);
		stringBuffer.append(")");
		
		List<BusinessCode> list;
		// The buffer holds just "()" when no condition was added, so the length check avoids
		// running an empty WHERE clause and returns an empty list.
		if(stringBuffer.length() > 2){
			Query<BusinessCode> query = codeDao.queryBuilder().where(new WhereCondition.StringCondition(stringBuffer.toString(), args.toArray())).build();
			list = query.list();
		}else{
			list = new ArrayList<BusinessCode>();
		}
		return list;
	}

	/**
	 * Builds the expandable list the first time the page is shown to the user, using codeMap from
	 * the activity and rows from getDatas.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		if(!isHaveInit && getUserVisibleHint()){
			codeMap = DisRecordActivity.IndMap;
			List<BusinessCode> groups = new ArrayList<BusinessCode>();
			Map<String, List<BusinessCode>> groupChilds = new HashMap<String, List<BusinessCode>>();
			List<BusinessCode> list = getDatas();
			// Codes of length 1 or 2 become groups, and each longer code becomes a child keyed by
			// its first two characters. Example: "1", "1A" and "1AB" give groups "1" and "1A",
			// with "1AB" listed under "1A".
			for (BusinessCode serCode : list) {
				String code = serCode.getCode();
				switch (code.length()) {
				case 1:
					groups.add(serCode);
					break;
				case 2:
					groups.add(serCode);
					break;
				default:
					String groupCode = code.substring(0, 2);
					List<BusinessCode> childs = groupChilds.get(groupCode);
					if(childs == null){
						childs = new ArrayList<BusinessCode>();
						groupChilds.put(groupCode, childs);
					}
					childs.add(serCode);
					break;
				}
			}
			
			// Group rows use item_ser_detail and child rows use item_bussiness3; child content is
			// bound by newAdapter.
			expandableAdater = new DetailExpandableListAdapter(getActivity(), groups, groupChilds) {
				
				@Override
				protected View getGroupView(LayoutInflater inflater,View convertView, ViewGroup parent, int groupPosition, boolean isExpanded) {
					ViewHolder viewHolder = ViewHolder.getViewHolder(inflater, convertView, parent,
							R.layout.item_ser_detail);
					BusinessCode serCode = getGroup(groupPosition);
					View convertView1 = viewHolder.getConvertView();
					ImageView ivSer = (ImageView) viewHolder.getView(R.id.iv_ser);
					// Only two-character groups show an arrow: up when expanded, down when
					// collapsed. Single-character groups act as centered headers on the alert
					// background.
					ivSer.setVisibility(serCode.getCode().length()==2?View.VISIBLE:View.GONE);
					ivSer.setImageResource(R.drawable.ic_arrow_up);
					if(!isExpanded)
						ivSer.setImageResource(R.drawable.ic_arrow_down);
					convertView1.setBackgroundResource(serCode.getCode().length()==1?R.drawable.alert_info_shap:R.color.white);
					TextView serNameTv = (TextView) viewHolder.getView(R.id.tv_ser_name);
					// The 12 dp padding is converted to pixels with the screen's display metrics,
					// so the spacing matches across densities.
					int paddingDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
							GeneralUtil.getDisplayMetrics(DisIndFragment.this.getActivity()));
					serNameTv.setPadding(paddingDip, paddingDip, paddingDip, paddingDip);
					serNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					serNameTv.setGravity(serCode.getCode().length()==1?Gravity.CENTER:Gravity.LEFT);
					viewHolder.setText(R.id.tv_ser_name, serCode.getName());
					return convertView1;
				}
				
				
				@Override
				protected View getChildView(LayoutInflater inflater,
						View convertView, ViewGroup parent,
						int groupPosition, int childPosition) {
					ViewHolder viewHolder = ViewHolder.getViewHolder(inflater,
							convertView, parent, R.layout.item_bussiness3);
					View convertView1 = viewHolder.getConvertView();
					convertView1.setBackgroundResource(R.color.white);
					LinearLayout itemLl = (LinearLayout) viewHolder.getView(R.id.ll_item);
					// Sets 15 dp horizontal and 3 dp vertical padding, converted to pixels, before
					// newAdapter fills the row.
					itemLl.setPadding((int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 15, GeneralUtil.getDisplayMetrics(DisIndFragment.this.getActivity())),
							(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
									3, GeneralUtil.getDisplayMetrics(DisIndFragment.this.getActivity())),
							(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
									15, GeneralUtil.getDisplayMetrics(DisIndFragment.this.getActivity())),
							(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
									3, GeneralUtil.getDisplayMetrics(DisIndFragment.this.getActivity())));
					BusinessCode serCode = getChild(groupPosition, childPosition);
					newAdapter(viewHolder, serCode);
					return convertView1;
				}
			};
			expandableListView.setAdapter(expandableAdater);
			// Expansion starts at index 1, so the first group stays collapsed and every later
			// group opens.
			if(expandableAdater.getGroupCount() > 0){
				for(int i = 1; i < expandableAdater.getGroupCount();i++)
					expandableListView.expandGroup(i);
			}
		}
	}
	
	
	
	/**
	 * Binds one child row from item and codeMap: text size, color, checked state, the optional tip
	 * icon and the click handlers. Section rows get no checkbox and no listeners.
	 */
	private void newAdapter(ViewHolder holder,final BusinessCode item) {
		final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
		TextView checkName = (TextView) holder.getView(R.id.chk_item_name);
		// For non-section rows the later setOnClickListener makes the checkbox clickable again,
		// because Android sets a view clickable when a click listener is added.
		checkBox.setClickable(false);
		String name = item.getName();
		boolean isChecked = false;
		int textColor = 0xff000000;
		
		checkName.setGravity(Gravity.LEFT);
		if(item.getCode().length() == 1)
			checkName.setGravity(Gravity.CENTER);
		checkName.setTextSize(16);
		checkBox.setVisibility(View.GONE);
		holder.getView(R.id.iv_condition).setVisibility(View.GONE);
		// Section headers use text size only: 20 for one-character codes, and 18 in magenta for
		// longer ones.
		if("section".equals(item.getType())){
			if(item.getCode().length() == 1)
				checkName.setTextSize(20);
			else{
				checkName.setTextSize(18);
				textColor = 0xffff00ff;
			}
		}else{
			checkBox.setVisibility(View.VISIBLE);
			// Codes in ableCodes are grayed. For "inp" items with a stored value, the "__"
			// placeholder in the name is replaced by that value in red markup.
			if(ableCodes.contains(item.getCode())){
				textColor = 0xffcccccc;
				if("inp".equals(item.getType()) && codeMap.containsKey(item.getCode()))
					name = name.replace("__", "<font color=\"red\">"+codeMap.get(item.getCode())+"</font>");
			}
			// A selected code overrides the gray with red and checks the box. The replacement here
			// does nothing if the gray branch already replaced "__".
			if(codeMap.containsKey(item.getCode())){
				textColor = 0xffff0000;
				isChecked = true;
				if("inp".equals(item.getType()))
					name = name.replace("__", "<font color=\"red\">"+codeMap.get(item.getCode())+"</font>");
			}
			// The tip icon appears only when GetTip returns non-empty text; tapping it opens that
			// text in a dialog.
			final String tip = GetTip.getTip(item, GetTip.Tip.SERTIP);
			if(!CharSeqUtil.isNullOrEmpty(tip)){
				ImageView condition = (ImageView) holder
						.getView(R.id.iv_condition);
				condition.setVisibility(View.VISIBLE);
				condition.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DialogUtil.showConditionDialog(getActivity(), tip);
					}
				});
			}
			// The listener passes the row's checkbox, so itemClickEventNew can read and revert its
			// already-toggled state.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickEventNew(item, checkBox);
				}
			});
			// Tapping the name opens the detail dialog only for a checked item; unchecked items
			// ignore the tap.
			checkName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(checkBox.isChecked())
						showDetailedDialog(item);
				}
			});
		}
		// Items AppManager reports as funded for this person's ID number are underlined through
		// HTML markup.
		if(AppManager.getAppManager().isFund(item,DisRecordActivity.record.getDisBase().getIdentNum()))
			name = "<u>"+name+"</u>";
		checkBox.setChecked(isChecked);
		// Html.fromHtml turns the font and underline tags added above into styled text.
		checkName.setText(Html.fromHtml(name));
		checkName.setTextColor(textColor);
	}
	
	/**
	 * 显示具体信息
	 * @param item
	 */
	private void showDetailedDialog(final BusinessCode item){
		// Code "1BQ" opens a free-text dialog for serOtherDev. Every other code opens the detail
		// form, whose result is written back as per-code entries and then saved through
		// saveModify.
		final String code = item.getCode();
		//其他设备服务明细
		if(code.equals("1BQ")){
			// Only a non-empty value updates serOtherDev and stamps this code's update time; this
			// branch does not call saveModify.
			final DisDetail disDetail = DisRecordActivity.record.getDisDetail();
			String serOtherDev = disDetail.getSerOtherDev();
			StringBuffer stringBuffer = new StringBuffer();
			if(!CharSeqUtil.isNullOrEmpty(item.getSerTip()))
				stringBuffer.append("服务导航：\n").append(item.getSerTip());
			SweetDialog dialog = DialogUtil.createSerOtherDev(getActivity(), serOtherDev, stringBuffer.toString(), new DialogUtil.OnResultCallback<String>() {
				@Override
				public void onResult(String value) {
					try{
						if(!CharSeqUtil.isNullOrEmpty(value)){
							disDetail.setSerOtherDev(value);
							try{
								// serUpdateTime is written by reflection as a per-code map
								// re-encoded with LfCommonUtil, so other codes' timestamps stay as
								// they were.
								Field declaredField = DisDetail.class.getDeclaredField("serUpdateTime");
								declaredField.setAccessible(true);
								Map<String, String> serUpdateTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerUpdateTime());
								Date date = new Date();
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								serUpdateTimeMap.put(code, dateFormat.format(date));
								declaredField.set(disDetail, LfCommonUtil.getCodeStr(serUpdateTimeMap));
							}catch(Exception e){
								e.printStackTrace();
							}
						}
							
					}catch(Exception e){
						
					}
				}
			});
			dialog.show();
		}else{
		// Pre-fills the form from the per-code maps decoded from DisDetail and SerMonthFund, using
		// empty strings where this code has no entry.
		AppApplication application = (AppApplication) getActivity()
				.getApplication();
		User user = application.getUser_2();
		Map<String, String> map = new HashMap<String, String>();
		List<PhotoInfo> mPhotoList = new ArrayList<PhotoInfo>();
		String identNum = DisRecordActivity.record.getDisBase().getIdentNum();
		final DisDetail disDetail = DisRecordActivity.record.getDisDetail();
		
		// With no department saved for this code, the logged-in user's unit name is offered
		// instead.
		Map<String, String> serDepartMap = LfCommonUtil.getCodeMap(disDetail.getSerDepart());
		if(!CharSeqUtil.isNullOrEmpty(serDepartMap.get(code)))
			map.put("serDepart", serDepartMap.get(code));
		else
			map.put("serDepart", user.getUnit().getUnitName());
		map.put("serItem", item.getName());
		
		Map<String, String> serTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerTime());
		// The time field falls back to a fixed "not selected" text when nothing is stored for this
		// code.
		String serTime = "未选择";
		if(!CharSeqUtil.isNullOrEmpty(serTimeMap.get(code)))
			serTime = serTimeMap.get(code);
		map.put("serTime", serTime);
		
		final SerMonthFund serMonthFund = DisRecordActivity.record.getSerMonthFund();
		Map<String, String> serIndFundMap = LfCommonUtil.getCodeMap(serMonthFund.getSerIndFund());
		map.put("serIndFund", serIndFundMap.get(code) == null ? "":serIndFundMap.get(code));
		
		Map<String, String> serIndFundNoDPFMap = LfCommonUtil.getCodeMap(serMonthFund.getSerFund_NoDPF());
		map.put("serFund_NoDPF",serIndFundNoDPFMap.get(code) == null ? "":serIndFundNoDPFMap.get(code));
		
		Map<String, String> serResultMap = LfCommonUtil.getCodeMap(disDetail.getSerResult());
		map.put("serResult",serResultMap.get(code) == null ? "":serResultMap.get(code));
		
		Map<String, String> serRemarkMap = LfCommonUtil.getCodeMap(disDetail.getSerRemark());
		map.put("serRemark",serRemarkMap.get(code) == null ? "":serRemarkMap.get(code));
		
		// mPhotoList is passed in empty; the callback receives the form's values keyed by the same
		// names used to pre-fill it.
		SweetDialog dialog = DialogUtil.createDetailed(getActivity(), map, mPhotoList, item, identNum, new DialogUtil.OnResultCallback<Map<String, String>>() {
			//入参为界面控件的值
			@Override
			public void onResult(Map<String, String> map) {
				for (Map.Entry<String, String> entry : map.entrySet()) {
					try{
						// Blank values are stored as "". On an existing key, put replaces the
						// value without changing the map's structure, so the iteration goes on
						// safely and entry.getValue() then returns "".
						if(CharSeqUtil.isNullOrEmpty(entry.getValue()))
							map.put(entry.getKey(), "");
						// Each known key reads its field's per-code map, sets this code's entry,
						// and writes the re-encoded string back by reflection. A failure is
						// printed and skips only that key.
						if(entry.getKey().equals("serDepart")){
							Field declaredField = DisDetail.class.getDeclaredField("serDepart");
							declaredField.setAccessible(true);
							Map<String, String> serDepartMap = LfCommonUtil.getCodeMap(disDetail.getSerDepart());
							serDepartMap.put(code, entry.getValue());
							declaredField.set(disDetail, LfCommonUtil.getCodeStr(serDepartMap));
						}else if(entry.getKey().equals("serTime")){
							Field declaredField = DisDetail.class.getDeclaredField("serTime");
							declaredField.setAccessible(true);
							Map<String, String> serTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerTime());
							serTimeMap.put(code, entry.getValue());
							declaredField.set(disDetail, LfCommonUtil.getCodeStr(serTimeMap));
						}else if(entry.getKey().equals("serResult")){
							Field declaredField = DisDetail.class.getDeclaredField("serResult");
							declaredField.setAccessible(true);
							Map<String, String> serResultMap = LfCommonUtil.getCodeMap(disDetail.getSerResult());
							serResultMap.put(code, entry.getValue());
							declaredField.set(disDetail, LfCommonUtil.getCodeStr(serResultMap));
						}else if(entry.getKey().equals("serRemark")){
							Field declaredField = DisDetail.class.getDeclaredField("serRemark");
							declaredField.setAccessible(true);
							Map<String, String> serRemarkMap = LfCommonUtil.getCodeMap(disDetail.getSerRemark());
							serRemarkMap.put(code, entry.getValue());
							declaredField.set(disDetail, LfCommonUtil.getCodeStr(serRemarkMap));
						}else if(entry.getKey().equals("serIndFund")){
							Field declaredField = SerMonthFund.class.getDeclaredField("serIndFund");
							declaredField.setAccessible(true);
							Map<String, String> serIndFundMap = LfCommonUtil.getCodeMap(serMonthFund.getSerIndFund());
							serIndFundMap.put(code, entry.getValue());
							declaredField.set(serMonthFund, LfCommonUtil.getCodeStr(serIndFundMap));
						}else if(entry.getKey().equals("serFund_NoDPF")){
							Field declaredField = SerMonthFund.class.getDeclaredField("serFund_NoDPF");
							declaredField.setAccessible(true);
							Map<String, String> serFund_NoDPFMap = LfCommonUtil.getCodeMap(serMonthFund.getSerFund_NoDPF());
							serFund_NoDPFMap.put(code, entry.getValue());
							declaredField.set(serMonthFund, LfCommonUtil.getCodeStr(serFund_NoDPFMap));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				// The update time is stamped after the fields, whether or not any field write
				// failed.
				try{
					Field declaredField = DisDetail.class.getDeclaredField("serUpdateTime");
					declaredField.setAccessible(true);
					Map<String, String> serUpdateTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerUpdateTime());
					Date date = new Date();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					serUpdateTimeMap.put(code, dateFormat.format(date));
					declaredField.set(disDetail, LfCommonUtil.getCodeStr(serUpdateTimeMap));
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Rewrites the selection string in DisBase so the edited item stays recorded
				// alongside its details.
				saveModify();
			}
		});
		dialog.show();
		}	
	}
	
	/**
	 * 保存档案信息（此处为离线）
	 */
	public boolean submitDisRecordOffline(){
		// Returns false if either the DisBase or the DisDetail write reports row id -1. DisDetail
		// is written only when DisBase succeeded.
		boolean saveFlag = true;
		StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
		StaffDaoSession daoSession = daoMaster.newSession();
		
		DisBaseDao disBaseDao = daoSession.getDisBaseDao();
		// The looked-up row is not used afterwards; insertOrReplace below decides between insert
		// and update by itself.
		DisBase base = disBaseDao.queryBuilder().where(DisBaseDao.Properties.IdentNum.eq(DisRecordActivity.record.getDisBase().getIdentNum())).build().unique();
		long rowId = disBaseDao.insertOrReplace(DisRecordActivity.record.getDisBase());
		if(rowId == -1){
			saveFlag = false;
		}else{
			DisDetailDao disDetailDao = daoSession.getDisDetailDao();
			rowId = disDetailDao.insertOrReplace(DisRecordActivity.record.getDisDetail());
			if(rowId == -1)
				saveFlag = false;
		}
		
		// The survey is saved in every case, and its result does not change saveFlag.
		submitBaseSurveyOffline();
		return saveFlag;
	}
	
	/**
	 * Writes the record's BaseSurvey in its own session and reports false when the insert returns
	 * -1.
	 */
	public boolean submitBaseSurveyOffline(){
		boolean saveFoundFlag = true;
		StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
		StaffDaoSession daoSession = daoMaster.newSession();
		BaseSurveyDao baseSurveyDao = daoSession.getBaseSurveyDao();
		long rowId = baseSurveyDao.insertOrReplace(DisRecordActivity.record.getBaseSurvey());
		if(rowId == -1)
			saveFoundFlag = false;
		return saveFoundFlag;
	}
	
	/**
	 * Saves SerMonthFund separately from submitDisRecordOffline, so callers must call both to
	 * persist fund edits made in the detail dialog.
	 */
	public boolean submitDisRecordOffline_Fund(){
		boolean saveFoundFlag = true;
		StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
		StaffDaoSession daoSession = daoMaster.newSession();
		SerMonthFundDao monthFundDao = daoSession.getMonthFundDao();
		long rowId = monthFundDao.insertOrReplace(DisRecordActivity.record.getSerMonthFund());
		if(rowId == -1)
			saveFoundFlag = false;
		return saveFoundFlag;
	}

	public SectionAdapter<BusinessCode> getAdapter() {
		return adapter;
	}
	
	
	/**
	 * By the time this runs the click has already toggled the box. A blocked click is reverted
	 * inside checkPermissions; an allowed one adds the code as "t" and opens the details, or
	 * removes the code. Both cases then save and refresh.
	 */
	public void itemClickEventNew(BusinessCode businessCode ,CheckBox checkBox){
		if(!checkPermissions(businessCode,checkBox)){
			if(!checkBox.isChecked()){
				codeMap.remove(businessCode.getCode());
			}else {
				codeMap.put(businessCode.getCode(), "t");
				showDetailedDialog(businessCode);
			}
			saveModify();
			expandableAdater.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns true when the change must be blocked, after toggling the checkbox back to its
	 * previous state and showing a toast.
	 */
	private boolean checkPermissions(BusinessCode businessCode,CheckBox checkBox){
		boolean result = true;
		AppApplication application = (AppApplication) getActivity().getApplication();
		User user = application.getUser_2();

		// Editing needs role group "1" and a user unit code longer than 23 characters; failing
		// either condition blocks the change.
		if(!"1".equals(user.getRole().getRoleGroup()) || user.getUnit().getUnitCode().length() <= 23){
			checkBox.setChecked(!checkBox.isChecked());
			Toast.makeText(getActivity(), "您没有对其进行操作的权限，请转换用户角色进行操作！", Toast.LENGTH_SHORT).show();
		}else if(ableCodes.contains(businessCode.getCode())){
			checkBox.setChecked(!checkBox.isChecked());
			StringBuffer des = new StringBuffer();
			if(!CharSeqUtil.isNullOrEmpty(businessCode.getBaseFlag()) && businessCode.getBaseFlag().equals("1"))
				des.append("、基础残联");
			if(!CharSeqUtil.isNullOrEmpty(businessCode.getOrgFlag()) && businessCode.getOrgFlag().equals("1"))
				des.append("、机构");
			if(!CharSeqUtil.isNullOrEmpty(businessCode.getPccFlag()) && businessCode.getPccFlag().equals("1"))
				des.append("、省市县");
			if(!CharSeqUtil.isNullOrEmpty(businessCode.getApplyFlag()) && businessCode.getApplyFlag().equals("1"))
				des.append("、业务办理");
			// Each flag was prefixed with a separator, so deleting the first character leaves them
			// joined. Example: baseFlag and orgFlag set give two names with one separator between
			// them; with no flag set, a generic refusal is shown.
			if(des.length() > 0){
				des.deleteCharAt(0);
				des.insert(0, "该项目为 ");
				des.append("操作！ ");
			}else{
				des.append("不可操作！ ");
			}
			Toast.makeText(getActivity(), des, Toast.LENGTH_SHORT).show();
		}else
			result = false;
		return result;
	}
	
	/**
	 * Serialises codeMap in HashMap order, one "$code$/&value&" chunk per entry, joined by "|".
	 * Example: {"1A":"t","3B1":"5"} can give "$1A$/&t&|$3B1$/&5&".
	 */
	public void saveModify(){
		StringBuilder codeSb = new StringBuilder();
		for (Map.Entry<String, String> entry : codeMap.entrySet()) {
			codeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
		}
		if(codeSb.length() > 0)
			codeSb.deleteCharAt(0);
		// An empty codeMap stores an empty string, which clears every selection in DisBase.
		DisRecordActivity.record.getDisBase().setSerInd(codeSb.toString());
	}

}
