/*
 * Shows one analysis record as a list of editable rows, lets the user change it through dialogs,
 * and posts it to the server. The row list comes from local BeanCode entries in group "analyze".
 * Each row's code is also the name of an Analyze field, which is read and written by reflection.
 * The record is fetched by id, built from server data for role group "9", or built locally from
 * projectCode. After every edit, initOnGetRecordAfter rebuilds all rows from the shared analyze
 * object. The hidden-row set UnableDisCode and the locked-row set UnableItem decide which rows are
 * visible and clickable.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Statistics;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.Analyze;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.PhoneViewUtils;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.Query;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.TabChartActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

/**
 * Reads and writes the shared fields analyze, datas, UnableDisCode and UnableItem from several
 * places: listeners, dialog callbacks and HTTP callbacks. Each of those places ends by calling
 * initOnGetRecordAfter, which keeps the list in step with analyze.
 */
public class AccurateAnalyzeActivity extends BaseActivity {
	private ListView contentLv;// 内容list
	/**
	 * Handles both bottom buttons. btn_reserve either opens scoring or submits the record.
	 * btn_reserve_ex opens the statistics screen for the record's project code.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reserve:// 提交、审核
				// The scoring path needs all of these: role group "4", a unit code of at most 23
				// characters, and type exactly "理事会". If any fails, the click submits instead. If
				// all hold but analyze is still null, the click does nothing.
				if (("4").equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length()<=23 && type != null && type.equals("理事会")) {
					if (analyze != null) {
						String audit =analyze.getAudit();
		                // A missing audit value counts as empty, so it falls through to the toast
		                // instead of throwing.
		                if (audit==null) audit="";
		                if (audit.equals("1")) {
							Intent intent=new Intent();
							// The scoring screen gets only the record id and the unit code from
							// the launching intent, not the analyze object.
							intent.putExtra("id", id);
							intent.putExtra("unitCode", unitCdoe);
							intent.setClass(AccurateAnalyzeActivity.this, AccurateAnalyzeScoreActivity.class);
							startActivity(intent);
		                }else{
		                	Toast.makeText(AccurateAnalyzeActivity.this, "请选择审核通过的理事会进行评分！", Toast.LENGTH_SHORT).show();
		                }
					}

				} else {
					submitData();
				}
				break;
			case R.id.btn_reserve_ex:// 扩展功能
				// Does nothing until a record has been loaded or created.
				if (analyze == null) break;
				SerCodeDao dao= DaoFactory.getSerCodeDao(AccurateAnalyzeActivity.this);
				// greenDAO's unique() returns null when no SerCode matches, which the next line
				// turns into an empty name.
				SerCode serCode= dao.queryBuilder().where(SerCodeDao.Properties.Code.eq(analyze.getProjectCode())).build().unique();
				String selName= serCode == null ? "" : serCode.getName();
				Unit unit = user.getUnit();
				Intent intent = new Intent(AccurateAnalyzeActivity.this, TabChartActivity.class);
				// The title is the project name plus "数据分析". For a project named X it reads
				// "X数据分析"; with no matching SerCode it is just "数据分析".
				intent.putExtra("record", new Statistics(selName + "数据分析", "GetPMProjectAnalyzeData"));
				intent.putExtra("unit", unit);
				intent.putExtra("code", analyze.getProjectCode());
				startActivity(intent);
				break;
			}
		}
	};
	/**
	 * Points at the confirm button of the most recently opened input dialog; the TextWatcher
	 * enables or disables it.
	 */
	private Button ensureBtn;
	private User user;
	private EditText input;
	private BasicDaoSession daoSession;
	/**
	 * type starts as the intent extra and is replaced by the server value in getPPcUserDepart.
	 * edit must be non-null, because init and corrAndNull call edit.equals.
	 */
	private String type, id, unitCdoe, edit,projectCode;

	private CommonAdapter<ViewData> adapter;
	/**
	 * Holds every row built from BeanCode, including hidden ones; only the visible subset is
	 * handed to the adapter.
	 */
	private ArrayList<ViewData> datas;//adapter的数据list
	private Button reserveBtn, reserveEx;

	/**
	 * Refilled by setUnableDisCode on every rebuild and then trimmed by corrAndNull for the
	 * current type and edit mode.
	 */
	private Set<String> UnableDisCode;// 不在界面上显示的组件
	private Analyze analyze;//
	/**
	 * Rows whose codes are here ignore clicks. When they have no value they are also drawn grey
	 * with no icon.
	 */
	private Set<String> UnableItem;// 不可点击编辑的item

