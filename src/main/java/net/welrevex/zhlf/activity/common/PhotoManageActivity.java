/*
 * Lets a user view, add and delete service photos grouped by service item. onCreate reads the
 * record id, an optional service code and a code list from the intent, then posts a request for
 * existing photos. The reply fills servicePhotos, and getPhotModle joins it with locally stored
 * SerCode rows into one list row per item, each row holding a grid of thumbnails. Tapping a row's
 * button checks IndMap, stores the row's SerCode in tempSerCode and opens a picker; the picked
 * photos go into tempPhotoInfos and are uploaded after the user confirms. Upload and delete
 * replies both refresh servicePhotos and rebuild the whole list, and the role group chooses both
 * the request params and the photo URL prefix.
 */
package net.welrevex.zhlf.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lorvotor.bean.User;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.squareup.okhttp.Request;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;
import net.welrevex.zhlf.activity.photo.UILImageLoader;
import net.welrevex.zhlf.activity.photo.UILPauseOnScrollListener;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class PhotoManageActivity extends AppCompatActivity{
	/**
	 * Request codes handed to GalleryFinal; the shared result callback ignores which one comes
	 * back, so gallery and camera results are handled alike.
	 */
	private final int REQUEST_CODE_CAMERA = 1000;
	private final int REQUEST_CODE_GALLERY = 1001;
	private final int REQUEST_CODE_CROP = 1002;
	private final int REQUEST_CODE_EDIT = 1003;
	/**
	 * Service item whose button was last tapped; upLoadServerPhoto reads its code, so it must be
	 * set before the picker returns.
	 */
	private SerCode tempSerCode;
	/**
	 * Photos from the latest picker result; cleared and refilled on each successful pick, then
	 * read by upLoadServerPhoto.
	 */
	private List<PhotoInfo> tempPhotoInfos = new ArrayList<>();
	private ListView contentLv;
	private CommonAdapter<PhotoModle> modeleAdapter;
	private String code;
	private String disBaseID;
	private String roleGroup;
	private String serInd;
	/**
	 * Map built from the serInd extra; isSubmit allows uploads only for codes that are keys here.
	 */
	private Map<String, String> IndMap;
	private User user;
	/**
	 * Photo records from the server, each read here as a map with Code, Photo and ID entries;
	 * every rebuild of the list starts from this.
	 */
	private List<Map<String, String>> servicePhotos;
	/**
	 * Text set by isSubmit and shown in a toast when an upload is refused.
	 */
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_photo);
		TextView tvTitle = (TextView) findViewById(R.id.tv_head_title);
		tvTitle.setText("服务照片管理");
		contentLv = (ListView) findViewById(R.id.lv_content);
		// May be empty; getPhotModle then lists every photo-flagged service item instead of just
		// this one.
		code = getIntent().getStringExtra("code");
		disBaseID = getIntent().getStringExtra("disBaseID");
		serInd = getIntent().getStringExtra("serInd");
		IndMap = LfCommonUtil.getCodeMap(serInd);
		AppApplication app  = (AppApplication) getApplication();
		user = app.getUser_2();
		// The role group drives the request params and photo URL prefix throughout; only groups 9
		// and 5 are handled.
		roleGroup = user.getRole().getRoleGroup();
		// The fetch is asynchronous, so the list stays empty until the reply arrives.
		getServicePhoto();
		initImageLoader(this);
	}

	public void preset_Onclick(View view){
		finish();
	}

	/**
	 * Posts the record id with role-specific params. On success it parses the data into
	 * servicePhotos, falling back to an empty list so getPhotModle can iterate it, and rebuilds
	 * the list; a null reply does nothing and a failed one shows its message.
	 */
	private void getServicePhoto() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", disBaseID);
			if(roleGroup.equals("9")){
				map.put("userJson", JsonUtil.toJson(user));
				map.put("param", GetDataParam.Get_Ppc_Service_Photo.name());
			}else if(roleGroup.equals("5")){
				map.put("OrgUserID", user.getId());
				map.put("param", GetDataParam.Get_Org_Service_Photo.name());
			}
			HttpUtil.getInstance().doPostAsyncRefresh(map, new HttpUtil.ResponseListener(this) {
				@Override
				public void onPostSuccess(GetData getData) {
					if(getData != null) {
						if(getData.isSuccess()){
							servicePhotos = JsonUtil.jsonToMaps(getData.getData(), String.class);
							if(servicePhotos == null){
								servicePhotos = new ArrayList<Map<String, String>>();
							}
							List<PhotoModle> datas = setmodleData();
							setModleAdapter(datas);
						}else{
							Toast.makeText(PhotoManageActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<PhotoModle> setmodleData() {
		List<PhotoModle> datas = getPhotModle();
		return datas;
	}

	/**
	 *  适配器
	 */
	private void setModleAdapter(List<PhotoModle> datas) {
		// A new adapter is set on each rebuild, so every row and its grid are rebound from the
		// fresh data.
		modeleAdapter = new CommonAdapter<PhotoModle>(this,datas,R.layout.activity_choose_photo) {

			@Override
			public void convert(ViewHolder holder, PhotoModle item, View convertView, ViewGroup parent, int position) {
				serverPhotoHodle(holder, item);
			}
		};
		contentLv.setAdapter(modeleAdapter);
	}
	/**
	 * Binds one service row: title, thumbnail grid, tap to open a photo full size, long press to
	 * delete it, and the button that starts a new upload. maxNum and photos are captured at bind
	 * time, so the limit check uses the count from the last rebuild.
	 */
	private void serverPhotoHodle(ViewHolder holder, final PhotoModle item) {
		final SerCode serCode = item.getSerCode();
		final List<Map<String, String>> photoInfos = item.getPhotoInfos();
		// Integer.parseInt throws NumberFormatException if the limit text is not a whole number.
		final int maxNum = Integer.parseInt(serCode.getPhotoMaxNum());//限制照片最大数量
		final int photos = photoInfos.size();//已有照片数量
		holder.setText(R.id.tv_title,serCode.getName());
		GridView gvPhoto = holder.getView(R.id.lv_photo);
		CommonAdapter<Map<String,String>> gvAdapter = new CommonAdapter<Map<String,String>>(this,photoInfos,R.layout.item_photo) {
			@Override
			public void convert(ViewHolder holder, Map<String, String> item, View convertView, ViewGroup parent, int position) {
				ImageView ivPhoto = holder.getView(R.id.iv_photo);
				// A new BitmapUtils is created for every grid cell that is bound.
				BitmapUtils bitmapUtils = new BitmapUtils(PhotoManageActivity.this);
				bitmapUtils.display(ivPhoto, getUrl(item.get("Photo")));
			}
		};
		gvPhoto.setAdapter(gvAdapter);
		gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, String> item = photoInfos.get(position);
				Intent intent = new Intent(PhotoManageActivity.this, LookPhoteActivity.class);
				intent.putExtra("url", getUrl(item.get("Photo")));
				startActivity(intent);
			}
		});
		gvPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
				final Map<String, String> item = photoInfos.get(position);
				// Deletes by the record's ID entry; returning true consumes the long press so no
				// normal item click follows it.
				showDleteDialog(item.get("ID"));
				return true;
			}
		});
		holder.setOnClickListener(R.id.but_sub, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isSubmit returns true when the code is missing from IndMap, so true here means
				// the upload is refused.
				if(isSubmit(item.getSerCode().getCode())){//是否提交上传照片
					Toast.makeText(PhotoManageActivity.this, message, Toast.LENGTH_SHORT).show();
				}else{
					// The row is remembered before the picker opens, because the result callback
					// carries no row context.
					tempSerCode = serCode;
					choosePhoto(maxNum,photos);
				}
			}
		});
	}

	/**
	 * The prefix depends on the role group, and the stored Photo value is appended unchanged; any
	 * other group yields an empty string.
	 */
	private String getUrl(String photo) {
		String url = "";
		if(roleGroup.equals("9")){
			url = "http://photos.example:801/photo/Pcc/PccSer" + photo;
		}else if(roleGroup.equals("5")){
			url = "http://photos.example:801/photo/Org/OrgSer" + photo;
		}
		return url;
	}

	/**
	 * Sets up the Universal Image Loader singleton with lower thread priority, one cached size per
	 * image in memory, MD5-named disk files, and LIFO order so the most recent request loads
	 * first.
	 */
	private void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * 选择照片
	 * @param maxNum 服务照片最大上传数
	 * @param photos 已有照片数量
	 */
	public void choosePhoto(int maxNum, int photos) {
		// Remaining slots: a limit of 5 with 3 existing photos leaves max 2 for multi-select,
		// while 5 with 5 gives 0 and only a toast.
		int max = maxNum-photos;
		if(max <= 0){
			Toast.makeText(PhotoManageActivity.this, "最多只能上传 " + maxNum + " 张！", Toast.LENGTH_SHORT).show();
		}else{
			ThemeConfig theme = ThemeConfig.DARK;
			FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
			cn.finalteam.galleryfinal.ImageLoader imageloader = new UILImageLoader();
			PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
			functionConfigBuilder.setMutiSelectMaxSize(max);
			functionConfigBuilder.setEnableEdit(false);
			functionConfigBuilder.setEnableRotate(true);
			functionConfigBuilder.setRotateReplaceSource(true);
			functionConfigBuilder.setEnableCrop(true);
			functionConfigBuilder.setCropSquare(true);
			functionConfigBuilder.setCropReplaceSource(true);
			functionConfigBuilder.setEnableCamera(true);
			functionConfigBuilder.setEnablePreview(true);

			final FunctionConfig functionConfig = functionConfigBuilder.build();

			CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme)
					.setFunctionConfig(functionConfig)
					.setPauseOnScrollListener(pauseOnScrollListener)
					.setNoAnimcation(false)
					.build();
			// GalleryFinal is reinitialised on every open so its config carries the current
			// remaining count.
			GalleryFinal.init(coreConfig);
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("打开相册", "拍照")
					.setCancelableOnTouchOutside(true)
					.setListener(new ActionSheet.ActionSheetListener() {
						@Override
						public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
						}

						@Override
						public void onOtherButtonClick(ActionSheet actionSheet, int index) {
							String path = "/sdcard/pk1-2.jpg";
							// The index follows setOtherButtonTitles, so 0 is the album and 1 the
							// camera.
							switch (index) {
								case 0:
									GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
									break;
								case 1:
									GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
									break;
								case 2:
									File file = new File(path);
									if (file.exists()) {
										GalleryFinal.openCrop(REQUEST_CODE_CROP, functionConfig, path, mOnHanlderResultCallback);
									} else {
										Toast.makeText(PhotoManageActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
									}
									break;
								case 3:
									File file2 = new File(path);
									if (file2.exists()) {
										GalleryFinal.openEdit(REQUEST_CODE_EDIT, functionConfig, path, mOnHanlderResultCallback);
									} else {
										Toast.makeText(PhotoManageActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
									}
									break;
								default:
									break;
							}
						}
					})
					.show();
		}
	}

	/**
	 * Shared by gallery and camera; a non-null result replaces tempPhotoInfos and then asks
	 * whether to upload.
	 */
	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
		@Override
		public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
			if (resultList != null) {
				tempPhotoInfos.clear();
				tempPhotoInfos.addAll(resultList);
				showSubDialog(resultList);
			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			Toast.makeText(PhotoManageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 上传对话框
	 * @param resultList 选中的照片
	 */
	private void showSubDialog(List<PhotoInfo> resultList) {
		// An empty selection shows no dialog and uploads nothing.
		if (resultList.size() > 0) {
			final SweetDialog saveDialog = new SweetDialog(this);
			saveDialog.setContentView(R.layout.dialog_inp_grp_default);
			// Not cancelable, so the user must press confirm or cancel.
			saveDialog.setCancelable(false);
			saveDialog.setText(R.id.title, "是否上传照片");
			saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
			saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");
			saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDialog.dismiss();
					upLoadServerPhoto();
				}
			})
					.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							saveDialog.dismiss();
						}
					});
			saveDialog.show();
		}
	}

	/**
	 * 上传服务照片
	 */
	public void upLoadServerPhoto() {
		// Sends the stored item code, record id and user JSON, plus the picked files keyed "0",
		// "1" and so on in pick order.
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", tempSerCode.getCode());
		map.put("id",disBaseID);
		map.put("userJson", JsonUtil.toJson(user));
		if(roleGroup.equals("9")){
			map.put("param", GetDataParam.Save_PpcService_Photo_Record.name());
		}else if(roleGroup.equals("5")){
			map.put("param", GetDataParam.Save_OrgService_Photo_Record.name());
		}
		Map<String, File> photoMap = new HashMap<String, File>();
		int i = 0;
		for (PhotoInfo photoInfo : tempPhotoInfos) {
			File file = new File(photoInfo.getPhotoPath());
			// Missing files and files under 2 KiB are skipped without using a key, so keys stay
			// consecutive: picks of 5 KB, 1 KB and 3 KB upload as "0" and "1".
			if (file.exists() && file.length() >= 2 * 1024) {
				photoMap.put(i + "", file);
				i++;
			}
		}
		boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
		if(networkAvailable){
			// The progress dialog is shown only when a request is actually sent; offline, only a
			// toast appears.
			final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this,null);
			subPhotodialog.show();
			HttpUtil.getInstance().doPostAsyncRefresh(map, photoMap, new HttpUtil.ResponseListener(this) {
				@Override
				public void onPostSuccess(GetData getData) {
					if(getData != null) {
						List<Map<String, String>> photoList = JsonUtil.jsonToMaps(getData.getData(), String.class);
						// A reply without a list leaves the rows' photos as they were.
						if(photoList != null){
							servicePhotos = photoList;
						}
						List<PhotoModle> datas = setmodleData();
						setModleAdapter(datas);
						// Status 1 for success and 0 otherwise is passed to the progress dialog
						// together with the server message.
						int status = 0;
						if(getData.isSuccess()){
							status = 1;
						}
						subPhotodialog.playAnimation(status, getData.getMessage());
					}
				}
			});
		}else{
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 删除对话框
	 * @param id 照片记录ID
	 */
	private void showDleteDialog(final String id) {
		// Asks for confirmation, then posts the record id together with disBaseID. Only a
		// successful reply replaces servicePhotos and rebuilds the list; otherwise the shown
		// photos stay as they were.
		final SweetDialog saveDialog  = new SweetDialog(this);
		saveDialog.setContentView(R.layout.dialog_msg_default);
		saveDialog.setCancelable(false);
		saveDialog.setText(R.id.tv_msg,"点击确定删除照片文件");
		saveDialog.show();
		saveDialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
			}
		});
		saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
				final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(PhotoManageActivity.this,null);
				dialog.show();
				Map<String, String> map = new HashMap<String, String>();
				map.put("userJson", JsonUtil.toJson(user));
				map.put("id",id);
				map.put("disableID",disBaseID);
				if(roleGroup.equals("9")){
					map.put("param", GetDataParam.Delete_PpcService_Photo_Record.name());
				}else if(roleGroup.equals("5")){
					map.put("param", GetDataParam.Delete_OrgService_Photo_Record.name());
				}
				HttpUtil.getInstance().doPostAsyncRefresh(map, null, new HttpUtil.ResponseListener(PhotoManageActivity.this) {
					@Override
					public void onPostSuccess(GetData getData) {
						if(getData != null) {
							if(getData.isSuccess()){
								servicePhotos =  JsonUtil.jsonToMaps(getData.getData(), String.class);
								List<PhotoModle> datas = setmodleData();
								setModleAdapter(datas);
							}
							int status = 0;
							if(getData.isSuccess()){
								status = 1;
							}
							dialog.playAnimation(status, getData.getMessage());
						}
					}

					@Override
					public void onPostFailure(Request request, int statusCode) {
						// Transport failures dismiss the progress dialog instead of animating it,
						// since there is no reply message to show.
						dialog.dismiss();
						Toast.makeText(PhotoManageActivity.this, "请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onPostError(Request request, IOException e) {
						dialog.dismiss();
						Toast.makeText(PhotoManageActivity.this, "请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	 /**
     * 判断是否不能上传照片
     * @param code 服务代码
     * @return 不能上传时为 true
     */
	private boolean isSubmit(String code) {
		// message is reset on every call so an earlier refusal text is not reused.
		message = "";
		boolean flag = false;
    	if(!IndMap.containsKey(code)){
    		message = "未落实该项不能上传照片！";
    		flag = true;
    	}
    	return flag;
    }

	/**
	 * ListView 模型数据
	 * @return 每个服务项及其照片
	 */
	private List<PhotoModle> getPhotModle() {
		// Builds one PhotoModle per SerCode with photoFlag 1, limited to the intent's code when
		// one was given, each holding the servicePhotos whose Code matches. servicePhotos must be
		// non-null before this runs; items with no photos get an empty list.
		List<PhotoModle> data = new ArrayList<PhotoManageActivity.PhotoModle>();
		SerCodeDao serCodeDao = DaoFactory.getSerCodeDao(this);
		List<SerCode> serCodes = null;
		if(CharSeqUtil.isNullOrEmpty(code)){
			Query<SerCode> cq = serCodeDao.queryBuilder()
					.where(SerCodeDao.Properties.photoFlag.eq("1")).build();
			serCodes = cq.list();
		}else{
			Query<SerCode> cq = serCodeDao.queryBuilder()
								.where(SerCodeDao.Properties.photoFlag.eq("1"), SerCodeDao.Properties.Code.eq(code)).build();
			serCodes =cq.list();
		}
		if(serCodes == null){
			serCodes = new ArrayList<SerCode>();
		}
		for (SerCode serCode : serCodes) {
			PhotoModle photoModle = new PhotoModle();
			photoModle.setSerCode(serCode);
			List<Map<String,String>> photos = new ArrayList<Map<String,String>>();
			for (Map<String, String> servicePhoto : servicePhotos) {
				// equals is called on the photo's Code value, so every photo map needs a Code
				// entry.
				if(servicePhoto.get("Code").equals(serCode.getCode())){
					photos.add(servicePhoto);
				}
			}
			photoModle.setPhotoInfos(photos);
			data.add(photoModle);
		}		
		return data;
	}

	/**
	 * ListView modle
	 */
	class PhotoModle{
		/**
		 * Service item shown as the row title; its code and photo limit drive the upload button.
		 */
		private SerCode serCode;
		/**
		 * Photo maps whose Code equals the item's code; the grid adapter and the click handlers
		 * all read this same list.
		 */
		private List<Map<String, String>> photoInfos;
		
		public SerCode getSerCode() {
			return serCode;
		}
		public void setSerCode(SerCode serCode) {
			this.serCode = serCode;
		}
		public List<Map<String, String>> getPhotoInfos() {
			return photoInfos;
		}
		public void setPhotoInfos(List<Map<String, String>> photoInfos) {
			this.photoInfos = photoInfos;
		}
	}
}
