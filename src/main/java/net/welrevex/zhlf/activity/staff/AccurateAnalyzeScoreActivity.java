/*
 * Shows a monthly precise-analysis scoring form as a list, loads or creates the record behind it,
 * lets the user edit rows, and posts the result. onCreate locks some row codes and binds the
 * adapter. It then either builds a new AccurateAnalyzePoint from the logged-in user or fetches an
 * existing one by the intent's id, and both paths end in initOnGetRecordAfter, which builds rows
 * from the fixed template in initData and copies record values into them. Row taps open a
 * unit-tree or text-input dialog whose callbacks write back into the record by reflection, using
 * the row code as the field name, and recompute the total. submitData checks the five scores and
 * sends the whole record.
 */
package net.welrevex.zhlf.activity.staff;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.AccurateAnalyzePoint;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

//月度精准分析得分
public class AccurateAnalyzeScoreActivity extends BaseActivity {

	/**
	 * Supplies the unit and name defaults for a new record and is sent as userJson with every
	 * request.
	 */
	private User							user;	// 当前登录人
	/**
	 * Record id from the intent; empty or absent means a new record is being created, which also
	 * decides whether analyzeID is locked.
	 */
	private String							id;
	/**
	 * Input dialog opened by the latest row tap; set to null for unit-tree taps so the shared
	 * show() at the end of the click handler only shows input dialogs.
	 */
	private SweetDialog		dialog								= null;
	/**
	 * Record being edited; row codes must match its declared field names because values are read
	 * and written through reflection. When an id is given, it stays null until the fetch succeeds.
	 */
	private AccurateAnalyzePoint		analyze;
	private Button							reserveBtn;	// 保存
	/**
	 * Rows built by initOnGetRecordAfter; still null when the adapter is constructed, so the rows
	 * reach the adapter later through addDatas.
	 */
	private List<ViewData> datas;
	private CommonAdapter<ViewData> adapter;
	private ListView						contentLv;
	/**
	 * Row codes whose taps are ignored and whose names are drawn grey.
	 */
	private Set<String>						UnableDisCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		AppApplication appApplication = (AppApplication) getApplication();
		user = appApplication.getUser_2();
		id = getIntent().getStringExtra("id");
		initView();
		// Created and filled before the adapter exists, since both convert and the click handler
		// read it.
		UnableDisCode = new HashSet<String>();
		// 设置不能点击的code
		setUnableDisCode();
		
