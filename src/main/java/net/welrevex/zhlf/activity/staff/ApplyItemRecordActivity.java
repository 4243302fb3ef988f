/*
 * Shows one application record to staff and lets the current reviewer record a pass or fail
 * decision, reviewer name and opinion, then saves it to the server or deletes the record. onCreate
 * reads the intent extras and calls getDatas, which fetches the record asynchronously. Only when
 * that request succeeds are init (views and listeners), initDatas (fill values and decide what is
 * editable) and initGV (attached files) run, in that order. The length of the logged-in user's
 * unit code picks the review level: 23, 29 or 35 characters. That level decides which audit fields
 * stay enabled in initDatas and which are validated in submitDatas. The shared record and
 * applyItemAssess objects are written both by radio listeners and by submitDatas before being
 * serialized in the save request.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.ApplyItem;
import com.lorvotor.pojo.ApplyItemAssess;
import com.lorvotor.pojo.BItem;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.ui.GridViewForScrollView;
import com.lorvotor.ui.InputTextView;
import com.lorvotor.ui.Solve7PopupWindow;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;
import com.lorvotor.util.UIUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.ImageLoaderY;
import org.minetec.util.JsonUtil;
import com.welrevex.mvi.view.FlowLayout;
import org.minetec.view.SimpleRatingView;
import org.minetec.view.SweetDialog;

public class ApplyItemRecordActivity extends BaseActivity {

	/**
	 * Record id from the "key" extra; getDatas builds the server-side filter from it.
	 */
	private String key;

	private RadioGroup infoRg;
	private TextView itemNameTv;

	private View applyInfoView;
	private View auditInfoView;

	private Button reserveBtn,deleteBtn, infoBtn;

	private FlowLayout itemsFl;
	private TextView applicantTv,identNumTv,bankTypeTv,bankNumTv,bankNumRemark, remarkTv;

	private LinearLayout itemApplyLl;

	private RadioGroup communityFlagRg, townFlagRg, countyFlagRg;
	private TextView communityManagerTv, communityIdeaTv;
	private TextView townManagerTv, townIdeaTv;
	private TextView countyManagerTv, countyIdeaTv, fundTv;

	private Solve7PopupWindow msgPw;

	private LinearLayout disRatingLl;
	private RadioGroup ratingRg;
	private SimpleRatingView ratingSrv;
	private TextView ratingDetailTv;

	private LinearLayout reqAssessLl;
	private RadioGroup reqAssessRg;
	private TextView reqAssessManagerTv, reqAssessIdeaTv;
	private InputTextView reqAssessPhoneTv;

	private LinearLayout subsidiesLl;
	private TextView subsidiesBaseTv , subsidiesScaleTv , subsidiesMaxTv;


	private LinearLayout effectAssessLl;
	private TextView effectAssessManagerTv , effectAssessIdeaTv;
	private InputTextView effectAssessPhoneTv;


	private GridViewForScrollView imgSectorGv;
	private ImageView addImage;

	/**
	 * Applicant name and ID number come straight from the intent and are only displayed, never
	 * sent back.
	 */
	private String name,identNum;

	/**
	 * Service item passed in as "serviceItem"; it supplies the popup text, the fund limit
	 * (getFundCondition) and the photo count (getPhotoFlag).
	 */
	private BItem item;
	/**
	 * Loaded in getDatas and mutated in place by the radio listeners, the bank dialog and
	 * submitDatas; the same object is serialized for save and delete.
	 */
	private ApplyItem record;
	/**
	 * Either parsed from the "applyAssess" extra or created empty with the record id; it is sent
	 * only when isJdItem is true.
	 */
	private ApplyItemAssess applyItemAssess;

	private List<Map<String, String>> applyFiles;

	/**
	 * Set in initDatas when the stored county flag is already "1"; while false, a county-level
	 * save first shows a confirmation dialog.
	 */
	private boolean isCountyFlag = false;
	private CommonAdapter<Map<String, String>> adapter;
	/**
	 * Set by isJDItem when any service code in the record has assess flag "1"; it switches on the
	 * requirement assessment, subsidy and effect assessment sections.
	 */
	private boolean isJdItem = false;

	/**
	 * Read from the "isCountyFlag" extra; when true, the county and requirement fields are
	 * reopened even if a county decision already exists.
	 */
	private boolean is24Hours = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyitem_record);

		// None of these extras is checked for null here; item is dereferenced later in init and
		// initGV.
		key = getIntent().getStringExtra("key");

		name = getIntent().getStringExtra("name");
		identNum = getIntent().getStringExtra("identNum");

		item = (BItem) this.getIntent().getSerializableExtra("serviceItem");
		
		// The layout is inflated but views are not bound yet; getDatas triggers init only after
		// the server reply arrives.
		getDatas();
		
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public void onStop(){
		super.onStop();
		// The popup window is dismissed when the activity stops so it does not stay attached to a
		// window that is no longer visible.
		if(msgPw !=null && msgPw.isShowing())
			msgPw.dismiss();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	/**
	 * Binds every view, builds the rating radio buttons from the local dictionary and prepares the
	 * info popup. It must run before initDatas, which writes into these fields. Listeners are
	 * attached here, so the check() calls in initDatas fire checkedChangeListener and copy the
	 * flags back into record.
	 */
	public void init() {

		reserveBtn = (Button)findViewById(R.id.btn_reserve);
		deleteBtn = (Button)findViewById(R.id.btn_delete);
		infoRg = (RadioGroup)findViewById(R.id.rg_info);

		applyInfoView = findViewById(R.id.view_item_apply);
		auditInfoView = findViewById(R.id.view_item_audit);
		itemNameTv = (TextView) findViewById(R.id.tv_item_name);

		infoBtn = (Button)findViewById(R.id.btn_info);

		itemsFl = (FlowLayout) applyInfoView.findViewById(R.id.fl_items);

		applicantTv = (TextView) applyInfoView.findViewById(R.id.tv_applicant);
		identNumTv = (TextView) applyInfoView.findViewById(R.id.tv_ident_num);
		bankTypeTv = (TextView) findViewById(R.id.tv_bank_type);
		// Despite the "et_" ids, these are handled as plain TextViews; they start disabled and
		// only the county branch of initDatas reopens them.
		bankNumTv = (TextView) findViewById(R.id.et_bank_num);
		bankNumRemark = (TextView) findViewById(R.id.et_bank_remark);
		itemApplyLl = (LinearLayout)findViewById(R.id.ll_item_apply_ex);

		remarkTv = (TextView) applyInfoView.findViewById(R.id.et_town_remark);

		communityFlagRg = (RadioGroup) auditInfoView.findViewById(R.id.rg_community_flag);
		communityManagerTv = (TextView) auditInfoView.findViewById(R.id.et_community_manager);
		communityIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_community_idea);

		townFlagRg = (RadioGroup) auditInfoView.findViewById(R.id.rg_town_flag);
		townManagerTv = (TextView) auditInfoView.findViewById(R.id.et_town_manager);
		townIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_town_idea);

		countyFlagRg = (RadioGroup) auditInfoView.findViewById(R.id.rg_county_flag);
		countyManagerTv = (TextView) auditInfoView.findViewById(R.id.et_county_manager);
		countyIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_county_idea);
		fundTv = (TextView) auditInfoView.findViewById(R.id.et_fund);

		disRatingLl = (LinearLayout)findViewById(R.id.ll_disable_rating);
		ratingRg = (RadioGroup)findViewById(R.id.rg_disable_rating);
		ratingSrv = (SimpleRatingView)findViewById(R.id.srv_rating);
		ratingDetailTv = (TextView)findViewById(R.id.et_rating_detail);

		reqAssessLl = (LinearLayout)findViewById(R.id.req_assess_ll);
		reqAssessRg = (RadioGroup)findViewById(R.id.req_assess_rg);
		reqAssessManagerTv = (TextView) auditInfoView.findViewById(R.id.et_reqassess_manager);
		reqAssessPhoneTv = (InputTextView) auditInfoView.findViewById(R.id.et_reqassess_phone);
		reqAssessIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_reqassess_idea);

		subsidiesLl = (LinearLayout)findViewById(R.id.subsidies_ll);
		subsidiesBaseTv = (TextView) auditInfoView.findViewById(R.id.et_subsidies_base);
		subsidiesScaleTv = (TextView) auditInfoView.findViewById(R.id.et_subsidies_scale);
		subsidiesMaxTv = (TextView) auditInfoView.findViewById(R.id.et_subsidies_max);


		effectAssessLl = (LinearLayout)findViewById(R.id.effect_assess_ll);
		effectAssessManagerTv = (TextView) auditInfoView.findViewById(R.id.et_effectassess_manager);
		effectAssessPhoneTv = (InputTextView) auditInfoView.findViewById(R.id.et_effectassess_phone);
		effectAssessIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_effectassess_idea);

		BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession basicDaoSession = basicDaoMaster.newSession();
		DictDao dictDao = basicDaoSession.getDictDao();
		// Dictionary entries of data type "51" become the rating options; each button keeps its
		// Dict as a tag so the listener and initDatas can match getDataValue.
		Query<Dict> dictQuery = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq("51")).build();
		List<Dict> dicts = dictQuery.list();
		for (Dict d : dicts) {
			RadioButton rb = new RadioButton(this);
			rb.setButtonDrawable(R.drawable.selector_chk_type3);
			rb.setPadding(30, 3, 3, 3);
			rb.setBackgroundDrawable(null);
			rb.setTag(d);
			rb.setText(d.getDataName());
			rb.setEnabled(false);
			ratingRg.addView(rb);
		}
		// The rating group is made read-only recursively, so the stored rating can be displayed
		// but not changed here.
		setViewEnabled(ratingRg, false);
		ratingDetailTv.setEnabled(false);

		disRatingLl.setEnabled(false);

		applicantTv.setEnabled(false);
		identNumTv.setEnabled(false);

		bankTypeTv.setEnabled(false);
		// The bank type text opens a picker dialog, but only when initDatas has enabled it,
		// because a disabled view ignores clicks.
		bankTypeTv.setOnClickListener(clickListener);
		bankNumTv.setEnabled(false);
		bankNumRemark.setEnabled(false);

		remarkTv.setEnabled(false);

		reserveBtn.setOnClickListener(clickListener);
		deleteBtn.setOnClickListener(clickListener);
		infoBtn.setOnClickListener(clickListener);

		infoRg.setOnCheckedChangeListener(checkedChangeListener);
		ratingRg.setOnCheckedChangeListener(checkedChangeListener);
		communityFlagRg.setOnCheckedChangeListener(checkedChangeListener);
		townFlagRg.setOnCheckedChangeListener(checkedChangeListener);
		countyFlagRg.setOnCheckedChangeListener(checkedChangeListener);
		reqAssessRg.setOnCheckedChangeListener(checkedChangeListener);

		View view = LayoutInflater.from(this).inflate(R.layout.view_msg, null);
		msgPw = new Solve7PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView msgTv = (TextView)view.findViewById(R.id.tv_msg);
		// The item fields are concatenated into HTML without escaping; a null field is rendered as
		// the text "null".
		msgTv.setText(Html.fromHtml(
				"<p><h4>服务内容</h4>"+item.getSerContent()+"</p>"+
						"<p><h4>申请条件及范围</h4>"+item.getApplyExplain()+"</p>"+
						"<p><h4>政策依据</h4>"+item.getPolicyBasis()+ "</p>" +
						"<p><h4>申请资金上限</h4>"+item.getCapitalLimit()+"</p>" +
						"<p><h4>备注</h4>"+item.getRemark()+"</p>"));

		fundTv.setEnabled(false);

		reqAssessPhoneTv.setmCurrentState(InputTextView.MInputType.PHONE);
		effectAssessPhoneTv.setmCurrentState(InputTextView.MInputType.PHONE);

	}

	/**
	 * Overrides the base popup placement. Before Android N the popup drops below the anchor with
	 * resize input mode. From N onward its height is fixed to the space under the anchor: for
	 * example, screen height 1920 and anchor bottom 400 give 1520.
	 */
	@Override
	public void showPopupWindow(PopupWindow popupwindow, View view) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupwindow.showAsDropDown(view);
		} else {
			//这里获取到anchorView的在屏幕的显示区域
			Rect visibleFrame = new Rect();
			view.getGlobalVisibleRect(visibleFrame);
			//anchorView下方到屏幕底部的高度
			int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			popupwindow.setHeight(height);
			popupwindow.showAsDropDown(view, 0, 0);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			switch (view.getId()) {
			case R.id.btn_reserve:
				// submitDatas and deleteApplyItemRecord run only when UIUtils.isFastClick returns
				// true.
				if(UIUtils.isFastClick())
					submitDatas();
				break;
				case R.id.btn_delete:
					if(UIUtils.isFastClick())
						deleteApplyItemRecord();
					break;
				case R.id.btn_info:
					// The info button toggles the popup and switches its label between "查看" and
					// "隐藏" so the label matches the popup state.
					if(msgPw.isShowing()){
						msgPw.dismiss();
						((Button)view).setText("查看");
					}else{
						showPopupWindow(msgPw, view);
						((Button)view).setText("隐藏");
					}
					break;
			case R.id.tv_bank_type:

				BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(ApplyItemRecordActivity.this);
				BasicDaoSession daoSession = daoMaster.newSession();
				DictDao dictDao = daoSession.getDictDao();
				// Bank types are dictionary rows of type "52"; the picked row's display name goes
				// on screen and its data value goes into record.
				List<Dict> bankTypes = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq("52")).build().list();

				DialogUtil.createRadDefault(ApplyItemRecordActivity.this,new CommonAdapter<Dict>(ApplyItemRecordActivity.this, bankTypes,R.layout.item_dialog_rad_default) {
					@Override
					public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
						holder.setText(R.id.chk_dialog_rad_item,item.getDataName());
					}
				}, new DialogUtil.OnResultCallback<Dict>() {
					@Override
					public void onResult(Dict bank) {
						bankTypeTv.setText(bank.getDataName());
						bankTypeTv.setTag(bank);
						record.setBankType(bank.getDataValue());
					}
				}).show();

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reacts to every radio group registered in init. Review-flag groups write "1" for rb_pass and
	 * "0" for anything else straight into record or applyItemAssess, so a submitted record carries
	 * whatever is checked at save time.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (group.getId()) {
			case R.id.rg_info:
				switch (checkedId) {
				case R.id.rb_apply_info:
					applyInfoView.setVisibility(View.VISIBLE);
					auditInfoView.setVisibility(View.GONE);
					// The save button is hidden on the applicant tab and shown on the audit tab;
					// it uses INVISIBLE so the layout keeps its space.
					reserveBtn.setVisibility(View.INVISIBLE);
					break;
				case R.id.rb_audit_info:
					// Switching to the audit tab closes the info popup and resets the button
					// label, keeping both in step.
					if(msgPw.isShowing()){
						msgPw.dismiss();
						infoBtn.setText("查看");
					}

					applyInfoView.setVisibility(View.GONE);
					auditInfoView.setVisibility(View.VISIBLE);
					reserveBtn.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				break;
			case R.id.rg_disable_rating:
				CompoundButton ratingButton = (CompoundButton)group.findViewById(checkedId);
				Dict d = (Dict)ratingButton.getTag();
				// Dictionary values "1", "2" and "3" map to neutral, positive and negative on the
				// rating view; any other value leaves it unchanged.
				switch (d.getDataValue()) {
				case "1":
					ratingSrv.setSelectedRating(SimpleRatingView.Rating.NEUTRAL);
					break;
				case "2":
					ratingSrv.setSelectedRating(SimpleRatingView.Rating.POSITIVE);
					break;
				case "3":
					ratingSrv.setSelectedRating(SimpleRatingView.Rating.NEGATIVE);
					break;
				}
				break;
			case R.id.rg_community_flag:
				record.setCommunityFlag(checkedId == R.id.rb_pass?"1":"0");
				break;
			case R.id.rg_town_flag:
				record.setTownFlag(checkedId == R.id.rb_pass?"1":"0");
				break;
			case R.id.req_assess_rg:
				if(applyItemAssess != null)
					applyItemAssess.setReqAssessFlag(checkedId == R.id.rb_pass?"1":"0");
				break;
			case R.id.rg_county_flag:
				// For items that need assessment, a fund amount is never entered; passing opens
				// the three subsidy fields. Any other choice clears them both on screen and in
				// record, then returns.
				if(isJdItem){
					fundTv.setEnabled(false);
					switch (checkedId) {
						case R.id.rb_pass:
							setSubsidiesEnabled(true);
							record.setCountyFlag("1");
							break;
						default:
							record.setCountyFlag("0");
							setSubsidiesEnabled(false);

							subsidiesBaseTv.setText("");
							subsidiesScaleTv.setText("");
							subsidiesMaxTv.setText("");

							record.setFundBase("");
							record.setFundScale("");
							record.setFundMax("");
					}
					return;
				}
				// Without assessment, a parseable fund condition (for example "5000") lets a pass
				// decision open the fund field. A non-numeric one parses to -1 and keeps the field
				// closed. A fail clears the fund from record and screen.
				final int fund = CharSeqUtil.parseInt(item.getFundCondition(),-1);
				switch (checkedId) {
				case R.id.rb_pass:
					record.setCountyFlag("1");
					if(fund != -1)
						fundTv.setEnabled(true);
					break;
				default:
					record.setFund(null);
					fundTv.setText("");
					record.setCountyFlag("0");
					fundTv.setEnabled(false);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 删除该业务
	 */
	private void deleteApplyItemRecord(){
		// Asks for confirmation in a non-cancelable dialog; only the ensure button triggers
		// deleteApply.
		final SweetDialog menuDialog = new SweetDialog(this);
		menuDialog.setContentView(R.layout.dialog_msg_default);
		menuDialog.setCancelable(false);
		menuDialog.setText(R.id.tv_msg,"请确认是否要删除该业务。");
		menuDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuDialog.dismiss();
				deleteApply();

				// Navigation to the staff index starts right after the delete request is sent,
				// without waiting for the server reply.
				startActivity(new Intent(ApplyItemRecordActivity.this, StaffIndexActivity.class));
			}
		}).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuDialog.dismiss();
			}
		});
		menuDialog.show();
	}

	private void deleteApply(){
		Map<String, String> args = new HashMap<>();
		// The whole record is sent as JSON, so the server identifies the record from its fields.
		args.put("recordJson",JsonUtil.toJson(record));
		args.put("param", GetDataParam.Delete_Disable_ApplyItem.name());

		for (Map.Entry<String, String> e : args.entrySet()) {
			Log.i(e.getKey(), e.getValue());
		}

		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						Toast.makeText(ApplyItemRecordActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ApplyItemRecordActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	//从服务器获取申请记录，成功后初始化界面
	public ApplyItem getDatas(){

		Map<String, String> args = new HashMap<>();
		// Single quotes in the key are doubled before wrapping it in id='...': a'b becomes
		// id='a''b'. The clause is then encrypted with AESOUtil before sending.
		String where ="id='"+(key == null ? null : key.replace("'", "''"))+"'";

		args.put("whereSQL",AESOUtil.encrypt(where));
		args.put("param", GetDataParam.Staff_Get_ApplyItem_Record.name());

		for (Map.Entry<String, String> e : args.entrySet()) {
			Log.i(e.getKey(), e.getValue());
		}

		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null) {

					Log.i("getData",JsonUtil.toJson(getData)+"getData");
					if (getData.isSuccess()) {
						record = JsonUtil.jsonToObj(getData.getData(), ApplyItem.class);
						// isJDItem needs record's service codes, so it runs right after parsing
						// and before initDatas reads isJdItem.
						isJDItem();

						// The extra map may carry applyAssess, isCountyFlag and applyFiles; each
						// is parsed only when its value is non-empty, so missing keys leave the
						// fields at their defaults.
						Map<String, String> extra = JsonUtil.jsonToMap(getData.getExtra(),String.class,String.class);
						if (extra != null) {
							if(!CharSeqUtil.isNullOrEmpty(extra.get("applyAssess")))
								applyItemAssess = JsonUtil.jsonToObj(extra.get("applyAssess"), ApplyItemAssess.class);
							if(!CharSeqUtil.isNullOrEmpty(extra.get("isCountyFlag")))
								is24Hours = Boolean.parseBoolean(extra.get("isCountyFlag"));
							if(!CharSeqUtil.isNullOrEmpty(extra.get("applyFiles")))
								applyFiles = JsonUtil.jsonToMaps(extra.get("applyFiles"), String.class);
						}
						if(applyItemAssess == null){ // no assessment yet: the county fills in a new one
							applyItemAssess = new ApplyItemAssess();
							applyItemAssess.setApplyID(record.getId());
						}

						// The order matters: init binds views, initDatas fills them and sets
						// enabled states, and initGV shows the files.
						init();
						initDatas();
						initGV();
					} else {
						Toast.makeText(ApplyItemRecordActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		return null;
	}


	/**
	 * Shows the attached application files read-only. The photo flag is read as the required image
	 * count: with 0 (or non-numeric) the upload section is hidden. With 3, for example, the
	 * description ends with "至少上传3张。" when a photo condition exists.
	 */
	private  void initGV(){
		int imageNum = CharSeqUtil.parseInt(item.getPhotoFlag(), 0);
		final LinearLayout ll = (LinearLayout)findViewById(R.id.ll_file_upload);


		if(imageNum == 0)
			ll.setVisibility(View.GONE);
		else{
			ll.setVisibility(View.VISIBLE);
			TextView descTv = (TextView)findViewById(R.id.tv_desc);

			String descString = String.format("申请资料：(%1$s单击查看)",
					CharSeqUtil.isNullOrEmpty(item.getPhotoCondition()) ? "": "类型："+item.getPhotoCondition()+",至少上传"+imageNum+"张。");
			descTv.setText(descString);
		}

		imgSectorGv = (GridViewForScrollView)findViewById(R.id.gv_img_sector);
		findViewById(R.id.tv_desc).setVisibility(View.VISIBLE);
		addImage = (ImageView)findViewById(R.id.image_add);
		// The add button is hidden, so files can only be viewed on this screen.
		addImage.setVisibility(View.GONE);

		// applyFiles may still be null if the server sent no files.
		setAdapter(applyFiles);


		addImage.setOnClickListener(clickListener);
	}

	private void setAdapter(List<Map<String, String>> fs){
		// 设置GV
		int w = GeneralUtil.getDevScreenWidthPixels(this);
		ImageLoaderY.getInstance();
		// Cells are square and a quarter of the screen width wide: a 1080-pixel screen gives
		// 270×270 cells.
		final int itemWidth = w / 4;
		final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
		adapter = new CommonAdapter<Map<String, String>>(this, fs, R.layout.item_img_sector) {

			@Override
			public void convert(ViewHolder holder, Map<String, String> item, View convertView, ViewGroup parent, int position) {
				convertView.setLayoutParams(layoutParams);
				final ImageView i = (ImageView) holder.getView(R.id.iv_img);


				int iv;
				// The icon is chosen from the text after the last dot, lowercased. For example,
				// "x/scan.PDF" gives "pdf" and the PDF icon. A name with no dot falls back to the
				// text icon.
				String[] names = item.get("FileAddress").split("\\.");
				if (names != null && names.length > 1) {
					String s = names[names.length - 1].toLowerCase();

					if (s.equals("doc") || s.equals("docx"))
						iv = R.drawable.ic_doc;
					else if (s.equals("xls") || s.equals("xlsx"))
						iv = R.drawable.ic_xls;
					else if (s.equals("ppt") || s.equals("pptx"))
						iv = R.drawable.ic_ppt;
					else if (s.equals("pdf"))
						iv = R.drawable.ic_pdf;
					else if (s.equals("png") || s.equals("jpg"))
						iv = R.drawable.icon_photo;
					else
						iv = R.drawable.ic_txt;
				} else {
					iv = R.drawable.ic_txt;
				}

				// Only png and jpg are loaded as real thumbnails from the server; a failed load
				// shows the download-failed image.
				if (iv == R.drawable.icon_photo) {
					BitmapUtils bitmapUtils = new BitmapUtils(ApplyItemRecordActivity.this);

					bitmapUtils.display(i, "http://files.example:801/photo/ApplyFile" + item.get("FileAddress"), new BitmapLoadCallBack<ImageView>() {
						@Override
						public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
							imageView.setImageBitmap(bitmap);
						}

						@Override
						public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
							imageView.setImageResource(R.drawable.image_download_failed);
						}
					});
				} else
					i.setImageDrawable(getResources().getDrawable(iv));

			}
		};
		imgSectorGv.setAdapter(adapter);

		imgSectorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Every file, whatever its type, opens in the photo viewer with the server URL
				// built from FileAddress.
				Map<String, String> file = adapter.getItem(i);

				String iv;

				iv = "http://files.example:801/photo/ApplyFile" + file.get("FileAddress");

				toLookPhotoActivity(iv);
			}
		});
	}

	private void toLookPhotoActivity(String file){
		Intent intent = new Intent(this, LookPhoteActivity.class);
		intent.putExtra("url", file);
		startActivity(intent);
	}
	
	/**
	 * Turns the record's service string into codes by stripping "$" and "/&t&" and splitting on
	 * "|": "$A/&t&|$B" gives ["A","B"]. It then looks the codes up locally. The flag is only ever
	 * set to true here, never reset.
	 */
	private void isJDItem(){
		SerCodeDao serCodeDao = DaoFactory.getSerCodeDao(this);
		String[] codes = record.getApplySer().replace("$","").replace("/&t&","").split("\\|");

		List<SerCode> serCodes = serCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.in(codes)).build().list();
		for (SerCode serCode : serCodes) {
			if(serCode != null && "1".equals(serCode.getAssessFlag()))
				isJdItem = true;
		}
	}

	/** 初始化数据 */
	public void initDatas() {
		itemNameTv.setText(item.getName());
		applicantTv.setText(name);
		identNumTv.setText(identNum);

		String itemCondition = item.getApplyCondition();

		// Extra applicant conditions are shown only when the item defines condition codes. Each
		// matching code gets a read-only row whose value comes from LfCommonUtil.getCodeMap of the
		// record's own condition string.
		if(!CharSeqUtil.isNullOrEmpty(itemCondition)){
			BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(this);
			BasicDaoSession basicDaoSession = basicDaoMaster.newSession();
			BusinessCodeDao businessCodeDao = basicDaoSession.getSerCodeDao();
			List<BusinessCode> serviceItems = businessCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.in(itemCondition.replace("$","").replace("/&t&","").split("\\|"))).build().list();

			final String applyCondition = record.getApplyCondition();
			Map<String, String> codes = LfCommonUtil.getCodeMap(applyCondition);

			LayoutInflater inflater = LayoutInflater.from(this);

			float sc = GeneralUtil.getDisplayMetrics(this).density;
			for (BusinessCode c : serviceItems) {
				View view = inflater.inflate(R.layout.item_apply_item_ex, null);
				TextView nameTv = (TextView)view.findViewById(R.id.tv_name);
				TextView valueTv = (TextView)view.findViewById(R.id.tv_value);
				nameTv.setText(c.getName());
				valueTv.setText(codes.get(c.getCode()));
				valueTv.setEnabled(false);
				itemApplyLl.addView(view);

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
				layoutParams.topMargin = (int)(0.5f+sc);
				view.setLayoutParams(layoutParams);
			}
		}

		String codes = record.getApplySer();

		String[] serCode = codes.replace("$","").replace("/&t&","").split("\\|");

		AppApplication app = ((AppApplication) getApplication());
		User local = app.getUser_2();

		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
		BasicDaoSession daoSession = daoMaster.newSession();
		SerCodeDao serCodeDao = daoSession.getSerCodeDao();
		List<SerCode> serCodes = serCodeDao.queryBuilder()
				.where(SerCodeDao.Properties.Code.in(serCode))
				.build().list();

		// Each applied service code is shown as a checked, non-clickable box. A scope of "0"
		// always shows.
		for (SerCode c : serCodes) {
			CheckBox rb = new CheckBox(this);
			rb.setButtonDrawable(R.drawable.selector_chk_type3);
			rb.setPadding(30, 3, 3, 3);
			rb.setBackgroundDrawable(null);
			rb.setChecked(true);
			rb.setClickable(false);
			rb.setTag(c);
			rb.setText(c.getName());
			//大于人员单位范围，不显示
			String scope = c.getUnitScope();
			String userUnitCode = local.getUnit().getUnitCode();
			// A scope shorter than the user's unit code shows only when it is a prefix of that
			// code. For example, scope "ab" against user code "abcd..." is shown, and "ax" is not.
			// A scope at least as long as the unit code always shows.
			if (!c.getUnitScope().equals("0") && scope.length() < userUnitCode.length()) {
				String like = userUnitCode.substring(0, scope.length());
				if (scope.equals(like)) {
					itemsFl.addView(rb);
				}
			} else {
				itemsFl.addView(rb);
			}
		}

		DictDao dictDao = daoSession.getDictDao();
		if(!CharSeqUtil.isNullOrEmpty(record.getBankType())){
			// Uses unique() on bank type rows of type "52"; getDataName is then called without a
			// null check, so a stored value missing from the dictionary would fail here.
			final Dict bankType = dictDao.queryBuilder().where(DictDao.Properties.DataValue.eq(record.getBankType()),
					DictDao.Properties.DataType.eq("52")).build().unique();
			bankTypeTv.setText(bankType.getDataName());
		}

		bankNumTv.setText(record.getBankNum() == null?"":record.getBankNum());
		bankNumRemark.setText(record.getBankRemark() == null?"":record.getBankRemark());
		remarkTv.setText(record.getRemark());

		// Flags parse to 1, 0 or -1. Here 1 checks pass and 0 checks fail. For -1, check(-1)
		// leaves the group with no selection, which is what the save checks treat as "undecided".
		int flagC = CharSeqUtil.parseInt(record.getCommunityFlag() , -1);
		communityFlagRg.check(flagC == 1 ? R.id.rb_pass:flagC == 0 ?R.id.rb_fail:flagC);
		communityManagerTv.setText(record.getCommunityManager());
		communityIdeaTv.setText(record.getCommunityIdea());

		int flagT = CharSeqUtil.parseInt(record.getTownFlag() , -1);
		townFlagRg.check(flagT == 1 ? R.id.rb_pass:flagT == 0 ?R.id.rb_fail:flagT);
		townManagerTv.setText(record.getTownManager());
		townIdeaTv.setText(record.getTownIdea());

		int flagY = CharSeqUtil.parseInt(record.getCountyFlag() , -1);
		countyFlagRg.check(flagY == 1 ? R.id.rb_pass:flagY == 0 ?R.id.rb_fail:flagY);
		countyManagerTv.setText(record.getCountyManager());
		countyIdeaTv.setText(record.getCountyIdea());

		if(record.getFund() != null && record.getFund() > 0)
			fundTv.setText(""+record.getFund());

		if(flagY == 1)
			isCountyFlag = true;
		// A 23-character unit code gets the county branch, 29 the town branch and 35 the community
		// branch; any other length leaves everything read-only.
		switch (local.getUnit().getUnitCode().length()) {
			case 23:
				//是否有上限，没有则禁止填写，永远为0
				final int fundLimit = CharSeqUtil.parseInt(item.getFundCondition(),-1);
				// Bank details become editable only when the item has a numeric fund limit.
				if(fundLimit != -1){
					bankTypeTv.setEnabled(true);
					bankNumTv.setEnabled(true);
					bankNumRemark.setEnabled(true);
				}
				setCommunityEnabled(false);
				setTownEnabled(false);
				// The county may act only when neither earlier level has rejected; an undecided
				// level (-1) does not block. Everything is locked first and then selectively
				// reopened.
				if(flagC != 0 && flagT != 0){
					setCountyEnabled(false);
					setEffectAssessEnabled(false);

					setReqAssessEnabled(false);
					setSubsidiesEnabled(false);
					reserveBtn.setEnabled(false);
					if (fundLimit == -1) {
						fundTv.setEnabled(false);
					} else {
						// While pass is checked, each edit of the fund text warns on values below
						// 1, on non-numbers, or on values above the limit. For example, limit 5000
						// and input 6000 show "超出资金上限5000". The value is still accepted in the
						// field.
						fundTv.addTextChangedListener(new TextWatcher() {
							@Override
							public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}

							@Override
							public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

							}

							@Override
							public void afterTextChanged(Editable editable) {
								int subsidies = CharSeqUtil.parseInt(editable.toString(), -1);
								if (countyFlagRg.getCheckedRadioButtonId() == R.id.rb_pass) {
									if (subsidies == -1 || subsidies < 1)
										ToastUtil.makeTextDefault(ApplyItemRecordActivity.this, "无效的资金数额", Toast.LENGTH_LONG).show();
									else if(fundLimit != -1 && subsidies > fundLimit)
										ToastUtil.makeTextDefault(ApplyItemRecordActivity.this, "超出资金上限" + fundLimit, Toast.LENGTH_LONG).show();
								}
							}
						});
					}

					if(isJdItem){
						reqAssessLl.setVisibility(View.VISIBLE);
						subsidiesLl.setVisibility(View.VISIBLE);
						effectAssessLl.setVisibility(View.VISIBLE);
						// With assessment, an undecided county decision or is24Hours reopens the
						// county and requirement sections, plus subsidies if already passed. Once
						// passed without is24Hours, only the effect assessment is editable.
						if(flagY == -1 || is24Hours) {
							setCountyEnabled(true);
							setReqAssessEnabled(true);
							if(flagY == 1)
								setSubsidiesEnabled(true);
							reserveBtn.setEnabled(true);
						}else if(flagY == 1){
							setEffectAssessEnabled(true);
							reserveBtn.setEnabled(true);
						}

						subsidiesBaseTv.setText(record.getFundBase() == null?"":record.getFundBase());
						subsidiesScaleTv.setText(record.getFundScale() == null?"":record.getFundScale());
						subsidiesMaxTv.setText(record.getFundMax() == null?"":record.getFundMax());

						if(applyItemAssess != null){
							int assessFlag = CharSeqUtil.parseInt(applyItemAssess.getReqAssessFlag(),-1);
							reqAssessRg.check(assessFlag == 1 ? R.id.rb_pass:assessFlag == 0 ?R.id.rb_fail:assessFlag);
							reqAssessManagerTv.setText(applyItemAssess.getReqAssessManager() == null?"":applyItemAssess.getReqAssessManager());
							reqAssessPhoneTv.setText(applyItemAssess.getReqAssessPhone() == null?"":applyItemAssess.getReqAssessPhone());
							reqAssessIdeaTv.setText(applyItemAssess.getReqAssessIdea() == null?"":applyItemAssess.getReqAssessIdea());
							effectAssessManagerTv.setText(applyItemAssess.getEffectAssessManager() == null?"":applyItemAssess.getEffectAssessManager());
							effectAssessPhoneTv.setText(applyItemAssess.getEffectAssessPhone() == null?"":applyItemAssess.getEffectAssessPhone());
							effectAssessIdeaTv.setText(applyItemAssess.getEffectAssessIdea() == null?"":applyItemAssess.getEffectAssessIdea());
						}

						// This break leaves the switch early, skipping the non-assessment block
						// below; the rating loop after the switch still runs.
						break;
					}
					// Without assessment, the county fields reopen only while the county decision
					// is still empty.
					if (flagY == -1) {
						setCountyEnabled(true);
						reserveBtn.setEnabled(true);
					}
				} else {
					setCountyEnabled(false);
					reserveBtn.setEnabled(false);

					if(isJdItem){
						reqAssessLl.setVisibility(View.VISIBLE);
						subsidiesLl.setVisibility(View.VISIBLE);
						effectAssessLl.setVisibility(View.VISIBLE);
						setEffectAssessEnabled(false);
						setReqAssessEnabled(false);
						setSubsidiesEnabled(false);
					}
				}
				break;
			case 29:
				setCommunityEnabled(false);
				setCountyEnabled(false);
				// The town reviewer is locked out once the community has rejected or the county
				// has already decided.
				if ((flagC == 0 || flagY != -1)) {
					setTownEnabled(false);
					reserveBtn.setEnabled(false);
				}
				break;
			case 35:
				setTownEnabled(false);
				setCountyEnabled(false);
				// The community reviewer is locked out once the town or the county has recorded
				// any decision.
				if (flagT != -1 || flagY != -1) {
					setCommunityEnabled(false);
					reserveBtn.setEnabled(false);
				}
				break;
			default:
				setCommunityEnabled(false);
				setTownEnabled(false);
				setCountyEnabled(false);
				reserveBtn.setEnabled(false);
		}

		int count = ratingRg.getChildCount();
		// The rating button whose Dict value equals the record's rating is checked. That fires the
		// listener, which updates the rating view. Only the first match is used.
		for (int i = 0; i < count; i++) {
			View v = ratingRg.getChildAt(i);
			if (v instanceof CompoundButton) {
				Dict d = (Dict) v.getTag();
				if (d.getDataValue().equals(record.getDisEval())) {
					((CompoundButton)v).setChecked(true);
					break;
				}
			}
		}
		ratingDetailTv.setText(record.getEvalDetail());
	}

	/**
	 * Validates the fields for the user's review level, copies them into record and
	 * applyItemAssess, then sends the save. Several checks can set errorMsg; a later failing check
	 * overwrites an earlier one, so only the last message is shown.
	 */
	public void submitDatas(){
		String errorMsg = "";
		final HashMap<String,Object> event = new HashMap<>();

		AppApplication app = ((AppApplication) getApplication());
		User local = app.getUser_2();

		switch (local.getUnit().getUnitCode().length()) {
			case 23:
				final int fundLimit = CharSeqUtil.parseInt(item.getFundCondition(),-1);

				if(isJdItem){
					//保存银行账户信息
					if(fundLimit != -1){
						record.setBankNum(bankNumTv.getText().toString());
						record.setBankRemark(bankNumRemark.getText().toString());
					}

					// Effect assessment and subsidy values are validated only once the county flag
					// in record is "1". Disabled fields are skipped, because
					// isEnabledAndNullOrEmpty requires the field to be enabled.
					if(CharSeqUtil.parseInt(record.getCountyFlag(),-1) == 1){
						if(isEnabledAndNullOrEmpty(effectAssessManagerTv) || isEnabledAndNullOrEmpty(effectAssessIdeaTv) || isEnabledAndNullOrEmpty(effectAssessPhoneTv))
							errorMsg = "效果评估不完整";
						else {
							applyItemAssess.setEffectAssessManager(effectAssessManagerTv.getText().toString());
							applyItemAssess.setEffectAssessIdea(effectAssessIdeaTv.getText().toString());
							applyItemAssess.setEffectAssessPhone(effectAssessPhoneTv.getText().toString());

							if(effectAssessPhoneTv.isEnabled() && !CharSeqUtil.isMobilePhone(effectAssessPhoneTv.getText()))
								errorMsg = "效果评估人电话无效!";
						}

						if((subsidiesBaseTv.isEnabled() && CharSeqUtil.isNullOrEmpty(subsidiesBaseTv.getText())) ||
								(subsidiesScaleTv.isEnabled() && CharSeqUtil.isNullOrEmpty(subsidiesScaleTv.getText())) ||
								(subsidiesMaxTv.isEnabled() && CharSeqUtil.isNullOrEmpty(subsidiesMaxTv.getText())))
							errorMsg = "补贴不完整";
						else {
							record.setFundBase(subsidiesBaseTv.getText().toString());
							record.setFundScale(subsidiesScaleTv.getText().toString());
							record.setFundMax(subsidiesMaxTv.getText().toString());

							int subsidiesBase = CharSeqUtil.parseInt(record.getFundBase(), -1);
							int subsidiesScale = CharSeqUtil.parseInt(record.getFundScale(), -1);
							int subsidiesMax = CharSeqUtil.parseInt(record.getFundMax(), -1);

							// Non-numeric subsidy text parses to -1. With base 300, scale 80 and
							// max 200 the final check fails, giving "基础补贴不能超过补贴上限！".
							if (subsidiesScale > 100)
								errorMsg = "补贴比例不能大于100";
							if(fundLimit != -1 && subsidiesMax > fundLimit)
								errorMsg = "补贴上限超出资金上限" + fundLimit+"！";
							if(subsidiesBase > subsidiesMax)
								errorMsg = "基础补贴不能超过补贴上限！";
						}
					}

					if (countyFlagRg.getCheckedRadioButtonId() == -1
							|| (countyManagerTv.isEnabled() && CharSeqUtil.isNullOrEmpty(countyManagerTv.getText()))
							|| (countyIdeaTv.isEnabled() && CharSeqUtil.isNullOrEmpty(countyIdeaTv.getText()))){
						errorMsg = "审批信息不完整";
					} else {
						record.setCountyManager(countyManagerTv.getText().toString());
						record.setCountyIdea(countyIdeaTv.getText().toString());
						if(fundLimit != -1 && !CharSeqUtil.isNullOrEmpty(fundTv.getText()))
							record.setFund(CharSeqUtil.parseInt(fundTv.getText().toString(),0));
						event.put("countyFlag", record.getCountyFlag());
					}

					if (reqAssessRg.getCheckedRadioButtonId() == -1
							|| (reqAssessManagerTv.isEnabled() && CharSeqUtil.isNullOrEmpty(reqAssessManagerTv.getText()))
							|| (reqAssessIdeaTv.isEnabled() && CharSeqUtil.isNullOrEmpty(reqAssessIdeaTv.getText()))
							|| (reqAssessPhoneTv.isEnabled() && CharSeqUtil.isNullOrEmpty(reqAssessPhoneTv.getText()))){
						errorMsg = "需求评估不完整";
					} else {
						applyItemAssess.setReqAssessManager(reqAssessManagerTv.getText().toString());
						applyItemAssess.setReqAssessPhone(reqAssessPhoneTv.getText().toString());
						applyItemAssess.setReqAssessIdea(reqAssessIdeaTv.getText().toString());

						// The requirement phone is checked with isMobilePhone even when its field
						// is disabled, unlike the effect phone above.
						if(!CharSeqUtil.isMobilePhone(reqAssessPhoneTv.getText()))
							errorMsg = "需求评估人电话无效!";
					}

					break;
				}
				if(fundLimit != -1){
						record.setBankNum(bankNumTv.getText().toString());
						record.setBankRemark(bankNumRemark.getText().toString());
				}
				// Without assessment, the county must pick a decision and give manager and
				// opinion. When the limit exists and pass is chosen, a fund amount is also
				// required.
				if (countyFlagRg.getCheckedRadioButtonId() == -1
						|| CharSeqUtil.isNullOrEmpty(countyManagerTv.getText())
						|| CharSeqUtil.isNullOrEmpty(countyIdeaTv.getText())
						|| (fundLimit != -1 && countyFlagRg.getCheckedRadioButtonId() == R.id.rb_pass && CharSeqUtil.isNullOrEmpty(fundTv.getText()))){
					errorMsg = "审批信息不完整";
				} else {
					record.setCountyManager(countyManagerTv.getText().toString());
					record.setCountyIdea(countyIdeaTv.getText().toString());
					if(fundLimit != -1 && !CharSeqUtil.isNullOrEmpty(fundTv.getText()))
						record.setFund(CharSeqUtil.parseInt(fundTv.getText().toString(),0));

					event.put("countyFlag", record.getCountyFlag());
				}
				// The range check returns with its own toast before the generic error toast. By
				// then, record has already been updated with the county values. For example, limit
				// 5000 and fund 0 stop with "无效的资金数额".
				if (fundLimit != -1){
					int subsidies = CharSeqUtil.parseInt(fundTv.getText().toString(),-1);
					if (countyFlagRg.getCheckedRadioButtonId() == R.id.rb_pass) {
						if (subsidies == -1 || subsidies < 1) {
							ToastUtil.makeTextDefault(this, "无效的资金数额", Toast.LENGTH_LONG).show();
							return;
						}else if (fundLimit != -1 && subsidies > fundLimit) {
							ToastUtil.makeTextDefault(this, "超出资金上限" + fundLimit, Toast.LENGTH_LONG).show();
							return;
						}
					}
				}

				break;
			case 29:
				if (townFlagRg.getCheckedRadioButtonId() == -1
						|| CharSeqUtil.isNullOrEmpty(townManagerTv.getText())
						|| CharSeqUtil.isNullOrEmpty(townIdeaTv.getText())){
					errorMsg = "复核信息不完整";
				} else {
					record.setTownManager(townManagerTv.getText().toString());
					record.setTownIdea(townIdeaTv.getText().toString());

					event.put("townFlag", record.getTownFlag());
				}
				break;
			case 35:
				if (communityFlagRg.getCheckedRadioButtonId() == -1
						|| CharSeqUtil.isNullOrEmpty(communityManagerTv.getText())
						|| CharSeqUtil.isNullOrEmpty(communityIdeaTv.getText())){
					errorMsg = "审核信息不完整";
				} else {
					record.setCommunityManager(communityManagerTv.getText().toString());
					record.setCommunityIdea(communityIdeaTv.getText().toString());

					event.put("communityFlag", record.getCommunityFlag());
				}
				break;
			default:
				break;
		}

		// Any validation message stops the save before the progress dialog is shown.
		if(!CharSeqUtil.isNullOrEmpty(errorMsg)){
			Toast.makeText(this,errorMsg,Toast.LENGTH_SHORT).show();
			return;
		}

		final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
		dialog.show();

		final Map<String,String> args = new HashMap<>();
		args.put("userJson",JsonUtil.toJson(local));
		args.put("recordJson", JsonUtil.toJson(record));
		// Alongside the user and record JSON, the app version code is sent with the save request.
		args.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
		args.put("param", GetDataParam.Save_Disable_Item_Record.name());

		if(isJdItem)
			args.put("applyItemAssess",JsonUtil.toJson(applyItemAssess));

		for (Map.Entry<String, String> e : args.entrySet()) {
			Log.i(e.getKey(), e.getValue());
		}

		// A county reviewer saving an item not yet passed must confirm first. Cancel closes both
		// dialogs and ensure sends the request. Other levels send immediately.
		if(local.getUnit().getUnitCode().length() == 23 && !isCountyFlag){
			final SweetDialog saveDialog = new SweetDialog(this);
			saveDialog.setContentView(R.layout.dialog_msg_default);
			saveDialog.setCancelable(false);
			saveDialog.setText(R.id.tv_msg,Html.fromHtml("请仔细核对审批信息，提交后不能修改。"));
			saveDialog.show();
			saveDialog
					.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							dialog.dismiss();
							saveDialog.dismiss();
						}
					})
					.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							saveDialog.dismiss();
							submitData(event, dialog, args);
						}
					});

		}else{
			submitData(event, dialog, args);
		}
	}

	/**
	 * True only for an enabled field with empty text, so disabled sections never block a save.
	 */
	private boolean isEnabledAndNullOrEmpty(TextView tv){
		return tv.isEnabled() && CharSeqUtil.isNullOrEmpty(tv.getText());
	}

	/**
	 * Sends the save. On success, the map holding the level's flag goes to EventBus subscribers,
	 * and the save button is disabled once a county flag exists. The progress dialog then animates
	 * to success (1) or failure (0) with the server message.
	 */
	private void submitData(final HashMap<String,Object> event,final SubmitSweetDialog dialog,Map<String,String> args){

		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
			@Override
			public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						EventBus.getDefault().post(event);

						int countyFlag = CharSeqUtil.parseInt(record.getCountyFlag(),-1);
						if(countyFlag != -1)
							reserveBtn.setEnabled(false);
					}

					dialog.playAnimation(getData.isSuccess() ? 1 : 0,getData.getMessage());
				}
			}
		});
	}

	public void setCommunityEnabled(boolean enabled) {
		LfCommonUtil.setViewEnabled(communityFlagRg, enabled);
		communityManagerTv.setEnabled(enabled);
		communityIdeaTv.setEnabled(enabled);
	}
	public void setTownEnabled(boolean enabled) {
		LfCommonUtil.setViewEnabled(townFlagRg, enabled);
		townManagerTv.setEnabled(enabled);
		townIdeaTv.setEnabled(enabled);
	}
	public void setCountyEnabled(boolean enabled) {
		LfCommonUtil.setViewEnabled(countyFlagRg, enabled);
		countyManagerTv.setEnabled(enabled);
		countyIdeaTv.setEnabled(enabled);
	}
	public void setReqAssessEnabled(boolean enabled) {
		LfCommonUtil.setViewEnabled(reqAssessRg, enabled);
		reqAssessManagerTv.setEnabled(enabled);
		reqAssessPhoneTv.setEnabled(enabled);
		reqAssessIdeaTv.setEnabled(enabled);
	}
	public void setSubsidiesEnabled(boolean enabled) {
		subsidiesBaseTv.setEnabled(enabled);
		subsidiesScaleTv.setEnabled(enabled);
		subsidiesMaxTv.setEnabled(enabled);
	}
	public void setEffectAssessEnabled(boolean enabled) {
		effectAssessManagerTv.setEnabled(enabled);
		effectAssessPhoneTv.setEnabled(enabled);
		effectAssessIdeaTv.setEnabled(enabled);
	}
	/**
	 * Unlike the LfCommonUtil helper used above, this walks the view tree recursively, so every
	 * nested child gets the same enabled state.
	 */
	public void setViewEnabled(View v,boolean enabled){
		v.setEnabled(enabled);
		if(v instanceof ViewGroup){
			ViewGroup vg = ((ViewGroup) v);
			int count = vg.getChildCount();
			for (int i = 0 ; i < count ; i ++)
				setViewEnabled(vg.getChildAt(i),enabled);
		}
	}
}
