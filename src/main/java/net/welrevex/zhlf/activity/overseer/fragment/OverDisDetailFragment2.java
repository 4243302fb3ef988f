/*
 * Shows the detail screen for the record held in the static OverSeerRecordActivity.record: its
 * service and development text, a few coded fields, three service-photo slots and the evaluation
 * results returned by the server. onCreateView binds everything, but only when that record is
 * non-null, and the two text editors copy their HTML back into the record's DisDetail on every
 * edit. A grid click on a photo slot stores currPhotoModel and opens the signature, gallery or
 * camera flow. The matching onActivityResult branch writes the image into the local cache file and
 * offers upLoadDialog, which leads to upLoadPhoto. Upload and status results are folded into a
 * six-character T/F string on the record's DisBase, which is saved to the staff database for long
 * unit codes. viewDisEvaluate fills the read-only yes/no radio groups from the server evaluation
 * and, if there is no reply yet, enables a reply that submitReply sends.
 */
package net.welrevex.zhlf.activity.overseer.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Evaluate;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.PhoneViewUtils;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.PhotoManagerActivity;
import net.welrevex.zhlf.activity.SerDetailAllActivity;
import net.welrevex.zhlf.activity.common.SignatureActivity;
import net.welrevex.zhlf.activity.dis.OrgServiceListActivity;
import net.welrevex.zhlf.activity.overseer.OverSeerRecordActivity;
import net.welrevex.zhlf.activity.ppc.PPcServiceListActivity;
import net.welrevex.zhlf.activity.recorder.VoiceChatActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.network.NetworkUtil;
import org.minetec.util.AsyncUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.BadgeView;
import org.minetec.view.SweetDialog;

/**
 * Every handler reads OverSeerRecordActivity.record at the moment it runs, so the fragment expects
 * the hosting activity to have set that record before the view is created and to keep it set while
 * the fragment is shown.
 */
public class OverDisDetailFragment2 extends BaseFragment {

