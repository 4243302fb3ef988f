/*
 * Shows a disabled person's service plan and an evaluation form, reloads any saved evaluation into
 * it, and validates and submits the answers. onCreate and init build the rating and question
 * buttons, partly from the local dictionary table and partly from fixed yes/no pairs, and wire the
 * listeners. init then starts two asynchronous requests: getDatas and setBadge. When the service
 * response arrives, getDatas fills the plan text and the shared Evaluate record, and initDatas
 * checks the matching buttons. The checked-change listener copies each choice into record, and
 * submitDatas validates the form and posts it. The second tab loads the committee contact list on
 * demand, and identNum names the signature image file.
 */
package net.welrevex.zhlf.activity.dis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.Evaluate;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.HttpUtil.ResponseListener;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.SerDetailAllActivity;
import net.welrevex.zhlf.activity.common.SignatureActivity;
import net.welrevex.zhlf.activity.recorder.VoiceChatActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.ImageLoader;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.SimpleRatingView;
import org.minetec.view.SimpleRatingView.OnRatingChangeListener;
import org.minetec.view.SimpleRatingView.Rating;
import org.minetec.view.SweetDialog;
import org.minetec.view.TouchImageView;

/**
 * 工作人员与残疾人员交互
 */
public class InteractiveStaffActivity extends BaseActivity {

	/**
	 * Logged-in user from the application. onCreate reads it once, only to seed identNum.
	 */
	private User user;

	/**
	 * Submit button, relabelled in onCreate and hidden until the form tab is selected. getDatas
	 * disables it when the server holds no saved evaluation, and any later answer change enables
	 * it again.
	 */
	private Button reserveBtn;

	private RadioGroup infoRg;
	private ScrollView contentSv;
	private ListView contentLv;

	private CheckBox showChk;
	private TextView detailTv;
	private TextView schemerTv;
	private TextView schemerPhoneTv;
	private TextView schemerTimeTv;

	private RadioGroup ratingRg;
	private SimpleRatingView ratingSrv;
	private TextView ratingDetailTv;

	private RadioGroup baseSitAccuracyRg;
	private EditText baseSitAccuracyEt;

	private RadioGroup reqRealityRg;
	private EditText reqRealityEt;

	private RadioGroup indAccuracyRg;
	private EditText indAccuracyEt;

	private RadioGroup serdetailRealityRg;
	private EditText serdetailRealityEt;

	private RadioGroup problemsRg;
	private EditText problemsEt;

	private LinearLayout signLl;
	private ImageView signIv;

	/**
	 * List that shows the committee contacts; it is looked up with the same view id as contentLv.
	 */
	private ListView contenLv;
	private CommonAdapter<Map<String, Object>> adapter;

	private LinearLayout replyLl;
	private TextView replyTv;

	private LinearLayout solveProblemLl;
	private RadioGroup solveProblemsRg;

	private DisDetail disDetail;
	/**
	 * Evaluation being edited. getDatas creates it, the checked-change listener updates it, and
	 * submitDatas serializes it. It stays null until the service response arrives.
	 */
	private Evaluate record;

	/**
	 * Becomes true only after the committee request succeeds, so each switch to the right tab
	 * requests the list again until one request has succeeded.
	 */
	private boolean isInitCommitteeDatas = false;

	/**
	 * Prefix of the signature file name (identNum + "_sign.jpg"). It starts as the user name and
	 * becomes the identity number from the service response when a service detail exists.
	 */
	private String identNum;
	/**
	 * Ordered map of field key to label; its order decides which row view slot each label fills.
	 */
	private Map<String, String> showFieldsMap = null;
	private Button voiceBtn;

	/**
	 * Badge on the voice button. It is created on the first successful count response and reused
	 * by later ones.
	 */
	private BadgeView selfServiceBv;