		// Views are recycled, so each bind sets every visibility, size and colour again for both
		// section and field rows.
		adapter = new CommonAdapter<ViewData>(this, datas, R.layout.item_property) {
			@Override
			public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent,
					int position) {
				holder.setVisibility(R.id.iv_arrow, View.GONE);
				holder.setTextSize(R.id.tv_name, 14);
				holder.setGravity(R.id.tv_name, Gravity.LEFT);
				// Section rows are headings only: no icon, no value, and a larger red title.
				if("section".equals(item.getType())){
					holder.setVisibility(R.id.iv_icon, View.GONE);
					holder.setVisibility(R.id.tv_sel_name, View.GONE);
					holder.setTextSize(R.id.tv_name, 16);
					holder.setText(R.id.tv_name, item.getName());
					holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.red_lighter));
					convertView.setBackgroundColor(Color.WHITE);
				}else{
					holder.setVisibility(R.id.iv_icon, View.VISIBLE);
					holder.setVisibility(R.id.iv_arrow, View.VISIBLE);
					holder.setVisibility(R.id.tv_sel_name, View.VISIBLE);
					convertView.setBackgroundColor(Color.WHITE);
					// The selected icon marks a row that already has display text, such as an
					// entered score.
					if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
						holder.setVisibility(R.id.iv_icon, View.VISIBLE);
						holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
					} else {
						holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
					}
					holder.setText(R.id.tv_name, item.getName());
					holder.setTextColor(R.id.tv_name,
							UnableDisCode.contains(item.getCode()) ? Color.LTGRAY : Color.BLACK);
					holder.setText(R.id.tv_sel_name, item.getSelName() == null ? "" : item.getSelName());
				}
			}
		};
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(itemClickListener);
		// No id means a new record: both the analysis unit and the scoring unit default to the
		// user's own unit, and the form is built at once without a request.
		if(CharSeqUtil.isNullOrEmpty(id)){
			analyze = new AccurateAnalyzePoint();
			analyze.setAnalyzeID(user.getUnit().getUnitCode());
			analyze.setOverUnit(user.getUnit().getUnitCode());
			analyze.setUserID(user.getUserName());
			analyze.setAuthor(user.getUserName());
			analyze.setUpdateTime(new Date());
			initOnGetRecordAfter();
		}else{
			// Existing record: the form is built only after the fetch returns.
			getDatas();
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_head_title)).setText("月度精准分析质量评分");
		reserveBtn = (Button) this.findViewById(R.id.btn_reserve); // 保存
		reserveBtn.setText("提交");
		PullView pullView = (PullView) this.findViewById(R.id.pv_container);
		// Both pull directions are disabled, so the list neither refreshes nor loads more on a
		// pull.
		pullView.setFooterPullEnable(false);
		pullView.setHeaderPullEnable(false);
		contentLv = (ListView) this.findViewById(R.id.lv_content);
		reserveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitData();
			}
		});
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private DialogUtil.OnResultCallback<CharSequence> onInputGetResult(final ViewData viewData) {
		return new DialogUtil.OnResultCallback<CharSequence>() {
			@Override
			public void onResult(CharSequence object) {
				try {
					String value = (object == null ? null : object.toString());
					// 通过反射按字段类型写入输入值
					Field field = analyze.getClass().getDeclaredField(viewData.getCode());
					field.setAccessible(true);
					Class<?> type = field.getType();
					Constructor con = type.getConstructor(String.class);
					field.set(analyze, con.newInstance(value));
					viewData.setSelName(value);
					// The total row is recomputed after every entry, with 0 passed as the fallback
					// for an empty score; e.g. a1 1, a2 0.5, a3 1.5, a4 empty and b1 5 sum to 8.0,
					// shown as "8.0".
					for(ViewData searchData : datas){
						if(searchData.getCode().equals("total")){
							Float total = CharSeqUtil.parseFloat(analyze.getA1(), 0)
										+CharSeqUtil.parseFloat(analyze.getA2(), 0)
										+CharSeqUtil.parseFloat(analyze.getA3(), 0)
										+CharSeqUtil.parseFloat(analyze.getA4(), 0)
										+CharSeqUtil.parseFloat(analyze.getB1(), 0);
							searchData.setSelValue(String.valueOf(total));
							searchData.setSelName(String.valueOf(total));
							break;
						}
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	//提交
	private void submitData(){
		// analyze is null when the screen was opened with an id and the fetch has not succeeded,
		// so there is nothing to send.
		if(analyze == null){
			return;
		}
		// All five scores must be filled; the total is not checked because it is derived from
		// them.
		if(CharSeqUtil.isNullOrEmpty(analyze.getA1()) || CharSeqUtil.isNullOrEmpty(analyze.getA2()) || CharSeqUtil.isNullOrEmpty(analyze.getA3()) 
				|| CharSeqUtil.isNullOrEmpty(analyze.getA4()) || CharSeqUtil.isNullOrEmpty(analyze.getB1())){
			Toast.makeText(this, "评分不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> map_param = new HashMap<String, String>();
		map_param.put("userJson", JsonUtil.toJson(user));
		map_param.put("unitCode", analyze.getAnalyzeID());
		map_param.put("analyze", JsonUtil.toJson(analyze));
		// The param entry names the server operation to run.
		map_param.put("param", GetDataParam.Save_AccurateAnalyze_Score.name());
		for (Entry<String, String> entry : map_param.entrySet()) {
			Log.i(entry.getKey(), entry.getValue());
		}
		// A separate submit dialog, local to this call, reports the outcome; it is not the field
		// used for row input.
		final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(AccurateAnalyzeScoreActivity.this,
				null);
		dialog.show();
		HttpUtil.getInstance().doPostAsyncRefresh(map_param, null, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				// 1 plays the success animation and 0 the failure one, each with the server's
				// message.
				dialog.playAnimation(getData.isSuccess() ? 1 : 0,
						getData.getMessage());
				// Only for a newly created record is a close handler attached to the ensure
				// button, which finishes the screen with result code 2.
				if(getData.isSuccess() && CharSeqUtil.isNullOrEmpty(analyze.getId())){
					if(getData.isSuccess()){
						dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								setResult(2);
								AppManager.getAppManager().finishActivity();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Fetches the saved record by id. On failure analyze stays null and no rows are built, so the
	 * list stays empty and submit returns early.
	 */
	private void getDatas() {
		Map<String, String> map_param = new HashMap<String, String>();
		map_param.put("userJson", JsonUtil.toJson(user));
		map_param.put("accurateAnalyzeID", id);
		map_param.put("param", GetDataParam.Get_AccurateAnalyze_Score.name());
		HttpUtil.getInstance().doPostAsyncRefresh(map_param, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData.isSuccess()) {
					analyze = JsonUtil.jsonToObj(getData.getData(), AccurateAnalyzePoint.class);
					initOnGetRecordAfter();
				}
			}
		});
	}
	//设置不能修改的
	private void setUnableDisCode() {
		// The analysis unit can be chosen only while creating; the scoring unit, time and total
		// are read-only in every case.
		if(!CharSeqUtil.isNullOrEmpty(id)){
			UnableDisCode.add("analyzeID");
		}
		UnableDisCode.add("overUnit");
		UnableDisCode.add("updateTime");
		UnableDisCode.add("total");
	}

	/**
	 * Callback for the unit tree: the record keeps the unit code while the row shows the unit
	 * name. The refresh sits outside the try, so the list redraws even when the write fails.
	 */
	private DialogUtil.OnResultCallback<Unit> onGetResult(final ViewData viewData) {
		return new DialogUtil.OnResultCallback<Unit>() {

			@Override
			public void onResult(Unit unit) {
				try {
					Field field = analyze.getClass().getDeclaredField(viewData.getCode());
					field.setAccessible(true);
					field.set(analyze, unit.getUnitCode());
					viewData.setSelName(unit.getUnitName());
				} catch (Exception e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}
		};
	}

	/**
	 * Must run after analyze is set. It builds rows from the template, then fills each row's
	 * stored value (selValue) and its display text (selName) from the record.
	 */
	private void initOnGetRecordAfter() {
		datas = new ArrayList<ViewData>();
		// 初始化模板
		initData();
		// 根据得到初始数据
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		for (ViewData viewData : datas) {
			try {
				// Section rows carry no record value.
				if (viewData.getCode().equals("section1") || viewData.getCode().equals("section2") ) {
				} else {
					// The analysis unit is stored as a code but shown as its unit name in both
					// value and text.
					if(viewData.getCode().equals("analyzeID")){
						String analyzeName = getUnitNameFormCode(analyze.getAnalyzeID());
						viewData.setSelValue(analyzeName);
						viewData.setSelName(analyzeName);
					}else if(viewData.getCode().equals("total")){
						// Computed from the five scores rather than read from the record, the same
						// way as after each entry.
						Float total = CharSeqUtil.parseFloat(analyze.getA1(), 0)
								+CharSeqUtil.parseFloat(analyze.getA2(), 0)
								+CharSeqUtil.parseFloat(analyze.getA3(), 0)
								+CharSeqUtil.parseFloat(analyze.getA4(), 0)
								+CharSeqUtil.parseFloat(analyze.getB1(), 0);
						viewData.setSelValue(String.valueOf(total));
						viewData.setSelName(String.valueOf(total));
					}else{
						// Other rows read the field named by the row code; a missing field throws,
						// and the catch skips only that row.
						Field field = analyze.getClass().getDeclaredField(viewData.getCode());
						field.setAccessible(true);
						Object objectValue = field.get(analyze);
						String selName = null;
						// A null field shows as empty text, while String.valueOf below stores the
						// text "null" as its value.
						if (objectValue == null){
							selName = "";
						}else {
							// Date fields show as year-month-day text. Input fields show their
							// string form, except the scoring unit, whose code is shown as its
							// unit name.
							if ("date".equals(viewData.getType())) {
								selName = sdf.format(field.get(analyze));
							} else if ("inp".equals(viewData.getType())) {
								selName = objectValue == null ? "" : objectValue.toString();
								if (viewData.getCode().equals("overUnit")) {
									if (!CharSeqUtil.isNullOrEmpty(objectValue.toString())) {
										selName = getUnitNameFormCode(objectValue.toString());
									}
								}
							}
						}
						viewData.setSelValue(String.valueOf(objectValue));
						viewData.setSelName(String.valueOf(selName));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Rows reach the adapter here, since it was created before they existed.
		adapter.addDatas(datas);
		adapter.notifyDataSetChanged();
	}

	//初始化数据
	private void initData(){
		// Template order is the display order. The type decides rendering and tap behaviour: tree
		// opens the unit picker, inp the input dialog, date is display only, and section is a
		// heading.
		List<BeanCode> baseCodes = new ArrayList<BeanCode>();
		BeanCode baseCode;
		baseCode = new BeanCode("analyzeID", "分析会单位", "tree", "", "");
		baseCodes.add(baseCode);
		baseCode = new BeanCode("overUnit", "评分单位", "inp", "", "");
		baseCodes.add(baseCode);
		baseCode = new BeanCode("author", "评分人", "inp", "", "");
		baseCodes.add(baseCode);
		baseCode = new BeanCode("updateTime", "评分时间", "date", "", "");
		baseCodes.add(baseCode);
		baseCode = new BeanCode("section1", "基础分（4分）", "section", "", "");
		baseCodes.add(baseCode);
		// Codes a1 to a4 and b1 are the five scores summed into total; the input watcher limits
		// them to 0–1, 0–1, 0–1.5, 0–0.5 and 0–6.
		baseCode = new BeanCode("a1", "1、理事长参与分析点评得1分，分析点评质量不高扣0.5分；未参与分析点评得0分。", "inp", "", "");
		baseCodes.add(baseCode);
		baseCode = new BeanCode("a2", "2、分管领导参与分析点评得1分，分析点评质量不高扣0.5分；未参与分析点评得0分；有一个未参与分析点评扣0.3分。", "inp", "", "");
		baseCodes.add(baseCode);
		baseCode = new BeanCode("a3", "3、康复、教就、维权、宣文、组联、办公室等业务板块负责人全部进行了分析得1.5分。缺1个业务板块负责人扣0.2分。", "inp", "", "");
		baseCodes.add(baseCode);
		baseCode = new BeanCode("a4", "4、分析会总时长不少于4小时或半天得0.5分，否则得0分。", "inp", "", "");
		baseCodes.add(baseCode);
		baseCode = new BeanCode("section2", "质量分析得分（6分）", "section", "", "");
		baseCodes.add(baseCode);
		baseCode = new BeanCode("b1", "5、康复、教就、维权、宣文、组联、办公室等业务板块根据月度分析重点从精准需求、精准服务、精准监督、精准管理四个方面进行质量评分(优秀5-6分，一般3-4分，较差1-2分)。", "inp", "", "");
		baseCodes.add(baseCode);
		// Total has the inp type but is locked, so it is only displayed.
		baseCode = new BeanCode("total", "合计得分", "inp", "", "");
		baseCodes.add(baseCode);
		for (BeanCode bean : baseCodes) {
			ViewData data = new ViewData(bean.getCode(), bean.getName(),
					bean.getType(), bean.getGrp(), bean.getDictType());
			datas.add(data);
		}
	}
	
	/**
	 * Locked codes and section rows ignore taps. For inp rows the dialog is created, its views are
	 * captured, and then it is prefilled.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final ViewData viewData = adapter.getItem(position);
			final String code = viewData.getCode();
			if(UnableDisCode.contains(code) || viewData.getType().equals("section")){
				return;
			}
			switch (viewData.getType()) {
			case "tree":
				// Clearing the field keeps the final show() from reopening an earlier input
				// dialog.
				dialog = null;
				DialogUtil.createUnitTree(AccurateAnalyzeScoreActivity.this, user.getUnit(), onGetResult(viewData)).show();
				break;
			case "inp":
				dialog = DialogUtil.createInpDefault(
						AccurateAnalyzeScoreActivity.this,
						new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
							}
							
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count,int after) {
							}
							
							@Override
							public void afterTextChanged(Editable s) {
								// On the first input dialog these fields are null until the views
								// are captured below, so any text change before that does nothing.
								if(code == null || errHintTv == null ||  ensureBtn == null){
									return;
								}else if("a1".equals(code) || "a2".equals(code)){
									// -1 is passed as the fallback, so a result of -1 marks text
									// that is not a number. Both bounds are inclusive, e.g. 0.5
									// enables the button and 1.2 disables it with the range hint.
									float lastInt = CharSeqUtil.parseFloat(s.toString(), -1);
									if(lastInt == -1){
										ensureBtn.setEnabled(false);
										errHintTv.setText("输入值只能是数字");
										errHintTv.setVisibility(View.VISIBLE);
									}else if((lastInt < 0) || (lastInt > 1)){
										ensureBtn.setEnabled(false);
										errHintTv.setText("请输入0到1的数!");
										errHintTv.setVisibility(View.VISIBLE);
									}else{
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								}else if("a3".equals(code)){
									// Same check with an upper bound of 1.5.
									float lastInt = CharSeqUtil.parseFloat(s.toString(), -1);
									if(lastInt == -1){
										ensureBtn.setEnabled(false);
										errHintTv.setText("输入值只能是数字");
										errHintTv.setVisibility(View.VISIBLE);
									}else if((lastInt < 0) || (lastInt > 1.5)){
										ensureBtn.setEnabled(false);
										errHintTv.setText("请输入0到1.5的数!");
										errHintTv.setVisibility(View.VISIBLE);
									}else{
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								}else if("a4".equals(code)){
									// Same check with an upper bound of 0.5.
									float lastInt = CharSeqUtil.parseFloat(s.toString(),-1);
									if(lastInt == -1){
										ensureBtn.setEnabled(false);
										errHintTv.setText("输入值只能是数字");
										errHintTv.setVisibility(View.VISIBLE);
									}else if((lastInt < 0) || (lastInt > 0.5)){
										ensureBtn.setEnabled(false);
										errHintTv.setText("请输入0到0.5的数!");
										errHintTv.setVisibility(View.VISIBLE);
									}else{
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								}else if("b1".equals(code)){
									// b1 allows 0 to 6; with the three-character limit, 5.5 fits
									// but 5.25 cannot be typed.
									float lastInt = CharSeqUtil.parseFloat(s.toString(),-1);
									if(lastInt == -1){
										ensureBtn.setEnabled(false);
										errHintTv.setText("输入值只能是数字");
										errHintTv.setVisibility(View.VISIBLE);
									}else if((lastInt < 0) || (lastInt > 6)){
										ensureBtn.setEnabled(false);
										errHintTv.setText("请输入0到6的数!");
										errHintTv.setVisibility(View.VISIBLE);
									}else{
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}
								}else if("author".equals(code)){
									// The scorer name must be made only of Chinese characters.
									if(CharSeqUtil.isAllChinese(s.toString())){
										errHintTv.setVisibility(View.GONE);
										ensureBtn.setEnabled(true);
									}else{
										ensureBtn.setEnabled(false);
										errHintTv.setText("只能输入中文！");
										errHintTv.setVisibility(View.VISIBLE);
									}
								}
							}
						}, onInputGetResult(viewData));
				et_inp = (EditText) dialog.getView(R.id.et_dialog_inp);
				errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
				ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
				// Prefills with the current display text, after the views are captured, so any
				// watcher call sees them.
				et_inp.setText(viewData.getSelName());
				if(!code.equals("author")){
					// Score rows take decimal digits only, at most three characters, e.g. "1.5" or
					// "0.5"; the author row keeps the dialog's default input.
					et_inp.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					et_inp.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
				}
				break;
			default:
				break;
			}
			// Only an input dialog is shown here; the tree dialog was shown where it was created.
			if (dialog != null) {
				dialog.show();
			}
		}
	};
	/**
	 * Views of the most recently opened input dialog, read by its text watcher.
	 */
	private Button ensureBtn;
	private EditText et_inp;
	private TextView errHintTv;
}
