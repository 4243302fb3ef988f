/*
 * Shows and edits one community survey record as a list of question rows, loading it from the
 * server and submitting it back, and manages up to two photos for it. onCreate calls initData to
 * build the rows and initView to bind the adapter, then getDatas either creates an empty record or
 * fetches one. Yes/no answers live in codeMap, and text, date and area-type answers live in fields
 * of coummunity, written by reflection from item-click dialogs. After each answer change,
 * setUnableCode recomputes which follow-up rows are locked, and the adapter redraws every row from
 * that shared state. Photos are picked or shot, compressed into a cache file, and then uploaded,
 * viewed or deleted.
 */
package net.welrevex.zhlf.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.DictDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Coummunity;
import com.lorvotor.pojo.Dict;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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
import java.util.Set;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

public class VillageInfoActivity extends BaseActivity{
	// list相关
	private ListView contentLv;
	/**
	 * Row renderer built in initView; convert reads codeMap, UnableDisCode and coummunity
	 * directly, so notifyDataSetChanged is enough to reflect any change to them.
	 */
	private CommonAdapter<ViewData> adapter;
	/**
	 * Row models filled once by initData; list order is display order, and checkOnSubmitPre also
	 * searches it to turn a code back into its question text.
	 */
	private ArrayList<ViewData> data;