	private GridView photoGv;
	private CommonAdapter<ViewData> adapter;
	private CheckBox helpShowChk;
	private CheckBox developShowChk;
	private CheckBox disEvaluateChk;
	private EditText indDetailEt;
	private EditText developDetailEt;
	private LinearLayout staffConfirm;
	private TextView evaluateTv;
	private TextView ratingTv;
	private TextView baseSitAccuracyTv;
	private TextView reqRealityTv;
	private TextView indAccuracyTv;
	private TextView serdetailRealityTv;
	private TextView problemsTv;
	private LinearLayout evaluateLl;
	private LinearLayout baseSitAccuracyLl;
	private LinearLayout reqRealityLl;
	private LinearLayout orgDetail;
	private RadioGroup baseSitAccuracyRg;
	private RadioGroup reqRealityRg;
	private RadioGroup indAccuracyRg;
	private RadioGroup serdetailRealityRg;
	private RadioGroup problemsRg;
	private RadioGroup solveProblemsRg;
	private LinearLayout replyLl;
	private EditText replyEt;
	private Button replyBtn;
	private LinearLayout solveProblemLl;
	private TextView developErrHint;
	private TextView helpErrHint;
	private CheckBox orgDetailChk;
	private BadgeView selfServiceBv;
	private Button voiceBtn;
	private boolean isHaveInit = false;
	private Button photoManage;//服务照片
	private BadgeView photoServiceBv;//服务照片
	private User user;
	/**
	 * Set by the grid item click; the camera launch and the gallery and camera results use its
	 * suffix to rebuild the cache file name, so a photo flow must start from a grid click.
	 */
	private PhotoModel currPhotoModel;
	/**
	 * File Uri of the slot's cache image, passed to the camera as EXTRA_OUTPUT and decoded again
	 * when request 39 returns.
	 */
	private Uri photoUri;
	private CommonAdapter<PhotoModel> photoAdapter;
	private Button ensureBtn;
	/**
	 * input, errHintTv and ensureBtn point at the widgets of the most recent "inp" dialog built in
	 * clickEvent; that dialog's TextWatcher reads them to enable or disable the confirm button.
	 */
	private EditText input;
	private TextView errHintTv;
	/**
	 * Last upload status reported by a Get_Disable_Photo_Status response; each async status
	 * callback overwrites it.
	 */
	private boolean isSuccess;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user object supplies the role group and unit code that decide which buttons show and
		// whether status changes are saved locally, so it must be loaded before onCreateView runs.
		AppApplication application = (AppApplication) getActivity()
				.getApplication();
		user = application.getUser_2();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dis_detail, container,
				false);
		//查看群视电子档案
		view.findViewById(R.id.chk_Ser_DetailAll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DisBase disBase = OverSeerRecordActivity.record.getDisBase();
		    	String disBaseId = disBase.getId();
				Intent i = new Intent();
				i.putExtra("disBaseId", disBaseId);
				i.setClass(getActivity(), SerDetailAllActivity.class);
				getActivity().startActivity(i);
			}
		});
		// When no record is set, the inflated layout is returned with no other fields bound and no
		// listeners attached.
		if (null != OverSeerRecordActivity.record) {
			indDetailEt = (EditText) view.findViewById(R.id.et_ind_detail);
			developDetailEt = (EditText) view.findViewById(R.id.et_develop_detail);
			
			// The stored text is HTML, and Html.fromHtml turns it into styled text; a null value
			// shows as empty. The watchers added further down store Html.toHtml output back, which
			// completes the round trip.
			String serDetail = OverSeerRecordActivity.record.getDisDetail().getSerDetail();
			if (indDetailEt != null) {
				indDetailEt.setText(Html.fromHtml(serDetail == null ? "" : serDetail));
			}
			
			String devDetail = OverSeerRecordActivity.record.getDisDetail().getDevDetail();
			if (developDetailEt != null) {
				developDetailEt.setText(Html.fromHtml(devDetail == null ? "" : devDetail));
			}
			
			helpShowChk = (CheckBox) view.findViewById(R.id.chk_help_show);
			developShowChk = (CheckBox) view
					.findViewById(R.id.chk_develop_show);
			photoGv = (GridView) view.findViewById(R.id.gv_photo);
			disEvaluateChk = (CheckBox) view
					.findViewById(R.id.chk_evaluate_show);
			// The evaluation section starts expanded. setChecked runs before checkedChangeListener
			// is attached, so no fetch fires here; viewDisEvaluate is called directly further
			// down.
			disEvaluateChk.setChecked(true);
			disEvaluateChk.setText("隐藏");
			evaluateLl = (LinearLayout) view.findViewById(R.id.ll_evaluate);
			evaluateLl.setVisibility(View.VISIBLE);
			evaluateTv= (TextView) view.findViewById(R.id.tv_evaluate_detail);
			ratingTv = (TextView) view.findViewById(R.id.tv_evaluate_disbale);
			
			baseSitAccuracyLl = (LinearLayout) view.findViewById(R.id.ll_basesit_accuracy);
			baseSitAccuracyRg = (RadioGroup) view.findViewById(R.id.rg_basesit_accuracy);
			baseSitAccuracyTv = (TextView) view.findViewById(R.id.tv_basesit_accuracy);
			
			reqRealityLl = (LinearLayout) view.findViewById(R.id.ll_req_reality);
			reqRealityRg = (RadioGroup) view.findViewById(R.id.rg_req_reality);
			reqRealityTv = (TextView) view.findViewById(R.id.tv_req_reality);
			
			indAccuracyRg = (RadioGroup) view.findViewById(R.id.rg_ind_accuracy);
			indAccuracyTv = (TextView) view.findViewById(R.id.tv_ind_accuracy);
			
			serdetailRealityRg = (RadioGroup) view.findViewById(R.id.rg_serdetail_reality);
			serdetailRealityTv = (TextView) view.findViewById(R.id.tv_serdetail_reality);
			
			problemsRg = (RadioGroup) view.findViewById(R.id.rg_problems);
			problemsTv = (TextView) view.findViewById(R.id.tv_problems);
			
			replyLl = (LinearLayout) view.findViewById(R.id.ll_reply);
			replyEt = (EditText) view.findViewById(R.id.et_reply);
			replyBtn = (Button) view.findViewById(R.id.btn_reply);
			
			solveProblemLl = (LinearLayout) view.findViewById(R.id.ll_solve_problem);
			solveProblemsRg = (RadioGroup) view.findViewById(R.id.rg_solve_problem);
			
			developErrHint = (TextView) view.findViewById(R.id.develop_err_hint);
			helpErrHint = (TextView) view.findViewById(R.id.help_err_hint);
			

			orgDetail = (LinearLayout) view
					.findViewById(R.id.ll_org_detail);
			orgDetail.setVisibility(View.VISIBLE);
			
			orgDetailChk = (CheckBox) view
					.findViewById(R.id.chk_org_detail);
			orgDetailChk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DisBase disBase = OverSeerRecordActivity.record.getDisBase();
			    	String disBaseId = disBase.getId();
			    	
			    	Intent i = new Intent();
					i.putExtra("funcModule", "chk_dis_info_manager");
					i.putExtra("disBaseId", disBaseId);
					i.setClass(getActivity(), OrgServiceListActivity.class);
					getActivity().startActivity(i);
				}
			});
			
			staffConfirm = (LinearLayout) view
					.findViewById(R.id.ll_staff_confirm);
			staffConfirm.setVisibility(View.VISIBLE);
			TextView staffConfirmTv = (TextView) view.findViewById(R.id.tv_staff_confirm);
			staffConfirmTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DisBase disBase = OverSeerRecordActivity.record.getDisBase();
			    	String disBaseId = disBase.getId();
					Intent i = new Intent();
					i.putExtra("disBaseId", disBaseId);
					i.setClass(getActivity(), PPcServiceListActivity.class);
					getActivity().startActivity(i);
				}
			});
			
			photoManage = (Button) view.findViewById(R.id.btn_server_photo_manage);//服务照片管理
			voiceBtn = (Button) view.findViewById(R.id.btn_voice);//语音
			// Role group "1" gets the photo-management and voice buttons, plus a server request
			// for the unheard-voice badge count.
			if ("1".equals(user.getRole().getRoleGroup())) {
				photoManage.setVisibility(View.VISIBLE);
				voiceBtn.setVisibility(View.VISIBLE);
				setBadge();
			}
			
			// Only these two Dict objects exist. Every group's buttons share them as tags, and
			// only their DataValue ("1" or "0") is read back later; the label is copied into each
			// button by setText when the button is built.
			List<Dict> list = new ArrayList<Dict>();
			Dict dict1 = new Dict("是", "1");
			list.add(dict1);//0 false, 1 true
			
			Dict dict2 = new Dict("否", "0");
			list.add(dict2);
			
			// The order here is fixed: index 4 is problemsRg, and viewDisEvaluate relies on the
			// same order for its first five groups. solveProblemsRg gets buttons but no check
			// listener.
			RadioGroup[] radioGroups = new RadioGroup[]{ baseSitAccuracyRg, reqRealityRg, indAccuracyRg, serdetailRealityRg, problemsRg, solveProblemsRg };
			for (int i = 0; i < radioGroups.length; i++) {
				RadioGroup radioGroup = radioGroups[i];
				
				dict1.setDataName("是");
				dict2.setDataName("否");
				
				// With six groups, length - 2 is 4, so only problemsRg is labelled "有"/"无"
				// (have/none) instead of "是"/"否" (yes/no); the labels are reset at the top of each
				// pass.
				if (i == radioGroups.length - 2) {
					dict1.setDataName("有");
					dict2.setDataName("无");
				}
					
					for (Dict item : list) {
						RadioButton itemRb = new RadioButton(getActivity());
						itemRb.setButtonDrawable(R.drawable.selector_chk_type3);
						itemRb.setPadding(30, 3, 3, 3);
						itemRb.setBackgroundDrawable(null);
						itemRb.setTag(item);
						itemRb.setText(item.getDataName());
						// Disabled buttons make every group read-only for the user; they are
						// checked only by code in viewDisEvaluate.
						itemRb.setEnabled(false);
						radioGroup.addView(itemRb);
					}
				}
			
			View schemerView = view.findViewById(R.id.layut_schemer);
			View schemerPhoneView = view.findViewById(R.id.layut_schemer_phone);
			View schemerTimeView = view.findViewById(R.id.layut_schemer_time);
			View disableRatingView = view.findViewById(R.id.layut_disable_rating);
			disableRatingView.setVisibility(View.GONE);
			
			// The list order decides which ViewData each row shows.
			List<View> views = new ArrayList<View>();
			views.add(schemerView);
			views.add(schemerPhoneView);
			views.add(schemerTimeView);
			views.add(disableRatingView);
			
			List<ViewData> datas = getDatas(OverSeerRecordActivity.record.getDisDetail());
			// i is incremented before use, so the four rows take entries 1 to 4 of getDatas and
			// entry 0 is skipped; e.g. schemerView shows datas.get(1). getDatas must return at
			// least five entries, or get throws IndexOutOfBoundsException.
			int i = 0;
			for (View item : views) {
				i = i + 1;
				ViewData itemData = datas.get(i);
				TextView nameTv = (TextView) item.findViewById(R.id.tv_name);
				TextView selNameTv = (TextView) item.findViewById(R.id.tv_sel_name);
				nameTv.setText(itemData.getName());
				selNameTv.setText(itemData.getSelName());
				// clickEvent reads this tag to learn the field code, editor type and dictionary
				// type of the row that was clicked.
				item.setTag(itemData);
			}
			
			schemerView.setOnClickListener(clickListener);
			schemerPhoneView.setOnClickListener(clickListener);
			schemerTimeView.setOnClickListener(clickListener);
			disableRatingView.setOnClickListener(clickListener);
			
			photoManage.setOnClickListener(clickListener);
			voiceBtn.setOnClickListener(clickListener);
			helpShowChk.setOnCheckedChangeListener(checkedChangeListener);
			developShowChk.setOnCheckedChangeListener(checkedChangeListener);
			disEvaluateChk.setOnCheckedChangeListener(checkedChangeListener);
			baseSitAccuracyRg.setOnCheckedChangeListener(rgCheckedChangeListener);
			reqRealityRg.setOnCheckedChangeListener(rgCheckedChangeListener);
			indAccuracyRg.setOnCheckedChangeListener(rgCheckedChangeListener);
			serdetailRealityRg.setOnCheckedChangeListener(rgCheckedChangeListener);
			problemsRg.setOnCheckedChangeListener(rgCheckedChangeListener);
			
			// Final, so the adapter and the click handlers below can build file names such as
			// identNum + "_photo1.jpg".
			final String identNum = OverSeerRecordActivity.record.getDisBase().getIdentNum();
			List<PhotoModel> photos = getPhotos(identNum);
			// Both calls start asynchronous requests and return at once; their callbacks update
			// the photo status string and the evaluation widgets later.
			checkedPrPhoto();
			viewDisEvaluate();
			photoAdapter = new CommonAdapter<PhotoModel>(getActivity(), photos, R.layout.item_gridview_common) {
				@Override
					public void convert(final ViewHolder holder, final PhotoModel item, View convertView, ViewGroup parent, int position) {
					holder.setText(R.id.tv_desc, item.getDesc());
					final File photoFile = LfStorageUtil.getDisCacheImg(identNum + item.getNameSuffix());
					if (NetworkUtil.isNetworkAvailable(getActivity())) {
						final String imgName = identNum + item.getNameSuffix();
						Map<String , String> args = new HashMap<String, String>();
						// The server name swaps the extension, e.g. "123_photo1.jpg" becomes
						// "123_photo1.aspx"; String.replace changes every occurrence of "jpg" in
						// the name.
						args.put("fileName", imgName.replace("jpg", "aspx"));
						args.put("param", GetDataParam.Get_Disable_Photo_Status.name());
						HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
							public void onPostSuccess(GetData getData) {
								try {
									if (getData != null) {
										isSuccess = getData.isSuccess();
										// An uploaded slot shows the downloaded icon instead of a
										// thumbnail; either way the slot's T/F status character is
										// updated through checkedPhoto.
										if (isSuccess) {
											holder.setImageResource(R.id.iv_img, R.drawable.ic_down_loaded);
											checkedPhoto(item.getNameSuffix(), isSuccess);
										} else {
											checkedPhoto(item.getNameSuffix(), isSuccess);
											getPhotoFile(photoFile, holder);
										}
									} else {
										Toast.makeText(getActivity(), "操作失败!", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							public void onPostFailure(Request request, int statusCode) {
							}
							
							public void onPostError(Request request, IOException e) {
							}
						});
					} else {
						getPhotoFile(photoFile, holder);
					}
				}
			};
			photoGv.setAdapter(photoAdapter);
			photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Stores the slot so the camera and gallery results know which file to write.
					// An empty identNum makes the click do nothing. Role group "1" with a unit
					// code longer than 23 characters edits locally: a cached file over 1 byte
					// offers the upload dialog, otherwise the source picker opens. Everyone else
					// only views the server copy.
					final PhotoModel item = photoAdapter.getItem(position);
					currPhotoModel = item;
					if (!CharSeqUtil.isNullOrEmpty(identNum)) {
						if ("1".equals(user.getRole().getRoleGroup())
								&& user.getUnit().getUnitCode().length() > 23) {
							File file = LfStorageUtil.getDisCacheImg(identNum + item.getNameSuffix());
							if (file.exists() && file.length() > 1) {
								upLoadDialog(item, identNum);
							} else {
								selectPhoto(identNum, item);
							}
						} else {
							getPhotoToSer(identNum + item.getNameSuffix());
						}
					}
				}
			});
			photoGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Returning true consumes the long press so no normal click follows. After a
					// successful delete, the refresh re-runs convert and the slot falls back to
					// its server status or the add placeholder.
					PhotoModel item = photoAdapter.getItem(position);
					final File file = LfStorageUtil.getDisCacheImg(identNum + item.getNameSuffix());
					if (file.exists()) {
						DialogUtil.createMsgDefault(getActivity(), "确定删除该本地签名或照片吗？", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								boolean isSuccess = file.delete();
								if (isSuccess) {
									photoAdapter.notifyDataSetChanged();
								}
								Toast.makeText(getActivity(), isSuccess ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();
							}
						}, null).show();
					}
					return true;
				}
			});
			
			indDetailEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Each edit writes HTML back into the shared DisDetail, so the record stays
					// current without an explicit save step; the null check covers the record
					// being cleared while the view still exists.
					if (OverSeerRecordActivity.record != null) {
						OverSeerRecordActivity.record.getDisDetail().setSerDetail(Html.toHtml(indDetailEt.getText()));
					}
				}
			});
			
			developDetailEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {}
				
				@Override
				public void afterTextChanged(Editable s) {
					if (OverSeerRecordActivity.record != null) {
						OverSeerRecordActivity.record.getDisDetail().setDevDetail(Html.toHtml(developDetailEt.getText()));
					}
				}
			});
		}

		return view;
	}
	
	/**
	 * 语音角标
	 */
	 public void setBadge() {
		try {
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				Map<String , String> args = new HashMap<String, String>();
				args.put("disableID", OverSeerRecordActivity.record.getDisBase().getId());
				args.put("param", GetDataParam.Get_Non_Voice_Count.name());
				HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
					public void onPostSuccess(GetData getData) {
						if (getData != null) {
							if (getData.isSuccess()) {
								if (selfServiceBv == null) {
									selfServiceBv = new BadgeView(getActivity());
								}
								selfServiceBv.setBadgeCount(CharSeqUtil.parseInt(getData.getData(), 0));
								selfServiceBv.setBadgeMargin(5);
								selfServiceBv.setTargetView(voiceBtn);
							}  else {
								ToastUtil.makeTextDefault(getActivity(), getData.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}

					public void onPostFailure(Request request, int statusCode) {
					}

					public void onPostError(Request request, IOException e) {
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void upLoadDialog(final PhotoModel item, final String identNum) {
		// Not cancelable, so only its three buttons close it. "select" reopens the source picker
		// to replace the image, "ensure" uploads the cached file, and "cancel" leaves the file in
		// the cache.
		final SweetDialog saveDialog = new SweetDialog(getActivity());
		saveDialog.setContentView(R.layout.dialog_inp_grp_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.title, "是否上传照片");
		saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
		saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");
		saveDialog.getView(R.id.btn_select).setVisibility(View.VISIBLE);
		saveDialog.setOnClickListener(R.id.btn_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
				selectPhoto(identNum, item);
			}
		}).setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDialog.dismiss();
					upLoadPhoto(identNum, identNum + item.getNameSuffix());
				}
			}).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDialog.dismiss();
				}
		});
		saveDialog.show();
	}
	//核对_poor.jpg照片是否已上传
	private void checkedPrPhoto() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			String identNum = OverSeerRecordActivity.record.getDisBase().getIdentNum();
			String imgName = identNum + "_poor.jpg";
			Map<String , String> args = new HashMap<String, String>();
			args.put("fileName", imgName.replace("jpg", "aspx"));
			args.put("param", GetDataParam.Get_Disable_Photo_Status.name());
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
				@Override
				public void onPostSuccess(GetData getData) {
					if (getData != null) {
						isSuccess = getData.isSuccess();
						if (isSuccess) {
							checkedPhoto("_poor.jpg", isSuccess);
						} else {
							checkedPhoto("_poor.jpg", isSuccess);
						}
					}
				}
				
				@Override
				public void onPostFailure(Request request, int statusCode) {}
				
				@Override
				public void onPostError(Request request, IOException e) {}
			});
		}
	}
	//核对并交换文字区分已经上传到服务器的照片
	private void checkedPhoto(String imgName, boolean isSuccess) {
		try {
			if (OverSeerRecordActivity.record != null) {
				if (OverSeerRecordActivity.record.getDisBase() != null) {
					String photo = OverSeerRecordActivity.record.getDisBase().getPhoto();
					if (photo == null || photo.equals("")) {
						photo = "FFFFFF";
					}
					StringBuffer photoBuffer = new StringBuffer();
					photoBuffer.append(photo);
					while (photoBuffer.length() < 6) {
						photoBuffer.append("F");
					}
					char[] photoChars = photoBuffer.toString().toCharArray();
					if (isSuccess) {
						if (imgName.equals("_sign.jpg")) {
							photoChars[0] = 'T';
						} else if (imgName.equals("_photo1.jpg")) {
							photoChars[1] = 'T';
						} else if (imgName.equals("_photo2.jpg")) {
							photoChars[2] = 'T';
						} else if (imgName.equals("_photo3.jpg")) {
							photoChars[3] = 'T';
						} else if (imgName.equals("_hp.jpg")) {
							photoChars[4] = 'T';
						} else if (imgName.equals("_poor.jpg")) {
							photoChars[5] = 'T';
						}
					} else {
						if (imgName.equals("_sign.jpg")) {
							photoChars[0] = 'F';
						} else if (imgName.equals("_photo1.jpg")) {
							photoChars[1] = 'F';
						} else if (imgName.equals("_photo2.jpg")) {
							photoChars[2] = 'F';
						} else if (imgName.equals("_photo3.jpg")) {
							photoChars[3] = 'F';
						} else if (imgName.equals("_hp.jpg")) {
							photoChars[4] = 'F';
						} else if (imgName.equals("_poor.jpg")) {
							photoChars[5] = 'F';
						}
					}
					String newPhoto = new String(photoChars);
					OverSeerRecordActivity.record.getDisBase().setPhoto(newPhoto);
					// The string is saved to the staff database only for unit codes of 29 or more
					// characters and only when it differs from the value read earlier. That value
					// is compared before padding, so padding alone counts as a change.
					if (user.getUnit().getUnitCode().length() >= 29 && !photo.equals(newPhoto)) {
						StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
						StaffDaoSession daoSession = daoMaster.newSession();
						daoSession.insertOrReplace(OverSeerRecordActivity.record.getDisBase());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//获取照片文件设置显示
	private void getPhotoFile(final File photoFile, final ViewHolder holder) {
		// A file of at least 1 byte is decoded off the main thread and shown as a thumbnail;
		// anything else shows the add placeholder.
		if (photoFile.exists() && photoFile.length() >= 1) {
			final ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
			AsyncUtil.getInstance().doTaskThPool(new AsyncUtil.AsyncTask<Bitmap>() {
				@Override
				public Bitmap doAsync() {
					Bitmap bitmap = null;
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// The first decode reads only the image size, so the sample size can be
						// chosen before the full, memory-heavy decode.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
						WindowManager wm = getActivity().getWindowManager();
						int width = wm.getDefaultDisplay().getWidth();
						//计算采样率
						options.inSampleSize = calculateInSampleSize(options, width/5, width/5);
						options.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);	
					} catch (Exception e) {
						e.printStackTrace();
					}
					return bitmap;
				}

				@Override
				public void doOnMain(Bitmap bitmap) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
						System.gc();
					}
				}
			});
	} else {
		holder.setImageResource(R.id.iv_img, R.drawable.img_add);
	}
}
	
	/**
	 * Returns 1 when the image already fits. Otherwise it returns the smaller of the two rounded
	 * ratios, so neither side shrinks much below the request. E.g. 4000x3000 with a 216 target:
	 * the height ratio is round(13.89) = 14 and the width ratio is round(18.52) = 19, giving 14.
	 * BitmapFactory rounds sample sizes down to a power of two, so 14 decodes at 1/8.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		} 
		return inSampleSize;
	}
	
	/**
	 * Integer division of image size by screen size, yielding max(dx, dy) or 1 if both are 0. E.g.
	 * a 4000x3000 image on a 1080x1920 screen gives dx = 3 and dy = 1, so 3. An image smaller than
	 * the screen gives 0 and 0, so 1. The screen size depends on the current orientation.
	 */
	private int countSampleSize(BitmapFactory.Options options) {
		int width = options.outWidth;
		int height = options.outHeight;
		WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
		int screenWidth =wm.getDefaultDisplay().getWidth();
		int screenHeight =wm.getDefaultDisplay().getHeight();
		int dx = width / screenWidth;
		int dy = height / screenHeight;
		int scale = 1;
		if (dx > dy && dx >= 1) {
			scale = dx;
		}
		if (dy > dx && dy >= 1) {
			scale = dy;
		}
		if (dx == dy && dx >= 1) {
			scale = dx;
		}
		return scale;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("setUserVisibleHint", "setUserVisibleHint");
		if (!isHaveInit && getUserVisibleHint()) {
			if (null != OverSeerRecordActivity.record) {
				List<ViewData> datas = getDatas(OverSeerRecordActivity.record.getDisDetail());
				adapter = new CommonAdapter<ViewData>(getActivity(), datas, R.layout.item_property) {
					@Override
					public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent, int position) {
						holder.setText(R.id.tv_name, item.getName());
						holder.setText(R.id.tv_sel_name, item.getSelName());
					}
				};
				
				String serDetail = OverSeerRecordActivity.record.getDisDetail().getSerDetail();
				if (indDetailEt != null) {
					indDetailEt.setText(Html.fromHtml(serDetail == null ? "" : serDetail));
				}
				
				String devDetail = OverSeerRecordActivity.record.getDisDetail().getDevDetail();
				if (developDetailEt != null) {
					developDetailEt.setText(Html.fromHtml(devDetail == null ? "" : devDetail));
				}
			}
		}
	}

	
	/**
	 * A bottom dialog offering view-local, view-server, pick and camera. For the signature slot
	 * the camera and gallery buttons are hidden, so only viewing and the "get" path remain, and
	 * "get" opens SignatureActivity. The request codes 17 (signature), 34 (gallery) and 39
	 * (camera) select the branch in onActivityResult.
	 */
	public void selectPhoto(final String identNum, final PhotoModel item) {
		final SweetDialog dialog = DialogUtil.openCustomDialog(getActivity(), R.layout.view_op_photo, R.style.BottomPushDialogStyle);
		// 签名没有拍照和选择照片
		if (item.getNameSuffix().equals("_sign.jpg")) {
			dialog.getView(R.id.btn_carema).setVisibility(View.GONE);
			dialog.getView(R.id.btn_get_sp).setVisibility(View.GONE);
		}
		dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnClickListener(R.id.btn_look_onlocal, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both view buttons call lookPhoto, which tells local from server by the id of the
				// button passed in.
				lookPhoto(v, identNum + item.getNameSuffix());
			}
		});
		dialog.setOnClickListener(R.id.btn_look_onserver, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				lookPhoto(v, identNum + item.getNameSuffix());
			}
		});
		dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if ("_sign.jpg".equals(item.getNameSuffix())) {
					Intent intent = new Intent(getActivity(), SignatureActivity.class);
					intent.putExtra("fileName", identNum + item.getNameSuffix());
					startActivityForResult(intent, 17);
				} else {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent, 34);
				}
			}
		});
		dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes straight into the slot's cache file, named from currPhotoModel
				// rather than the item argument, so the grid click must have set it.
				photoUri = Uri.fromFile(LfStorageUtil.getDisCacheImg(OverSeerRecordActivity.record.getDisBase().getIdentNum() + currPhotoModel.getNameSuffix()));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); //可去掉，去掉后照片保存到默认路径，但是没有体现大图功能，返回是缩略图
				startActivityForResult(intent, 39);
			}
		});
		dialog.show();
	}
	/**
	 * 上传照片
	 * @param identNum
	 * @param photoName
	 */
	public void upLoadPhoto(final String identNum, final String photoName) {

		// The request carries identNum, the app version code and the Save_Photo_Record param; the
		// file itself goes in a separate multipart map keyed by its name.
		Map<String, String> args = new HashMap<String, String>();
		args.put("identNum", identNum);
		args.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(getActivity())));
		args.put("param", GetDataParam.Save_Photo_Record.name());

		Map<String, File> fileMap = new HashMap<String, File>();
		File file = LfStorageUtil.getDisCacheImg(photoName);
		// Files under 2048 bytes are rejected before any network check; e.g. a 1500-byte cache
		// file only produces the toast.
		if (file.exists() && file.length() >= 2048) {
			fileMap.put(photoName, file);
    	} else {
    		Toast.makeText(getActivity(), "您选择的照片不存在或是小于2K！", Toast.LENGTH_SHORT).show();
    		return;
    	}
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(getActivity(), null);
			subPhotodialog.setCanceledOnTouchOutside(false);
			subPhotodialog.show();
			// The "_hp.jpg" image is not uploaded from here; the progress dialog ends at once with
			// a failure animation and a message.
			if (photoName.contains("_hp.jpg")) {
				subPhotodialog.playAnimation(0, "入户照请在落实精准调研中上传或者服务照片管理中上传!");
			} else {
				HttpUtil.getInstance().doPostAsyncRefresh(args, fileMap, new HttpUtil.ResponseListener(getActivity()) {
					public void onPostSuccess(GetData getData) {
						if (getData != null) {
							subPhotodialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
							if (getData.isSuccess()) {
								// A success marks the slot 'T' and refreshes the grid, which
								// re-queries each slot's status from the server.
								updateOfflinePhoto(photoName, getData.isSuccess());
								photoAdapter.notifyDataSetChanged();
							}
						} else {
							subPhotodialog.playAnimation(0, "操作失败!");
						}
					}
					public void onPostError(Request request, IOException e) {
						super.onPostError(request, e);
						subPhotodialog.playAnimation(0, "操作失败!");
					}
					public void onPostFailure(Request request, int statusCode) {
						super.onPostFailure(request, statusCode);
						subPhotodialog.playAnimation(0, "操作失败!");
					}
				});
			}
		} else {
			Toast.makeText(getActivity(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	//更新离线照片照片状态
	private void updateOfflinePhoto(String photoName, boolean isSuccess) {
		try {
			String photo = OverSeerRecordActivity.record.getDisBase().getPhoto();
			if (photo == null || photo.equals("")) {
				photo = "FFFFFF";
			}
			// Takes the text between the first and second underscore; e.g. "12345_photo1.jpg"
			// gives "photo1.jpg". This matches only when identNum has no underscore. A name
			// without any underscore throws, and the catch below swallows it.
			String neme = photoName.split("_")[1].toString();
			StringBuffer photoBuffer = new StringBuffer();
			photoBuffer.append(photo);
			while (photoBuffer.length() < 6) {
				photoBuffer.append("F");
			}
			char[] photoChars = photoBuffer.toString().toCharArray();
			if (isSuccess) {
				if (neme.equals("sign.jpg")) {
					photoChars[0] = 'T';
				} else if (neme.equals("photo1.jpg")) {
					photoChars[1] = 'T';
				} else if (neme.equals("photo2.jpg")) {
					photoChars[2] = 'T';
				} else if (neme.equals("photo3.jpg")) {
					photoChars[3] = 'T';
				} else if (neme.equals("hp.jpg")) {
					photoChars[4] = 'T';
				} else if (neme.equals("poor.jpg")) {
					photoChars[5] = 'T';
				}
				String photo1 = new String(photoChars);
				OverSeerRecordActivity.record.getDisBase().setPhoto(photo1);
				OverSeerRecordActivity.record.getDisBase().setFromSource("11");
				if (user.getUnit().getUnitCode().length() >= 29) {
					StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(getActivity());
					StaffDaoSession daoSession = daoMaster.newSession();
					DisBaseDao disBaseDao = daoSession.getDisBaseDao();
					disBaseDao.insertOrReplace(OverSeerRecordActivity.record.getDisBase());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one ViewData per BeanCode row in group "disDetail", in query order. When an object is
	 * passed, each row's code is used as a field name on that object, and the field is read by
	 * reflection and turned into a display name.
	 */
	public List<ViewData> getDatas(Object object) {
		List<ViewData> datas = new ArrayList<ViewData>();
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession daoSession = daoMaster.newSession();
		BeanCodeDao codeDao = daoSession.getDisCodeDao();
		Query<BeanCode> query = codeDao.queryBuilder().where(
				DisCodeDao.Properties.Grp.eq("disDetail"))
				.build();
		List<BeanCode> baseCodes = query.list();
		
		for (BeanCode baseCode : baseCodes) {
			ViewData viewData = new ViewData(baseCode.getCode(), baseCode.getName(), 
					baseCode.getType(), baseCode.getDictType());
			datas.add(viewData);
		}
		if (object != null) {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.CHINESE);
			DictDao dictDao = daoSession.getDictDao();
			UnitDao unitDao = daoSession.getUnitDao();
			Class<?> cls = object.getClass();
			for (ViewData viewData : datas) {
				try {
					Field field = cls.getDeclaredField(viewData.getCode());
					field.setAccessible(true);
					Object selValue = field.get(object);
					Object o = null;
					// The display value depends on type: null becomes "", "date" is formatted as
					// yyyy-MM-dd HH:mm:ss, "rad" and "chk" are looked up as dictionary names,
					// "tree" becomes a unit name, "txtArea" is parsed as HTML, and "sdate", "inp"
					// and "txtGrp" are shown as they are. An unknown type leaves o null.
					if (selValue == null) {
						o = "";
					} else if ("sdate".equals(viewData.getType())) {
						o = selValue;
					} else if ("date".equals(viewData.getType())) {
						o = dateFormat.format(field.get(object));
					} else if ("rad".equals(viewData.getType())
							|| "chk".equals(viewData.getType())) {
						o = dictDao
								.queryBuilder()
								.where(DictDao.Properties.DataType
										.eq(viewData.getDictType()),
										DictDao.Properties.DataValue
												.eq(selValue)).build()
								.unique().getDataName();
					} else if ("inp".equals(viewData.getType())) {
						o = selValue;
					} else if ("tree".equals(viewData.getType())) {
						o = unitDao.queryBuilder()
								.where(UnitDao.Properties.UnitCode.eq(selValue))
								.build().unique().getUnitName();
					} else if ("txtArea".equals(viewData.getType())) {
						o = Html.fromHtml(selValue.toString());
					} else if ("txtGrp".equals(viewData.getType())) {
						o = selValue;
					}
					// String.valueOf turns a null field into the text "null" for selValue while
					// selName is "". If the field is missing or the lookup finds no single row,
					// the exception skips both setters for that item only.
					viewData.setSelValue(String.valueOf(selValue));
					viewData.setSelName(String.valueOf(o));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return datas;
	}
	
	/**
	 * Holds the most recently built edit dialog; clickEvent shows whatever it holds after its
	 * switch.
	 */
	private SweetDialog dialog = null;
	private EditText detailEt;
	/**
	 * Becomes true after a successful reply submission and makes the reply button show a toast
	 * instead of submitting again.
	 */
	private boolean isReply = false;
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Buttons start other activities with the record id and user details; the four data
			// rows go to clickEvent, which chooses an editor from the row's tag.
			switch (v.getId()) {
			case R.id.btn_voice:
				Intent voiceIntent = new Intent();
				voiceIntent.putExtra("disBaseID", OverSeerRecordActivity.record.getDisBase().getId());
				voiceIntent.putExtra("funcModule", "UserPlat");
				voiceIntent.putExtra("userName", user.getUserName());
				voiceIntent.putExtra("roleCode", user.getRole().getRoleCode());
				voiceIntent.setClass(getActivity(), VoiceChatActivity.class);
				startActivity(voiceIntent);
				break;
			case R.id.layut_schemer_phone:
			case R.id.layut_schemer_time:
			case R.id.layut_schemer:
			case R.id.layut_disable_rating:
				clickEvent(v);
				break;
			case R.id.btn_server_photo_manage:
				Intent photoIntent = new Intent();
				photoIntent.putExtra("disBase", OverSeerRecordActivity.record.getDisBase());
				photoIntent.putExtra("disId", OverSeerRecordActivity.record.getDisBase().getId());
				photoIntent.putExtra("serviceUserID", user.getId());
				photoIntent.setClass(getActivity(), PhotoManagerActivity.class);
				startActivity(photoIntent);
				break;
			}
		}
	};
	
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.chk_help_show:
				if (isChecked) {
					buttonView.setText("隐藏");
					indDetailEt.setVisibility(View.VISIBLE);
				} else {
					buttonView.setText("查看");
					indDetailEt.setVisibility(View.GONE);
				}
				break;
			case R.id.chk_develop_show:
				if (isChecked) {
					buttonView.setText("隐藏");
					developDetailEt.setVisibility(View.VISIBLE);
				} else {
					buttonView.setText("查看");
					developDetailEt.setVisibility(View.GONE);
				}
				break;
			case R.id.chk_evaluate_show:
				// With no cached evaluation and no network, toggle() sets the box back to
				// unchecked. That re-enters this listener with isChecked false, which hides the
				// section, and then the toast explains why.
				if (isChecked) {
					if (OverSeerRecordActivity.disEvaluate == null
							&& !NetworkUtil.isNetworkAvailable(getActivity())) {
						buttonView.toggle();
						Toast.makeText(getActivity(), "请在线查看", Toast.LENGTH_SHORT).show();
						return;
					}
					buttonView.setText("隐藏");
					evaluateLl.setVisibility(View.VISIBLE);
					// Each time the section is reopened, the evaluation is fetched again.
					viewDisEvaluate();
				} else {
					buttonView.setText("查看");
					evaluateLl.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private RadioGroup.OnCheckedChangeListener rgCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		// Fires when viewDisEvaluate checks a button, since the user cannot. For the first four
		// groups "0" (no) is the answer needing an explanation, so it shows the detail text and
		// the reply area, while "1" clears and hides the text. problemsRg reverses this: "1"
		// (have) shows it. The reply area is only ever made visible here, never hidden.
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			switch (group.getId()) {
			case R.id.rg_basesit_accuracy:
				CompoundButton compoundButton = (CompoundButton) group
						.findViewById(checkedId);
				Dict dict = (Dict) compoundButton.getTag();
				int action = -1;
				switch (dict.getDataValue()) {
				case "0":
					action = 0;
					break;
				case "1":
					action = 1;
					break;
				}
				switch (action) {
				case 0:
					baseSitAccuracyTv.setVisibility(View.VISIBLE);
					replyLl.setVisibility(View.VISIBLE);
					break;
				case 1:
					baseSitAccuracyTv.setText(null);
					baseSitAccuracyTv.setVisibility(View.GONE);
					break;
				}
				break;
				
			case R.id.rg_req_reality:
				compoundButton = (CompoundButton) group
						.findViewById(checkedId);
				dict = (Dict) compoundButton.getTag();
				action = -1;
				switch (dict.getDataValue()) {
				case "0":
					action = 0;
					break;
				case "1":
					action = 1;
					break;
				}
				switch (action) {
				case 0:
					reqRealityTv.setVisibility(View.VISIBLE);
					replyLl.setVisibility(View.VISIBLE);
					break;
				case 1:
					reqRealityTv.setText(null);
					reqRealityTv.setVisibility(View.GONE);
					break;
				}
				break;
			case R.id.rg_ind_accuracy:
				compoundButton = (CompoundButton) group
						.findViewById(checkedId);
				dict = (Dict) compoundButton.getTag();
				action = -1;
				switch (dict.getDataValue()) {
				case "0":
					action = 0;
					break;
				case "1":
					action = 1;
					break;
				}
				switch (action) {
				case 0:
					indAccuracyTv.setVisibility(View.VISIBLE);
					replyLl.setVisibility(View.VISIBLE);
					break;
				case 1:
					indAccuracyTv.setText(null);
					indAccuracyTv.setVisibility(View.GONE);
					break;
				}
				break;
				
			case R.id.rg_serdetail_reality:
				compoundButton = (CompoundButton) group
						.findViewById(checkedId);
				dict = (Dict) compoundButton.getTag();
				action = -1;
				switch (dict.getDataValue()) {
				case "0":
					action = 0;
					break;
				case "1":
					action = 1;
					break;
				}
				switch (action) {
				case 0:
					serdetailRealityTv.setVisibility(View.VISIBLE);
					replyLl.setVisibility(View.VISIBLE);
					break;
				case 1:
					serdetailRealityTv.setText(null);
					serdetailRealityTv.setVisibility(View.GONE);
					break;
				}
				break;
				
			case R.id.rg_problems:
				compoundButton = (CompoundButton) group
						.findViewById(checkedId);
				dict = (Dict) compoundButton.getTag();
				action = -1;
				switch (dict.getDataValue()) {
				case "0":
					action = 0;
					break;
				case "1":
					action = 1;
					break;
				}
				switch (action) {
				case 0:
					problemsTv.setText(null);
					problemsTv.setVisibility(View.GONE);
					break;
				case 1:
					problemsTv.setVisibility(View.VISIBLE);
					replyLl.setVisibility(View.VISIBLE);
					break;
				}
				break;
			}
		}
	};
	
	/**
	 * Opens an editor for one data row based on its ViewData type. Each result is written by
	 * reflection into the DisDetail field named by the row's code, and the chosen name is shown in
	 * the row's tv_sel_name.
	 */
	private void clickEvent(final View v) {
		final ViewData viewData = (ViewData) v.getTag();
		final String code = viewData.getCode();
		
		BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
		BasicDaoSession daoSession = daoMaster.newSession();
		DictDao dictDao = daoSession.getDictDao();
		Query<Dict> query;
		List<Dict> list;
		
		switch (viewData.getType()) {
		case "inp":
			dialog = DialogUtil.createInpDefault(getActivity(),
					new TextWatcher() {
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						public void afterTextChanged(Editable s) {
							// "schemer" accepts only Chinese characters and "schemerPhone" only a
							// phone number; invalid text disables the confirm button and shows the
							// error hint.
							if ("schemer".equals(code)) {
								if (CharSeqUtil.isAllChinese(s.toString())) {
            						errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
                        		} else {
									ensureBtn.setEnabled(false);
                        			errHintTv.setText("姓名只能是汉字！");
                        			errHintTv.setVisibility(View.VISIBLE);
                        		}
                        	} else if ("schemerPhone".equals(code)) {
                        		ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
                        		PhoneViewUtils.showOrHindPhoneView(getActivity(), phonetIv, s.toString());
                        		if (CharSeqUtil.isTeleMobilePhone(s.toString())) {
            						errHintTv.setVisibility(View.GONE);
									ensureBtn.setEnabled(true);
		                        } else {
									ensureBtn.setEnabled(false);
		                        	errHintTv.setText("格式错误！");
		                            errHintTv.setVisibility(View.VISIBLE);
		                        }
                        	}
						}
					},
					new DialogUtil.OnResultCallback<CharSequence>() {
						public void onResult(CharSequence obj) {
							try {
								// The text is converted to the field's own type through that
								// type's String constructor; e.g. an Integer field receives new
								// Integer(s). If the type has no such constructor, the catch
								// leaves both the record and the label unchanged.
								String s = obj == null ? null : obj.toString();
								Field field = DisDetail.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								Class<?> typeClazz = field.getType();
								Constructor<?> constructor = typeClazz.getConstructor(String.class);
								field.set(OverSeerRecordActivity.record.getDisDetail(), constructor.newInstance(s));
								viewData.setSelName(s);
								((TextView)v.findViewById(R.id.tv_sel_name)).setText(viewData.getSelName());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			// These fields are bound right after the dialog is built and before the prefill, so
			// the watcher finds them as soon as the text changes.
			input = (EditText) dialog.getView(R.id.et_dialog_inp);
			errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
			ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
			input.setText(viewData.getSelName());
			if ("schemerPhone".equals(code)) {
				// The phone field accepts at most 12 characters.
				input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});//只能输入长度为12位
			}
			ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
			PhoneViewUtils.showOrHindPhoneView(getActivity(), phonetIv, viewData.getSelName());
			break;
		case "rad":
			query = dictDao.queryBuilder()
					.where(DictDao.Properties.DataType.eq(viewData.getDictType())).build();
			list = query.list();
			dialog = DialogUtil.createRadDefault(getActivity(),
					new CommonAdapter<Dict>(getActivity(), list, R.layout.item_dialog_rad_default) {
						@Override
						public void convert(final ViewHolder holder, final Dict item, final View convertView, ViewGroup parent, int position) {
							holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
							if (viewData.getSelName() != null) {
								// The current choice is matched by display name, not by value.
								if (item.getDataName().equals(viewData.getSelName())) {
									holder.setChecked(R.id.chk_dialog_rad_item, true);
								} else {
									holder.setChecked(R.id.chk_dialog_rad_item, false);
								}
							}
						}
					}, new DialogUtil.OnResultCallback<Dict>() {
						public void onResult(Dict obj) {
							try {
								Field field = DisDetail.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								field.set(OverSeerRecordActivity.record.getDisDetail(), obj.getDataValue());
								viewData.setSelName(obj.getDataName());
								((TextView) v.findViewById(R.id.tv_sel_name)).setText(viewData.getSelName());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			break;
		case "chk":
			query = dictDao.queryBuilder()
					.where(DictDao.Properties.DataType.eq(viewData.getDictType())).build();
			list = query.list();
			dialog = DialogUtil.createChkDefault(getActivity(), list,
					viewData.getSelName(), 	new DialogUtil.OnResultCallback<Set<Dict>>() {
								public void onResult(Set<Dict> dicts) {
									// Each chosen item adds a leading comma, which deleteCharAt(0)
									// then removes; e.g. values 1 and 3 give ",1,3" and then
									// "1,3". An empty selection makes deleteCharAt throw, and the
									// catch leaves the record and the label unchanged.
									StringBuilder nameBuilder = new StringBuilder();
									StringBuilder valueBuilder = new StringBuilder();
									for (Dict dict : dicts) {
										nameBuilder.append("," + dict.getDataName());
										valueBuilder.append("," + dict.getDataValue());
									}
									try {
										Field field = DisDetail.class.getDeclaredField(viewData.getCode());
										field.setAccessible(true);
										field.set(OverSeerRecordActivity.record.getDisDetail(), valueBuilder.deleteCharAt(0).toString());
										viewData.setSelName(nameBuilder.deleteCharAt(0).toString());
										((TextView) v.findViewById(R.id.tv_sel_name)).setText(viewData.getSelName());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
			break;
		case "date":
		case "sdate":
			dialog = DialogUtil.createDateDefault(getActivity(),
					new DialogUtil.OnResultCallback<Date>() {
						public void onResult(Date date) {
							try {
								Field field = DisDetail.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								Class typeClass = field.getType();
								// A Date field stores the Date and shows the full timestamp; a
								// String field stores and shows only the yyyy-MM-dd form. Any
								// other field type is not written, and the label is refreshed with
								// the old name.
								if (typeClass == Date.class) {
									field.set(OverSeerRecordActivity.record.getDisDetail(), date);
									viewData.setSelName(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
								} else if (typeClass == String.class) {
									String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
									field.set(OverSeerRecordActivity.record.getDisDetail(), dateStr);
									viewData.setSelName(dateStr);
								}
								((TextView) v.findViewById(R.id.tv_sel_name)).setText(viewData.getSelName());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			break;
		// Tree rows build no editor here.
		case "tree":
			break;
		}
		if (dialog != null) {
			dialog.show();
		}
	}
	
	/**
	 * 获取照片源
	 * @param identNum
	 * @return
	 */
	public List<PhotoModel> getPhotos(String identNum) {
		List<PhotoModel> photoModels = new ArrayList<PhotoModel>();
		PhotoModel serviceFirModel = new PhotoModel();
		serviceFirModel.setDesc("服务照1");
		serviceFirModel.setNameSuffix("_photo1.jpg");
		serviceFirModel.setIsHaveOnServer(true);
		photoModels.add(serviceFirModel);
		PhotoModel serviceSecModel = new PhotoModel();
		serviceSecModel.setDesc("服务照2");
		serviceSecModel.setNameSuffix("_photo2.jpg");
		serviceSecModel.setIsHaveOnServer(true);
		photoModels.add(serviceSecModel);
		PhotoModel serviceThiModel = new PhotoModel();
		serviceThiModel.setDesc("服务照3");
		serviceThiModel.setNameSuffix("_photo3.jpg");
		serviceThiModel.setIsHaveOnServer(true);
		photoModels.add(serviceThiModel);
		return photoModels;
	}
	/**
	 * 查看大图
	 */
	public void lookPhoto(View v, String imgName) {
		// The local view decodes the cached file, scaled down by countSampleSize; a missing or
		// unreadable file decodes to null and shows a toast.
		switch (v.getId()) {
		case R.id.btn_look_onlocal:
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(LfStorageUtil.getDisCacheImg(imgName).getAbsolutePath(), options);
			options.inSampleSize = countSampleSize(options);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(LfStorageUtil.getDisCacheImg(imgName).getAbsolutePath(), options);
			if (bitmap == null) {
				ToastUtil.makeTextDefault(getActivity(), "图片不存在", Toast.LENGTH_SHORT).show();
			} else {
				DialogUtil.createImageSeeDefault(getActivity(), bitmap).show();
			}
			break;
		case R.id.btn_look_onserver:
			getPhotoToSer(imgName);
			break;
		}
	}
	/**
	 * 获取服务器上的照片
	 */
	private void getPhotoToSer(final String imgName) {
		// Requests Get_Disable_Photo with the ".aspx" form of the name. onSuccess decodes the
		// response body on the response path in two passes, reading the size first, and
		// onPostSuccess shows the bitmap with its name, or a toast when decoding gave null.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			Map<String , String> args = new HashMap<String, String>();
			args.put("fileName", imgName.replace("jpg", "aspx"));
			args.put("param", GetDataParam.Get_Disable_Photo.name());
			Log.i("args",("fileName:" + imgName.replace("jpg", "aspx") + "\nparam" + GetDataParam.Get_Disable_Photo.name()));
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpResponseListener<Bitmap>() {

				@Override
				public Bitmap onSuccess(Response response) throws IOException {
					byte[] datas = response.body().bytes();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(datas,0, datas.length, options);
					options.inSampleSize = countSampleSize(options);
					options.inJustDecodeBounds = false;
					return BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
				}

				@Override
				public void onPostSuccess(Bitmap bitmap) {
					if (bitmap == null) {
						ToastUtil.makeTextDefault(getActivity(), "图片不存在", Toast.LENGTH_SHORT).show();
					} else {
						DialogUtil.createImageSeefromSerDefault(getActivity(), bitmap, imgName).show();
					}
				}

				@Override
				public void onPostFailure(Request request, int statusCode) {
					ToastUtil.makeTextDefault(getActivity(), "图片获取失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onPostError(Request request, IOException e) {
					ToastUtil.makeTextDefault(getActivity(), "图片获取失败", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(getActivity(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 获取选取照片后返回值的回调处理方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; cancelled picks leave the cache and the grid
		// untouched.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case 17:
					// SignatureActivity returns the saved file in the "signature" extra; a
					// non-empty file is offered for upload.
					File file = (File)data.getSerializableExtra("signature");
					photoAdapter.notifyDataSetChanged();
					if (file.exists() && file.length() > 0) {
						upLoadDialog(currPhotoModel, OverSeerRecordActivity.record.getDisBase().getIdentNum());
					}
				break;
			case 34:
				// The gallery image is only handled while external storage is mounted.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Uri uri = data.getData();
					if (uri == null) {
						Toast.makeText(getActivity(), "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
						break;
					}
					Bitmap bitmap;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					ContentResolver cr = getActivity().getContentResolver();
					try {
						// The picked image is decoded from its content Uri, passed through
						// CompressUtil.process with the target path, and written as JPEG quality
						// 80 into the slot's cache file, replacing any earlier image.
						File fileChoose = LfStorageUtil.getDisCacheImg(OverSeerRecordActivity.record.getDisBase().getIdentNum() + currPhotoModel.getNameSuffix());
						//这时bitmap仍然为空，因为inJustDecodeBounds设为了true
						CompressUtil.decode(cr, uri, options);
						options.inSampleSize = countSampleSize(options);
						options.inJustDecodeBounds = false;
						//重新将图加载返回，这时bitmap中会有内容了
						bitmap = CompressUtil.decode(cr, uri, options);
						bitmap = CompressUtil.process(fileChoose.getAbsolutePath(), bitmap);
						FileOutputStream fos = new FileOutputStream(fileChoose.getAbsoluteFile());
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        				fos.flush();
						fos.close();
						bitmap.recycle();
						System.gc();
						photoAdapter.notifyDataSetChanged();
						if (fileChoose.exists() && fileChoose.length() > 0) {
							upLoadDialog(currPhotoModel, OverSeerRecordActivity.record.getDisBase().getIdentNum());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 39:
				// The camera has already written to photoUri, which is this same cache file; it is
				// decoded at a reduced size, processed and overwritten with JPEG quality 80.
				File photofile = LfStorageUtil.getDisCacheImg(OverSeerRecordActivity.record.getDisBase().getIdentNum() + currPhotoModel.getNameSuffix());
				ContentResolver crCarema = getActivity().getContentResolver();
				try {
						BitmapFactory.Options option = new BitmapFactory.Options();    
    					option.inJustDecodeBounds = true;
    					CompressUtil.decode(crCarema, photoUri, option);
    					option.inSampleSize = countSampleSize(option);//w*h
    					option.inJustDecodeBounds = false;
    					Bitmap bitmap = CompressUtil.decode(crCarema, photoUri, option);
                        bitmap = CompressUtil.process(photofile.getAbsolutePath(), bitmap);   
                        try {  
                            FileOutputStream fos = new FileOutputStream(photofile);  
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);  
                            fos.flush();  
                            fos.close();  
                            bitmap.recycle();
                            System.gc();	
                        } catch (Exception e) {  
                            Log.e("Exception", e.getMessage(),e);  
                            Toast.makeText(getActivity(),"照片保存出错",Toast.LENGTH_SHORT).show();
                        } 
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "照片文件没找到", Toast.LENGTH_SHORT).show();
				}
				photoAdapter.notifyDataSetChanged();
				// The upload offer follows even when decoding or saving failed, as long as the
				// camera left a non-empty file.
				if (photofile.exists() && photofile.length() > 0) {
					upLoadDialog(currPhotoModel, OverSeerRecordActivity.record.getDisBase().getIdentNum());
				}
				break;
			}
		}
	}
	
	public void viewDisEvaluate() {
		Map<String , String> args = new HashMap<String, String>();
		// The filter clause with the record id is encrypted by AESOUtil before it is sent, and
		// this request is sent without a network check.
		args.put("whereSQL", AESOUtil.encrypt("DisableID='" + OverSeerRecordActivity.record.getDisBase().getId() + "'"));
		args.put("param", GetDataParam.Staff_Get_DisEvaluate_Record.name());
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
			public void onPostSuccess(GetData getData) {
				if (getData != null) {
					if (getData.isSuccess()) {
						// The parsed evaluation is kept in the static
						// OverSeerRecordActivity.disEvaluate, which the evaluation toggle reads to
						// decide whether it may open offline; an empty result becomes a blank
						// Evaluate for this record id.
						OverSeerRecordActivity.disEvaluate = JsonUtil.jsonToObj(getData.getData(), Evaluate.class);
						if (OverSeerRecordActivity.disEvaluate == null) {
							OverSeerRecordActivity.disEvaluate = new Evaluate(OverSeerRecordActivity.record.getDisBase().getId());
						}
						//查看服务质量评价
						evaluateTv.setText(OverSeerRecordActivity.disEvaluate.getEvalDetail());
						//服务质量评价等级
						String rating = "";
						// Ratings 1, 2 and 3 map to "基本满意", "满意" and "不满意"; any other value,
						// including text that cannot be parsed (which becomes -1), leaves the
						// label empty.
						int rat = CharSeqUtil.parseInt(OverSeerRecordActivity.disEvaluate.getRating(), -1);
						if (rat == 1) {
							rating = "基本满意";
						} else if (rat == 2) {
							rating = "满意";
						} else if (rat == 3) {
							rating = "不满意";
						}
						ratingTv.setText(rating);
						
						RadioGroup[] radioGroups = new RadioGroup[]{ baseSitAccuracyRg, reqRealityRg, indAccuracyRg, serdetailRealityRg, problemsRg };
						TextView[] textViews = new TextView[]{ baseSitAccuracyTv, reqRealityTv, indAccuracyTv, serdetailRealityTv, problemsTv };
						String[] questions = new String[] { OverSeerRecordActivity.disEvaluate.getQuestion1(), 
								OverSeerRecordActivity.disEvaluate.getQuestion2(), OverSeerRecordActivity.disEvaluate.getQuestion3(),
								OverSeerRecordActivity.disEvaluate.getQuestion4(), OverSeerRecordActivity.disEvaluate.getQuestion5() };
						String[] quDetail = new String[] { OverSeerRecordActivity.disEvaluate.getQuDetail1(), 
								OverSeerRecordActivity.disEvaluate.getQuDetail2(), OverSeerRecordActivity.disEvaluate.getQuDetail3(),
								OverSeerRecordActivity.disEvaluate.getQuDetail4(), OverSeerRecordActivity.disEvaluate.getQuDetail5() };
						
						// For each of the five groups, checks the button whose Dict value equals
						// the stored answer; a null or unknown answer leaves the group unchecked.
						for (int i = 0; i < radioGroups.length; i++) {
							RadioGroup radioGroup = radioGroups[i];
							String checkedValue = questions[i];
							
							for (int j = 0; j < radioGroup.getChildCount(); j++) {
								 CompoundButton compoundButton = (CompoundButton) radioGroup.getChildAt(j);
								 Dict dict = (Dict) compoundButton.getTag();
								 if (dict.getDataValue().equals(checkedValue)) {
									 compoundButton.setChecked(true);
									 // The answer needing an explanation is "0" for the first four
									 // groups and "1" for the last; e.g. question3 = "0" checks
									 // "否" in indAccuracyRg and shows quDetail3 in indAccuracyTv.
									 String value = (i == radioGroups.length - 1 ? "1" : "0");
									 if (value.equals(checkedValue)) {
										 textViews[i].setText(quDetail[i]);
										 replyLl.setVisibility(View.VISIBLE); 
									 }
									 break; 
								 }
							}
						}
						
						// When a reply already exists, it is shown read-only through the hidden
						// send button, and the solved-problem section shows the stored
						// confirmation; the return only ends the callback, since nothing follows.
						if (!CharSeqUtil.isNullOrEmpty(OverSeerRecordActivity.disEvaluate.getResponsen())) {
							replyEt.setText(OverSeerRecordActivity.disEvaluate.getResponsen());
							replyBtn.setVisibility(View.GONE);
							solveProblemLl.setVisibility(View.VISIBLE);
							for (int j = 0; j < solveProblemsRg.getChildCount(); j++) {
								 CompoundButton compoundButton = (CompoundButton) solveProblemsRg.getChildAt(j);
								 Dict dict = (Dict) compoundButton.getTag();
								 String checkedValue = OverSeerRecordActivity.disEvaluate.getResponseConfirmation();
								 if (dict.getDataValue().equals(checkedValue)) {
									 compoundButton.setChecked(true);
									 return;
								 }
							}
						} else {
							// Only role group "1" with a unit code of at least 23 characters sees
							// the reply button; for others it is INVISIBLE, so it still takes its
							// space.
							replyBtn.setVisibility("1".equals(user.getRole().getRoleGroup())
									&& user.getUnit().getUnitCode().length() >= 23 ? View.VISIBLE : View.INVISIBLE);
							replyBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (isReply) {
										Toast.makeText(getActivity(), "您已经回复过了！", Toast.LENGTH_SHORT).show();
									} else {
										submitReply();
									}
								}
							});
						}
					} else {
						Toast.makeText(getActivity(), getData.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			public void onPostFailure(Request request, int statusCode) {
			}
			
			public void onPostError(Request request, IOException e) {
			}
		});
	}
	
	private void submitReply() {
		// The progress dialog opens before the text is checked, so an empty reply ends in a
		// failure animation without any request.
		String reply = replyEt.getText().toString();
		final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(getActivity(), null);
		dialog.show();
		if (!CharSeqUtil.isNullOrEmpty(reply)) {
			Map<String , String> args = new HashMap<String, String>();
			args.put("userJson", JsonUtil.toJson(user));
			args.put("whereSQL", AESOUtil.encrypt("DisableID='" + OverSeerRecordActivity.record.getDisBase().getId() + "'"));
			args.put("reply", reply);
			args.put("param", GetDataParam.Save_DisEvaluate_Reply.name());
			for (Map.Entry<String, String> entry : args.entrySet()) {
				// the serialized user may carry credentials
				if (!"userJson".equals(entry.getKey())) {
					Log.i(entry.getKey(), entry.getValue());
				}
			}
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(getActivity()) {
				public void onPostSuccess(GetData getData) {
					if (getData != null) {
						dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
						// A success blocks later submissions through the isReply check in the
						// reply button's click handler.
						isReply = getData.isSuccess();
					} else {
						dialog.playAnimation(0, "提交失败");
					}
				}
			});
		} else {
			dialog.playAnimation(0, "请输入回复内容！");
		}
	}
	
	/**
	 * Asks the media scanner to index the given file so gallery apps can list it; the completion
	 * callback does nothing.
	 */
	private void updateGallery(String filename) {
		MediaScannerConnection.scanFile(getActivity(), new String[] { filename },
		null, new MediaScannerConnection.OnScanCompletedListener() {
			public void onScanCompleted(String path, Uri uri) {
			}
		});
	}

	/**
	 * One grid slot: the label shown in the cell, and the suffix appended to identNum to form both
	 * the cache file name and the server file name.
	 */
	class PhotoModel {
		private String desc;
		private String nameSuffix;
		private boolean isHaveOnServer;
		private boolean isHaveOnLocal;
		public boolean isHaveOnServer() {
			return isHaveOnServer;
		}
		public void setIsHaveOnServer(boolean isHaveOnServer) {
			this.isHaveOnServer = isHaveOnServer;
		}
		public String getNameSuffix() {
			return nameSuffix;
		}
		public void setNameSuffix(String nameSuffix) {
			this.nameSuffix = nameSuffix;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		
	}
}
