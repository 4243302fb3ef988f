/*
 * Builds a read-only list of archive fields for the DisBase held statically by
 * OrgServiceRecordActivity. getDatas loads the row definitions (code, name, type, dict type) of
 * the "disBase" group from the code table, and init wraps them in an adapter whose icon marks rows
 * that have a display name. initOnGetRecordAfter then fills each row in place, using reflection on
 * the DisBase, dictionary and unit lookups, and masking of personal numbers. It runs from init
 * when a record is already loaded, and again for each true Boolean posted on EventBus between
 * registration in onCreate and unregistration in onDestroy. As side effects it rebuilds the static
 * IndMap and writes a birthdate back into the shared DisBase.
 */
package net.welrevex.zhlf.activity.org.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.org.OrgServiceRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;

/**
 * 建档
 */
public class OrgDisBaseFragment extends BaseFragment {

	private ListView contentLv;
	private CommonAdapter<ViewData> adapter;
	/**
	 * Created lazily by init or initOnGetRecordAfter, whichever runs first, and then reused by
	 * both.
	 */
	private BasicDaoSession daoSession;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for the Boolean refresh events handled by onEventMainThread.
		EventBus.getDefault().register(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record, container, false);
		contentLv = (ListView) view.findViewById(R.id.lv_content);
		// init must run after contentLv is found, because it attaches the adapter to it.
		init();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Only redraws the rows from the values they already hold. It does not refill them
			// from the record.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void init() {		
			
