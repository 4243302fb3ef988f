/*
 * Shows the base-information items of a disabled person's record as a list, one row per code in
 * the local "disBase" code table, and opens an edit dialog chosen by each row's type when the row
 * is tapped. The record and its shared state live in static fields of DisRecordActivity: the
 * record itself, the UnableDisCode set of locked rows, and the SitMap, ReqMap and IndMap code
 * maps. correlation() copies record values into the row view-data. Each dialog callback writes the
 * choice back into the record by reflection, runs the dependent-field rules and reruns the
 * required-field check, which scrolls to the next failing row. The rules clear fields and lock
 * rows, queue the new display text in codeSelNames and push it to the rows through
 * refreshViewData(). A picked image is scaled, saved, uploaded and, for some users, recorded in
 * the offline database's photo flags.
 */
package com.lorvotor.fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.controller.CheckFundANndNum;
import com.lorvotor.controller.CheckSubmitPre;
import com.lorvotor.controller.SitCorr;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DictDao.Properties;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.DialogUtil.OnResultCallback;
import com.lorvotor.util.GuideViewUtil;
import com.lorvotor.util.GuideViewUtil.OnDismissCallback;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.PhoneViewUtils;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * 残疾人填报界面
 */
public class DisBaseFragment extends BaseFragment {

	/**
	 * Views of the most recently opened "inp" dialog. They are assigned right after
	 * createInpDefault returns and are replaced each time another input dialog opens, so the
	 * TextWatcher always works on the current dialog. It null-checks them before use.
	 */
	private EditText input;
	private TextView errHintTv;
	private Button ensureBtn;

	private ListView contentLv;
	private CommonAdapter<ViewData> adapter;
	/**
	 * Session on the basic database, used to look up code, dictionary and unit rows. It is created
	 * lazily in init() or correlation(), whichever runs first.
	 */
	private BasicDaoSession daoSession;
	private User user;
	/**
	 * Latest result of CheckSubmitPre.checkRequired. Its message is the text of the guide bubble
	 * shown over the failing row.
	 */
	private CheckObj checkObj;
	/**
	 * Code of the row that failed the required check. setSelection sets it, and the adapter's
	 * convert consumes it and resets it to null once it has scheduled the guide view, so the
	 * prompt fires once per check.
	 */
	private String isRequiredCode;
	private String photoName = "";
    /**
     * Dialog built by the inp, rad, chk and date cases, shown at the end of showViewDataDialog
     * when it is non-null. The txtGrp and tree cases show their own dialogs and leave this null to
     * skip that final show. The inp TextWatcher also reads it to find the phone icon.
     */
    private SweetDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppApplication application = (AppApplication) getActivity().getApplication();
		// The logged-in user. Its role and unit decide whether the inquirer dialog loads a
		// committee list, which unit is the root of the unit tree, and whether an uploaded photo
		// is also saved offline.
		user = application.getUser_2();
	  	// Registration lets onEventMainThread receive Boolean refresh events. onDestroy must
	  	// unregister to match.
	  	EventBus.getDefault().register(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// contentLv must be found before init() runs, because init() attaches the adapter to it.
		View view = inflater.inflate(R.layout.fragment_record, container, false);
		contentLv = (ListView) view.findViewById(org.minetec.R.id.lv_content);
		init();
		return view;
	}