	// 当前弹出的选择dialog
	private SweetDialog dialog = null;

	/**
	 * Every extra and both sets must be ready before init, because init can call
	 * initOnGetRecordAfter synchronously.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// 获取参数
		id = getIntent().getStringExtra("id"); // 有id才会请求后台获取记录
		type = getIntent().getStringExtra("type");
		unitCdoe = getIntent().getStringExtra("unitCode");
		edit = getIntent().getStringExtra("edit");
		projectCode = getIntent().getStringExtra("projectCode");
		// 初始化
		AppApplication app = (AppApplication) getApplication();
		// This user decides the role-based button text, the default editor fields and the unit
		// tree root.
		user = app.getUser_2();
		UnableDisCode = new HashSet<>();
		UnableItem = new HashSet<>();
		init();
	}

	// activity初始化
	private void init() {
		findViewById(R.id.tv_alert_info).setVisibility(View.GONE);
		contentLv = (ListView) findViewById(R.id.lv_content);
		PullView pullView = (PullView) findViewById(R.id.pv_container);
		// Both pull directions are off, so the list never triggers refresh or load-more.
		pullView.setFooterPullEnable(false);
		pullView.setHeaderPullEnable(false);
		((TextView) findViewById(R.id.tv_head_title)).setText("精准分析");// 标题名
		reserveBtn = (Button) findViewById(R.id.btn_reserve);// 提交按钮
		reserveBtn.setText("提交");
		reserveEx = (Button) findViewById(R.id.btn_reserve_ex);// 扩展按钮
		// 设置按钮文字、是否显示
		if (("4").equals(user.getRole().getRoleGroup())) {
			if (edit.equals("9"))
					reserveBtn.setText("审核");
		}else
			reserveBtn.setVisibility(View.GONE);
		// The data button is hidden whenever getFuncModule returns a non-empty value.
		if (!CharSeqUtil.isNullOrEmpty(getFuncModule())) reserveEx.setVisibility(View.GONE);// 去掉统计扩展按钮
		reserveEx.setText("数据");
		// 绑定监听
		reserveBtn.setOnClickListener(clickListener);// 提交按钮
		reserveEx.setOnClickListener(clickListener);// 统计按钮
		// 找到list控件，并设置adapter及监听
		datas = new ArrayList<>();
		// The icon is the selected image when a value is shown. It is invisible for a locked row
		// with no value, and the unselected image otherwise. Locked names use grey ARGB
		// 0xffcccccc; the rest use opaque black.
		adapter = new CommonAdapter<ViewData>(this, datas, R.layout.item_property) {
			@Override
			public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent, int position) {
				if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
					holder.setVisibility(R.id.iv_icon, View.VISIBLE);
					holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
				} else if (UnableItem.contains(item.getCode())) {
					holder.setVisibility(R.id.iv_icon, View.INVISIBLE);
				} else {
					holder.setVisibility(R.id.iv_icon, View.VISIBLE);
					holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
				}
				// 设置显示名称
				holder.setText(R.id.tv_name, item.getName());
				// 设置名称颜色及选定值
				holder.setTextColor(R.id.tv_name, UnableItem.contains(item.getCode()) ? 0xffcccccc : 0xff000000);
				holder.setText(R.id.tv_sel_name, item.getSelName() == null ? "" : item.getSelName());
			}
		};
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(itemClickListener);
		// There are three start paths: load by id from the server, ask the server for the type
		// (role group "9"), or build locally from projectCode.
		if (!CharSeqUtil.isNullOrEmpty(id)) {
			getDatas();// 获取数据
		} else {
			// Falls back to type "1" when projectCode has no recognised prefix.
			String ob="1";
			if (("9").equals(user.getRole().getRoleGroup())) {
				getPPcUserDepart();
			} else {
				setAnalyze();
				// 根据projectCode前两位确定类型
				if (projectCode.length()>2) {
					String tempCode=projectCode.substring(0, 2);
					if (tempCode.equals("1A") ) ob="1";
					if (tempCode.equals("1B") )  ob="2";
					if (tempCode.equals("1C") )  ob="3";
					if (tempCode.equals("1D") )  ob="4";
					if (tempCode.equals("1E") )  ob="5";
				}
				analyze.setType(ob); // 分析类型
				analyze.setProjectCode(projectCode);// 项目代码
				// 设置内容组件中所有值
				initOnGetRecordAfter();
			}
		}

	}
	/**
	 * Returns true only for an exact match with one of the 22 fixed names. userName must be
	 * non-null, since equals is called on it.
	 */
	private boolean checkUserName(String userName){
		return userName.equals("省级评分") || userName.equals("成都评分") || userName.equals("自贡评分") || userName.equals("攀枝花评分") || userName.equals("泸州评分") || userName.equals("德阳评分") || userName.equals("绵阳评分") || userName.equals("广元评分") || userName.equals("遂宁评分") || userName.equals("内江评分") || userName.equals("乐山评分") || userName.equals("南充评分") || userName.equals("宜宾评分") ||
				userName.equals("广安评分") || userName.equals("达州评分") || userName.equals("巴中评分") || userName.equals("雅安评分") || userName.equals("眉山评分") || userName.equals("资阳评分") || userName.equals("阿坝评分") || userName.equals("甘孜评分") || userName.equals("凉山评分");

	}

