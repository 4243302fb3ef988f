/*
 * Shows the photos the server holds for one business code of the current record, and lets a
 * permitted user add more up to a quota, upload them, or long-press one to delete it. onCreate
 * reads the BusinessCode extra, wires up the grid and the submit button, and asks the server for
 * existing photos. Each applied server reply replaces servicePhoto and rebuilds mPhotoList through
 * setPototList, which also recomputes maxNum. choosePhoto configures GalleryFinal and opens an
 * action sheet. The picker callback appends the results to the grid, keeps them in tempPhotoInfos
 * and offers an upload dialog whose confirm button calls upLoadPhoto.
 */
package net.welrevex.zhlf.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.Request;
import com.lorvotor.bean.User;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.ServicePhoto;
import com.lorvotor.ui.MyGridView;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;

import org.minetec.network.NetworkUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class ChoosePhotoActivity extends AppCompatActivity{

	private MyGridView mLvPhoto;
	private ChoosePhotoListAdapter mChoosePhotoListAdapter;
	/**
	 * Holds both server photos and photos picked in this session, and is the same list instance
	 * the adapter draws from.
	 */
	private List<PhotoInfo> mPhotoList; // 照片列表
	
	/**
	 * Passed to GalleryFinal when opening a picker; the shared result callback ignores the code it
	 * gets back.
	 */
	private final int REQUEST_CODE_CAMERA = 1000; 
    private final int REQUEST_CODE_GALLERY = 1001;  
    private final int REQUEST_CODE_CROP = 1002;  
    private final int REQUEST_CODE_EDIT = 1003;   	
    
    /**
     * Taken from the intent extras: its code filters which server records are shown, and its
     * photoMaxNum sets the quota.
     */
    private BusinessCode businessCode;
    private User user;
    /**
     * The last record list applied from the server. It may include records for other business
     * codes, and only those matching businessCode appear in the grid, in list order.
     */
    private List<ServicePhoto> servicePhoto;
    private List<PhotoInfo> tempPhotoInfos = new ArrayList<PhotoInfo>(); //用于记录选取上传的照片
    /**
     * The remaining quota; onCreate sets it to the full maximum and setPototList lowers it once
     * per matching server record.
     */
    private int maxNum;  //最大上传数量
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_photo);
		AppApplication app = (AppApplication) getApplication();
		user = app.getUser_2();
		// getExtras() must not be null here. If the extra is missing, the layout shows with no
		// grid, buttons or listeners set up.
		businessCode = (BusinessCode)getIntent().getExtras().getSerializable("businessCode");		
		//参数传进来的
		if(businessCode != null){
			TextView tv_title = (TextView)findViewById(R.id.tv_title);		
			Button but_sub = (Button)findViewById(R.id.but_sub);
			tv_title.setText(businessCode.getName() == null ? "" : businessCode.getName());
			mLvPhoto = (MyGridView) findViewById(R.id.lv_photo);
			// parseInt throws NumberFormatException if the maximum is not a plain integer string.
			maxNum = Integer.parseInt(businessCode.getPhotoMaxNum());
			
			mPhotoList = new ArrayList<PhotoInfo>();		
			// The request is asynchronous, so the adapter below starts with an empty list, and the
			// reply fills it and notifies the adapter.
			getServicePhoto(); //查询已有照片
			
			mChoosePhotoListAdapter = new ChoosePhotoListAdapter(this, mPhotoList);
			mLvPhoto.setAdapter(mChoosePhotoListAdapter);
			//照片集点击事件
			mLvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The path is a server address for uploaded photos or a local file path for
					// photos just picked, and the preview screen gets either one.
					PhotoInfo photoInfo = mPhotoList.get(position);
					Intent intent = new Intent(ChoosePhotoActivity.this, LookPhoteActivity.class);
					intent.putExtra("url", photoInfo.getPhotoPath());
					startActivity(intent);
				}
			});
			//照片集长按事件
			mLvPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Deleting follows the same role group "1" and unit-code-longer-than-23 test
					// that controls whether the submit button is visible.
					if(user.getRole().getRoleGroup().equals("1") && user.getUnit().getUnitCode().length()>23){ 
						ServicePhoto servicePhoto1 = null;
						int n = 0;
						if(servicePhoto != null){
							for(ServicePhoto sPhoto : servicePhoto){
								// n counts only matching records, and the post-increment compares
								// before adding, so grid position 0 maps to the first matching
								// record. Example: with records [X(other code), B, C], position 1
								// skips X, fails on B (0≠1, n becomes 1), then matches C.
								// Positions that hold picked photos not yet on the server find no
								// record, and nothing happens.
								if(sPhoto.getCode().equals(businessCode.getCode()) && n++ == position){
									servicePhoto1 = sPhoto;
									break;
								}
							}
						}
						if(servicePhoto1 != null){
							showDleteDialog(servicePhoto1.getId());
						}
					}
					// Returning true consumes the long press, so the click listener does not also
					// open the preview.
					return true;
				}
			});				
			
			but_sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					choosePhoto();
				}
			});
			//仅当角色组为1且单位编码长度大于23时显示
			but_sub.setVisibility("1".equals(user.getRole().getRoleGroup()) 
					&& user.getUnit().getUnitCode().length()>23 
					? View.VISIBLE : View.INVISIBLE);
			// Sets up the global Universal Image Loader instance that UILImageLoader relies on
			// when GalleryFinal shows thumbnails.
			initImageLoader(this);
		}
	}
	
	
	/**
	 * Clears and refills mPhotoList in place rather than replacing it, so the adapter keeps
	 * drawing the same list. A null servicePhoto is treated as empty, which restores the full
	 * quota.
	 */
	private void setPototList(){
		if(servicePhoto==null){
			servicePhoto = new ArrayList<ServicePhoto>();
		}
		// Remaining quota, e.g. a maximum of 9 with 3 matching records leaves 6 photos to pick.
		maxNum = Integer.parseInt(businessCode.getPhotoMaxNum()); //已上传的照片需要减去
		this.mPhotoList.clear();
		if(servicePhoto.size()>0){
			for(ServicePhoto sPhoto : servicePhoto){
				if(sPhoto.getCode().equals(businessCode.getCode())){
					PhotoInfo photoInfo = new PhotoInfo();
					// The record's photo value is appended to a fixed server base, so the grid and
					// the preview load it over HTTP.
					String path = "http://photos.example:801/photo/Base/BaseSer" + sPhoto.getPhoto();
					photoInfo.setPhotoPath(path);
					this.mPhotoList.add(photoInfo);
					// With more matching records than the maximum, maxNum goes negative, and
					// choosePhoto then refuses to open a picker.
					maxNum--;
				}
			}
		}
	}
	
	
	  /** 
     * 选择图片 
     */  
    public void choosePhoto() {
    	// At zero or below no picker opens. The quota comes from the last server refresh, not from the
    	// photos picked since.
    	if(maxNum <= 0){
    		Toast.makeText(this, "最多只能上传 " + businessCode.getPhotoMaxNum() +" 张！", Toast.LENGTH_SHORT).show();
			return;
    	}
        // 自由配置选项  
        ThemeConfig themeConfig = ThemeConfig.DARK;  
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();  
        cn.finalteam.galleryfinal.ImageLoader imageLoader = new UILImageLoader();  
        PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);  
  
        //配置功能  
        functionConfigBuilder.setMutiSelectMaxSize(maxNum);
        functionConfigBuilder.setEnableEdit(false);  
        functionConfigBuilder.setEnableRotate(true);  
        functionConfigBuilder.setRotateReplaceSource(true);  
        functionConfigBuilder.setEnableCrop(true);  
        functionConfigBuilder.setCropSquare(true);  
        functionConfigBuilder.setCropReplaceSource(true);      
        functionConfigBuilder.setEnableCamera(true);  
        functionConfigBuilder.setEnablePreview(true);   
        functionConfigBuilder.setSelected(mPhotoList);//添加过滤集合
        final FunctionConfig functionConfig = functionConfigBuilder.build();  
  
        //配置imageloader  
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
        		                              .setFunctionConfig(functionConfig)  
        		                              .setPauseOnScrollListener(pauseOnScrollListener)
        		                              .setNoAnimcation(false)
        		                              .build();  
        // Re-initialized on every call so the global GalleryFinal configuration carries the
        // current maxNum and selection.
        GalleryFinal.init(coreConfig);  
  
        // Button index 0 is the album entry, which opens multi-select, and index 1 is the camera
        // entry.
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("打开相册", "拍照").setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {  
            @Override  
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {  
  
            }  
  
            @Override  
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {  
                String sdcard = "/sdcard/pk1-2.jpg";  
                switch (index) {  
                    case 0:  
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);  
                        break;  
                    case 1:  
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);  
                        break;  
                    case 2:  
                        if (new File(sdcard).exists()) {  
                            GalleryFinal.openCrop(REQUEST_CODE_CROP, functionConfig, sdcard, mOnHanlderResultCallback);  
                        } else {  
                            Toast.makeText(ChoosePhotoActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();  
                        }  
                        break;  
                    case 3:  
                        if (new File(sdcard).exists()) {  
                            GalleryFinal.openEdit(REQUEST_CODE_EDIT, functionConfig, sdcard, mOnHanlderResultCallback);  
                        } else {  
                            Toast.makeText(ChoosePhotoActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();  
                        }  
                        break;  
                }  
            }  
        }).show();  
  
    }  
  
    /**
     * Shared by the gallery and camera pickers. Each successful pick becomes one upload batch.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {  
        @Override  
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
            	
                // Picked photos enter the grid at once, even if the upload is then cancelled. They
                // leave only when a later server reply is applied through setPototList.
                mPhotoList.addAll(resultList);
        		// tempPhotoInfos is cleared first, so it holds only the latest batch and
        		// upLoadPhoto never resends an earlier one.
        		tempPhotoInfos.clear();
        		tempPhotoInfos.addAll(resultList);
                mChoosePhotoListAdapter.notifyDataSetChanged();                
                showSubDialog();//提交数据显示   
            }  
        }  
  
        @Override  
        public void onHanlderFailure(int requestCode, String errorMsg) {  
            Toast.makeText(ChoosePhotoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();  
        }  
    };
	
    /** 
     * ImageLoader配置 
     */  
    private void initImageLoader(Context context) {  
        // Uses a 50 MB disk cache with MD5-named files. LIFO order loads the most recently
        // requested images first, which suits fast scrolling.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);  
        config.threadPriority(Thread.NORM_PRIORITY - 2);  
        config.denyCacheImageMultipleSizesInMemory();  
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());  
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb  
        config.tasksProcessingOrder(QueueProcessingType.LIFO);  
        config.writeDebugLogs();  
  
        // Initialize ImageLoader with configuration.  
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.build());  
    }
	
    /**
     * Without DisRecordActivity.record or its DisBase, no request is sent, the grid stays empty
     * and maxNum keeps the full maximum. Error and failure callbacks do nothing.
     */
    private void getServicePhoto() {
		try {
			Map<String, String> params = new HashMap<String, String>();
	    	if(DisRecordActivity.record != null && DisRecordActivity.record.getDisBase() != null){
	    		params.put("id", DisRecordActivity.record.getDisBase().getId());
	    		params.put("param", GetDataParam.Get_Dis_Service_Photo.name()); 
	    		HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener (this) {			
									@Override
					public void onPostSuccess(GetData getData) {
						// Data is applied only when the reply reports success, so a failed query
						// leaves the grid as it was.
						if(getData != null && getData.isSuccess()){
							servicePhoto = JsonUtil.jsonToObjs(getData.getData(), ServicePhoto.class);	
							setPototList();
		            		mChoosePhotoListAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onPostError(Request request, IOException e) {
					}

					@Override
					public void onPostFailure(Request request, int statusCode) {
					}
				});
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 上传提示框
     */
    private void showSubDialog(){
    	// Does nothing for an empty batch. A non-empty batch is only uploaded after the user
    	// confirms.
    	if(tempPhotoInfos.size()>0){
			final SweetDialog saveDialog = new SweetDialog(this);
			saveDialog.setContentView(R.layout.dialog_inp_grp_default);
			// Not cancelable, so the user must choose ensure or cancel. Cancel leaves the batch in
			// the grid without uploading it.
			saveDialog.setCancelable(false);
			saveDialog.setText(R.id.title, "是否上传照片");
			saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
			saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");
			saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDialog.dismiss();
					upLoadPhoto();
				}
			}).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDialog.dismiss();
				}
			});
			saveDialog.show();    		
    	}   	
    	
    }
    
    
    /** 
     * 上传本地照片（大于等于2KB的文件）
     */
    public void upLoadPhoto(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", businessCode.getCode());
		params.put("id", DisRecordActivity.record.getDisBase().getId());	
		params.put("userJson", JsonUtil.toJson(user));
    	params.put("param", GetDataParam.Save_Service_Photo_Record.name()); 
    	Map<String, File> fileParams = new HashMap<String, File>();
        int i = 0;
        for(PhotoInfo photoInfo :tempPhotoInfos){
            File file = new File(photoInfo.getPhotoPath());
            // Missing files and files under 2048 bytes are skipped. Keys count only the kept
            // files, so picks of 5 KB, 1 KB and 8 KB give keys "0" and "1".
            if(file != null && file.exists() && file.length()>=2048){
            	fileParams.put( i++ + "", file);
            }
        }
        // The network check comes before the progress dialog, so offline use shows only the toast
        // and keeps the batch on screen.
        if(NetworkUtil.isNetworkAvailable(this)){
			final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this, null);  
	        subPhotodialog.show();   	
	        HttpUtil.getInstance().doPostAsyncRefresh(params, fileParams, new HttpUtil.ResponseListener (this) {			
				@Override
				public void onPostSuccess(GetData getData) {
					if(getData != null){
						// Unlike the initial query, the reply's data is applied whether or not
						// isSuccess is set; the flag only selects the dialog animation below.
						servicePhoto = JsonUtil.jsonToObjs(getData.getData(), ServicePhoto.class);	
						setPototList();
	            		mChoosePhotoListAdapter.notifyDataSetChanged();
						// Passes 1 on success and 0 otherwise, together with the server's message.
						subPhotodialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
					}
				}			
			});               
        }else{
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
		
    }
    
    /**
     * 删除照片确认框
     */
    private void showDleteDialog(final String id){
		// id is the ServicePhoto record id found by the long press, and the record's DisBase id is
		// sent alongside it as disableID.
		final SweetDialog saveDialog = new SweetDialog(this);
		saveDialog.setContentView(R.layout.dialog_msg_default);
		saveDialog.setCancelable(false);  
		saveDialog.setText(R.id.tv_msg, "点击确定删除照片文件");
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
				final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(ChoosePhotoActivity.this, null);  
		        dialog.show();   	
				Map<String, String> params = new HashMap<String, String>();
				params.put("userJson", JsonUtil.toJson(user));
				params.put("id", id);
				params.put("disableID", DisRecordActivity.record.getDisBase().getId());
				params.put("param", GetDataParam.Delete_Service_Photo_Record.name());
				HttpUtil.getInstance().doPostAsyncRefresh(params, null, new HttpUtil.ResponseListener (ChoosePhotoActivity.this) {			
					@Override
					public void onPostSuccess(GetData getData) {
						if(getData != null){
							// The grid and quota refresh only on success, while the result
							// animation plays in both cases.
							if(getData.isSuccess()){
								servicePhoto = JsonUtil.jsonToObjs(getData.getData(), ServicePhoto.class);	
								setPototList();
					   		    mChoosePhotoListAdapter.notifyDataSetChanged();
							}
							dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
						}
					}			
				});	   
			}
		});
    }
    
}