	/**
	 * Full-screen image dialog used by lookPhoto; it is reset on every call.
	 */
	private SweetDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interactive);
		AppApplication app = (AppApplication) getApplication();
		user = app.getUser_2();

		// The field is null on a fresh instance, so the user name is the signature prefix until
		// getDatas replaces it.
		if (identNum == null)
			identNum = user.getUserName();

		reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("提交");
		reserveBtn.setVisibility(View.GONE);
		reserveBtn.setOnClickListener(clickListener);

		// Built before init so the labels are ready when the committee adapter binds its rows.
		showFieldsMap = getShowFields();
		init();
	}

	/**
	 * The lifecycle overrides only delegate to the base class; no state is saved or released in
	 * them.
	 */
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

	public void init() {

		infoRg = (RadioGroup) findViewById(R.id.rg_info);
		contentSv = (ScrollView) findViewById(R.id.sv_content);
		contentLv = (ListView) findViewById(R.id.lv_content);

		showChk = (CheckBox) findViewById(R.id.chk_show);
		detailTv = (TextView) findViewById(R.id.tv_detail);
		schemerTv = (TextView) findViewById(R.id.tv_schemer);
		schemerPhoneTv = (TextView) findViewById(R.id.tv_schemer_phone);
		schemerTimeTv = (TextView) findViewById(R.id.tv_schemer_time);

		ratingRg = (RadioGroup) findViewById(R.id.rg_disable_rating);
		ratingSrv = (SimpleRatingView) findViewById(R.id.srv_rating);
		ratingDetailTv = (TextView) findViewById(R.id.et_rating_detail);

		baseSitAccuracyRg = (RadioGroup) findViewById(R.id.rg_basesit_accuracy);
		baseSitAccuracyEt = (EditText) findViewById(R.id.et_basesit_accuracy);

		reqRealityRg = (RadioGroup) findViewById(R.id.rg_req_reality);
		reqRealityEt = (EditText) findViewById(R.id.et_req_reality);

		indAccuracyRg = (RadioGroup) findViewById(R.id.rg_ind_accuracy);
		indAccuracyEt = (EditText) findViewById(R.id.et_ind_accuracy);

		serdetailRealityRg = (RadioGroup) findViewById(R.id.rg_serdetail_reality);
		serdetailRealityEt = (EditText) findViewById(R.id.et_serdetail_reality);

		problemsRg = (RadioGroup) findViewById(R.id.rg_problems);
		problemsEt = (EditText) findViewById(R.id.et_problems);

		signLl = (LinearLayout) findViewById(R.id.ll_sign);
		signIv = (ImageView) findViewById(R.id.iv_sign);

		contenLv = (ListView) findViewById(R.id.lv_content);

		replyLl = (LinearLayout) findViewById(R.id.ll_reply);
		replyTv = (TextView) findViewById(R.id.tv_reply);
		solveProblemLl = (LinearLayout) findViewById(R.id.ll_solve_problem);
		solveProblemsRg = (RadioGroup) findViewById(R.id.rg_solve_problem);

		BasicDaoMaster master = DaoFactory.getBasicDaoMaster(InteractiveStaffActivity.this);
		BasicDaoSession session = master.newSession();
		DictDao dictDao = session.getDictDao();
		// Selects dictionary rows of type "51" whose value is "2" or "3", newest id first. Each
		// row becomes a rating button whose tag is the Dict, and the listeners read the answer
		// value from that tag.
		WhereCondition whereCondition = DictDao.Properties.DataType.eq("51");
		WhereCondition whereCondition1 = DictDao.Properties.DataValue.in("2", "3");

		Query<Dict> query = dictDao.queryBuilder().where(whereCondition, whereCondition1).orderDesc(DictDao.Properties.Id) 
				.build();

		List<Dict> dictList = query.list();
		for (Dict disDict : dictList) {
			// 动态添加radiobutton到RadioGroup
			RadioButton rb = new RadioButton(InteractiveStaffActivity.this);
			rb.setButtonDrawable(R.drawable.selector_chk_type3);
			rb.setPadding(30, 3, 3, 3);
			rb.setBackgroundDrawable(null);
			rb.setTag(disDict);
			rb.setText(disDict.getDataName());
			ratingRg.addView(rb);
		}

		// The list is reused to hold the two fixed answers for the question groups.
		dictList.clear();

		// A yes answer is stored as "1" and a no answer as "0" in every question group.
		Dict yesDict = new Dict("是", "1");
		dictList.add(yesDict);
		Dict noDict = new Dict("否", "0");
		dictList.add(noDict);

		// Groups that share the two fixed answers; the same two Dict objects become the tags of
		// all their buttons.
		RadioGroup[] radioGroups = { baseSitAccuracyRg, reqRealityRg, indAccuracyRg, serdetailRealityRg, problemsRg, solveProblemsRg };

		for (int i = 0; i < radioGroups.length; i++) {
			RadioGroup rg = radioGroups[i];

			// The names are reset on each pass because one group renames the shared objects. The
			// button text is copied at creation, so a later rename does not change labels that are
			// already shown.
			yesDict.setDataName("是");
			noDict.setDataName("否");

			// Index length - 2 is problemsRg, which is labelled "有"/"无" (have/none) instead of
			// "是"/"否" (yes/no). The values stay "1" and "0".
			if (i == radioGroups.length - 2) {
				yesDict.setDataName("有");
				noDict.setDataName("无");
			}

			for (Dict disDict : dictList) {
				// 动态添加radiobutton到RadioGroup
				RadioButton rb = new RadioButton(InteractiveStaffActivity.this);
				rb.setButtonDrawable(R.drawable.selector_chk_type3);
				rb.setPadding(30, 3, 3, 3);
				rb.setBackgroundDrawable(null);
				rb.setTag(disDict);
				rb.setText(disDict.getDataName());
				rg.addView(rb);

			}

		}

		// One listener serves all the radio groups and dispatches on the group id.
		signLl.setOnClickListener(clickListener);
		infoRg.setOnCheckedChangeListener(checkedChangeListener);
		ratingRg.setOnCheckedChangeListener(checkedChangeListener);
		baseSitAccuracyRg.setOnCheckedChangeListener(checkedChangeListener);
		reqRealityRg.setOnCheckedChangeListener(checkedChangeListener);
		indAccuracyRg.setOnCheckedChangeListener(checkedChangeListener);
		serdetailRealityRg.setOnCheckedChangeListener(checkedChangeListener);
		problemsRg.setOnCheckedChangeListener(checkedChangeListener);
		solveProblemsRg.setOnCheckedChangeListener(checkedChangeListener);
		ratingSrv.setOnRatingChangedListener(ratingChangeListener);

		// Opens the full service detail screen for the current user's disability id, casting the
		// user to Disabler.
		showChk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppApplication app = (AppApplication) getApplication();
				Disabler disabler = (Disabler) app.getUser_2();
				String disBaseId = disabler.getDisId();

				Intent intent = new Intent();
				intent.putExtra("disBaseId", disBaseId);
				intent.setClass(InteractiveStaffActivity.this, SerDetailAllActivity.class);
				startActivity(intent);
			}
		});

		voiceBtn = (Button) findViewById(R.id.btn_voice);
		voiceBtn.setVisibility(View.VISIBLE);
		voiceBtn.setOnClickListener(clickListener);
		
		// Both requests are asynchronous, so the form is restored later, in initDatas, when the
		// service response arrives.
		getDatas();
		setBadge();
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(final View v) {
			// Dispatches on the view id, because the submit button, the signature area and the
			// voice button share this listener.
			switch (v.getId()) {
			case R.id.btn_reserve:
				submitDatas();
				break;
			case R.id.ll_sign:
				// Every signature action needs identNum, because the file is named identNum +
				// "_sign.jpg"; with no prefix the tap is ignored.
				if (CharSeqUtil.isNullOrEmpty(identNum)) {
					break;
				}

				final SweetDialog dialog = DialogUtil.openCustomDialog(InteractiveStaffActivity.this, R.layout.view_op_photo, R.style.BottomPushDialogStyle);
				// The camera option is hidden, leaving view-local, view-server, draw-signature and
				// cancel.
				dialog.getView(R.id.btn_carema).setVisibility(View.GONE); 
				dialog.setOnClickListener(R.id.btn_cancel, new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.setOnClickListener(R.id.btn_look_onlocal, new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						lookPhoto(v, identNum + "_sign.jpg"); 
					}
				});

				dialog.setOnClickListener(R.id.btn_look_onserver, new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						lookPhoto(v, identNum + "_sign.jpg"); 
					}
				});

				// Opens the signature pad with the target file name. The drawn image comes back
				// through onActivityResult under request code 0x11.
				dialog.setOnClickListener(R.id.btn_get_sp, new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss(); 
						Intent mIntent = new Intent(InteractiveStaffActivity.this, SignatureActivity.class);
						mIntent.putExtra("fileName", identNum + "_sign.jpg");
						startActivityForResult(mIntent, 0x11);
					}
				});

				dialog.show();

				break;
			case R.id.btn_voice:
				Intent intent = new Intent(InteractiveStaffActivity.this, VoiceChatActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each question group follows the same steps: enable submit, read the chosen button's Dict
	 * tag, show or hide its explanation field, and copy the value into record.
	 */
	private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			CompoundButton checkRb = null;
			Dict dict = null;
			switch (group.getId()) {
			case R.id.rg_info:
				switch (checkedId) {
				// The left tab shows the form and the submit button. The right tab shows the
				// committee list, hides submit and loads the list if no load has succeeded yet.
				case R.id.rb_left:
					contentSv.setVisibility(View.VISIBLE);
					contentLv.setVisibility(View.GONE);
					reserveBtn.setVisibility(View.VISIBLE);
					break;
				case R.id.rb_right:
					contentSv.setVisibility(View.GONE);
					contentLv.setVisibility(View.VISIBLE);
					reserveBtn.setVisibility(View.INVISIBLE);

					if (!isInitCommitteeDatas) {
						viewCommittee();
					}

					break;
				default:
					break;
				}
				break;
			case R.id.rg_disable_rating:
				reserveBtn.setEnabled(true);

				// checkedId belongs to this group, so the lookup returns the chosen button, and
				// its tag holds the answer value.
				checkRb = (CompoundButton) group.findViewById(checkedId);

				dict = (Dict) checkRb.getTag();

				// Keeps the rating view in step with the button: "1" is neutral, "2" positive and
				// "3" negative.
				switch (dict.getDataValue()) {
				case "1":
					ratingSrv.setSelectedRating(Rating.NEUTRAL);
					break;
				case "2":
					ratingSrv.setSelectedRating(Rating.POSITIVE);
					break;
				case "3":
					ratingSrv.setSelectedRating(Rating.NEGATIVE);
					break;
				default:
					break;
				}
				// Before the service response record is null, so earlier choices live only in the
				// views.
				if (record != null)
					record.setRating(dict.getDataValue());
				break;
			case R.id.rg_basesit_accuracy:
				reserveBtn.setEnabled(true);

				checkRb = (CompoundButton) group.findViewById(checkedId);

				dict = (Dict) checkRb.getTag();

				// For the first four questions, "0" (no) reveals the explanation field, and "1"
				// (yes) clears and hides it so stale text is not submitted.
				switch (dict.getDataValue()) {
				case "0":
					baseSitAccuracyEt.setVisibility(View.VISIBLE);
					break;
				case "1":
					baseSitAccuracyEt.setText(null);
					baseSitAccuracyEt.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				if (record != null)
					record.setQuestion1(dict.getDataValue());
				break;
			case R.id.rg_req_reality:
				reserveBtn.setEnabled(true);

				checkRb = (CompoundButton) group.findViewById(checkedId);

				dict = (Dict) checkRb.getTag();

				switch (dict.getDataValue()) {
				case "0":
					reqRealityEt.setVisibility(View.VISIBLE);
					break;
				case "1":
					reqRealityEt.setText(null);
					reqRealityEt.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				if (record != null)
					record.setQuestion2(dict.getDataValue());
				break;
			case R.id.rg_ind_accuracy:
				reserveBtn.setEnabled(true);

				checkRb = (CompoundButton) group.findViewById(checkedId);

				dict = (Dict) checkRb.getTag();

				switch (dict.getDataValue()) {
				case "0":
					indAccuracyEt.setVisibility(View.VISIBLE);
					break;
				case "1":
					indAccuracyEt.setText(null);
					indAccuracyEt.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				if (record != null)
					record.setQuestion3(dict.getDataValue());
				break;
			case R.id.rg_serdetail_reality:
				reserveBtn.setEnabled(true);
				
				checkRb = (CompoundButton) group.findViewById(checkedId);

				dict = (Dict) checkRb.getTag();

				switch (dict.getDataValue()) {
				case "0":
					serdetailRealityEt.setVisibility(View.VISIBLE);
					break;
				case "1":
					serdetailRealityEt.setText(null);
					serdetailRealityEt.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				if (record != null)
					record.setQuestion4(dict.getDataValue());
				break;
			case R.id.rg_problems:
				
				reserveBtn.setEnabled(true);

				checkRb = (CompoundButton) group.findViewById(checkedId);

				dict = (Dict) checkRb.getTag();

				// The rule is reversed here: "1" (有, has problems) reveals the text field, and "0"
				// clears and hides it.
				switch (dict.getDataValue()) {
				case "0":
					problemsEt.setText(null);
					problemsEt.setVisibility(View.GONE);
					break;
				case "1":
					problemsEt.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				if (record != null)
					record.setQuestion5(dict.getDataValue());
				break;
			case R.id.rg_solve_problem: 
				reserveBtn.setEnabled(true);

				checkRb = (CompoundButton) group.findViewById(checkedId);

				dict = (Dict) checkRb.getTag();

				// The response confirmation has no text field; only the chosen value is stored.
				if (record != null) record.setResponseConfirmation(dict.getDataValue());
				break;
			default:
				break;

			}

		}
	};

	/**
	 * Maps a rating view change back to a radio button by testing value - 1 against the Rating
	 * ordinal. For example, the button with value "3" is checked when ratingType.ordinal() is 2.
	 */
	private OnRatingChangeListener ratingChangeListener = new OnRatingChangeListener() {
		
		@Override
		public void onRatingChanged(Rating ratingType) {
			RadioButton rb = null;
			Dict dict = null;
			int count = ratingRg.getChildCount();

			for (int i = 0; i < count; i++) {
				View view = ratingRg.getChildAt(i);
				if (view == null) {
					continue;
				}
				// Only RadioButton children carry a Dict tag; other children are skipped.
				if (!(view instanceof RadioButton)) {
					continue;
				}

				dict = (Dict) view.getTag();
				int t = Integer.parseInt(dict.getDataValue());
				if (t - 1 == ratingType.ordinal()) {
					rb = (RadioButton) view;
					// Checking the button fires the checked-change listener, which writes the
					// rating into record and enables submit.
					rb.setChecked(true);
					break;
				}
			}

		}

	};

	public void lookPhoto(View v, String imgName) {
		// Reset so that the final show only displays a dialog built by the local branch in this
		// call. The server branch shows its own dialog in the callback because its bitmap arrives
		// later.
		dialog = null;
		
		switch (v.getId()) {
		case R.id.btn_look_onlocal: 
			
			File cacheImgFile = LfStorageUtil.getDisCacheImg(imgName);
			// A missing cache file gives a "图片资源未找到" (image not found) toast instead of a dialog.
			if (cacheImgFile.exists()) {
				dialog = DialogUtil.createFullScreenCustom(InteractiveStaffActivity.this, R.layout.dialog_img_see);
				TouchImageView testTiv = (TouchImageView) dialog.getView(R.id.tiv_test);
				Bitmap bitmap = BitmapFactory.decodeFile(cacheImgFile.getAbsolutePath());
				testTiv.setImageBitmap(bitmap);

			} else {
				ToastUtil.makeTextDefault(this, "图片资源未找到", 1).show();
			}

			break;
		case R.id.btn_look_onserver:

			// The request carries the file name and the action name. onSuccess decodes the body
			// bytes, and its result is handed to onPostSuccess.
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("fileName", imgName);
			Log.i("fileName", imgName+"fileName");
			paramMap.put("param", GetDataParam.Get_Disable_Photo.name());
			HttpUtil.getInstance().doPostAsyncRefresh(paramMap, new HttpResponseListener<Bitmap>() {

				@Override
				public Bitmap onSuccess(Response response) throws IOException {
					byte[] mByte = response.body().bytes();
					Bitmap bm = BitmapFactory.decodeByteArray(mByte, 0, mByte.length);

					return bm;
				}

				@Override
				public void onPostSuccess(final Bitmap bitmap) {
					// BitmapFactory returns null for bytes it cannot decode, which is reported as
					// image not found.
					if (null == bitmap) {

						ToastUtil.makeTextDefault(InteractiveStaffActivity.this, "图片资源未找到", 1).show();
						return;
					}
					dialog = DialogUtil.createFullScreenCustom(InteractiveStaffActivity.this, R.layout.dialog_img_see);
					TouchImageView testTiv = (TouchImageView) dialog.getView(R.id.tiv_test);
					testTiv.setImageBitmap(bitmap);
					dialog.show();
				}

				@Override
				public void onPostFailure(Request request, int status) {
					ToastUtil.makeTextDefault(InteractiveStaffActivity.this, "图片获取失败", 1).show();
				}

				@Override
				public void onPostError(Request request, IOException e) {
					ToastUtil.makeTextDefault(InteractiveStaffActivity.this, "图片获取失败", 1).show();
				}
			});

			break;
		default:
			break;
		}
		if (dialog != null) {
			dialog.show(); 
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {// 根据上面发送过去的请求码来区别
			case 0x11:
				// A missing intent or extra throws inside the try, and the exception is only
				// printed.
				try {
					File file = (File) data.getSerializableExtra("signature");
					if (file.exists()) {
						Bitmap img = BitmapFactory.decodeFile(file.getAbsolutePath());
						signIv.setImageBitmap(img);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}

		}
	}

	/**
	 * Builds the adapter for the contact list. The rows arrive when the committee request
	 * succeeds, through addDatas.
	 */
	public void viewCommittee() {
		List<Map<String, Object>> committeesInfo = getCommitteesInfo();

		// Number of text view slots in a row. Slots beyond the configured fields are hidden.
		final int showCount = AppApplication.compendViewIds.size();

		adapter = new CommonAdapter<Map<String, Object>>(this, committeesInfo, R.layout.item_compend_committee) {
			@Override public void convert(ViewHolder holder, Map<String, Object> item, View convertView, ViewGroup parent, final int position) {

				int i = 0;
				// Each field, in showFieldsMap order, takes the next view id. With two fields and
				// four slots, slots 0 and 1 show "姓名：name" and "联系电话：phone".
				for (Map.Entry<String, String> entry : showFieldsMap.entrySet()) {
					Object o = item.get(entry.getKey());

					// The value is wrapped in a grey font span, and a missing value shows as an
					// empty string.
					holder.setText(AppApplication.compendViewIds.get(i++), Html.fromHtml(entry.getValue() + "：<font color=\"#959595\">" + (o == null ? "" : o.toString()) + "</font>"));

					holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.VISIBLE);
				}

				// 隐藏剩余未使用的显示项
				while (i++ < showCount) {
					holder.setVisibility(AppApplication.compendViewIds.get(i - 1), View.GONE);
				}

				ImageButton ibtn = (ImageButton) holder.getView(R.id.ibtn_phone);

				// position is captured for this bind, so the button dials the phone value of its
				// own row.
				ibtn.setOnClickListener(new OnClickListener() {

					@SuppressLint("NewApi") @Override public void onClick(View v) {
						try {
							// 用intent启动拨打电话
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adapter.getItem(position).get("phone")));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(InteractiveStaffActivity.this, "拨号失败！", Toast.LENGTH_SHORT).show();
						}
					}

				});
			}
		};
		contenLv.setAdapter(adapter);
	}

	/**
	 * Posts only the user name, wrapped in userJson, and asks for the committee list. The list
	 * goes into the adapter from the callback, and success also sets isInitCommitteeDatas.
	 */
	public List<Map<String, Object>> getCommitteesInfo() {
		
		Map<String, String> params = new HashMap<String, String>();
		
		AppApplication app = (AppApplication) getApplication();
		User user = app.getUser_2();
		// A fresh User with only the name set, so no other user fields go into the request.
		User user_valiObj = new User();
		user_valiObj.setUserName(user.getUserName()); 

		params.put("userJson", JsonUtil.toJson(user_valiObj));
		String logStr = "userJson:" + JsonUtil.toJson(user_valiObj);
		Log.i("userJson", logStr);

		params.put("param", GetDataParam.Dis_Get_Committee_List.name());
		HttpUtil.getInstance().doPostAsyncRefresh(params, new ResponseListener(this) {
			@Override public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						isInitCommitteeDatas = true;
						
						List<Map<String, Object>> datas = JsonUtil.jsonToMaps(getData.getData(), Object.class);

						String logStr = "datas:" + JsonUtil.toJson(datas);
						Log.i("getCommitteesInfo", logStr);
						adapter.addDatas(datas);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(InteractiveStaffActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		return null;
	}

	
	/**
	 * LinkedHashMap keeps insertion order, so the name label always takes the first row slot and
	 * the phone label the second.
	 */
	public Map<String, String> getShowFields() {
		Map<String, String> showFieldsMap = null;
		showFieldsMap = new LinkedHashMap<String, String>();
		showFieldsMap.put("name", "姓名");
		showFieldsMap.put("phone", "联系电话");

		return showFieldsMap;
	}
	public DisDetail getDatas() {

		
		AppApplication app = (AppApplication) getApplication();
		final Disabler disabler = (Disabler) app.getUser_2();

		// 服务详细
		Map<String, String> params = new HashMap<String, String>();
		// The filter is built from the disability id and sent encrypted with AESOUtil under
		// "whereSQL".
		String whereSQL = "DisableID='" + disabler.getDisId() + "'";
		params.put("whereSQL", AESOUtil.encrypt(whereSQL)); 
		params.put("param", GetDataParam.Disable_Get_Service.name());
		HttpUtil.getInstance().doPostAsyncRefresh(params, new ResponseListener(this) {
			@Override public void onPostSuccess(GetData getData) {
				String logStr = "getData:" + JsonUtil.toJson(getData.getData());
				Log.i("getData", logStr);

				if (getData != null) {
					if (getData.isSuccess()) { 

						// On success the plan text fields are filled only when a detail exists,
						// with null values shown as empty strings. identNum also switches to the
						// identity number from the base record.
						Disabled disabled = JsonUtil.jsonToObj(getData.getData(), Disabled.class);
						disDetail = disabled.getDisDetail();

						if (disDetail != null) {
							identNum = disabled.getDisBase().getIdentNum();
							detailTv.setText(Html.fromHtml(disDetail.getSerDetail() == null ? "" : disDetail.getSerDetail()));
							schemerTv.setText(disDetail.getSchemer() == null ? "" : disDetail.getSchemer());
							schemerPhoneTv.setText(disDetail.getSchemerPhone() == null ? "" : disDetail.getSchemerPhone());
							schemerTimeTv.setText(disDetail.getSchemerTime() == null ? "" : disDetail.getSchemerTime());
						}
					} else {
						// "暂无服务详细" (no service detail yet) is an expected reply, so it shows no
						// toast.
						if (!"暂无服务详细".equals(getData.getMessage()))
							Toast.makeText(InteractiveStaffActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
					
					// The saved evaluation travels in the extra field and is read whether or not
					// the main request succeeded. When it is absent, a new Evaluate is created for
					// the disability id and submit stays disabled until an answer changes.
					String recordJson = getData.getExtra();
					record = JsonUtil.jsonToObj(recordJson, Evaluate.class);
					if (record == null) {
						reserveBtn.setEnabled(false);
						record = new Evaluate(disabler.getDisId());
					}
					// initDatas needs record to be non-null, which the steps above guarantee.
					initDatas();
				}
			}
		});

		return null;
	}

	/**
	 * Restores the views from record. Checking a button fires the checked-change listener, which
	 * writes the same value back and enables submit, so a new record with no answers leaves submit
	 * disabled.
	 */
	public void initDatas() {
		//---------------------初始化评价服务----------------------------
		int childrenCount = ratingRg.getChildCount();
		CompoundButton rb = null;

		for (int i = 0; i < childrenCount; i++) {
			rb = (CompoundButton) ratingRg.getChildAt(i);

			Dict dict = (Dict) rb.getTag();
			// The comparison runs on the Dict value, so a null rating matches no button and none
			// is checked.
			if (dict.getDataValue().equals(record.getRating())) {
				rb.setChecked(true);
				break;
			}
		}

		ratingDetailTv.setText(record.getEvalDetail() == null ? "" : record.getEvalDetail());

		//---------------------初始化评价问题----------------------------
		RadioGroup[] radioGroups = { baseSitAccuracyRg, reqRealityRg, indAccuracyRg, serdetailRealityRg, problemsRg };
		EditText[] editTexts = { baseSitAccuracyEt, reqRealityEt, indAccuracyEt, serdetailRealityEt, problemsEt };

		String[] questions = { record.getQuestion1(), record.getQuestion2(), record.getQuestion3(),
				record.getQuestion4(), record.getQuestion5()};
		String[] quDetails = { record.getQuDetail1(), record.getQuDetail2(), record.getQuDetail3(), record.getQuDetail4(),
				record.getQuDetail5() };

		for (int j = 0; j < radioGroups.length; j++) {
			RadioGroup rg = radioGroups[j];
			String question = questions[j];

			childrenCount = rg.getChildCount();
			for (int i = 0; i < childrenCount; i++) {
				rb = (CompoundButton) rg.getChildAt(i);

				Dict dict = (Dict) rb.getTag();
				if (dict.getDataValue().equals(question)) {

					rb.setChecked(true);

					// Explanation text is restored only for the answer that reveals the field: "0"
					// for the first four questions and "1" for the last (j = 4).
					String overShowAny = (j == radioGroups.length - 1) ? "1" : "0";
					if (overShowAny.equals(question)) {
						editTexts[j].setText(quDetails[j]);
					}
					break;
				}
			}
		}

		//---------------------初始化签名----------------------------
		File cacheSignatureFile = LfStorageUtil.getDisCacheImg(identNum + "_sign.jpg");
		if (cacheSignatureFile.exists()) {
			ImageLoader imageLoader = new ImageLoader();
			
			signIv.setImageBitmap(imageLoader.getLocalBitmapSafe(signIv, cacheSignatureFile.getAbsolutePath()));
		}

		//---------------------初始化解决问题----------------------------
		if (!CharSeqUtil.isNullOrEmpty(record.getResponsen())) {
			replyLl.setVisibility(View.VISIBLE);
			replyTv.setText(record.getResponsen());

			solveProblemLl.setVisibility(View.VISIBLE);

			childrenCount = solveProblemsRg.getChildCount();
			for (int i = 0; i < childrenCount; i++) {
				rb = (CompoundButton) solveProblemsRg.getChildAt(i);

				Dict dict = (Dict) rb.getTag();

				String responseConfirmation = record.getResponseConfirmation();

				if (dict.getDataValue().equals(responseConfirmation)) {

					rb.setChecked(true);
					break;
				}
			}
		}

	}

	public void submitDatas() {
		if (record == null) {
			record = new Evaluate();
		}

		// Stays empty while the form is valid. Each check below runs only while it is empty, so
		// the user sees only the first failure.
		String checkCause = null;

		/* 检验 */
		//评分
		int ratingId = ratingRg.getCheckedRadioButtonId();

		LfStorageUtil.getDisCacheImg(identNum + "_sign.jpg");
		Log.i("identNum", "identNum:"+identNum);

		// -1 means no button in the group is checked.
		if (ratingId == -1) {
			checkCause = "你还未评价";
		} else {
			record.setEvalDetail(ratingDetailTv.getText().toString());

		}

		if (CharSeqUtil.isNullOrEmpty(checkCause)) {
			int baseSitAccuracyId = baseSitAccuracyRg.getCheckedRadioButtonId();
			if (baseSitAccuracyId == -1) {
				checkCause = "基础状况信息未做评价";
			} else if ("0".equals(record.getQuestion1())) { 
				if (CharSeqUtil.isNullOrEmpty(baseSitAccuracyEt.getText())) {
					checkCause = "基础状况信息评价不完整";
				} else {
					record.setQuDetail1(baseSitAccuracyEt.getText().toString());
				}
			} else {
				record.setQuDetail1(null);
			}
		}

		if (CharSeqUtil.isNullOrEmpty(checkCause)) {
			int reqRealityId = reqRealityRg.getCheckedRadioButtonId();
			if (reqRealityId == -1) {
				checkCause = "需求情况未做评价";
			} else if ("0".equals(record.getQuestion2())) { 
				if (CharSeqUtil.isNullOrEmpty(reqRealityEt.getText())) {
					checkCause = "需求情况评价不完整";
				} else {
					record.setQuDetail2(reqRealityEt.getText().toString());
				}
			} else {
				record.setQuDetail2(null);
			}
		}

		if (CharSeqUtil.isNullOrEmpty(checkCause)) {
			int indAccuracyId = indAccuracyRg.getCheckedRadioButtonId();
			if (indAccuracyId == -1) {
				checkCause = "落实服务未做评价";
			} else if ("0".equals(record.getQuestion3())) { 
				if (CharSeqUtil.isNullOrEmpty(indAccuracyEt.getText())) {
					checkCause = "落实服务评价不完整";
				} else {
					record.setQuDetail3(indAccuracyEt.getText().toString());
				}
			} else {
				record.setQuDetail3(null);
			}
		}
 
		if (CharSeqUtil.isNullOrEmpty(checkCause)) {
			int serdetailRealityId = serdetailRealityRg.getCheckedRadioButtonId();
			if (serdetailRealityId == -1) {
				checkCause = "服务详细未做评价";
			} else if ("0".equals(record.getQuestion4())) {
				if (CharSeqUtil.isNullOrEmpty(serdetailRealityEt.getText())) {
					checkCause = "服务详细评价不完整";
				} else {
					record.setQuDetail4(serdetailRealityEt.getText().toString());
				}
			} else {
				record.setQuDetail4(null);
			}
		}

		if (CharSeqUtil.isNullOrEmpty(checkCause)) {
			int problemsId = problemsRg.getCheckedRadioButtonId();
			if (problemsId == -1) {
				checkCause = "是否需要反应问题未选择";
			} else if ("1".equals(record.getQuestion5())) {
				if (CharSeqUtil.isNullOrEmpty(problemsEt.getText())) {
					checkCause = "请填写需要反应的问题";
				} else {
					record.setQuDetail5(problemsEt.getText().toString());
				}
			} else {
				record.setQuDetail5(null);
			}
		}

		// An invalid form shows its cause. A valid one shows a progress dialog and posts the user,
		// the record JSON, the app version code and the action name.
		if (!CharSeqUtil.isNullOrEmpty(checkCause)) {
			ToastUtil.makeTextDefault(InteractiveStaffActivity.this, checkCause, 0).show();
		} else {
			final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
			dialog.show();
			AppApplication app = (AppApplication) getApplication();
			User user = app.getUser_2();

			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("userJson", JsonUtil.toJson(user));
			paramMap.put("recordJson", JsonUtil.toJson(record));
			paramMap.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
			paramMap.put("param", GetDataParam.Disable_Rating_Service.name());

			for (Entry<String, String> set : paramMap.entrySet()) {
				Log.i(set.getKey(), set.getValue());
			}
			// The dialog animates 1 on success and 0 on failure, with the server message; a null
			// result leaves it unchanged.
			HttpUtil.getInstance().doPostAsyncRefresh(paramMap, null, new ResponseListener(this) {
				@Override public void onPostSuccess(GetData getData) {
					if (getData != null) {
						dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
					}

				}
			});
		}
		
	}

	/**
	 * Requests a count for the user's disability id and shows it as a badge on the voice button.
	 */
	public void setBadge() { 
		Map<String, String> paramsMap = new HashMap<String, String>();
		AppApplication app = (AppApplication) getApplication();
		Disabler disObj = (Disabler) app.getUser_2();
		paramsMap.put("disableID", disObj.getDisId()); 
		paramsMap.put("param", GetDataParam.Get_Non_Voice_Count.name());
		HttpUtil.getInstance().doPostAsyncRefresh(paramsMap, new ResponseListener(this) {

			@Override public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						if (selfServiceBv == null) {
							selfServiceBv = new BadgeView(InteractiveStaffActivity.this);

						}
						// parseInt falls back to 0, so data that is not a number shows a zero
						// badge.
						selfServiceBv.setBadgeCount(CharSeqUtil.parseInt(getData.getData(), 0));
						selfServiceBv.setBadgeMargin(5);
						selfServiceBv.setTargetView(voiceBtn);
					} else {
						// A failed result shows the server message in a toast, and the badge is
						// not created or changed.
						ToastUtil.makeTextDefault(InteractiveStaffActivity.this, getData.getMessage(), 0).show();	
					}
				}
			}

		});

	}

	

}