	// 单击list项，弹出具体修改的页面，获取用户输入
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		// The row is read from the adapter, so position refers to the visible, filtered list and
		// not to datas.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final ViewData viewData = adapter.getItem(position);
			final String code = viewData.getCode();
			// 判断是否是关联组件，若是，则不能直接输入
			if (UnableItem.contains(code))
				return;
			// 数据库
			if (daoSession == null) {
				BasicDaoMaster master = DaoFactory.getBasicDaoMaster(AccurateAnalyzeActivity.this);
				daoSession = master.newSession();
			}
			// dao
			DictDao dictDao = daoSession.getDictDao();
			UnitDao unitDao = daoSession.getUnitDao();
			// 选择弹窗的dialog

			switch (viewData.getType()) {
			case "inp":// 数字、日期输入
				// 简单录入，输入内容--------------------------------------
				if ("achievePhoto".equals(code)) {// 成果照片
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putSerializable("analyze", analyze);
					intent.putExtras(bundle);
					intent.putExtra("type", "photo");
					intent.setClass(AccurateAnalyzeActivity.this, AnalyzePhotoVideoActivity.class);
					startActivity(intent);
				} else if ("video".equals(code)) {// 绩效测评视频
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putSerializable("analyze", analyze);
					intent.putExtras(bundle);
					intent.putExtra("type", "video");
					intent.setClass(AccurateAnalyzeActivity.this, AnalyzePhotoVideoActivity.class);
					startActivity(intent);
				}else {
					dialog = DialogUtil.createInpDefault(AccurateAnalyzeActivity.this, new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
						@Override
						public void afterTextChanged(Editable s) {
							// 验证数据输入合法性
							if (code == null || errHintTv == null || ensureBtn == null)
								return;
							if ("name".equals(code)) {//姓名
								if (!CharSeqUtil.isAllChinese(s.toString())) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("姓名只能是汉字！");
									errHintTv.setVisibility(View.VISIBLE);
								} else {
									errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
								}
							} else if ("identNum".equals(code)) {// 身份证号
								if (!CharSeqUtil.isIdentNum(s.toString())) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("无效的身份证号！");
									errHintTv.setVisibility(View.VISIBLE);
								} else {
									errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
								}
							} else if ("phone".equals(code) || "mobilePhone".equals(code)) {// 座机电话、手机号码
								//电话图标显示/隐藏
								ImageView phonetIv= (ImageView) dialog.getView(R.id.iv_phone);
								PhoneViewUtils.showOrHindPhoneView(AccurateAnalyzeActivity.this,phonetIv,s.toString());
								// A failing phone check disables confirm, but an empty text
								// re-enables it. An empty number can therefore be confirmed while
								// the error hint is still visible.
								if (!CharSeqUtil.isTeleMobilePhone(s.toString())) {
									ensureBtn.setEnabled(false);
									if (s.toString().equals("")) {
										ensureBtn.setEnabled(true);
									}
									errHintTv.setText("无效的电话号码！");
									errHintTv.setVisibility(View.VISIBLE);
								} else {
									errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
								}
							}else if ("trainTime".equals(code)) {// 每年培训时间
								// parseInt falls back to -1, so letters and a literal "-1" both
								// count as not a number. Accepted values are 1 to 300 inclusive:
								// "350" gives the range error, "12" passes.
								int val = CharSeqUtil.parseInt(s.toString(), -1);
								if (val == -1) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("输入值只能是数字");
									errHintTv.setVisibility(View.VISIBLE);
								} else if (val < 1 || val > 300) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("每年培训时间应大于0小于300");
									errHintTv.setVisibility(View.VISIBLE);
								} else {
									errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
								}
							}else if ("specialSubsidy".equals(code)) {// 残疾人工作专项补贴
								// Accepted values are 1 to 5000 inclusive. The five-digit input
								// filter set further down bounds what can be typed.
								int val = CharSeqUtil.parseInt(s.toString(), -1);
								if (val == -1) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("输入值只能是数字");
									errHintTv.setVisibility(View.VISIBLE);
								} else if (val < 1 || val > 5000) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("残疾人工作专项补贴应大于0小于5000");
									errHintTv.setVisibility(View.VISIBLE);
								} else {
									errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
								}
							}else if ("associationSubsidy".equals(code)) {// 协会工作专项补贴
								int val = CharSeqUtil.parseInt(s.toString(), -1);
								if (val == -1) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("输入值只能是数字");
									errHintTv.setVisibility(View.VISIBLE);
								} else if (val < 1 || val > 5000) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("协会工作专项补贴应大于0小于5000");
									errHintTv.setVisibility(View.VISIBLE);
								} else {
									errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
								}
							}else if ("subsidy".equals(code)) {// 待遇补贴额
								// Accepted values are 1 to 100000 inclusive. The seven-character
								// filter allows "100001", which this check then rejects.
								int val = CharSeqUtil.parseInt(s.toString(), -1);
								if (val == -1) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("输入值只能是数字");
									errHintTv.setVisibility(View.VISIBLE);
								} else if (val < 1 || val > 100000) {
									ensureBtn.setEnabled(false);
									errHintTv.setText("待遇补贴额应大于0小于100000");
									errHintTv.setVisibility(View.VISIBLE);
								} else {
									errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
								}
							} 
						}

					}, new DialogUtil.OnResultCallback<CharSequence>() {
						@Override
						public void onResult(CharSequence obj) {
							// The field's type needs a public constructor taking one String, such
							// as String or Integer. Integer with "12" becomes new Integer("12"). A
							// null or non-numeric value for a numeric field throws, gets printed,
							// and leaves the field unchanged.
							try {
								String selValue = obj == null ? null : obj.toString();
								Field field = Analyze.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								Class<?> type = field.getType();
								Constructor<?> constructor = type.getConstructor(String.class);
								field.set(analyze, constructor.newInstance(selValue));// 通过反射修改对应属性值
								// 显示到界面
								viewData.setSelName(selValue);
								// The rebuild replaces every ViewData, so the shown text comes
								// from the field just written, not from the setSelName call above.
								initOnGetRecordAfter();// 获取界面所有的值
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			
					// Keeps this dialog's views in fields so the TextWatcher, created before them,
					// can reach them.
					input = (EditText) dialog.getView(R.id.et_dialog_inp);
					errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);// 错误提示
					ensureBtn = (Button) dialog.getView(R.id.btn_ensure);// 确定按钮
					// Pre-fills the current display text; this can fire the watcher and validate
					// the old value at once.
					input.setText(viewData.getSelName());
					// Only these codes get special keyboards or length limits; any other inp code
					// keeps the dialog defaults.
					if ("disableNum".equals(code)) {
						input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					} else if ("phone".equals(code)) {
						input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
					} else if ("trainTime".equals(code)) {
						input.setInputType(InputType.TYPE_CLASS_PHONE);
						input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
					} else if ("specialSubsidy".equals(code)) {
						input.setInputType(InputType.TYPE_CLASS_NUMBER);
						input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
					} else if ("associationSubsidy".equals(code)) {
						input.setInputType(InputType.TYPE_CLASS_NUMBER);
						input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
					} else if ("subsidy".equals(code)) {
						input.setInputType(InputType.TYPE_CLASS_NUMBER);
						input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
					} 
					//电话图标显示/隐藏(打开输入框时根据已有内容决定是否显示)
					ImageView phonetIv= (ImageView) dialog.getView(R.id.iv_phone);
					PhoneViewUtils.showOrHindPhoneView(AccurateAnalyzeActivity.this,phonetIv,viewData.getSelName());
				}
				break;
			case "rad":
				// 简单录入，单选--------------------------------------
				final Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType())).build();
				List<Dict> list = query.list();
				dialog = DialogUtil.createRadDefault(AccurateAnalyzeActivity.this, new CommonAdapter<Dict>(AccurateAnalyzeActivity.this, list, R.layout.item_dialog_rad_default) {
					@Override
					public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent,
							int position) {
						holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
						// Marks the entry whose name equals the shown value. Rows without a value
						// leave each item's checked state as the view holds it.
						if (viewData.getSelName() != null) {
							if (item.getDataName().equals(viewData.getSelName())) {
								holder.setChecked(R.id.chk_dialog_rad_item, true);
							} else {
								holder.setChecked(R.id.chk_dialog_rad_item, false);
							}
						}
					}
				}, new DialogUtil.OnResultCallback<Dict>() {
					@Override
					public void onResult(Dict obj) {
						try {
							Field field = Analyze.class.getDeclaredField(viewData.getCode());
							field.setAccessible(true);
							String selValue = "";
							// For committeeFlag and jobFlag, DataValue "1" is stored as "true" and
							// anything else as "false". Other codes store the DataValue itself, so
							// the target field must be a String.
							if (viewData.getCode().equals("committeeFlag") || viewData.getCode().equals("jobFlag")) {
								if (obj.getDataValue().equals("1")) {
									selValue = "true";
								}else{
									selValue = "false";
								}
							}else selValue = obj.getDataValue();
							field.set(analyze, selValue);// 通过反射修改对应属性值
							// 显示到界面
							viewData.setSelName(obj.getDataName());
							viewData.setSelValue(selValue);
							initOnGetRecordAfter();// 获取界面所有的值
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// A final copy lets the clear listener dismiss this exact dialog even if the
				// dialog field changes later.
				final SweetDialog fDialog = dialog;
				// 添加清空按钮
				dialog.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
				dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// 清空选择
							viewData.setSelName("");
							viewData.setSelValue("");
							Field field = Analyze.class.getDeclaredField(viewData.getCode());
							field.setAccessible(true);
							field.set(analyze, "");
							initOnGetRecordAfter();
						} catch (Exception e) {
							e.printStackTrace();
						}
						fDialog.dismiss();
					}
				});
				break;
			case "date":
				// 简单录入，日期选择--------------------------------------
				if (code.equals("completionTime")) {
					dialog = DialogUtil.createUnlimitedDateDefault(AccurateAnalyzeActivity.this, new DialogUtil.OnResultCallback<Date>() {
						@Override
						public void onResult(Date b) {
							try {
								Field field = Analyze.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								// The formatted string is only for display; the field receives the
								// Date b.
								String selValue = new SimpleDateFormat("yyyy-MM-dd").format(b);
								field.set(analyze, b);// 通过反射修改对应属性值
								// 显示到界面
								viewData.setSelName(selValue);
								initOnGetRecordAfter();// 获取界面所有的值
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}else{
					dialog = DialogUtil.createDateDefault(AccurateAnalyzeActivity.this, new DialogUtil.OnResultCallback<Date>() {
						@Override
						public void onResult(Date b) {
							try {
								Field field = Analyze.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								String selValue = new SimpleDateFormat("yyyy-MM-dd").format(b);
								field.set(analyze, b);// 通过反射修改对应属性值
								// 显示到界面
								viewData.setSelName(selValue);
								initOnGetRecordAfter();// 获取界面所有的值
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				break;
			case "tree":
				// 树状单选-------------------------------------
				dialog = null;
				DialogUtil.createUnitTree(AccurateAnalyzeActivity.this, user.getUnit(), new DialogUtil.OnResultCallback<Unit>() {
					@Override
					public void onResult(Unit obj) {
						try {
							Field field = Analyze.class.getDeclaredField(viewData.getCode());
							field.setAccessible(true);
							// Stores the chosen unit's code; the display name is looked up again
							// from UnitDao on the rebuild.
							field.set(analyze, obj.getUnitCode());// 通过反射修改对应属性值
							// 显示到界面
							initOnGetRecordAfter();// 获取界面所有的值
							viewData.setSelName(obj.getUnitName());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).show();
				break;
			}
			// Shows the inp, rad or date dialog created above. The photo, video and tree branches
			// leave dialog null.
			if (dialog != null)
				dialog.show();
		}
	};

	// 对接收到的bean，展示到界面
	// 注意现在只能对本activity识别其中的属性。除本activity可复用外，一般需在initOnGetRecordAfter方法中适当调整
	private void initOnGetRecordAfter() {
		// Edit callbacks can fire before a record exists, for example while getPPcUserDepart is
		// still pending.
		if (analyze == null) {
			return;
		}

		// 设置不显示的组件
		setUnableDisCode();
		// 其他工具
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		// 数据库
		if (daoSession == null) {
			BasicDaoMaster master = DaoFactory.getBasicDaoMaster(AccurateAnalyzeActivity.this);
			daoSession = master.newSession();
		}
		daoSession.getCdpfDictDao();
		DictDao dictDao = daoSession.getDictDao();
		UnitDao unitDao = daoSession.getUnitDao();
		// 使用反射，设置各选项的值到界面，反射异常只记录
		Class<? extends Analyze> analyzeCls = analyze.getClass();
		// 获取基本code，并遍历以设置到各组件上
		BeanCodeDao codeDao =  daoSession.getDisCodeDao();
		// Rows appear in descending isCond order, and every rebuild creates fresh ViewData objects
		// for them.
		Query<BeanCode> query = codeDao.queryBuilder().where(DisCodeDao.Properties.Grp.eq("analyze"))
				.orderDesc(DisCodeDao.Properties.IsCond).build();
		List<BeanCode> baseCodes = query.list();
		// Clearing here means ViewData objects held by open dialogs no longer belong to the list.
		datas.clear();
		for (BeanCode baseCode : baseCodes) {
			ViewData viewData = new ViewData(baseCode.getCode(), baseCode.getName(), baseCode.getType(), baseCode.getDictType());
			datas.add(viewData);
		}
		for (ViewData viewData : datas) {
			try {
				// Photo and video have no value to read here; their rows show only their names.
				if (viewData.getCode().equals("achievePhoto") || viewData.getCode().equals("video")) continue;
				Field field = analyzeCls.getDeclaredField(viewData.getCode());
				field.setAccessible(true);
				Object selValue = field.get(analyze);
				String selName = null;
				if (selValue == null) {
					selName = "";
				} else if ("date".equals(viewData.getType())) {
					// A date field is formatted as yyyy-MM-dd, for example 2-digit month and day
					// such as "-03-07".
					selName = format.format(field.get(analyze));
				} else if ("rad".equals(viewData.getType())) {
					// Maps the stored value back to a display name through Dict by type and value.
					// No match shows an empty name.
					Dict dict = dictDao.queryBuilder()
							.where(DictDao.Properties.DataType.eq(viewData.getDictType()), DictDao.Properties.DataValue.eq(selValue)).build().unique();
					selName = dict == null ? "" : dict.getDataName();
				} else if ("inp".equals(viewData.getType())) {
					// The project code shows the matching SerCode name. An unmatched code makes
					// getName throw; the catch below prints it and the row keeps no selected
					// value.
					if (viewData.getCode().equals("projectCode")) {
						SerCodeDao dao= DaoFactory.getSerCodeDao(AccurateAnalyzeActivity.this);
						SerCode serCode= dao.queryBuilder().where(SerCodeDao.Properties.Code.eq(selValue)).build().unique();
						selName= serCode.getName();
					}else{
						selName = selValue == null ? "" : selValue.toString();
					}
				} else if ("tree".equals(viewData.getType())) {
					Unit unit = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(selValue)).build().unique();
					selName = unit == null ? "" : unit.getUnitName();
				} 
				// String.valueOf turns a null field into the text "null" for selValue, while
				// selName stays "".
				viewData.setSelValue(String.valueOf(selValue));
				viewData.setSelName(String.valueOf(selName));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 关联与非空设置
		corrAndNull();

		List<ViewData> mDatas = new ArrayList<>();
		// Hidden rows have only their ViewData selValue cleared; the analyze fields themselves
		// keep their values.
		for (ViewData viewdata : datas) {
			if(!UnableDisCode.contains(viewdata.getCode()))
				mDatas.add(viewdata);
			else{
				viewdata.setSelValue("");
			}
		}
		// The adapter is refilled with only the visible rows and then redrawn.
		adapter.clearDatas();
		adapter.addDatas(mDatas);
		adapter.notifyDataSetChanged();
	}

	// 设置UnableDisCode
	// UnableDisCode中的组件不在界面上显示，且清空其值
	private void setUnableDisCode() {
		UnableDisCode.add("problem");
		UnableDisCode.add("problemSummary");
		UnableDisCode.add("measures");
		UnableDisCode.add("takeWay");
		UnableDisCode.add("principal");
		UnableDisCode.add("completionTime");
		UnableDisCode.add("timeLimit");
		UnableDisCode.add("participant");// 活动参与人员
		UnableDisCode.add("achievePhoto");// 成果照片
		UnableDisCode.add("video");// 绩效测评视频
		
		
		UnableDisCode.add("audit");//是否审核通过
		UnableDisCode.add("auditOpinion");//审核意见
		UnableDisCode.add("auditorUnit");//审核人单位
		UnableDisCode.add("auditor");//审核人
		UnableDisCode.add("auditorTime");//审核时间
	}

	// 根据分析类型设置相关属性
	// UnableDisCode中的组件不在界面上显示，且清空其值
	// UnableItem中的item不能在界面上直接点击输入
	private void corrAndNull() {
		if (analyze == null) {
			return;
		}

		// UnableItem is rebuilt from scratch, so only the rules below decide which rows are
		// locked.
		UnableItem.clear();
		UnableItem.add("type");// 分析类型
		UnableItem.add("projectCode");// 项目类型
		UnableItem.add("editorUnit");
		UnableItem.add("editor");
		UnableItem.add("uploadTime");
		// With edit "1" the audit result and opinion are locked; any other edit value leaves them
		// clickable.
		if(edit.equals("1")){
			UnableItem.add("audit");//是否审核通过
			UnableItem.add("auditOpinion");//审核意见
		}else{
			UnableItem.remove("audit");//是否审核通过
			UnableItem.remove("auditOpinion");//审核意见
		}
		UnableItem.add("auditorUnit");
		UnableItem.add("auditor");
		UnableItem.add("auditorTime");
		
		//根据类型设置UnableDisCode(不显示的组件)
		if (analyze.getType().equals("6")) {// 类型为6时显示活动相关项，否则显示问题分析项
			UnableDisCode.remove("participant");// 活动参与人员
			UnableDisCode.remove("achievePhoto");// 成果照片
			UnableDisCode.remove("video");// 绩效测评视频
		}else{
			UnableDisCode.remove("problem");
			UnableDisCode.remove("problemSummary");
			UnableDisCode.remove("measures");
			UnableDisCode.remove("takeWay");
			UnableDisCode.remove("principal");
			UnableDisCode.remove("completionTime");
			UnableDisCode.remove("timeLimit");
		}
		// The audit rows appear only when edit is not "1"; auditorUnit, auditor and auditorTime
		// stay locked either way.
		if(!edit.equals("1")){
			UnableDisCode.remove("audit");
			UnableDisCode.remove("auditOpinion");
			UnableDisCode.remove("auditorUnit");
			UnableDisCode.remove("auditor");
			UnableDisCode.remove("auditorTime");
		}
	}

	/**
	 * Sends the current user as JSON. On success, the returned data string becomes both the
	 * screen's type and the new record's type; projectCode is not used on this path.
	 */
	private void getPPcUserDepart() {
		final AppApplication app = (AppApplication) getApplication();
		User user = app.getUser_2();
		Map<String, String> params = new HashMap<>();
		params.put("userJson", org.minetec.util.JsonUtil.toJson(user));
		params.put("param", GetDataParam.Get_PPcUser_Depart.name());
		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				// On a null or failed response, analyze stays null, the list stays empty, and
				// submitting is rejected by checkOnSubmitPre.
				if (getData == null || !getData.isSuccess())
					return;
				type = getData.getData();
				setAnalyze();
				analyze.setType(type); // 分析类型
				initOnGetRecordAfter();// 获取界面所有的值
			}
		});
	}

	/**
	 * Replaces any previous record with a fresh one, prefilled with the user's unit and name and
	 * the current time.
	 */
	private void setAnalyze() {
		analyze = new Analyze();
		// 设置默认数据
		analyze.setUnitCode(user.getUnit().getUnitCode());
		analyze.setEditor(user.getUserName());
		analyze.setEditorUnit(user.getUnit().getUnitName());
		analyze.setUpdateTime(new Date());
		analyze.setCreateTime(new Date());
	}

	/**
	 * Fetches the stored record by id and parses the response data as Analyze JSON.
	 */
	private void getDatas() {
		Map<String, String> params = new HashMap<>();
		params.put("id", id);
		params.put("param", GetDataParam.Get_AccurateAnalyze_Record.name());
		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				// On failure nothing changes, so the list stays empty.
				if (getData.isSuccess()) {
					analyze = org.minetec.util.JsonUtil.jsonToObj(getData.getData(), Analyze.class);
					initOnGetRecordAfter();// 获取界面所有的值
				}
			}
		});
	}

	// 提交
	private void submitData() {
		if (checkOnSubmitPre()) {
			Map<String, String> params = new HashMap<>();
			params.put("userJson", JsonUtil.toJson(user));
			params.put("analyze", JsonUtil.toJson(analyze));
			params.put("edit", edit);
			params.put("param", GetDataParam.Save_AccurateAnalyze_Record.name());
			// Logs every parameter except the user JSON.
			for (Map.Entry<String, String> entry: params.entrySet()) {
				// 用户信息不写入日志
				if ("userJson".equals(entry.getKey())) continue;
				Log.i(entry.getKey(), entry.getValue());
			}
			// The progress dialog later plays success (1) or failure (0) with the server message.
			final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
			dialog.show();
			HttpUtil.getInstance().doPostAsyncRefresh(params, null, new HttpUtil.ResponseListener(AccurateAnalyzeActivity.this) {
				@Override
				public void onPostSuccess(GetData getData) {
					dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
					// Only a successful save of a new record (empty id) makes confirm close the
					// screen with result code 2. Updates and failures leave the confirm button's
					// default behaviour.
					if (getData.isSuccess() && CharSeqUtil.isNullOrEmpty(id) && getData.isSuccess()) {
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
			});
		}
	}

	/**
	 * The error hint view of the current input dialog, read by the TextWatcher.
	 */
	private TextView errHintTv;

	// 提交前的校验
	private boolean checkOnSubmitPre() {
		if (analyze == null)
			return false;
		else {
			// 必填项检查
			CheckObj checkObj = new CheckObj();
			// Starts as passing, so the required-field block below always runs.
			checkObj.setIsPass(true);
			StringBuilder sb = new StringBuilder();
			if (checkObj.isPass()) {// 前部必填项检查
				sb.setLength(0);
				checkObj.setType("viewCode");
				// For type "6" the list is "unitCode|type|analysisSite|analysisDate|participant|".
				// The trailing empty piece is dropped by split, leaving five field names.
				sb.append("unitCode|type|analysisSite|analysisDate|");
				if (analyze.getType().equals("6")) {// 活动参与人员
					sb.append("participant|");
				}else{
					sb.append("problem|problemSummary|measures|takeWay|principal|completionTime|");
				}
				checkRequired(sb.toString(), analyze, checkObj);
			}
			// On failure, the failing field name is replaced by its BeanCode display name when one
			// exists. The message then reads that name plus "为必填项".
			if (!checkObj.isPass()) {
				BasicDaoMaster master = DaoFactory.getBasicDaoMaster(AccurateAnalyzeActivity.this);
				BasicDaoSession daoSession = master.newSession();
				BeanCodeDao dao = daoSession.getDisCodeDao();
				StringBuilder sb2 = new StringBuilder();
				switch (checkObj.getType()) {
				case "viewCode":
					if (!CharSeqUtil.isNullOrEmpty(checkObj.getViewCode())) {
						Query<BeanCode> query = dao.queryBuilder()
								.where(DisCodeDao.Properties.Code.eq(checkObj.getViewCode()), DisCodeDao.Properties.Grp.eq("analyze"))
								.build();
						List<BeanCode> list = query.list();
						if (list != null && list.size() > 0) {
							checkObj.setViewName(list.get(0).getName());
						}
					}
					sb2.append(checkObj.getViewName());
					break;
				default:
					break;
				}
				sb2.append(checkObj.getMessage());
				SweetDialog dialog = DialogUtil.createMsgDefault(AccurateAnalyzeActivity.this, sb2.toString(), null, null);
				dialog.show();
			}
			return checkObj.isPass();
		}
	}

	// 验证必填字段
	private CheckObj checkRequired(String fields, Object obj, CheckObj checkObj) {
		String[] requiredFields = fields.split("\\|");
		for (String tempField : requiredFields) {
			try {
				Field field = obj.getClass().getDeclaredField(tempField);
				field.setAccessible(true);
				Object val = field.get(obj);
				if (val == null || CharSeqUtil.isNullOrEmpty(val.toString())) {
					checkObj.setIsPass(false);
					checkObj.setViewCode(tempField);
					checkObj.setViewName(tempField);
					checkObj.setMessage("为必填项");
					return checkObj;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 只记录异常，继续检查下一个字段
			}
		}
		return checkObj;
	}

}