	// other
	private Uri photoUri;
	/**
	 * Suffix set by the photo click handler ("_Community" or "_Community2") and used to build the
	 * cache file name unitCode + photoName + ".jpg", which selectPhoto, onActivityResult and
	 * upLoadPhoto must all agree on.
	 */
	private String photoName;
	/**
	 * Record id from the launching intent; null or empty means a new record is created locally
	 * instead of fetched.
	 */
	private String id;
	private String unitCode;
	private User user;
	private ImageView iv1;
	private ImageView iv2;
	private Button reserveBtn;
	/**
	 * Second button; it is labelled and hidden in initView and gets no listener here.
	 */
	private Button reserveEx;
	// 当前操作实体类
	private Coummunity coummunity;
	// 基础码中X联动显示的码
	private Map<String, String> codeMap;
	// dialog 相关
	private SweetDialog dialog;
	/**
	 * Set, together with errHintTv and ensureBtn, only after an "inp" dialog is built; the
	 * dialog's TextWatcher reads them, so it checks for null before they exist.
	 */
	private EditText input;
	private TextView errHintTv;
	private Button ensureBtn;
	// 特殊情况下的禁用Code（X联动为no的Y的Code特殊处理）
	private Set<String> UnableDisCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_village_list);
		// The three intent extras drive everything else: id selects fetch or create in getDatas,
		// and unitCode becomes the new record's unit and the photo file prefix.
		id = getIntent().getStringExtra("id");
		String unitName = getIntent().getStringExtra("unitName");
		unitCode = getIntent().getStringExtra("unitCode");
		AppApplication application = (AppApplication) getApplication();
		// The logged-in user decides in initView whether editing is allowed and is sent as
		// userJson with every write request.
		user = application.getUser_2();
		TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
		headTitleTv.setText(unitName == null ? "村社信息" : unitName);
		// Both collections must exist before initData and initView run, because the adapter and
		// setUnableCode read them on the first redraw.
		UnableDisCode = new HashSet<>();
		codeMap = new HashMap<String, String>();
		initData();
		// initView must follow initData, since the adapter is built over the data list that
		// initData creates.
		initView();
	}

	private void initView() {
		contentLv = (ListView) findViewById(R.id.lv_content);
		PullView pullView = (PullView) findViewById(R.id.pv_container);
		// Pull-to-refresh is turned off at both ends, so the list is a plain static form.
		pullView.setFooterPullEnable(false);				// 不设置footer
		pullView.setHeaderPullEnable(false);				// 不设置header
		reserveBtn = (Button) findViewById(R.id.btn_reserve);
		reserveBtn.setText("提交");
		reserveEx = (Button) findViewById(R.id.btn_reserve_ex);
		reserveEx.setText("删除");
		// Always hidden here; no code in this class shows it again.
		reserveEx.setVisibility(View.GONE);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		// 设置单击照片事件
		iv1.setOnClickListener(clickListener);
		iv2.setOnClickListener(clickListener);
		iv1.setOnLongClickListener(longClickListener);
		iv2.setOnLongClickListener(longClickListener);

		adapter = new CommonAdapter<ViewData>(VillageInfoActivity.this, data, R.layout.item_property) {
			@Override
			public void convert(ViewHolder holder, ViewData item, //
					View convertView, ViewGroup parent, int position) {
				// Rows are recycled, so each branch resets visibility, size, colour and gravity;
				// otherwise a reused section header would leak red centred text into a question
				// row.
				holder.setVisibility(R.id.iv_arrow, View.GONE);
				if ("section".equals(item.getType())) {
					holder.setVisibility(R.id.iv_icon, View.GONE);
					holder.setVisibility(R.id.tv_sel_name, View.GONE);
					holder.setText(R.id.tv_name, item.getName());
					holder.setTextSize(R.id.tv_name, 18);
					holder.setTextColor(R.id.tv_name, 0xffff0000);
					holder.setGravity(R.id.tv_name, Gravity.CENTER);
					convertView.setBackgroundColor(getResources().getColor(R.color.gray_lv_blue_normal));
				} else {
					holder.setVisibility(R.id.iv_arrow, View.VISIBLE);
					holder.setVisibility(R.id.iv_icon, View.VISIBLE);
					holder.setVisibility(R.id.tv_sel_name, View.VISIBLE);
					holder.setTextSize(R.id.tv_name, (float) 16.0);
					convertView.setBackgroundColor(Color.WHITE);
					holder.setGravity(R.id.tv_name, Gravity.LEFT);
					// 特殊情况，x联动为y的情况下，禁用相关的y。
					holder.setTextColor(R.id.tv_name, //
							UnableDisCode.contains(item.getCode()) ? Color.LTGRAY : Color.BLACK);

					// rad类型的特殊处理 selName
					holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
					holder.setText(R.id.tv_name, item.getName());
					holder.setText(R.id.tv_sel_name, "");
					if (item.getType().equals("rad")) {
						if (item.getDictType().equals("70")) {
							// 有无类
							if (codeMap.containsKey(item.getCode() + "X")) {
								holder.setText(R.id.tv_sel_name, "有");
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
							} else if (codeMap.containsKey(item.getCode() + "Y")) {
								holder.setText(R.id.tv_sel_name, "无");
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
							}
						} else if (item.getDictType().equals("71")) {
							// 是否类
							if (codeMap.containsKey(item.getCode() + "X")) {
								holder.setText(R.id.tv_sel_name, "是");
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
							} else if (codeMap.containsKey(item.getCode() + "Y")) {
								holder.setText(R.id.tv_sel_name, "否");
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
							}
						} else if (item.getDictType().equals("72")) {
							// 城乡区划类
							if (coummunity != null && coummunity.getCxCode() != null) {
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
								if (coummunity.getCxCode().equals("111")) {
									holder.setText(R.id.tv_sel_name, "主城区");
								} else if (coummunity.getCxCode().equals("112")) {
									holder.setText(R.id.tv_sel_name, "城乡结合区");
								} else if (coummunity.getCxCode().equals("121")) {
									holder.setText(R.id.tv_sel_name, "镇中心区");
								} else if (coummunity.getCxCode().equals("122")) {
									holder.setText(R.id.tv_sel_name, "镇乡结合区");
								} else if (coummunity.getCxCode().equals("123")) {
									holder.setText(R.id.tv_sel_name, "特殊区域");
								} else if (coummunity.getCxCode().equals("210")) {
									holder.setText(R.id.tv_sel_name, "乡中心区");
								} else if (coummunity.getCxCode().equals("220")) {
									holder.setText(R.id.tv_sel_name, "村庄");
								}
							}
						}

					} else if (item.getType().equals("inp")) {
						// inp类的
						if (item.getCode().equals("principal")) {
							// Text answers are read straight from the matching record field, so
							// the row shows whatever the inp dialog last wrote there.
							if (coummunity != null && coummunity.getPrincipal() != null) {
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
								holder.setText(R.id.tv_sel_name, coummunity.getPrincipal());
							}

						} else if (item.getCode().equals("recorder")) {
							if (coummunity != null && coummunity.getRecorder() != null) {
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
								holder.setText(R.id.tv_sel_name, coummunity.getRecorder());
							}
						} else if (item.getCode().equals("recorderPhone")) {
							if (coummunity != null && coummunity.getRecorderPhone() != null) {
								holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
								holder.setText(R.id.tv_sel_name, coummunity.getRecorderPhone());
							}
						}
					} else if (item.getType().equals("date")) {
						if (coummunity != null && coummunity.getCompleteTime() != null) {
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
							holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
							// Formats the full timestamp and keeps only the first 10 characters,
							// the yyyy-MM-dd part.
							holder.setText(R.id.tv_sel_name, format.format(coummunity.getCompleteTime()).subSequence(0, 10));
						}
					}

				}

			}
		};
		contentLv.setAdapter(adapter);

		// 只有特定角色及单位级别的用户才有权限修改数据
		if (user.getRole().getRoleGroup().equals("1")
				&& (user.getUnit().getUnitCode().length() == 29 || user
						.getUnit().getUnitCode().length() == 35)) {
			reserveBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					submitData();
				}
			});
			// 接受点击事件
			contentLv.setOnItemClickListener(itemClickListener);
		} else {
			reserveBtn.setVisibility(View.GONE);
		}

		// Called last, after the adapter is set, because both of its paths call
		// notifyDataSetChanged on it.
		getDatas();
	}

	/**
	 * Validates, packs codeMap into the record's community code string, posts the record with the
	 * user, and shows a progress dialog that animates to the server's result.
	 */
	private void submitData() {
		// 提交前检查
		if (checkOnSubmitPre()) {
			// 设置社区基础码
			StringBuilder codeSb = new StringBuilder();
			// Each entry becomes "|$key$/&value&"; for example {2AX=t, 3CY=t} gives
			// "|$2AX$/&t&|$3CY$/&t&". The entry order follows HashMap iteration, which is not
			// fixed.
			for (Map.Entry<String, String> entry : codeMap.entrySet()) {
				codeSb.append("|").append("$").append(entry.getKey()).append(
						"$").append("/").//
						append("&").append(entry.getValue()).append("&");
			}
			if (codeSb.length() > 0) {
				// Drops the leading "|" of the first entry, so the example becomes
				// "$2AX$/&t&|$3CY$/&t&"; an empty map leaves an empty string.
				codeSb.deleteCharAt(0);
			}
			coummunity.setCommunityCode(codeSb.toString());
			// 执行提交操作
			Map<String, String> args = new HashMap<>();
			args.put("userJson", JsonUtil.toJson(user));
			args.put("coummunity", JsonUtil.toJson(coummunity));
			args.put("param", GetDataParam.Save_Coummunity_Record.name());
			// Logs every request argument except the user JSON.
			for (Map.Entry<String, String> entry : args.entrySet()) {
				// 用户信息不写入日志
				if ("userJson".equals(entry.getKey())) {
					continue;
				}
				Log.i(entry.getKey(), entry.getValue());
			}
			final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
			dialog.show();
			HttpUtil.getInstance().doPostAsyncRefresh(args, null, new HttpUtil.ResponseListener(this) {
				@Override
				public void onPostSuccess(GetData getData) {
					dialog.playAnimation(getData.isSuccess()?1:0, getData.getMessage());
					// Only a newly created record (no id yet) closes the screen on success,
					// returning result code 2 when the user confirms; an existing record stays
					// open.
					if (CharSeqUtil.isNullOrEmpty(coummunity.getId()) && getData.isSuccess()) {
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
	 * Creates or loads the record that every other method reads through coummunity.
	 */
	private void getDatas() {

		if (CharSeqUtil.isNullOrEmpty(id)) {
			// New record: codeMap is empty here, so setUnableCode locks all 3C and 3D follow-up
			// rows until their parent is answered 是.
			coummunity = new Coummunity();
			coummunity.setUnitCode(unitCode);
			setUnableCode();
			adapter.notifyDataSetChanged();
		} else {
			// 获取村社的详细数据，与服务器交互。
			Map<String, String> args = new HashMap<>();
			args.put("id", id);
			args.put("param", GetDataParam.Get_Coummunity_Record.name());
			HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
				@Override
				public void onPostSuccess(GetData getData) {
					if (getData.isSuccess()) {
						coummunity = JsonUtil.jsonToObj(getData.getData(), Coummunity.class);
						// Replaces codeMap with the parsed answers, so any answers entered before
						// the response arrives are discarded.
						codeMap = LfCommonUtil.getCodeMap(coummunity.getCommunityCode());

						setUnableCode();
						adapter.notifyDataSetChanged();
						// A photo flag of "1" means a photo is already on the server; the icon
						// changes so that a tap fetches it instead of picking a new one.
						if (coummunity.getPhoto1() != null && coummunity.getPhoto1().equals("1")) {
							iv1.setVisibility(View.VISIBLE);
							iv1.setImageResource(R.drawable.ic_down_loaded);
						}
						if (coummunity.getPhoto2() != null && coummunity.getPhoto2().equals("1")) {
							iv2.setVisibility(View.VISIBLE);
							iv2.setImageResource(R.drawable.ic_down_loaded);
						}
					}
				}
			});
		}
	}

	// 长按删除照片事件
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// Returning false leaves the long press unconsumed, so nothing happens before a record
			// exists or when the pressed slot has no photo.
			if (coummunity == null) {
				return false;
			}
			String fileType = "";
			switch (v.getId()) {
			case R.id.iv1:
				if (CharSeqUtil.isNullOrEmpty(coummunity.getPhoto1())) {
					return false;
				}
				// fileType "1" or "2" tells the server which of the two photo slots to delete; it
				// is also reused in the success handler.
				fileType = "1";
				break;
			case R.id.iv2:
				if (CharSeqUtil.isNullOrEmpty(coummunity.getPhoto2())) {
					return false;
				}
				fileType = "2";
				break;
			default:
				break;
			}
			showDleteDialog(fileType);
			return true;
		}
	};

	/**
	 * 删除照片
	 */
	private void showDleteDialog(final String fileType) {

		// Confirmation is required before anything is sent; cancel only closes the dialog.
		final SweetDialog saveDialog = new SweetDialog(this);
		saveDialog.setContentView(R.layout.dialog_msg_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.tv_msg, "点击确定将删除照片！");
		saveDialog.show();
		saveDialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			public void onClick(View v) {
				saveDialog.dismiss();
			}
		});

		saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			public void onClick(View v) {
				saveDialog.dismiss();
				final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(VillageInfoActivity.this,null);
				dialog.show();
				Map<String, String> args = new HashMap<>();
				args.put("id", coummunity.getId());
				args.put("fileType", fileType);
				args.put("userJson", JsonUtil.toJson(user));
				args.put("param", GetDataParam.Delete_Community_Photo_Record.name());
				HttpUtil.getInstance().doPostAsyncRefresh(args, null,
						new HttpUtil.ResponseListener(VillageInfoActivity.this) {
					@Override
					public void onPostSuccess(GetData getData) {
						if (getData != null && getData.isSuccess()) {
							// On success the slot's flag is cleared and the add image shown, so
							// the next tap offers to pick a new photo.
							if (fileType.equals("2")) {
								coummunity.setPhoto2("");
								iv2.setImageResource(R.drawable.img_add);
							} else if (fileType.equals("1")) {
								coummunity.setPhoto1("");
								iv1.setImageResource(R.drawable.img_add);
							}
						}
							dialog.playAnimation(getData.isSuccess()?1:0, getData.getMessage());
					}
					@Override
					public void onPostFailure(Request request, int statusCode) {
						dialog.dismiss();
						Toast.makeText(VillageInfoActivity.this, "请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onPostError(Request request, IOException e) {
						dialog.dismiss();
						Toast.makeText(VillageInfoActivity.this, "请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/**
	 * 根据联动项设置禁用的Code
	 */
	private void setUnableCode() {
		// The condition holds only when "3CX" is present and "3CY" is absent, that is, when S8 is
		// answered 是; then its four follow-up rows are unlocked.
		if (!codeMap.containsKey("3CY") && (codeMap.containsKey("3CX") || codeMap.containsKey("3CY"))) {
			UnableDisCode.remove("3CA");
			UnableDisCode.remove("3CB");
			UnableDisCode.remove("3CC");
			UnableDisCode.remove("3CD");
		} else {
			// Otherwise every answer to 3CA–3CD is erased and the rows locked, so a submit cannot
			// carry follow-up answers under a parent that is 否 or blank; checkOnSubmitPre also
			// stops requiring them.
			codeMap.remove("3CAX");
			codeMap.remove("3CAY");
			codeMap.remove("3CBX");
			codeMap.remove("3CBY");
			codeMap.remove("3CCX");
			codeMap.remove("3CCY");
			codeMap.remove("3CDX");
			codeMap.remove("3CDY");
			UnableDisCode.add("3CA");
			UnableDisCode.add("3CB");
			UnableDisCode.add("3CC");
			UnableDisCode.add("3CD");
		}
		
		// Same rule for S9 and its follow-ups 3DA–3DC, keyed on "3DX" and "3DY".
		if (!codeMap.containsKey("3DY") && (codeMap.containsKey("3DX") || codeMap.containsKey("3DY"))) {
			UnableDisCode.remove("3DA");
			UnableDisCode.remove("3DB");
			UnableDisCode.remove("3DC");
		}else {
			codeMap.remove("3DAX");
			codeMap.remove("3DAY");
			codeMap.remove("3DBX");
			codeMap.remove("3DBY");
			codeMap.remove("3DCX");
			codeMap.remove("3DCY");
			UnableDisCode.add("3DA");
			UnableDisCode.add("3DB");
			UnableDisCode.add("3DC");
		}
	}


	/**
	 * 选择照片来源（图库或相机）
	 */
	public void selectPhoto() {
		// Bottom sheet offering gallery or camera; both view buttons are hidden, so only those two
		// choices and cancel remain.
		final SweetDialog dialog = DialogUtil.openCustomDialog(this, R.layout.view_op_photo, R.style.BottomPushDialogStyle);
		dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
		dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
		dialog.setText(R.id.btn_get_sp, "选择照片");
		dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setType("image/*"); // 选择图片
				intent.setAction(Intent.ACTION_GET_CONTENT); // 得到图片后返回结果
				// Request code 34 marks a gallery pick in onActivityResult.
				startActivityForResult(intent, 34);
			}
		});
		dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//拍照
				// The camera writes straight into the cache file; photoUri is kept in a field
				// because onActivityResult(39) must decode from it, and photoName must already be
				// set by the click handler.
				photoUri = Uri.fromFile(LfStorageUtil.getCoummunityCacheImg(coummunity.getUnitCode() + photoName + ".jpg"));
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent1, 39);
			}
		});
		dialog.show();
	}

	// 接受点击事件
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
			// Selects a dialog by row type; each dialog writes its answer into codeMap or into the
			// record field named by the row's code, then redraws the list.
			final ViewData viewData = adapter.getItem(position);
			final String code = viewData.getCode();
			// 特殊情况，x的情况下，禁用相关的y。
			if (UnableDisCode.contains(code)) {
				return;
			}
			DictDao dictDao = DaoFactory.getDictDao(VillageInfoActivity.this);
			DaoFactory.getUnitDao(VillageInfoActivity.this);
			// 单项弹出选择框，传递参数有点麻烦,需要指定类型和对应的参数
			// 点击填入内容后，value与name设置到对应的数据和集合中去
			// 有type和 code 决定 调用哪个dialog,有dictType 决定 radio 的显示选项
			switch (viewData.getType()) {
			case "rad":
				// The radio options are the local Dict rows whose DataType equals the row's
				// dictType, for example every "71" entry for a 是/否 question.
				Query<Dict> query = dictDao.queryBuilder().where(
						DictDao.Properties.DataType.eq(viewData.getDictType())).build();
				List<Dict> list = query.list();
				// 基础码数据，或者基础信息
				dialog = DialogUtil.createRadDefault(VillageInfoActivity.this, new CommonAdapter<Dict>(
						VillageInfoActivity.this, list, R.layout.item_dialog_rad_default) {
					@Override
					public void convert(ViewHolder holder, Dict item, View convertView,
							ViewGroup parent, int position) {
						holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
						// cxCode is checked by matching the record field against each option's
						// DataValue; other rows map key code+"X" to the option with value "1" and
						// code+"Y" to value "0".
						if (viewData.getCode().equals("cxCode")) {
							if (coummunity.getCxCode() != null && coummunity.getCxCode()
									.equals(item.getDataValue())) {
								holder.setChecked(R.id.chk_dialog_rad_item, true);
							} else {
								holder.setChecked(R.id.chk_dialog_rad_item, false);
							}
						} else {
							if (codeMap.containsKey(code + "X") && item.getDataValue().equals("1")) {
								holder.setChecked(R.id.chk_dialog_rad_item, true);
							} else if (codeMap.containsKey(code + "Y") && item.getDataValue().equals("0")) {
								holder.setChecked(R.id.chk_dialog_rad_item, true);
							} else {
								holder.setChecked(R.id.chk_dialog_rad_item, false);
							}
						}
					}
				}, new DialogUtil.OnResultCallback<Dict>() {
					public void onResult(Dict dict) {
						try {
							// The chosen DataValue is stored in the record field named by the row
							// code, which here is always "cxCode".
							if (viewData.getCode().equals("cxCode")) {
								String xmlKey = viewData.getCode();
								Field field = Coummunity.class.getDeclaredField(xmlKey);
								field.setAccessible(true);
								field.set(coummunity, dict.getDataValue());
							} else {
								// Removes both keys before adding one, so a question never holds X
								// and Y together; "0" becomes Y and any other value X.
								codeMap.remove(code + "X");
								codeMap.remove(code + "Y");
								if (dict.getDataValue().equals("0")) {
									codeMap.put(code + "Y", "t");
								} else {
									codeMap.put(code + "X", "t");
								}
								// Re-evaluates the locks, so answering S8 or S9 immediately locks
								// or unlocks and clears their follow-ups.
								setUnableCode();
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
				final SweetDialog finalDialog = dialog;
				// The cancel button doubles as "clear": it erases the row's answer, recomputes the
				// locks, and closes the dialog.
				dialog.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
				dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							viewData.setSelName("");
							viewData.setSelValue("");
							if (viewData.getCode().equals("cxCode")) {
								Field field = Coummunity.class.getDeclaredField(viewData.getCode());
								field.setAccessible(true);
								field.set(coummunity, "");
							} else {
								codeMap.remove(code + "X");
								codeMap.remove(code + "Y");
								setUnableCode();
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
						finalDialog.dismiss();
					}
				});
				break;
			case "inp":
				dialog = DialogUtil.createInpDefault(VillageInfoActivity.this, new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override
					public void afterTextChanged(Editable s) {
						// The watcher can fire before input, errHintTv and ensureBtn are assigned
						// below, so it returns while any of them is null.
						if (code == null||errHintTv == null||ensureBtn == null)return;
						// Names must be all Chinese characters and the phone a mobile number; an
						// invalid entry disables the confirm button and shows the reason.
						if ("principal".equals(code)||"recorder".equals(code)) {
							if (!CharSeqUtil.isAllChinese(s.toString())) {
								ensureBtn.setEnabled(false);
								errHintTv.setText("只能是汉字！");
								errHintTv.setVisibility(View.VISIBLE);
							}else {
								errHintTv.setVisibility(View.GONE);
								ensureBtn.setEnabled(true);
							}
						}else if("recorderPhone".equals(code)){
							if (!CharSeqUtil.isMobilePhone(s.toString())) {
								ensureBtn.setEnabled(false);
								errHintTv.setText("无效的手机号码！");
								errHintTv.setVisibility(View.VISIBLE);
							}else {
								errHintTv.setVisibility(View.GONE);
								ensureBtn.setEnabled(true);
							}
						}
						
					}
				}, new DialogUtil.OnResultCallback<CharSequence>() {
					
					@Override
					public void onResult(CharSequence obj) {
						try {
							String value =  obj==null?null:obj.toString();
							// Writes the text into the record field named by the row code,
							// building the value through the field type's String constructor; for
							// a String field that is new String(value).
							Field field = Coummunity.class.getDeclaredField(viewData.getCode());
							field.setAccessible(true);
							Class<?> valueClaz = field.getType();
							Constructor<?> constructor = valueClaz.getConstructor(String.class);
							field.set(coummunity, constructor.newInstance(value));
							viewData.setSelName(value);
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// Dialog parts are looked up after creation; the watcher above reads these shared
				// fields.
				input = (EditText) dialog.getView(R.id.et_dialog_inp);
				errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
				ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
				// Prefills the input with the current field value, or an empty string when it is
				// null or the lookup fails.
				String orginData = "";
				try {
					Field field = Coummunity.class.getDeclaredField(code);
					field.setAccessible(true);
					Object orginDataObj = field.get(coummunity);
					if (orginDataObj!=null) {
						orginData = orginDataObj.toString();
					}
				} catch (Exception e) {
				}
				input.setText(orginData);
				break;
			case "date":
				dialog = DialogUtil.createDateDefault(VillageInfoActivity.this, new DialogUtil.OnResultCallback<Date>() {
					@Override
					public void onResult(Date date) {
						try {
							Field field = Coummunity.class.getDeclaredField(viewData.getCode());
							field.setAccessible(true);
							Class<?> valueClaz = field.getType();
							// A Date field stores the Date itself; a String field stores it as
							// yyyy-MM-dd. Any other field type is left unchanged.
							if (valueClaz == Date.class) {
								field.set(coummunity, date);
								SimpleDateFormat dateFormat = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								viewData.setSelName(dateFormat.format(date));
							} else if (valueClaz == String.class) {
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
								String value = dateFormat.format(date);
								field.set(coummunity, value);
								viewData.setSelName(value);
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				break;
			default:
				// Section rows and unknown types show no dialog.
				return;
			}

			// dialog is a shared field; unhandled types return above, so here it holds the dialog
			// just created.
			if (dialog != null) {
				dialog.show();
			}

		}
	};

	/**
	 * 根据屏幕尺寸计算图像缩放比例，只缩放不裁切
	 */
		private int countSampleSize(BitmapFactory.Options options) {

			// Returns a downsampling factor from the image bounds in options, which must already
			// have been filled by a bounds-only decode.
			int widthRatio;
			int heightRatio;

			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;
			Display dis = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

			// Uses the default display size in pixels as the target, so the sample size depends on
			// the device.
			int screenWidth = dis.getWidth();
			int screenHeight = dis.getHeight();

			int scale = 1;

			// Integer division, so a ratio is 0 whenever the image is smaller than the screen on
			// that side. For example, a 4000×3000 image on a 1080×1920 screen gives ratios 3 and
			// 1, so the scale is 3. A 3000×1000 image gives 2 and 0, so the scale is 2.
			widthRatio = imageWidth / screenWidth;
			heightRatio = imageHeight / screenHeight;

			// 如果widthRatio>heightRatio则用widthRatio进行缩放，反之同理.如果二者都小于1则不缩放
			if (widthRatio > heightRatio && widthRatio >= 1) {
				scale = widthRatio;
			}

			if (heightRatio > widthRatio && heightRatio >= 1) {
				scale = heightRatio;
			}

			if (widthRatio == heightRatio && widthRatio >= 1) {
				scale = widthRatio;
			}
			return scale;
		}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed pickers are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 34:
				// The gallery result is handled only when external storage is mounted; otherwise
				// it is dropped with no message.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Uri uri = data.getData();
					if (uri == null) {
						Toast.makeText(this, "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
					} else {
						BitmapFactory.Options option = new BitmapFactory.Options();
						// 先只读取图像尺寸
						option.inJustDecodeBounds = true;
						ContentResolver cr = getContentResolver();
						try {
							// The target file name depends on photoName, which still holds the
							// slot chosen before the picker opened.
							File fileChoose = LfStorageUtil.getCoummunityCacheImg((coummunity.getUnitCode() + photoName + ".jpg"));
							// First pass reads only the bounds so countSampleSize can pick a scale
							// before the full bitmap is decoded.
							CompressUtil.decode(cr, uri, option);
							option.inSampleSize = countSampleSize(option);
							// 缩放尺寸确认
							option.inJustDecodeBounds = false;
							Bitmap bitmapList = CompressUtil.decode(cr, uri, option);
							bitmapList = CompressUtil.process(fileChoose.getAbsolutePath(), bitmapList);
							// 调用文件输出流完成输出
							FileOutputStream fosOutPutStream = new FileOutputStream(fileChoose.getAbsoluteFile());
							try {
								// 文件储存
								bitmapList.compress(Bitmap.CompressFormat.JPEG, 80, fosOutPutStream);
								fosOutPutStream.flush();
							} finally {
								fosOutPutStream.close();
							}
							// 将缓冲区的bitmap对象进行回收。
							bitmapList.recycle();
							// 调用gc()清理资源
							System.gc();
							// Asks the user before uploading; the photo stays only in the local
							// cache if they decline.
							if (fileChoose != null) {
								upLoadDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(this, "照片保存出错", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case 39:
				// Camera result: the image was already written to photoUri, which this decodes,
				// scales and rewrites into photofile in place.
				File photofile = LfStorageUtil.getCoummunityCacheImg(coummunity.getUnitCode() + photoName + ".jpg");
				ContentResolver cr = getContentResolver();
				try {
					BitmapFactory.Options option = new BitmapFactory.Options();
					// 先只读取图像尺寸
					option.inJustDecodeBounds = true;
					CompressUtil.decode(cr, photoUri, option);
					option.inSampleSize = countSampleSize(option);
					// 缩放尺寸确认
					option.inJustDecodeBounds = false;
					Bitmap bitmapList = CompressUtil.decode(cr, photoUri, option);
					bitmapList = CompressUtil.process(photofile.getAbsolutePath(), bitmapList);
					// 调用文件输出流完成输出
					try {
						FileOutputStream fosOutPutStream = new FileOutputStream(photofile);
						// 文件储存
						bitmapList.compress(Bitmap.CompressFormat.JPEG, 80,	fosOutPutStream);
						fosOutPutStream.flush();
						fosOutPutStream.close();
						// 将缓冲区的bitmap对象进行回收。
						bitmapList.recycle();
						// 调用gc()清理资源
						System.gc();
						if (photofile != null) {
							upLoadDialog();
						}
					} catch (Exception e) {
						Log.e("Exception", e.getMessage(), e);
						Toast.makeText(this, "照片保存出错", Toast.LENGTH_SHORT).show();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(this, "照片文件没找到", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	}

	/**
	 * 确认是否上传照片
	 */
	private void upLoadDialog() {
		// A cancellable-by-button confirm; only the ensure button starts the upload.
		final SweetDialog saveDialog = new SweetDialog(this);
		saveDialog.setContentView(R.layout.dialog_inp_grp_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.title, "是否上传照片");
		saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
		saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");
		saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			public void onClick(View v) {
				saveDialog.dismiss();
				upLoadPhoto();
			}
		}).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			public void onClick(View v) {
				saveDialog.dismiss();
			}
		});
		saveDialog.show();
	}

	/**
	 * 执行上传照片
	 */
	public void upLoadPhoto() {
		// Rebuilds the cache file name from photoName, so it uploads the most recently processed
		// photo for the chosen slot.
		final File file = LfStorageUtil.getCoummunityCacheImg(coummunity.getUnitCode() + photoName + ".jpg");
		Map<String, String> args = new HashMap<>();
		// The id argument carries the unit code, not the record id.
		args.put("id", coummunity.getUnitCode());
		args.put("fileName", file.getName());
		args.put("userJson", JsonUtil.toJson(user));
		args.put("param", GetDataParam.Save_Community_Photo_Record.name());
		Map<String, File> fileMap = new HashMap<>();
		// Files under 2048 bytes are treated as invalid; a missing file fails the same check.
		if (!file.exists() || file.length() < 2 * 1024) {
			// 小与2k是无效的图片
			Toast.makeText(this, "您选择的照片不存在或是小于2K！", Toast.LENGTH_SHORT).show();
		} else {
			fileMap.put(file.getName(), file);
			if (NetworkUtil.isNetworkAvailable(this)) {
				final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this,null);
				subPhotodialog.show();
				HttpUtil.getInstance().doPostAsyncRefresh(args, fileMap,
						new HttpUtil.ResponseListener(this) {
					@Override
					public void onPostSuccess(GetData getData) {
						if(getData!=null){
							subPhotodialog.playAnimation(getData.isSuccess()?1:0, getData.getMessage());
							if (getData.isSuccess()) {
								// The slot comes from the file name: "_Community2" means photo 2,
								// and any other name, for example unitCode + "_Community.jpg",
								// means photo 1.
								if (file.getName().contains("_Community2")) {
									coummunity.setPhoto2("1");
									iv2.setImageResource(R.drawable.ic_down_loaded);
								} else {
									coummunity.setPhoto1("1");
									iv1.setImageResource(R.drawable.ic_down_loaded);
								}
							}
						}
						
					}
				});
			} else {
				Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
			}

		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Photo taps do nothing until getDatas has set a record.
			if (coummunity == null) {
				return;
			}
				switch (v.getId()) {
				case R.id.iv1:
					// With no uploaded photo, a record without an id gets a hint; a saved one picks
					// the photo to upload.
					if (CharSeqUtil.isNullOrEmpty(coummunity.getPhoto1())) {
						if (CharSeqUtil.isNullOrEmpty(coummunity.getId())) {
							Toast.makeText(VillageInfoActivity.this, "请先提交基础信息后再上传!", Toast.LENGTH_SHORT).show();
						} else {
							photoName = "_Community";
							selectPhoto();
						}
					} else {
						// An existing photo is fetched from the server under unitCode +
						// "_Community.aspx" and shown in a viewer.
						getPhotoToSer(coummunity.getUnitCode() + "_Community.aspx");
					}
					break;
				case R.id.iv2:
					if (CharSeqUtil.isNullOrEmpty(coummunity.getPhoto2())) {
						if (CharSeqUtil.isNullOrEmpty(coummunity.getId())) {
							Toast.makeText(VillageInfoActivity.this, "请先提交基础信息后再上传!", Toast.LENGTH_SHORT).show();
						} else {
							photoName = "_Community2";
							selectPhoto();
						}
					} else {
						getPhotoToSer(coummunity.getUnitCode() + "_Community2.aspx");
					}
					break;
				}
		}
	};
	/**
	 * 获取已上传的图在本地展示
	 */
	private void getPhotoToSer(final String imgName) {
		// Stores the loading dialog in the shared dialog field, which every response path
		// dismisses.
		dialog = DialogUtil.createLoadingDefault(this);
		dialog.show();
		Map<String, String> args = new HashMap<>();
		// replace only changes names containing "jpg"; the names passed in by the click handler
		// already end in ".aspx" and go through unchanged.
		args.put("fileName", imgName.replace("jpg", "aspx"));
		args.put("param", GetDataParam.Get_Coummunity_Photo.name());
		HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpResponseListener<Bitmap>() {
			@Override
			public Bitmap onSuccess(Response response) throws IOException {
				byte[] datas = response.body().bytes();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
				options.inSampleSize = countSampleSize(options);
				options.inJustDecodeBounds = false;
				return BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
			}

			@Override
			public void onPostSuccess(Bitmap bitmap) {
                if (dialog != null) {
                    dialog.dismiss();
                }
				// A body that is not a decodable image yields null and a "picture missing" toast.
				if (bitmap == null) {
					ToastUtil.makeTextDefault(VillageInfoActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
				}else {
				   DialogUtil.createImageSeefromSerDefault(VillageInfoActivity.this, bitmap, imgName).show();
				}
			}

			@Override
			public void onPostFailure(Request request, int statusCode) {
				Toast.makeText(VillageInfoActivity.this, "请检查连接资源是否可用",
						Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }
			}

			@Override
			public void onPostError(Request request, IOException e) {
				Toast.makeText(VillageInfoActivity.this, "请检查连接资源是否可用",
						Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }
			}
		});
	}
	/**
	 * 初始化需要行政村展示的数据
	 */
	private void initData() {
		// Each BeanCode is code, question text, row type, grp, dictType; dictType "70" rows are
		// 有/无, "71" rows 是/否, and "72" the area-type radio.
		List<BeanCode> datas = new ArrayList<BeanCode>();

		BeanCode beanCode10 = new BeanCode("2",	"村（社区）残疾人服务情况", "section", "", "");
		datas.add(beanCode10);

		BeanCode beanCode11 = new BeanCode("2A", "S1. 村（社区）内是否有社区康复站", "rad", "", "70");
		datas.add(beanCode11);

		BeanCode beanCode12 = new BeanCode("2B", "S2. 村（社区）内是否有为残疾人服务的日间照料机构", "rad", "", "70");
		datas.add(beanCode12);

		BeanCode beanCode13 = new BeanCode("2C", "S3. 村（社区）内是否定期为重度残疾人提供居家服务", "rad", "", "70");
		datas.add(beanCode13);

		BeanCode beanCode14 = new BeanCode("2D", "S4. 村（社区）内是否有适合残疾人的文化和体育活动场地、器材、用品并组织开展残疾人文化体育活动", "rad", "", "70");
		datas.add(beanCode14);

		BeanCode beanCode15 = new BeanCode("2E", "S5. 村（社区）公共服务场所是否有无障碍设施", "rad", "", "70");
		datas.add(beanCode15);

		BeanCode beanCode16 = new BeanCode("3", "村（社区）残疾人工作情况", "section", "", "");
		datas.add(beanCode16);

		BeanCode beanCode17 = new BeanCode("3A", "S6.残疾人工作是否纳入村（社区）工作事项清单和协助政府的村（社区）工作事项清单", "rad", "", "71");
		datas.add(beanCode17);

		BeanCode beanCode20 = new BeanCode("3B", "S7.“扶残助残”是否纳入村规民约、居民公约", "rad", "", "71");
		datas.add(beanCode20);

		BeanCode beanCode21 = new BeanCode("3C", "S8.是否成立村（社区）残疾人协会", "rad", "", "71");
		datas.add(beanCode21);

		// 3CA–3CD follow S8 (code 3C) and 3DA–3DC follow S9 (code 3D); setUnableCode and
		// checkOnSubmitPre rely on these code prefixes.
		BeanCode beanCode24 = new BeanCode("3CA", "1. 残协主席是否由村（社区）“两委”委员担任", "rad", "", "71");
		datas.add(beanCode24);

		BeanCode beanCode25 = new BeanCode("3CB", "2. 残协是否建立入户访视等制度", "rad", "", "71");
		datas.add(beanCode25);

		BeanCode beanCode26 = new BeanCode("3CC", "3. 残协是否下设残疾人小组", "rad", "", "71");
		datas.add(beanCode26);

		BeanCode beanCode27 = new BeanCode("3CD", "4.残协是否实现对残疾人联系和服务的全覆盖", "rad", "", "71");
		datas.add(beanCode27);

		BeanCode beanCode31 = new BeanCode("3D", "S9.是否有专职委员负责村（社区）残协日常工作", "rad", "", "71");
		datas.add(beanCode31);

		BeanCode beanCode22 = new BeanCode("3DA", "1.专职委员是否能履职尽责", "rad", "", "71");
		datas.add(beanCode22);

		BeanCode beanCode29 = new BeanCode("3DB", "2.专职委员是否有稳定的待遇补贴", "rad", "", "71");
		datas.add(beanCode29);

		BeanCode beanCode30 = new BeanCode("3DC", "3.专职委员是否参加过相关培训", "rad", "", "71");
		datas.add(beanCode30);

		// 以下共有的
		BeanCode beanCode36 = new BeanCode("cxCode", "城乡划分代码", "rad", "", "72");
		datas.add(beanCode36);

		BeanCode beanCode37 = new BeanCode("principal", "单位负责人", "inp", "", "");
		datas.add(beanCode37);

		BeanCode beanCode39 = new BeanCode("recorder", "填表人", "inp", "", "");
		datas.add(beanCode39);

		BeanCode beanCode38 = new BeanCode("recorderPhone", "填表人电话", "inp", "", "");
		datas.add(beanCode38);

		BeanCode beanCode40 = new BeanCode("completeTime", "报出日期", "date", "", "");
		datas.add(beanCode40);

		data = new ArrayList<>();
		// Copies the definitions into the ViewData list that the adapter displays.
		for (BeanCode baseCode : datas) {
			ViewData viewData = new ViewData(baseCode.getCode(), baseCode.getName(),baseCode.getType(), baseCode.getGrp(), baseCode.getDictType());
			data.add(viewData);
		}
	}

	/**
	 * 提交前检查
	 */
	private boolean checkOnSubmitPre() {
		// Returns true only when every required answer is present; otherwise it shows a dialog
		// naming the first missing question and returns false.
		boolean isPass = false;
		if (coummunity != null) {
			CheckObj checkObj = new CheckObj();
			checkObj.setIsPass(true);
			StringBuilder fieldsBuiler = new StringBuilder();
			// 先检查基础码
			if (checkObj.isPass()) {
				fieldsBuiler.setLength(0);
				checkObj.setType("Code");
				// Required codes; the follow-ups of S8 and S9 are added only when their parent is
				// answered 是, matching what setUnableCode leaves unlocked.
				fieldsBuiler.append("2A|2B|2C|2D|2E|");
				fieldsBuiler.append("3A|3B|");
				fieldsBuiler.append("3C|");
				if (codeMap.containsKey("3CX")) {
					fieldsBuiler.append("3CA|3CB|3CC|3CD|");
				}
				fieldsBuiler.append("3D|");
				if (codeMap.containsKey("3DX")) {
					fieldsBuiler.append("3DA|3DB|3DC|");
				}
				checkRequired(fieldsBuiler.toString(), null, checkObj);
			}

			// 再普通检查
			if (checkObj.isPass()) {
				fieldsBuiler.setLength(0);
				checkObj.setType("viewCode");
				// Second pass checks these record fields by reflection and runs only if every code
				// passed.
				fieldsBuiler.append("cxCode|principal|recorder|recorderPhone|completeTime|");
				checkRequired(fieldsBuiler.toString(), coummunity, checkObj);
			}

			if (!checkObj.isPass()) {

				StringBuilder messageBuilder = new StringBuilder();
				switch (checkObj.getType()) {
				case "viewCode":
					// 根据code查找name
					if (!CharSeqUtil.isNullOrEmpty(checkObj.getViewCode())) {
						for (ViewData viewData : data) {
							if (checkObj.getViewCode().equals(viewData.getCode())) {
								checkObj.setViewName(viewData.getName());
								break;
							}
						}
					}
					messageBuilder.append(checkObj.getViewName());
					break;
				case "Code":
					// Repeats the presence test and looks up the question text; a question that
					// turns out to be answered adds no name, leaving only the required-field
					// message.
					if (!codeMap.containsKey(checkObj.getViewCode() + "X") &&//
							!codeMap.containsKey(checkObj.getViewCode() + "Y")) {
						// 根据code查找name
						for (ViewData viewData : data) {
							if (checkObj.getViewCode().equals(viewData.getCode())) {
								checkObj.setViewName(viewData.getName());
								break;
							}
						}
						messageBuilder.append(checkObj.getViewName());
					} else {
						break;
					}
				default:
					break;
				}
				// Message is the question text followed by "为必填项", for example
				// "S8.是否成立村（社区）残疾人协会为必填项".
				messageBuilder.append(checkObj.getMessage());
				SweetDialog dialog = DialogUtil.createMsgDefault(this, messageBuilder.toString(),//
						null, null);
				dialog.show();
			} else {
				isPass = true;
			}
		}
		return isPass;
	}

	/**
	 * With obj null it checks codeMap for code+"X" or code+"Y"; otherwise it reads the same-named
	 * field of obj and fails on null or empty text. It stops at the first failure and records the
	 * code, name and message in checkObj.
	 */
	private CheckObj checkRequired(String fieldsStr, Object obj, CheckObj checkObj) {

		// The trailing "|" leaves no empty element, because split drops trailing empty strings:
		// "2A|2B|" gives ["2A", "2B"].
		String[] fieldsArr = fieldsStr.split("\\|");

		for (String fieldStr : fieldsArr) {
			try {
				if (obj == null) {
					// 这里检查 codeMap，key 为 code y 或是 code x
					if (codeMap.containsKey(fieldStr + "X") || //
							codeMap.containsKey(fieldStr + "Y")) {
						continue;
					} else {
						checkObj.setIsPass(false);
						checkObj.setViewCode(fieldStr);
						checkObj.setViewName(fieldStr);
						checkObj.setMessage("为必填项");
						return checkObj;
					}
				} else {
					Field field = obj.getClass().getDeclaredField(fieldStr);
					field.setAccessible(true);
					Object value = field.get(obj);
					if (value == null || CharSeqUtil.isNullOrEmpty(value.toString())) {
						checkObj.setIsPass(false);
						checkObj.setViewCode(fieldStr);
						checkObj.setViewName(fieldStr);
						checkObj.setMessage("为必填项");
						return checkObj;
					}
				}
			} catch (Exception e) {
				// A name with no matching field throws here and is skipped, so that name counts as
				// passed.
				e.printStackTrace();
			}
		}
		return checkObj;

	}
}