		// One session per fragment instance. getDatas dereferences it, so it has to exist before
		// that call.
		if (daoSession == null) {
			BasicDaoMaster daoMaster = DaoFactory
					.getBasicDaoMaster(getActivity());
			daoSession = daoMaster.newSession();
		}
		List<ViewData> datas = getDatas();
		adapter = new CommonAdapter<ViewData>(getActivity(), datas,
				R.layout.item_property) {
			@Override
			public void convert(ViewHolder holder, ViewData item, View convertView,
					ViewGroup parent, int position) {
				// Both branches make the icon visible, and only the image differs. Any non-empty
				// display name counts as selected, so an age row showing "0" is marked selected
				// too.
				if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
					holder.setVisibility(R.id.iv_icon,View.VISIBLE);
					holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
				} else {
					holder.setVisibility(R.id.iv_icon,View.VISIBLE);
					holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
				}
				holder.setText(R.id.tv_name, item.getName());
				holder.setTextColor(R.id.tv_name, Color.BLACK);
				holder.setText(R.id.tv_sel_name, item.getSelName());
			}
		};
		contentLv.setAdapter(adapter);	
		// If the record has not loaded yet, rows keep empty names until a refresh event triggers
		// the fill.
		if (OrgServiceRecordActivity.record != null) {
			initOnGetRecordAfter();
		}

	}
	
	/**
	 * Fills each row's value and display name from OrgServiceRecordActivity.disBase by reading the
	 * DisBase field whose name equals the row code. Rows whose code matches no field throw inside
	 * the loop and are cleared by the catch, so one bad row never stops the rest.
	 */
	public void initOnGetRecordAfter(){
		//重要，每次刷新之前get对象重新赋值
		if (OrgServiceRecordActivity.record!=null) {
			DisBase object = OrgServiceRecordActivity.disBase;
			if (object!=null) {
				Log.i("getOrgSerBase.getSerInd", OrgServiceRecordActivity.record.getOrgSerBase().getSerInd()+"");
				// IndMap is rebuilt from the record's service indicator string on every fill, so
				// the removals done further down for live-in records always start from a full map.
				OrgServiceRecordActivity.IndMap = LfCommonUtil.getCodeMap(OrgServiceRecordActivity.record.getOrgSerBase().getSerInd());
				Log.i("OrgService.IndMap", JsonUtil.toJson(OrgServiceRecordActivity.IndMap)+"");
				
				// A single formatter, in year-month-day hour:minute:second form, is shared by
				// every "date" row in this pass.
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
				if (daoSession == null) {
					BasicDaoMaster daoMaster = DaoFactory
							.getBasicDaoMaster(getActivity());
					daoSession = daoMaster.newSession();				
				}				
				DictDao dictDao = daoSession.getDictDao();
				UnitDao unitDao = daoSession.getUnitDao();
				Class<?> cls = object.getClass();
				// Rows are changed inside the adapter's own list, so the notifyDataSetChanged call
				// at the end is enough to show them.
				List<ViewData> datas = adapter.getAdapterDatas();		
				for (ViewData viewData : datas) {
					try {
						// The "age" row has no DisBase field of that name. Age is derived from the
						// identNum field with IdentNum, using the configured year, and a null
						// identNum shows "0".
						if ("age".equals(viewData.getCode())) {
							Field field = cls.getDeclaredField("identNum");
							field.setAccessible(true);
							Object selValue = field.get(object);
							if (selValue == null) {
								viewData.setSelValue("0");
								viewData.setSelName("0");
								continue;
							}	
							AppApplication application = (AppApplication) getActivity().getApplication();
							int nowyear;
							// A config year that is not numeric throws NumberFormatException, and
							// the row is cleared by the catch. With no config year, a fixed year
							// is used.
							if (application.getConfigYear()!=null) {
								nowyear = Integer.parseInt(AppApplication.getConfigYear());
							}else {					
								nowyear  = 2021;
							}						
							int age = new IdentNum(nowyear, selValue.toString()).getAge();
							viewData.setSelValue(String.valueOf(age));
							viewData.setSelName(String.valueOf(age));
							continue;
						} 
						Object selName=null;						
						// These four codes read from the activity's baseSurvey and levelFlag
						// instead of the DisBase, and a null value shows as an empty string. A
						// null baseSurvey throws, and the catch clears the row.
						if (viewData.getCode().equals("inquirer")) {
							selName = OrgServiceRecordActivity.baseSurvey.getSurveyPerson();								
							viewData.setSelValue(String.valueOf(selName == null ? "" : selName));							
							viewData.setSelName(String.valueOf(selName == null ? "" : selName));
							continue;
						}else if (viewData.getCode().equals("inquirerTime")) {
							selName = OrgServiceRecordActivity.baseSurvey.getSurveyTime();	
							viewData.setSelValue(String.valueOf(selName == null ? "" : selName));	
							viewData.setSelName(String.valueOf(selName == null ? "" : selName));	
							continue;
						}else if (viewData.getCode().equals("levelFlag")) {
							selName = OrgServiceRecordActivity.levelFlag;								
							viewData.setSelValue(String.valueOf(selName == null ? "" : selName));
							viewData.setSelName(String.valueOf(selName == null ? "" : selName));
							continue;
							
						}else if ("surveyPhone".equals(viewData.getCode())) {
							selName = OrgServiceRecordActivity.baseSurvey.getSurveyPhone();								
							viewData.setSelValue(String.valueOf(selName == null ? "" : selName));	
							viewData.setSelName(String.valueOf(selName == null ? "" : selName));						
							continue;
						}else {
							// Default path: the DisBase field named by the row code is read, and
							// its display name is then chosen by the row type. A null value gives
							// an empty name whatever the type.
							Field field = cls.getDeclaredField(viewData.getCode());
							field.setAccessible(true);
							Object selValue = field.get(object);
							if (selValue == null) {
								selName = "";
							} else if ("date".equals(viewData.getType())) {
								selName = dateFormat.format(field.get(object));
							} else if ("rad".equals(viewData.getType())) {									
								// "rad" rows look up the one dictionary entry matching the row's
								// dict type and the raw value. No match shows an empty name.
								Dict dict = dictDao.queryBuilder().where(
										DictDao.Properties.DataType
												.eq(viewData.getDictType()),
										DictDao.Properties.DataValue.eq(selValue))
										.build().unique();
								selName = dict == null ? "" : dict.getDataName();
	
							} else if ("chk".equals(viewData.getType())) {	
								// Every dictionary value found in the comma list is replaced by
								// its name in place, e.g. "1,3" becomes "name1,name3". Each
								// comma-separated value is matched whole.
								List<Dict> codes = null;
								//按逗号分割的字符串
								String temp = selValue.toString();
								codes = dictDao.queryBuilder().where(
										DictDao.Properties.DataType
										.eq(viewData.getDictType()),
										DictDao.Properties.DataValue.in(temp.split(",")))
										.build().list();
								
								Map<String, String> dictNames = new HashMap<String, String>();
								for (Dict dict2 : codes) {
									//取出对应的汉字名称
									dictNames.put(dict2.getDataValue(), dict2.getDataName());
								}
								// The -1 limit keeps empty entries, so "1,,3" keeps its empty
								// middle slot and the join gives back the same number of commas.
								String[] values = temp.split(",", -1);
								for (int i = 0; i < values.length; i++) {
									if (dictNames.containsKey(values[i])) {
										values[i] = dictNames.get(values[i]);
									}
								}
								selName = TextUtils.join(",", values);		
							} else if ("inp".equals(viewData.getType())) {	
								if ("mobilephone".equals(viewData.getCode())) {	
									//添加手机号码*****
									if(!(CharSeqUtil.isNullOrEmpty(selValue.toString()))){
										// Keeps the first 3 and the last digits, e.g. 13812345678
										// shows as 138****5678. replace swaps every occurrence of
										// those four digits. Values shorter than 7 characters
										// throw and are cleared by the catch.
										String subString = selValue.toString().substring(3, 7);
										selName = selValue.toString().replace(subString, "****");	
										
									} else {						
										selName = selValue;						
									} 
	
								} else if ("telephone".equals(viewData.getCode())) {	
									if(!(CharSeqUtil.isNullOrEmpty(selValue.toString()))){
										// Characters at indices 4 to 7 are masked; for example
										// "010-12345678" shows as "010-****5678". Values shorter
										// than 8 characters throw and are cleared.
										String subString = selValue.toString().substring(4, 8);
										selName = selValue.toString().replace(subString, "****");	
										
									} else {						
										selName = selValue;						
									} 
	
								} else if ("address".equals(viewData.getCode())) {	
									// Address and native place are always fully hidden, whatever
									// the stored value is.
									selName = "******";	
									
	
								} else if ("nativePlace".equals(viewData.getCode())) {	
									selName = "******";
									
								}else if ("disableNum".equals(viewData.getCode())) {	
									if(!(CharSeqUtil.isNullOrEmpty(selValue.toString()))){
										// A 20-character number has indices 3 to 16 masked,
										// keeping 3 characters at each end. Any other length masks
										// indices 3 to 18 and needs at least 19 characters,
										// otherwise it throws and the row is cleared.
										if (selValue.toString().length()==20) {
											String subString = selValue.toString().substring(3, 17);
											selName = selValue.toString().replace(subString, "**************");		
										} else {
											String subString = selValue.toString().substring(3, 19);
											selName = selValue.toString().replace(subString, "****************");	
										}																
									} else {						
										selName = selValue;						
									} 
									
								}else if ("identNum".equals(viewData.getCode())) {	
									if(!(CharSeqUtil.isNullOrEmpty(selValue.toString()))){									
										String subString;
										// A 15-character number has indices 3 to 11 masked.
										// Otherwise indices 3 to 14 are masked, so an 18-character
										// number keeps its first 3 and last 3 characters. Fewer
										// than 15 characters throws.
										if (selValue.toString().length()==15) {
											subString = selValue.toString().substring(3, 12);
											selName = selValue.toString().replace(subString, "*********");		
										} else {
											subString = selValue.toString().substring(3, 15);
											selName = selValue.toString().replace(subString, "************");	
										}	
																	
									} else {						
										selName = selValue;						
									} 
									
								}else {						
									// Any other "inp" row shows its raw value unchanged.
									selName = selValue;						
								} 
							} else if ("tree".equals(viewData.getType())) {	
								// "tree" rows show the name of the unit whose code equals the
								// value. No matching unit gives an empty name.
								Unit unit = unitDao.queryBuilder().where(
										UnitDao.Properties.UnitCode.eq(selValue)).build().unique();
								selName = unit == null ? "" : unit.getUnitName();
								
	
							} else if ("txtArea".equals(viewData.getType())) {	
								// The HTML is parsed into styled text, and String.valueOf later
								// turns it back into plain text, so tags do not show.
								selName = Html.fromHtml(selValue.toString());
	
							} else if ("txtGrp".equals(viewData.getType())) {	
								// Group text drops every "$" and turns "|" into commas; for
								// example "$a|b" shows as "a,b".
								selName = selValue.toString().replace("$", "")
										.replace("|", ",");
	
							} 
							viewData.setSelValue(String.valueOf(selValue));
							viewData.setSelName(String.valueOf(selName));	
						}					
					} catch (Exception e) {
						e.printStackTrace();
						viewData.setSelValue("");
						viewData.setSelName("");
					}
				}
				
				
				Set<String> fieldNames = new HashSet<String>();
				Map<String, Object> fieldNameValues = new HashMap<String, Object>();
				// isLive defaults to -1, so a missing or non-numeric value counts as not 1 and
				// IndMap stays whole. When it is 1, each listed indicator code is dropped from
				// IndMap, and codes that are not present are skipped.
				int isLive = CharSeqUtil.parseInt(OrgServiceRecordActivity.disBase.getIsLive(), -1);
				if (isLive == 1) {			
					fieldNames.add("houseStatus");
					fieldNames.add("houseAveNum");
					fieldNames.add("ecnomic");
					fieldNames.add("isPoor");
					
					String[] codeArr  = new String[]{"2BA","2BB","2BC","2BD","2BE","2BF","2BG","2BH","2BI","2CEA","2CEB","2DA","2DB","2DC","2DD","2DE","2DFAA","2DFAB","2DFB","2DFC","2DFD","2DG","2EA","2EB","2EC","2FA","2FB","2GA"};
					for (String reqCode : codeArr) {
						if (OrgServiceRecordActivity.IndMap.containsKey(reqCode)) {
							OrgServiceRecordActivity.IndMap.remove(reqCode);
						}
					}
					
				}
				
					//取值			
					AppApplication application = (AppApplication) getActivity().getApplication();
					// Same year choice as the age row: the configured year, or a fixed fallback
					// year when none is set.
					int nowyear;
					if (application.getConfigYear()!=null) {
						nowyear = Integer.parseInt(AppApplication.getConfigYear());
					}else {					
						nowyear  = 2021;
					}
					// The birthdate is taken from the identification number and written back onto
					// the shared DisBase. This runs outside the per-row catch.
					IdentNum identNum = new IdentNum(nowyear,
							OrgServiceRecordActivity.disBase.getIdentNum());		               
					identNum.getAge();
	
					String bithdateStr = identNum.getBithdateStr();
					OrgServiceRecordActivity.disBase.setBirthdate(bithdateStr);
									
				fieldNameValues.clear();
				// Redraws the list once, after every row and IndMap have been updated.
				adapter.notifyDataSetChanged();
			}		
		}
	}

	public List<ViewData> getDatas() {
		List<ViewData> datas = new ArrayList<>();
		// Row order follows IsCond ascending within the "disBase" group, and each code row becomes
		// one ViewData.
		BeanCodeDao codeDao = daoSession.getDisCodeDao();
		Query<BeanCode> query = codeDao
				.queryBuilder()
				.where(DisCodeDao.Properties.Grp.eq("disBase"))
				.orderAsc(DisCodeDao.Properties.IsCond).build();
		List<BeanCode> baseCodes = query.list();
		for (BeanCode baseCode : baseCodes) {
			ViewData viewData = new ViewData(baseCode.getCode(),
					baseCode.getName(), baseCode.getType(), baseCode.getDictType());
			datas.add(viewData);
		}
		return datas;
	}

	@Subscribe
	public void onEventMainThread(Boolean isRefresh) {
		if (isRefresh) {
			if (adapter != null) {
				initOnGetRecordAfter();
				adapter.notifyDataSetChanged();
			}
		}
	}
	
}