	/**
	 * Runs when the fragment becomes visible in a pager, so rows pick up record changes made on
	 * other pages. Before onCreateView the adapter is null, so nothing is filled yet.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			if (adapter != null) {
				initOnGetRecordAfter();
			}
		}
	}
	
		
		@Override
		public void onResume() {
			super.onResume();
			// Redraws on resume so rows reflect record or UnableDisCode changes made while the
			// fragment was paused.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		
	@Override
	public void onDestroy() {
		super.onDestroy();
	    EventBus.getDefault().unregister(this);
	}

	/**
	 * Builds the row list from the code table and binds it. Rows are filled from the record only
	 * when DisRecordActivity already holds one; otherwise setUserVisibleHint or a refresh event
	 * fills them later.
	 */
	public void init() {
		if (daoSession == null) {
			BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
			daoSession = daoMaster.newSession();
		}
		// getDatas() reads through daoSession, so the session must exist before this call.
		List<ViewData> datas = getDatas();
		adapter = new CommonAdapter<ViewData>(getActivity(), datas,
				R.layout.item_property) {
			@Override
			public void convert(final ViewHolder holder,
					final ViewData item, final View convertView, ViewGroup parent, final int position) {
				// Icon rule: a filled row shows the selected icon. An empty row shows no icon if
				// its code is in UnableDisCode, and the unselected icon otherwise. Locked rows
				// also get grey names.
				try {
				/* 判断是否填写了选项 */
				if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
					holder.setVisibility(R.id.iv_icon, View.VISIBLE);
					holder.setImageResource(R.id.iv_icon,
							R.drawable.ic_sight_selected);
				} else {
					/* 判断该项属性是否不需要填写 */
					if (DisRecordActivity.UnableDisCode.contains(item.getCode())) {
						holder.setVisibility(R.id.iv_icon, View.INVISIBLE);
					}else{
						holder.setVisibility(R.id.iv_icon, View.VISIBLE);
						holder.setImageResource(R.id.iv_icon,
								R.drawable.ic_sight_unselect);
					}
				}
				
				holder.setText(R.id.tv_name, item.getName());
				holder.setTextColor(R.id.tv_name, DisRecordActivity.UnableDisCode.contains(item.getCode()) ? Color.LTGRAY : Color.BLACK);
				holder.setText(R.id.tv_sel_name, item.getSelName());
				
				//用于必填，错误条目进入界面时直接打开输入对话框
				if(isRequiredCode!=null && isRequiredCode.equals(item.getCode())){
					// post waits until the row view is attached and laid out, so the guide bubble
					// can anchor to it. The 300 ms Timer fires on a background thread, which is
					// why the guide is shown through runOnUiThread. Dismissing the bubble opens
					// the row's edit dialog directly.
					convertView.post(new Runnable() {
						@Override
						public void run() {
							TimerTask task = new TimerTask() {
								@Override
								public void run() {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											GuideViewUtil.showGuideView(getActivity(), convertView, checkObj.getMessage(), new OnDismissCallback() {
												@Override
												public void onDismiss() {
													showViewDataDialog(item);
												}
											});
										}
									});
								}
							};
							new Timer().schedule(task,300);
							// Clearing the code inside the posted runnable stops later rebinds of
							// this row from scheduling the guide again.
							isRequiredCode = null;
						}
					});
				}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			};

		};
		contentLv.setAdapter(adapter);
		// Row clicks are attached only outside the "dis_info_view" module, so in that module the
		// list can be viewed but not edited.
		if (DisRecordActivity.funfModule == null || !DisRecordActivity.funfModule.equals("dis_info_view")) {
			contentLv.setOnItemClickListener(itemClickListener);	
		}
		//如果DisRecordActivity获取record成功，则获取基本信息填充界面
		if (DisRecordActivity.record != null) { 	
				try {
					initOnGetRecordAfter();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * correlation() returns false when it filled the rows, and only then is the list redrawn. Any
	 * exception is swallowed, so a failed refill leaves the previous row values on screen.
	 */
	public void initOnGetRecordAfter(){
		try {
			if (!correlation()) {
				adapter.notifyDataSetChanged();				
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 根据record填充各条目的显示值，未能填充时返回true
	 */
	private boolean correlation() {
		// Returns true (not filled) when there is no record, no DisBase or no adapter data. Each
		// row is handled in its own try block, so a missing field or failed lookup affects only
		// that row.
		if (DisRecordActivity.record == null) return true;
		DisBase object = DisRecordActivity.record.getDisBase();
		if (object == null) return true;
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		if (daoSession == null) {
			BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
			daoSession = daoMaster.newSession();
		}
		DictDao dictDao = daoSession.getDictDao();
		UnitDao unitDao = daoSession.getUnitDao();
		Class<?> cls = object.getClass();
		if (adapter != null && adapter.getAdapterDatas() != null) {
			List<ViewData> datas = adapter.getAdapterDatas();
			for (ViewData viewData : datas) {
				try {
					/* 年龄由身份证号计算 */

						if ("age".equals(viewData.getCode())) {

							Field field = cls.getDeclaredField("identNum");
							field.setAccessible(true);
							Object selValue = field.get(DisRecordActivity.record.getDisBase());
							if (selValue == null) {
								viewData.setSelValue("0");
								viewData.setSelName("0");
							} else {

								AppApplication application = (AppApplication) getActivity().getApplication();
								// Falls back to 2021 when no year is configured. A non-numeric
								// configured year throws here and is caught by the per-row catch,
								// leaving the age row unfilled.
								int currYear = (AppApplication.getConfigYear()!=null)? Integer.parseInt(AppApplication.getConfigYear()) :2021;
								IdentNum identNum = new IdentNum(currYear, (selValue.toString()));
								int age = identNum.getAge();
								viewData.setSelValue(String.valueOf(age));
								viewData.setSelName(String.valueOf(age));
							}
						}else if (viewData.getCode().equals("inquirer")) {
							Object selName = DisRecordActivity.record.getBaseSurvey().getSurveyPerson();
							viewData.setSelValue(String.valueOf(selName == null ? "" : selName));
							if(selName==null) selName = "";
							viewData.setSelName(String.valueOf(selName));
						} else if (viewData.getCode().equals("inquirerTime")) {
							Object selName = DisRecordActivity.record.getBaseSurvey().getSurveyTime();
							if(selName==null) selName = "";
							// Keeps only the leading ten characters, the yyyy-MM-dd part, when the
							// survey time is stored as a longer timestamp string.
							if(selName.toString().length()>10) {
								selName=selName.toString().substring(0,10);
							}
							viewData.setSelValue(String.valueOf(selName));
							viewData.setSelName(String.valueOf(selName));
						}else if (viewData.getCode().equals("levelFlag")) {
							Object selName =  DisRecordActivity.levelFlag;
							viewData.setSelValue(String.valueOf(selName == null ? "" : selName));
							if(selName==null) selName = "";
							viewData.setSelName(String.valueOf(selName));
						}else if ("surveyPhone".equals(viewData.getCode())) {
							Object selName = DisRecordActivity.record.getBaseSurvey().getSurveyPhone();
							viewData.setSelValue(String.valueOf(selName == null ? "" : selName));
							if(selName==null) selName = "";
							viewData.setSelName(String.valueOf(selName));
						}else {
							// Every other row is mapped to the DisBase field with the same name as
							// its code. The stored value becomes selValue, and the display name is
							// derived from the row type below.
							Object selValue = null;
							Object selName = null;
							Field field = cls.getDeclaredField(viewData.getCode());
							field.setAccessible(true);
							selValue = field.get(object);
							if(selValue==null) {
								selName = "";
							} else {
								if("date".equals(viewData.getType())) {
									selName = dateFormat.format(field.get(object));
								}else if ("rad".equals(viewData.getType())) {
									// A radio value is shown as the dictionary name for this row's
									// dictType and the stored value. If no dictionary row matches,
									// the name is left empty.
									Query<Dict> dictQuery = dictDao.queryBuilder()
											.where(Properties.DataType.eq(viewData.getDictType()), DictDao.Properties.DataValue.eq(selValue)).build();
									Dict dict = dictQuery.unique();
									if(dict==null) {
										selName = "";
									} else {
										selName = dict.getDataName();
									}
								} else if ("chk".equals(viewData.getType())) {
									// A checkbox value is stored as comma-separated values, for
									// example "1,3". The query fetches the dictionary rows with
									// those values, and their names are joined with commas after
									// the trailing comma is dropped.
									String temp = selValue.toString();
									StringBuffer temps = new StringBuffer();
									Query<Dict> dictQuery = dictDao.queryBuilder()
											.where(Properties.DataType.eq(viewData.getDictType()), DictDao.Properties.DataValue.in((Object[])temp.split(",")))
											.build();
									List<Dict> list = dictQuery.list();
									for (Dict dict : list) {
										// The contains check is a substring test on the raw value
										// string, applied on top of the exact in(...) query.
										if(temp.contains(dict.getDataValue())) {
											temps.append(dict.getDataName() + ",");
										}
									}
									if(temps.length()>0) {
										temps.deleteCharAt(temps.length() - 1);
									}
									selName = temps;
								} else if ("inp".equals(viewData.getType())) {
									selName = selValue;
									// An empty nationPlace is filled with the name of the unit
									// whose code equals the first 23 characters of the record's
									// unit code. This applies only when that unit code is longer
									// than 23 characters.
									if(viewData.getCode().equals("nationPlace")) {
										String unitcode = DisRecordActivity.record.getDisBase().getUnitCode();
										if(CharSeqUtil.isNullOrEmpty(selName.toString())&&!CharSeqUtil.isNullOrEmpty(unitcode)&&unitcode.length()>23){											
											Query<Unit> unitQuery = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(unitcode.substring(0, 23))).build();
											Unit unit = unitQuery.unique();
											selName = unit.getUnitName();
										}
									}
								} else if ("tree".equals(viewData.getType())) {
									// A tree value is a unit code and is displayed as that unit's
									// name, or as empty when the unit is not in the local table.
									Query<Unit> unitQuery = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(selValue)).build();
									Unit unit = unitQuery.unique();
									if(unit==null) {
										selName = "";
									} else {
										selName = unit.getUnitName();
									}
								}else if("txtArea".equals(viewData.getType())) {
									// Text-area content is stored as HTML and shown as a rendered
									// Spanned.
									Spanned style = Html.fromHtml(selValue.toString());
									selName = style;
								}else if("txtGrp".equals(viewData.getType())) {
									// A text group is stored as "$a$|$b$" and displayed as "a,b".
									String value = (selValue.toString()).replace("$", "").replace("|", ",");
									selName = value;
								}
							}
							// Null values become empty strings, so every filled row holds non-null
							// selValue and selName strings.
							if (selValue == null) selValue = "";
							viewData.setSelValue(String.valueOf(selValue));
							if(selName==null) selName = "";
								viewData.setSelName(String.valueOf(selName));
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			/* 初始化项目映射列表 */
			DisRecordActivity.SitMap = LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisBase().getSitCode());
			DisRecordActivity.ReqMap = LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisBase().getSerReq());
			DisRecordActivity.IndMap = LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisBase().getSerInd());
			
			changeEventSet();
			
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * 读取基础信息的条目列表
	 */
	public List<ViewData> getDatas() {
		// Loads one fresh ViewData per "disBase" code, ordered by IsCond ascending. The order here
		// is the row order of the list, and setSelection relies on it to turn a code into a list
		// position.
		List<ViewData> datas = new ArrayList<ViewData>();
		BeanCodeDao codeDao = daoSession.getDisCodeDao();
		Query<BeanCode> query = codeDao.queryBuilder().where(DisCodeDao.Properties.Grp.eq("disBase")).orderAsc(DisCodeDao.Properties.IsCond).build();
		List<BeanCode> baseCodes = query.list();
		ViewData viewData = null;
		for (BeanCode baseCode : baseCodes) {
			viewData = new ViewData(baseCode.getCode(), baseCode.getName(), baseCode.getType(), baseCode.getDictType());
			datas.add(viewData);
		}
		return datas;
	}
	
	//定位到检查未通过的条目
	public void setSelection(CheckObj checkObj) {
		// A new list is built only to find the position of the failing code. The adapter's rows
		// are not touched, and the index matches them because both lists come from the same query.
		List<ViewData> datas = getDatas();
		for (int j = 0; j < datas.size(); j++) {
			ViewData viewData = datas.get(j);
			if(viewData.getCode().equals(checkObj.getViewCode())) {
				this.checkObj = checkObj;
				isRequiredCode = this.checkObj.getViewCode();
				// When the failing code is found, the row is flagged for the guide bubble, redrawn
				// and scrolled into view. If the code is not in the list, nothing changes.
				adapter.notifyDataSetChanged();
				contentLv.setSelection(j);
			}
		}
	}
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clicks go through showViewDataDialog, the same entry point the guide bubble uses
			// after it is dismissed.
			ViewData viewData = adapter.getItem(position);
			showViewDataDialog(viewData);
		}
	};
	private void showViewDataDialog(final ViewData viewData) {
			/* 如果不是该项属性不需要填写，则弹出对话框给出属性选项 */
			if (!DisRecordActivity.UnableDisCode.contains(viewData.getCode())) {
				final String code = viewData.getCode();
				BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
				// A separate local session is opened here for the dictionary queries of this
				// dialog.
				BasicDaoSession daoSession = daoMaster.newSession();
				DictDao dictDao = daoSession.getDictDao();
				switch (viewData.getType()) {
				case "inp":
					// Free-text input. The watcher validates each keystroke by code: invalid input
					// disables the confirm button and shows a hint, and valid input hides the hint
					// and enables the button. Codes with no rule are never blocked.
					dialog = DialogUtil.createInpDefault(getActivity(), new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
						}
						@Override
						public void onTextChanged(CharSequence s, int start, int before,
								int count) {
						}
						@Override
						public void afterTextChanged(Editable s) { //实时监测输入框中输入的内容，进行提示相关信息
							if (code != null && errHintTv != null && ensureBtn != null) {
								if ("name".equals(code) || "inquirer".equals(code)) {
									if (!CharSeqUtil.isAllChinese(s.toString())) {
										ensureBtn.setEnabled(false);
										errHintTv.setText("只能是汉字！");
										errHintTv.setVisibility(View.VISIBLE);
									} else {
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								} else if ("identNum".equals(code)||"houserIdentNum".equals(code)) {
									if (!CharSeqUtil.isIdentNum(s.toString())) {													
										ensureBtn.setEnabled(false);
										errHintTv.setText("无效的身份证号！");
										errHintTv.setVisibility(View.VISIBLE);
									} else {
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								} else if ("mobilephone".equals(code)||"telephone".equals(code)||"surveyPhone".equals(code)) {
									// For phone codes the phone icon updates as the user types.
									// Empty input keeps the button enabled, so a phone number can
									// be cleared, even though the hint still shows.
									ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
									PhoneViewUtils.showOrHindPhoneView(getActivity(), phonetIv, s.toString());
									if (!CharSeqUtil.isMobilePhone(s.toString())) {
										ensureBtn.setEnabled(false);
										if(s.toString().equals("")){
											ensureBtn.setEnabled(true);
										}
										errHintTv.setText("无效的手机号码！");
										errHintTv.setVisibility(View.VISIBLE);
									} else {
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								} else if ("guardianName".equals(code)||"houserName".equals(code)) {
									if (!CharSeqUtil.isAllChinese(s.toString())) {
										ensureBtn.setEnabled(false);
										errHintTv.setText("姓名只能是汉字！");
										errHintTv.setVisibility(View.VISIBLE);
									} else {
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								} else if ("familySize".equals(code)) {
									// The check runs only once the household's disabled count is
									// known. Input must lie between that count and 10. For
									// example, with 2 disabled, "1" and "11" are rejected and "3"
									// is accepted.
									if (DisRecordActivity.record.getDisBase().getDisableSize()!=null) {
										int disableSize = DisRecordActivity.record.getDisBase().getDisableSize();
										int familySize = CharSeqUtil.parseInt(s.toString(), -1);
										if(familySize==-1){																		
											ensureBtn.setEnabled(false);
											errHintTv.setText("输入值只能是数字");
											errHintTv.setVisibility(View.VISIBLE);
										} else if (familySize<disableSize||familySize>10) {
											ensureBtn.setEnabled(false);
											errHintTv.setText("家庭人数应不小于家庭残疾人数" + disableSize + "且不大于最大允许值10");
											errHintTv.setVisibility(View.VISIBLE);
										}else {
											errHintTv.setVisibility(View.GONE);
											ensureBtn.setEnabled(true);
										}
									}
								} else if ("disableSize".equals(code)) {
									// The mirror rule of familySize: the disabled count must be
									// from 1 up to the known family size. With a family of 4, "0"
									// and "5" are rejected.
									if (DisRecordActivity.record.getDisBase().getFamilySize()!=null) {
										int familySize = DisRecordActivity.record.getDisBase().getFamilySize();
										int disableSize = CharSeqUtil.parseInt(s.toString(), -1);
										if(disableSize==-1){																		
											ensureBtn.setEnabled(false);
											errHintTv.setText("输入值只能是数字");
											errHintTv.setVisibility(View.VISIBLE);
										} else if (disableSize<1||disableSize>familySize) {
											ensureBtn.setEnabled(false);
											errHintTv.setText("残疾人数应不小于1且不大于家庭人数"+familySize);
											errHintTv.setVisibility(View.VISIBLE);
										}else {
											errHintTv.setVisibility(View.GONE);
											ensureBtn.setEnabled(true);
										}
									}
								}else if ("houseAveNum".equals(code)) {
									// Living area per person must be from 1 to 300. The
									// three-digit length filter still lets values up to 999 be
									// typed, and those are rejected here.
									int houseAveNum = CharSeqUtil.parseInt(s.toString(), -1);
									if(houseAveNum==-1){																		
										ensureBtn.setEnabled(false);
										errHintTv.setText("输入值只能是数字");
										errHintTv.setVisibility(View.VISIBLE);
									}else if(houseAveNum<1||houseAveNum>300) {
										ensureBtn.setEnabled(false);
										errHintTv.setText("人均住房面积应不小于1且不大于最大允许值300");
										errHintTv.setVisibility(View.VISIBLE);
									}else{
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								}else if ("postcode".equals(code)) {
									if (!CharSeqUtil.isPostCode(s.toString())) {
										ensureBtn.setEnabled(false);
										errHintTv.setText("无效的邮政编码！");
										errHintTv.setVisibility(View.VISIBLE);
									} else {
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								}else if ("nativePlace".equals(code) || "address".equals(code)) {
									if (!CharSeqUtil.isChineseChrnum(s.toString())) {
										ensureBtn.setEnabled(false);
										errHintTv.setText("只能输入中文，字母和数字！");
										errHintTv.setVisibility(View.VISIBLE);
									} else {
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								}else if ("remark".equals(code)) {
									if (!CharSeqUtil.isChineseChrnum(s.toString())) {
										ensureBtn.setEnabled(false);
										errHintTv.setText("只能输入中文,字母和数字!");
										errHintTv.setVisibility(View.VISIBLE);
									} else {
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								}
							}
						}
					}, new OnResultCallback<CharSequence>() {
						@Override
						public void onResult(CharSequence text) {
							// The text is stored by calling the target field's String constructor,
							// so a String field gets the text and an Integer field gets, for
							// example, Integer("4"). If that constructor throws, for instance on
							// empty text for a numeric field, the error is logged and the field
							// and row keep their old values.
							try {
								String s = null;
								// inquirer and surveyPhone live on BaseSurvey. Every other input
								// code writes the DisBase field named by the code.
								if(viewData.getCode().equals("inquirer")){
									s = text != null ? text.toString() : null;
									Field field = BaseSurvey.class.getDeclaredField("surveyPerson");
									field.setAccessible(true);
									Class<?> typeClass = field.getType();
									Constructor<?> constructor = typeClass.getConstructor(String.class);
									field.set(DisRecordActivity.record.getBaseSurvey(), constructor.newInstance(s));
									viewData.setSelName(s);
								}else if(viewData.getCode().equals("surveyPhone")){
									s = text != null ? text.toString() : null;
									Field field = BaseSurvey.class.getDeclaredField("surveyPhone");
									field.setAccessible(true);
									Class<?> typeClass = field.getType();
									Constructor<?> constructor = typeClass.getConstructor(String.class);
									field.set(DisRecordActivity.record.getBaseSurvey(), constructor.newInstance(s));
									viewData.setSelName(s);
								}else{
									s = text != null ? text.toString() : null;						    
									Field field = DisBase.class.getDeclaredField(viewData.getCode());
									field.setAccessible(true);
									Class<?> typeClass = field.getType();
									Constructor<?> constructor = typeClass.getConstructor(String.class);
									field.set(DisRecordActivity.record.getDisBase(), constructor.newInstance(s));
									viewData.setSelName(s);
								}
								adapter.notifyDataSetChanged();

							} catch (Exception e) {
								e.printStackTrace();
							}
							correlation(viewData);
							
							// After each edit the required-field check runs again and setSelection
							// jumps to the next failing row, so filling rows in sequence is
							// guided.
							checkObj = CheckSubmitPre.checkRequired(getActivity(), DisRecordActivity.record);
							setSelection(checkObj);
						}
					});
					// These views are looked up after the dialog exists. Until then the watcher's
					// null checks skip validation.
					input = (EditText) dialog.getView(R.id.et_dialog_inp);
					errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
					ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
					// The input starts with the current display text, not the raw stored value.
					input.setText(viewData.getSelName());
					
					// Sets the keyboard type and length limit per code: 6 digits for postcode, 11
					// characters for phone numbers, 3 digits for living area and 2 digits for the
					// two household counts.
					if ("disableNum".equals(code)) {
						input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
					} else if ("postcode".equals(code)) {
						input.setInputType(InputType.TYPE_CLASS_NUMBER);
						InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(6);
						input.setFilters(new InputFilter[]{ lengthFilter });																		
					} else if ("telephone".equals(code)) {
						InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(11);
						input.setFilters(new InputFilter[]{ lengthFilter });																		
					} else if ("mobilephone".equals(code)) {
						input.setInputType(InputType.TYPE_CLASS_PHONE);
						InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(11);
						input.setFilters(new InputFilter[]{ lengthFilter });
					}else if ("houseAveNum".equals(code)) {
						input.setInputType(InputType.TYPE_CLASS_NUMBER);
						InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(3);
						input.setFilters(new InputFilter[]{ lengthFilter });
					}else if ("familySize".equals(code)||"disableSize".equals(code)) {
						input.setInputType(InputType.TYPE_CLASS_NUMBER);
						InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(2);
						input.setFilters(new InputFilter[]{ lengthFilter });
					}else if("surveyPhone".equals(code)){
						input.setInputType(InputType.TYPE_CLASS_PHONE);
						InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(11);
						input.setFilters(new InputFilter[]{ lengthFilter });
					}
					ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
					PhoneViewUtils.showOrHindPhoneView(getActivity(), phonetIv, viewData.getSelName());
					TextView tv = (TextView)dialog.getView(R.id.tv_oneself);
					// For householder fields, the extra "tv_oneself" action copies the person's
					// own name and identity number into both householder fields. If either source
					// is empty, a toast asks for manual entry instead.
					if(code.equals("houserName")||code.equals("houserIdentNum")){
						tv.setVisibility(View.VISIBLE);
						tv.setOnClickListener(new OnClickListener() {
							public void onClick(View view) {
								String name = DisRecordActivity.record.getDisBase().getName();
								String identNum = DisRecordActivity.record.getDisBase().getIdentNum();
								if(CharSeqUtil.isNullOrEmpty(name)){
									Toast.makeText(getActivity(), "户主姓名未填，请手动填写！", Toast.LENGTH_SHORT).show();
								}else if(CharSeqUtil.isNullOrEmpty(identNum)){
									Toast.makeText(getActivity(), "户主身份证未填，请手动填写！", Toast.LENGTH_SHORT).show();
								}else{
									DisRecordActivity.record.getDisBase().setHouserName(name);
									DisRecordActivity.record.getDisBase().setHouserIdentNum(identNum);
									dialog.dismiss();
									// Both householder fields change at once, so all rows are
									// refilled from the record instead of updating a single row.
									initOnGetRecordAfter();
									adapter.notifyDataSetChanged();
									checkObj = CheckSubmitPre.checkRequired(getActivity(), DisRecordActivity.record);
									setSelection(checkObj);
								}
							}
						});
					}else{
						tv.setVisibility(View.GONE);
					}
				
					//在inquirer编辑框里显示社区或专干
					if("inquirer".equals(code)){
						ListView lv = (ListView) dialog.getView(R.id.lv);
						// The committee list loads only for users in role group "1" whose unit
						// code is longer than 23 characters.
						if("1".equals(user.getRole().getRoleGroup())&&user.getUnit().getUnitCode().length()>23)	getCommitteeList(dialog,lv);
					}
					break;
				case "txtGrp" :
					// A text group holds one entry per additional disabled household member, so it
					// opens only when disableSize is greater than 1. For example, disableSize 3
					// asks for 2 entries.
					Integer disableSize = DisRecordActivity.record.getDisBase().getDisableSize();
					if(disableSize!=null&&disableSize.intValue()>1) {
						DialogUtil.createInpGrpDefault(getActivity(), disableSize.intValue()-1,null,new OnResultCallback<List<String>>() {
							
							@Override
							public void onResult(List<String> strings) {
								Log.i("","");
								String value = null;
								StringBuilder builder = new StringBuilder();
								for(String s:strings){
									// Each entry is wrapped in "$" and the entries are joined with
									// "|" after the leading separator is removed. Entries "a" and
									// "b" become "$a$|$b$".
									builder.append("|").append("$"+s+"$");
								}
								if(builder.length()>0) {
									builder.deleteCharAt(0);
									value = builder.toString();
								}
								try {
									Field field = DisBase.class.getDeclaredField(viewData.getCode());
									field.setAccessible(true);
									field.set(DisRecordActivity.record.getDisBase(), value);
									// The display text is a JSON array of the entries without
									// their "$" markers, while selValue keeps the stored
									// "$...$|..." form.
									viewData.setSelName(JsonUtil.toJson(value.replace("$","").split("\\|")));
									viewData.setSelValue(value);
									adapter.notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
								correlation(viewData);
							}
						}).show();
					}
					// This dialog is shown on its own above, so the shared dialog is cleared to
					// skip the final show.
					dialog = null;
					break;
				case "rad":
					// Extra conditions narrow the dictionary options per code. They are combined
					// with the dictType condition in the query below.
					List<WhereCondition> whereConditions = new ArrayList<>();
					if ("ecnomic".equals(viewData.getCode())) {
						// When hukouKind parses to 2, ecnomic offers only values 1, 2 and 99. Any
						// other hukouKind leaves the options unrestricted.
						int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(), -1);
						switch (hukouKind) {
						case 2:
							whereConditions.add(DictDao.Properties.DataValue.in("1", "2", "99"));
							break;
						}
					} else if ("education".equals(viewData.getCode())) {
					} else if ("school".equals(viewData.getCode())) {

						AppApplication application = (AppApplication) getActivity().getApplication();
						int currYear = (AppApplication.getConfigYear()!=null)? Integer.parseInt(AppApplication.getConfigYear()) :2021;
						int age = new IdentNum(currYear, DisRecordActivity.record.getDisBase().getIdentNum()).getAge();
						// School options depend on age. For age 12, value 1 is removed (over 10),
						// value 4 is removed (under 14), and 5 and 6 are removed (under 15), which
						// leaves 2 and 3 among the numbered options.
						if (age < 1 || age > 10) whereConditions.add(DictDao.Properties.DataValue.notEq("1"));
						if (age < 5 || age > 18) whereConditions.add(DictDao.Properties.DataValue.notEq("2"));
						if (age < 11 || age > 24) whereConditions.add(DictDao.Properties.DataValue.notEq("3"));
						if (age < 14 || age > 27) whereConditions.add(DictDao.Properties.DataValue.notEq("4"));
						if (age < 15) {
							whereConditions.add(DictDao.Properties.DataValue.notEq("5"));
							whereConditions.add(DictDao.Properties.DataValue.notEq("6"));
						}
					} else if("houseStatus".equals(viewData.getCode())) {
						int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(), -1);
						switch (hukouKind) {
						case 1:
							// houseStatus options depend on hukouKind: kind 1 allows 3, 4, 5, 6, 8
							// and 13, and kind 2 allows 1, 2, 6 and 13. Other kinds are
							// unrestricted.
							whereConditions.add(DictDao.Properties.DataValue.in("3", "4", "5", "8", "13","6"));
							break;
						case 2:
							whereConditions.add(DictDao.Properties.DataValue.in("1", "2", "13","6"));
							break;
						}
					} else if("notSchool".equals(viewData.getCode())) {

						AppApplication application = (AppApplication) getActivity().getApplication();
						int currYear = (AppApplication.getConfigYear()!=null)? Integer.parseInt(AppApplication.getConfigYear()) :2021;
						int age = new IdentNum(currYear, DisRecordActivity.record.getDisBase().getIdentNum()).getAge();
						// notSchool offers a single value per age band: 1 for ages 3–5, 2 for ages
						// 6–14 and 3 for ages 15–18. Other ages are not restricted.
						if (age <= 5 && age >= 3)whereConditions.add(DictDao.Properties.DataValue .eq("1"));
						else if (age <= 14 && age >= 6) whereConditions.add(DictDao.Properties.DataValue .eq("2"));
						else if (age <= 18 && age >= 15) whereConditions.add(DictDao.Properties.DataValue .eq("3"));
					} else if("surveyFlag".equals(viewData.getCode())) {
						whereConditions.add(DictDao.Properties.DataValue.in("1", "2"));
					}else if("isPoor".equals(viewData.getCode())) {
						whereConditions.add(DictDao.Properties.DataValue.in("8", "9", "0"));
					}
					
					Query<Dict> query = dictDao.queryBuilder().where(Properties.DataType.eq(viewData.getDictType()),
							whereConditions.toArray(new WhereCondition[whereConditions.size()])).build();
					List<Dict> list = query.list();
					dialog = DialogUtil.createRadDefault(getActivity(), new CommonAdapter<Dict>(getActivity(), list, R.layout.item_dialog_rad_default) {

						@Override
						public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
							holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
							// A radio is checked when its dictionary name equals the row's display
							// name, so the check is matched by name, not by value.
							if(viewData.getSelName()!=null) {
								if( item.getDataName().equals(viewData.getSelName()) ) {
									holder.setChecked(R.id.chk_dialog_rad_item, true);
								}else {
									holder.setChecked(R.id.chk_dialog_rad_item, false);
								}
							}
						}
					}, new OnResultCallback<Dict>() {
						@Override
						public void onResult(Dict dict) {
							try {
								Field field = DisBase.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								// The stored value goes into the DisBase field named by the code.
								// correlation(viewData) then runs the rule for that code and
								// rewrites the code-map strings.
								field.set(DisRecordActivity.record.getDisBase(), dict.getDataValue());
								viewData.setSelName(dict.getDataName());
								viewData.setSelValue(dict.getDataValue());
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								
								e.printStackTrace();
							}
							correlation(viewData);
							// surveyFlag is excluded from the required-check jump, and its dialog
							// also gets no visible clear button below.
							if(!viewData.getCode().equals("surveyFlag")){
								checkObj = CheckSubmitPre.checkRequired(getActivity(), DisRecordActivity.record);
								setSelection(checkObj);
							}
						}
					});
					final SweetDialog finalDialog = dialog;
					if(!viewData.getCode().equals("surveyFlag")){
						(dialog.getView(R.id.btn_cancel)).setVisibility(View.VISIBLE);
					}
					// The clear button empties the row and the record field. For notSchool it also
					// locks notSchoolReason, and for edu it locks school, before the rules run.
					dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {	
								viewData.setSelName("");
								viewData.setSelValue("");
								Field field = DisBase.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								field.set(DisRecordActivity.record.getDisBase(), "");
								if("notSchool".equals(viewData.getCode())){
									DisRecordActivity.UnableDisCode.add("notSchoolReason");
								}else if("edu".equals(viewData.getCode())){
									DisRecordActivity.UnableDisCode.add("school");
								}
								correlation(viewData);
							} catch (Exception e) {
								
								e.printStackTrace();
							} 
							adapter.notifyDataSetChanged();
							finalDialog.dismiss();
							checkObj = CheckSubmitPre.checkRequired(getActivity(), DisRecordActivity.record);
							setSelection(checkObj);
						}
					});
		
					break;
				case "chk":
					// All dictionary rows of the type are offered. The dialog is given the current
					// display names to preselect from.
					List<Dict> list2 = dictDao.queryBuilder().where(Properties.DataType.eq(viewData.getDictType())).build().list();
					dialog = DialogUtil.createChkDefault(getActivity(), list2, viewData.getSelName(), new OnResultCallback<Set<Dict>>() {
						@Override
						public void onResult(Set<Dict> dicts) {
							StringBuilder nameBuilder = new StringBuilder();
							StringBuilder valueBuilder = new StringBuilder();
							for (Dict dict : dicts) {
								nameBuilder.append("," + dict.getDataName());
								valueBuilder.append("," + dict.getDataValue());
							}
							try {
								Field field = DisBase.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								// Every name and value is prefixed with a comma, so only the first
								// character is removed. An empty selection stores "".
								if (!CharSeqUtil.isNullOrEmpty(valueBuilder)) {
									valueBuilder = valueBuilder.deleteCharAt(0);
								}
								field.set(DisRecordActivity.record.getDisBase(), valueBuilder.toString());
								if (!CharSeqUtil.isNullOrEmpty(nameBuilder)) {
									nameBuilder = nameBuilder.deleteCharAt(0);
								}
								viewData.setSelValue(valueBuilder.toString());
								viewData.setSelName(nameBuilder.toString());
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								
								e.printStackTrace();
							}
							correlation(viewData);
						}
					});
					break;
				case "date":
					// The date is stored in the form of the target field: a Date object for a Date
					// field, or a yyyy-MM-dd string for a String field. The row always shows the
					// string. Only inquirerTime is written to BaseSurvey.
					dialog = DialogUtil.createDateDefault(getActivity(), new OnResultCallback<Date>() {
						@Override
						public void onResult(Date date) {
							try {
								if(viewData.getCode().equals("inquirerTime")){
									String dateStr;
									Field field = BaseSurvey.class.getDeclaredField(viewData.getCode());
									field.setAccessible(true);
									Class typeClass = field.getType();
									if(typeClass==Date.class){
										field.set(DisRecordActivity.record.getBaseSurvey(), date);
										dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
										viewData.setSelName(dateStr);
									}else if(typeClass==String.class){
										dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
										field.set(DisRecordActivity.record.getBaseSurvey(), dateStr);
										viewData.setSelName(dateStr);
									}
								}else{
									String dateStr;
									Field field = DisBase.class.getDeclaredField(viewData.getCode());
									field.setAccessible(true);
									Class typeClass = field.getType();
									if(typeClass==Date.class){
										field.set(DisRecordActivity.record.getDisBase(), date);
										dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
										viewData.setSelName(dateStr);
									}else if(typeClass==String.class){
										dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
										field.set(DisRecordActivity.record.getDisBase(), dateStr);
										viewData.setSelName(dateStr);
									}
								}
								
								adapter.notifyDataSetChanged();
								checkObj = CheckSubmitPre.checkRequired(getActivity(), DisRecordActivity.record);
								setSelection(checkObj);
							} catch (Exception e) {
								
								e.printStackTrace();
							}
						}
					});
					break;
				case "tree":
					dialog = null;
					// The unit tree is rooted at the user's own unit and is shown directly rather
					// than through the shared dialog.
					DialogUtil.createUnitTree(getActivity(), user.getUnit(), new OnResultCallback<Unit>() {
						@Override
						public void onResult(Unit unit) {
							try {
								Field field = DisBase.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);

								field.set(DisRecordActivity.record.getDisBase(), unit.getUnitCode());
								viewData.setSelName(unit.getUnitName());
								// Choosing a unit also recomputes nationPlace from the first 23
								// characters of the record's unit code and stores that name in
								// both the record and the nationPlace row.
								List<ViewData> datas = adapter.getAdapterDatas();
								DisBase disbase = DisRecordActivity.record.getDisBase();
								for (ViewData viewData : datas) {
									if(viewData.getCode().equals("nationPlace")) {
										String unitcode = disbase.getUnitCode();
										if(!CharSeqUtil.isNullOrEmpty(unitcode)&&unitcode.length()>23){											
											UnitDao unitDao = daoSession.getUnitDao();
											Query<Unit> unitQuery = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(unitcode.substring(0, 23))).build();
											String selName = unitQuery.unique().getUnitName();
											disbase.setNationPlace(selName);
											viewData.setSelName(selName);
										}
									}
								}
							} catch (Exception e) {
								
								e.printStackTrace();
							}
							
							adapter.notifyDataSetChanged();
						}
					}).show();
				}
				// Shown here for the inp, rad, chk and date cases. The txtGrp and tree cases have
				// already shown their own dialogs.
				if (dialog != null) {
					dialog.show();
				}
			}
	}

	/**
	 * Asks the server for the committee list of the record's unit and shows it in the inquirer
	 * dialog's list. Tapping an entry fills the inquirer and survey-phone rows. Failure and error
	 * callbacks do nothing, so the dialog stays a plain input.
	 */
	private void getCommitteeList(final SweetDialog dialog,final ListView lv) {
		Map<String, String> args = new HashMap<String, String>();
		args.put("unitCode", DisRecordActivity.record.getDisBase().getUnitCode());
		args.put("param", "Base_Get_Committee_List");
		// Number of preset text view ids per list row. Fields beyond the shown ones are hidden in
		// convert.
		int showCount = AppApplication.compendViewIds.size();
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null && getData.isSuccess()) {
					List<Map<String, String>> datas = JsonUtil.jsonToMaps(getData.getData(), String.class);
					if (datas != null) {
						dialog.setText(R.id.title, "请使用专干专委信息");
						final Map<String, String> showFieldsMap = getShowFields();
						final CommonAdapter<Map<String, String>> committeeAdapter = new CommonAdapter<Map<String, String>>(getActivity(),
								datas, R.layout.item_compend_committee) {
							@Override
							public void convert(ViewHolder holder,
									final Map<String, String> item, View convertView,
									ViewGroup parent, int position) {
								// Each shown field fills the next view id in order with
								// "label：value", the value drawn in grey. A missing value shows an
								// empty value.
								int i = 0;
								for (Entry<String, String> entry : showFieldsMap.entrySet()) {
									Object obj = item.get(entry.getKey());
									holder.setText(AppApplication.compendViewIds.get(i++), Html.fromHtml(entry.getValue() + "：<font color=\"#959595\">"
											+ (obj == null ? "" : obj.toString()) + "</font>"));
									holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
								}
								// Hides the remaining ids. With 2 shown fields and 4 ids, i starts
								// at 2 and ids 2 and 3 are hidden before the loop ends.
								while (i++ < showCount) {
									holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.GONE);
								}
								// The dial button is hidden, although its click listener is still
								// set.
								ImageButton imageButton = (ImageButton) holder.getView(R.id.ibtn_phone);
								imageButton.setVisibility(View.GONE);
								imageButton.setOnClickListener(new OnClickListener() {
										@SuppressLint("NewApi")
										@Override
										public void onClick(View v) {
											try {
												Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.get("MobilePhone")));
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											} catch (Exception err) {
												Toast.makeText(getActivity(), "拨号失败！", Toast.LENGTH_SHORT).show();
											}
										}
									});
							}
						};
						lv.setAdapter(committeeAdapter);
						lv.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
								// The dialog closes first. Then the entry's Name goes to the
								// inquirer row and its MobilePhone to the survey-phone row, each
								// through BaseSurvey. Empty values leave that row unchanged.
								dialog.dismiss();
								Map<String, String> committee = committeeAdapter.getItem(position);
								List<ViewData> viewDatas = adapter.getAdapterDatas();
								for (ViewData viewData : viewDatas) {
									if(viewData.getCode().equals("inquirer")) {
										if(!CharSeqUtil.isNullOrEmpty(committee.get("Name"))) {
											String value = committee.get("Name");
											
											try {
												Field field = BaseSurvey.class.getDeclaredField("surveyPerson");
												field.setAccessible(true);
												Class<?> typeClass = field.getType();
												Constructor<?> constructor = typeClass.getConstructor(String.class);
												field.set(DisRecordActivity.record.getBaseSurvey(), constructor.newInstance(value));
												viewData.setSelName(value);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}else if(viewData.getCode().equals("surveyPhone")) {
										if(!CharSeqUtil.isNullOrEmpty(committee.get("MobilePhone"))) {
											String value = committee.get("MobilePhone");
											try {
												Field field = BaseSurvey.class.getDeclaredField("surveyPhone");
												field.setAccessible(true);
												Class<?> typeClass = field.getType();
												Constructor<?> constructor = typeClass.getConstructor(String.class);
												field.set(DisRecordActivity.record.getBaseSurvey(), constructor.newInstance(value));
												viewData.setSelName(value);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}
								adapter.notifyDataSetChanged();
							}
						});
					}
				}
			}
			@Override
			public void onPostFailure(Request request, int statusCode) {
			}
			@Override
			public void onPostError(Request request, IOException exception) {
			}
		});
	}

	/**
	 * A LinkedHashMap keeps the insertion order, so Name always fills the first view id and the
	 * phone number the second.
	 */
	public Map<String, String> getShowFields() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("Name", "姓名");
		map.put("MobilePhone", "联系电话");
		return map;
	}

	/**
	 * Runs the follow-up for an edited row. Input rows are only redrawn. Radio rows run the rule
	 * for their code, if any, then saveModify(). Checkbox, date and other types fall through to
	 * the final redraw.
	 */
	public void correlation(ViewData viewData) {
		switch (viewData.getType()) {
		case "inp":
			switch (viewData.getCode()) {
			case "identNum":
				adapter.notifyDataSetChanged();
				return;
			default:
				adapter.notifyDataSetChanged();
				return;
			}
		case "chk":
			break;
		case "rad":
			String code = viewData.getCode();
			switch (code) {
			case "hukouKind":
					huKouKindChangedEvent();
				break;
			case "edu":
				EDUChangedEvent();
				break;
			case "notSchool":
				NotSchoolChangedEvent();
				break;
			case "disableSize":
				break;
			case "school":
				schoolChangeEvent();
				break;
			case "houseStatus":
				break;
			case "disableKind":
				 disableKindChangedEvent();
				break;
			case "disableLevel":
				break;
			case "isLive":
				 isLiveChangedEvent();
				break;
				case "isWord":
					break;
			}
			saveModify();
			break;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Display texts queued by the dependent-field rules, keyed by row code. refreshViewData()
	 * applies them to the matching rows and empties the map.
	 */
	Map<String,String> codeSelNames = new HashMap<String,String>();

	/**
	 * 将codeSelNames中记录的显示值同步到对应条目，然后清空codeSelNames
	 */
	public void refreshViewData(){
		// Each applied entry is removed, and the loop stops once the map is empty. The final clear
		// discards codes that have no matching row.
		if(codeSelNames==null)codeSelNames = new HashMap<String,String>();
		if(codeSelNames.size()>0){																	 //map中有数据才去改变相应的控件显示
			List<ViewData> viewDatas = adapter.getAdapterDatas();
			for(ViewData viewData :viewDatas){
				if(codeSelNames.containsKey(viewData.getCode())){
					viewData.setSelName(codeSelNames.get(viewData.getCode()));
					codeSelNames.remove(viewData.getCode());
				}
				if(codeSelNames.size()<=0)break;
			}
		}
		codeSelNames.clear();
	}

	/**
	 * 将指定字段清空，isEnable不为null时据此修改UnableDisCode中的字段
	 */
	public void corrAndNull(Object object, String[] fieldNames, Boolean isEnable){
		if (object != null && fieldNames != null&&fieldNames.length>0) {
			Class<?> cls = object.getClass();
			for(String fieldName : fieldNames){
				try {
					// A field name the class does not declare throws here. The error is logged and
					// the remaining names are still processed.
					Field field = cls.getDeclaredField(fieldName);
					field.setAccessible(true);
					if (field.getDeclaringClass().isPrimitive()) {
						field.set(object, 0);
					}else{
						field.set(object, null);
					}
					// A null isEnable clears the fields without touching UnableDisCode. true
					// unlocks the fields and false locks them.
					if(isEnable!=null){						
						if(isEnable){
							DisRecordActivity.UnableDisCode.remove(fieldName);
						}else{
							DisRecordActivity.UnableDisCode.add(fieldName);
						}
					}
				} catch (Exception e) {
					Log.i("fieldName",fieldName+"fieldName");
					e.printStackTrace();
				}
			}
		} 
	}
	/**
	 *先去获取object所属的类，然后通过map中的属性字段名去得到对应类的字段，
	 * 然后将该属性字段设置为map中对应的值，如果为true，则在UnableDisCode中去除该字段，否则加入该字段
	 */
	public void corrAndValue(Object object, Map<String, Object> fieldNameValues, boolean isEnable) {
		if (object != null && fieldNameValues != null && fieldNameValues.size()>0) {
			Class<?> cls = object.getClass();
			for(Entry<String, Object> entry:fieldNameValues.entrySet()){
				try{
					// As in corrAndNull, a failing name is logged and skipped, and the other
					// entries still apply.
					Field field = cls.getDeclaredField(entry.getKey());
					field.setAccessible(true);
					field.set(object, entry.getValue());
					if(isEnable){
						DisRecordActivity.UnableDisCode.remove(entry.getKey());
					}else{
						DisRecordActivity.UnableDisCode.add(entry.getKey());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Uploads one cached image with the identity number and app version code. The file is attached
	 * only if it exists, under its own name as key. Without a network connection only a toast is
	 * shown and nothing is sent.
	 */
	public void upLoadPhoto(String identNum,String photoName){
		Map<String, String> args = new HashMap<String, String>();
		args.put("identNum",identNum);
		args.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(getActivity())));
		args.put("param", GetDataParam.Save_Photo_Record.name());
		Map<String, File> fileMap = new HashMap<String, File>();

		File file = LfStorageUtil.getDisCacheImg(photoName);
		if (file.exists()) {
			fileMap.put(photoName,file);
		}
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
		HttpUtil.getInstance().doPostAsyncRefresh(args,fileMap, new HttpUtil.ResponseListener(getActivity()) {
			@Override
			public void onPostSuccess(GetData getData) {
				// The result dialog plays a success or failure animation with the server message.
				// Only a success, for users whose unit code has at least 29 characters, updates
				// the offline photo flags.
				final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(getActivity(), null);
				dialog.show();
				if (getData != null) {
					dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
					if(getData.isSuccess()&&user.getUnit().getUnitCode().length()>=29){

						updateOfflinePhoto(photoName, getData.isSuccess());
					}
				}
			}
		});

		}else{
			Toast.makeText(getActivity(),"请检查网络是否连接",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The photo field is a six-character flag string with one position per image kind, all 'F'
	 * when unset. A successful upload sets its position to 'T'. For example, "123_photo2.jpg" on
	 * an empty field gives "FFTFFF".
	 */
	private void updateOfflinePhoto(String photoName, boolean isSuccess) {
		String photo = DisRecordActivity.record.getDisBase().getPhoto();
		if(photo==null||photo.equals("")){
			photo = "FFFFFF";
		}
		// The image kind is the part after the first underscore, so the file name must contain
		// one.
		String neme = photoName.split("_")[1].toString();
		StringBuffer photoBuffer = new StringBuffer();
		photoBuffer.append(photo);
		// A single 'F' is appended when the stored string is shorter than six characters.
		if(photoBuffer.length()<6){
			photoBuffer.append("F");
		}
		char[] photoChars = photoBuffer.toString().toCharArray();
		if(isSuccess){
			if(neme.equals("sign.jpg")){
				photoChars[0] = 'T';
			}else if(neme.equals("photo1.jpg")){
				photoChars[1] = 'T';
			}else if(neme.equals("photo2.jpg")){
				photoChars[2] = 'T';
			}else if(neme.equals("photo3.jpg")){
				photoChars[3] = 'T';
			}else if(neme.equals("hp.jpg")){
				photoChars[4] = 'T';
			}else if(neme.equals("poor.jpg")){
				photoChars[5] = 'T';
			}
		}
		String photo1 = new String(photoChars);
		DisRecordActivity.record.getDisBase().setPhoto(photo1);
		DisRecordActivity.record.getDisBase().setFromSource("11");					//如果是离线数据上传的照片则来源字段为11
		// The updated record is written to the staff database only for users whose unit code has
		// at least 29 characters, the same condition the caller checks.
		if(user.getUnit().getUnitCode().length()>=29) {
			StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
			StaffDaoSession daoSession = daoMaster.newSession();
			DisBaseDao disBaseDao = daoSession.getDisBaseDao();
			disBaseDao.insertOrReplace(DisRecordActivity.record.getDisBase());
		}
	}
	
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode  == getActivity().RESULT_OK)
		     {
		     // Only request code 34 is handled. It expects an image Uri in the returned intent and
		     // does nothing when external storage is not mounted.
		     switch (requestCode) {
		     case 34:
		    	 if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  {  
	     			Log.v("TestFile", "SD card is not avaiable/writeable right now.");  
	     			return;  
	     		}
		    	 Uri uri = data.getData();
		    	 if(uri==null) {
		    		 Toast.makeText(getActivity(), "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
		    	 }else {
		    		 BitmapFactory.Options option = new BitmapFactory.Options();
		    		 // The image is decoded twice: first for its size only, to choose the sample
		    		 // size, then at the reduced size.
		    		 option.inJustDecodeBounds=true;
		    		 ContentResolver cr = getActivity().getContentResolver();
		    		 try
		    		 {
		    		 CompressUtil.decode(cr, uri, option);
		    		 option.inSampleSize = countSampleSize(option); 
		    		 option.inJustDecodeBounds=false;
		    	     Bitmap resizedBitmap = CompressUtil.decode(cr, uri, option);
		    		 // The scaled image is saved as "<identNum>_poor.jpg" in the cache at JPEG
		    		 // quality 80, and the stream is closed even if compression fails. Then the
		    		 // gallery is notified, the file is uploaded and the bitmap is freed.
		    		 String fileName = LfStorageUtil.getDisCacheImg(DisRecordActivity.record.getDisBase().getIdentNum()+ "_poor.jpg").getAbsolutePath();
		    		 FileOutputStream b = new FileOutputStream(fileName);
		    		 try {
		    		 resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);
		    		 b.flush();
		    		 } finally {
		    		 b.close();
		    		 }
		    		 updateGallery(fileName);
		    		 upLoadPhoto(DisRecordActivity.record.getDisBase().getIdentNum(), DisRecordActivity.record.getDisBase().getIdentNum()+"_poor.jpg");
		    		 resizedBitmap.recycle();
		    		 }
		    		 catch (Exception e) {
		    		 Log.e("Exception", e.getMessage(),e);
		    		 }
		    	 }
		     break;
		    }
		  }
	}
	
	/**
	 * Compares the image size with the raw display size reported by the window manager. Options
	 * must come from a bounds-only decode so that outWidth and outHeight are set.
	 */
	private int countSampleSize(BitmapFactory.Options options) {
        int sampleSize =1;
        int width = options.outWidth;
        int height = options.outHeight;
        int widthSampleSize;
        int heightSampleSize;
        WindowManager wm = (WindowManager) this.getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Integer division gives how many screen sizes fit in each dimension. For example, a
        // 4000x3000 picture on a 1080x1920 screen gives 3 and 1, so the sample size is 3. The
        // larger ratio is used when it is at least 1; if both are 0, the image is
        // decoded at full size.
        widthSampleSize = width / screenWidth;
        heightSampleSize = height / screenHeight;

        if  ((widthSampleSize > heightSampleSize) && (widthSampleSize >= 1))
        {
          sampleSize = widthSampleSize;
          }
        
        if  ((widthSampleSize < heightSampleSize) && (heightSampleSize >= 1))
            {
              sampleSize = heightSampleSize;
        
              }
        if  ((widthSampleSize ==  heightSampleSize) && (widthSampleSize >= 1))
        {
          sampleSize = widthSampleSize;
       
          }
        
        return  sampleSize;
	}
	
	/**
	* @功能描述 :通知图库更新
	* @param filename
	*/
	private void updateGallery(String filename) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(new File(filename));
		mediaScanIntent.setData(contentUri);
		getActivity().sendBroadcast(mediaScanIntent);
	}

	/**
	 * A true event refills all rows from the record and redraws them. false is ignored, and
	 * nothing happens before the adapter exists.
	 */
	@Subscribe
	public void onEventMainThread(Boolean isRefresh) 
	{
		if (isRefresh) 		{
			if (adapter != null) {
				initOnGetRecordAfter();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Turns each code map back into its record string as "$key$/&value&" entries joined by "|".
	 * For example, {a=1, b=2} becomes "$a$/&1&|$b$/&2&", in the iteration order of the map.
	 */
	public void saveModify() {

		/* 项目映射代码位串 */
		StringBuilder sitCodeSb = new StringBuilder();
		for (Entry<String, String> entry : DisRecordActivity.SitMap.entrySet()) {
			sitCodeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
		}
		if (sitCodeSb.length() > 0) {
			sitCodeSb.deleteCharAt(0);
		}
		DisRecordActivity.record.getDisBase().setSitCode(sitCodeSb.toString());
		/* 服务需求代码位串 */
		StringBuilder redCodeSb = new StringBuilder();
		for (Entry<String, String> entry : DisRecordActivity.ReqMap.entrySet()) {
			redCodeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
		}
		if (redCodeSb.length() > 0) {
			redCodeSb.deleteCharAt(0);
		}
		DisRecordActivity.record.getDisBase().setSerReq(redCodeSb.toString());
		/* 服务事项代码位串 */
		StringBuilder indCodeSb = new StringBuilder();
		Map<String, String> indMap = new HashMap<String, String>();
		indMap.putAll(DisRecordActivity.IndMap);
		// Service items whose key is not in ReqMap are dropped, both from the stored string and
		// from the static IndMap that replaces the old map. The fund and count check then runs
		// against the filtered map.
		for (Entry<String, String> entry : DisRecordActivity.IndMap.entrySet()) {
			if (!DisRecordActivity.ReqMap.containsKey(entry.getKey())) {
				indMap.remove(entry.getKey());
			} else {
				indCodeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
			}
		}
		if (indCodeSb.length() > 0) {
			indCodeSb.deleteCharAt(0);
		}
		DisRecordActivity.IndMap = indMap;
		DisRecordActivity.record.getDisBase().setSerInd(indCodeSb.toString());
		SerMonthFund iSerMonthFund = DisRecordActivity.record.getSerMonthFund();

		SerMonthNum iSerMonthNum = DisRecordActivity.record.getSerMonthNum();
		try {
			CheckFundANndNum.checkFundAndNums(iSerMonthFund, DisRecordActivity.IndMap, iSerMonthNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies every dependent-field rule once after the record is loaded, in this order, then
	 * writes the code maps back. Several rules also reparse SitMap through eventEx().
	 */
	private void changeEventSet() {
		cardChanged();
		disableKindChangedEvent();
		huKouKindChangedEvent();
		EDUChangedEvent();
		NotSchoolChangedEvent();
		ageChangedEvent();
		isLiveChangedEvent();
		schoolChangeEvent();
		saveModify();
	}

	/**
	 * A fixed set of rows, including identNum and age, is always locked. Card status 1 also locks
	 * name, disableKind and disableLevel. Any other status unlocks those three and clears and
	 * locks disableNum and cardTime.
	 */
	private void cardChanged() {
		int cardStatus = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getCardStatus(), -1);
		DisRecordActivity.UnableDisCode.add("disableNum");
		DisRecordActivity.UnableDisCode.add("sex");
		DisRecordActivity.UnableDisCode.add("birthdate");
		DisRecordActivity.UnableDisCode.add("age");
		DisRecordActivity.UnableDisCode.add("fromSource");
		DisRecordActivity.UnableDisCode.add("cardStatus");
		DisRecordActivity.UnableDisCode.add("nationPlace");
		DisRecordActivity.UnableDisCode.add("inquirerTime");
		DisRecordActivity.UnableDisCode.add("levelFlag");
		DisRecordActivity.UnableDisCode.add("updateTime");
		DisRecordActivity.UnableDisCode.add("identNum");
		if (cardStatus == 1) {
			DisRecordActivity.UnableDisCode.add("name");
			DisRecordActivity.UnableDisCode.add("disableKind");
			DisRecordActivity.UnableDisCode.add("disableLevel");
		} else {
			DisRecordActivity.UnableDisCode.remove("name");
			DisRecordActivity.UnableDisCode.remove("disableKind");
			DisRecordActivity.UnableDisCode.remove("disableLevel");
			codeSelNames.put("disableNum", "");
			codeSelNames.put("cardTime", "");
			corrAndNull(DisRecordActivity.record.getDisBase(),new String[]{"disableNum","cardTime"},false);
		}
		refreshViewData();
	}

	/**
	 * guardianName is unlocked first. It is then cleared and locked when the person is over 17 and
	 * CharSeqUtil.isEquals(disableKind, "5|6|7") is false.
	 */
	private void disableKindChangedEvent() {
		int age = getAge();
		String disableKind = DisRecordActivity.record.getDisBase().getDisableKind();
		DisRecordActivity.UnableDisCode.remove("guardianName");
		if (age > 17 && !CharSeqUtil.isEquals(disableKind, "5|6|7")) {
			codeSelNames.put("guardianName", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"guardianName"}, false);
		}
		refreshViewData();
		eventEx();
	}

	/**
	 * Refreshes the rows from the queued names and reruns the situation-code rules.
	 */
	private void huKouKindChangedEvent() {
		int isLive = CharSeqUtil.parseInt(DisRecordActivity.record
				.getDisBase().getIsLive(), -1);
		int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(), -1);
		refreshViewData();
		eventEx();
	}

	/**
	 * edu is unlocked first, then cleared and locked for ages 3–18 when notSchool has a numeric
	 * value. school is cleared and locked while edu is empty or non-numeric, and unlocked
	 * otherwise.
	 */
	private void EDUChangedEvent() {
		int age = getAge();
		int notSchool = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getNotSchool(), -1);
		int isWord = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsWord(), -1);
		int edu = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getEdu(), -1);
		DisRecordActivity.UnableDisCode.remove("edu");
		if (age >= 3 && age <= 18&&notSchool!=-1) {
			codeSelNames.put("edu", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"edu"}, false);
		}
		if (edu == -1) {
			codeSelNames.put("school", "");


			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
		} else {
			DisRecordActivity.UnableDisCode.remove("school");
		}
		refreshViewData();
		eventEx();
	}

	/**
	 * Only notSchool value 2 unlocks notSchoolReason. Any other value clears and locks it. The edu
	 * rule runs after, since it depends on notSchool.
	 */
	private void NotSchoolChangedEvent() {
		if (CharSeqUtil.parseInt(DisRecordActivity.record
				.getDisBase().getNotSchool(), -1) == 2) {
			DisRecordActivity.UnableDisCode.remove("notSchoolReason");
		} else {
			codeSelNames.put("notSchoolReason", "");
			corrAndNull(DisRecordActivity.record.getDisBase(),
					new String[] { "notSchoolReason" }, false);
		}
		refreshViewData();
		EDUChangedEvent();
	}
	/**
	 * Clears choices that no longer fit the age. marriage is locked under 20, education under 15,
	 * and notSchool outside ages 3–18 or outside its value's band. For example, at age 12, a
	 * school value of "4" is cleared because it needs age 14 to 27.
	 */
	private void ageChangedEvent() {
		int age = getAge();
		String selSchool = DisRecordActivity.record.getDisBase().getSchool();
		String selNotSchool = DisRecordActivity.record.getDisBase().getNotSchool();
		DisRecordActivity.UnableDisCode.remove("marriage");
		if (age < 20) {
			codeSelNames.put("marriage", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"marriage"}, false);
		}
		DisRecordActivity.UnableDisCode.remove("education");
		if (age < 15) {
			codeSelNames.put("education", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"education"}, false);
		}
		if(!(age >= 3 && age <= 5)&&CharSeqUtil.isEquals(selNotSchool,"1")){
			codeSelNames.put("notSchool", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"notSchool"}, false);
		}
		if(!(age >= 6 && age <= 14)&&CharSeqUtil.isEquals(selNotSchool,"2")){
			codeSelNames.put("notSchool", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"notSchool"}, false);
		}
		if(!(age >= 15 && age <= 18)&&CharSeqUtil.isEquals(selNotSchool,"3")){
			codeSelNames.put("notSchool", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"notSchool"}, false);
		}
		DisRecordActivity.UnableDisCode.remove("notSchool");
		if (age < 3 || age > 18) {
			codeSelNames.put("notSchool", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"notSchool"}, false);
		}
		if(age>10&&CharSeqUtil.isEquals(selSchool,"1")){
			codeSelNames.put("school", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
		}
		if((age<5||age>18)&&CharSeqUtil.isEquals(selSchool,"2")){
			codeSelNames.put("school", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
		}
		if((age<11||age>24)&&CharSeqUtil.isEquals(selSchool,"3")){
			codeSelNames.put("school", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
		}
		if((age<14||age>27)&&CharSeqUtil.isEquals(selSchool,"4")){
			codeSelNames.put("school", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
		}
		if(age<=14&&(CharSeqUtil.isEquals(selSchool,"5")||CharSeqUtil.isEquals(selSchool,"6"))){
			codeSelNames.put("school", "");
			corrAndNull(DisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
		}
		refreshViewData();
		eventEx();
	}
	private void isLiveChangedEvent() {
		huKouKindChangedEvent();
	}

	private void schoolChangeEvent() {
		refreshViewData();
		eventEx();
	}

	/**
	 * Re-reads SitMap from the record's sitCode before SitCorr adjusts the situation codes, so the
	 * rules always start from the stored string.
	 */
	private void eventEx() {
		DisRecordActivity.SitMap = LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisBase().getSitCode());
		new SitCorr().sitCorr(getActivity(), DisRecordActivity.record.getDisBase(),DisRecordActivity.SitMap);
	}


	/**
	 * Returns 0 when the identity number is empty. Otherwise the age comes from IdentNum with the
	 * configured year, or 2021 when none is configured.
	 */
	private int getAge() {
		int age = 0;
		String identNum = DisRecordActivity.record.getDisBase().getIdentNum();
		if (!CharSeqUtil.isNullOrEmpty(identNum)) {

			AppApplication application = (AppApplication) getActivity().getApplication();
			int currYear = (AppApplication.getConfigYear()!=null)? Integer.parseInt(AppApplication.getConfigYear()) :2021;
			IdentNum identNum1 = new IdentNum(currYear, identNum);
			age = identNum1.getAge();
		}
		return age;
	}
}
