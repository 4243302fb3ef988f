/*
 * Lets a staff user view, replace and delete the family environment photo attached to one record,
 * then push the new photo to the server together with the record's survey data. A photo comes from
 * the GalleryFinal picker or from the system gallery and camera intents, is written to a
 * per-record cache file and its path kept in tempPhotoInfoMap; a confirmation dialog then triggers
 * upLoadPhotoNew. On a successful save the record is fetched again by identity number and its
 * parts are written into the local staff database. The activity reads and replaces the static
 * record, ReqMap and IndMap held by DisRecordActivity, so that state must be populated before this
 * screen opens. The intent must carry disableId, disableUnitCode and part.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.dao.SerMonthNumDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Part;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.LogUtils;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.photo.UILImageLoader;
import net.welrevex.zhlf.activity.photo.UILPauseOnScrollListener;

import org.minetec.network.NetworkUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * 上传家庭环境照片
 */
public class FamilyPhotoActivity extends BaseActivity{
    /**
     * Shows the name of the Part passed in the intent, set in init.
     */
    private TextView tv_title;
    /**
     * Submit button; it only gets a click listener when the role and unit checks in init pass,
     * otherwise tapping it does nothing.
     */
    private Button but_sub;
    private ImageView iv_src1,iv_src2,iv_src3,iv_src4,iv_src5,iv_src6,iv_src7;
    /**
     * Photo rows returned by the server for this record; only the first row is ever displayed or
     * deleted, and showDleteDialog does nothing while this is null or empty.
     */
    private List<Map<String, String>> photos;
    private Part part;
    /**
     * Record id from the intent; it is sent to the server and also names the local cache image, so
     * each record reuses one file, disableId plus ".jpg", and a new photo overwrites the previous
     * one.
     */
    private String disableId;
    /**
     * Current user taken from the application in onCreate; it is serialized to JSON and sent with
     * every save or delete request.
     */
    private User user;
    private String disableUnitCode;
    /**
     * 选取照片
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Request codes handed to GalleryFinal; the shared callback ignores the code, so gallery and
     * camera results are handled the same way.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Handles GalleryFinal results by taking only the first photo of the list, remembering its
     * path under the SurveyPhoto key, previewing it in the first image view and asking whether to
     * upload it.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                tempPhotoInfoMap.put("SurveyPhoto", resultList.get(0).getPhotoPath());
                new BitmapUtils(FamilyPhotoActivity.this).display(iv_src1, resultList.get(0).getPhotoPath());
                upLoadDialog();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(FamilyPhotoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Paths of photos waiting to be uploaded; every writer in this class uses the single key
     * SurveyPhoto, so it holds at most one entry and a newer choice replaces the older one.
     */
    private Map<String, String> tempPhotoInfoMap = new HashMap<>();
    private Map<String, String> material;
    /**
     * Output location given to the camera intent; it is set before the camera starts and read back
     * when result code 39 arrives, so the two must stay in that order.
     */
    private Uri photoUri;

    /**
     * Intent extras are read first and the layout is set before init, because init looks up views
     * with findViewById and puts part's name into the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableId = this.getIntent().getStringExtra("disableId");
        disableUnitCode = this.getIntent().getStringExtra("disableUnitCode");
        part = (Part) this.getIntent().getSerializableExtra("part");
        setContentView(R.layout.activity_photo_manage);
        AppApplication application = (AppApplication)getApplication();
        user = application.getUser_2();
        initImageLoader(this);
        init();
    }

    /**
     * Sets up the Universal Image Loader singleton: lower thread priority, one cached size per
     * image in memory, MD5-named disk cache files capped at 50 MiB, and LIFO order so the newest
     * requests load first.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50*1024*1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Opens a bottom dialog offering the gallery or the camera through GalleryFinal, allowing
     * maxnum minus photos selections; for example init passes 1 and 0, so one photo may be chosen,
     * while a remaining count of exactly 0 only shows the limit toast.
     */
    public void choosePhoto(int maxnum,int photos){
        int sampMaxnum = maxnum-photos;
        if(sampMaxnum==0){
            Toast.makeText(this,"最多只能上传 "+maxnum+" 张！",Toast.LENGTH_SHORT).show();
        }else {
            ThemeConfig themeConfig = ThemeConfig.DARK;
            final FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            cn.finalteam.galleryfinal.ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            functionConfigBuilder.setMutiSelectMaxSize(sampMaxnum);
            functionConfigBuilder.setEnableEdit(false);
            functionConfigBuilder.setEnableRotate(true);
            functionConfigBuilder.setRotateReplaceSource(true);
            functionConfigBuilder.setEnableCrop(true);
            functionConfigBuilder.setCropSquare(true);
            functionConfigBuilder.setCropReplaceSource(true);
            functionConfigBuilder.setEnableCamera(true);
            functionConfigBuilder.setEnablePreview(true);
            final FunctionConfig functionConfig = functionConfigBuilder.build();
            final CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false)
                    .build();
            // GalleryFinal is configured again on every call so the multi-select limit matches the
            // remaining count just computed.
            GalleryFinal.init(coreConfig);
            final SweetDialog dialog = DialogUtil.openCustomDialog(this, R.layout.view_op_photo, R.style.BottomPushDialogStyle);
            // The view-local and view-server buttons of the shared dialog layout are hidden,
            // leaving gallery, camera and cancel.
            dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
            dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
            dialog.setText(R.id.btn_get_sp, "打开相册");
            dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                }
            });
            dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                }
            });
            dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * Fetches this record's family photo list and refreshes the preview: the first image view is
     * hidden first and shown again only when at least one photo comes back, loading the first
     * row's PhotoAddress.
     */
    private void getFacilityPhoto() {
        Map<String,String> args = new HashMap<>();
        args.put("id", disableId);
        args.put("param", GetDataParam.Staff_Family_Photo_List.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(FamilyPhotoActivity.this){
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    // Replaces the cached photo list, which the delete dialog later reads.
                    photos = JsonUtil.jsonToMaps(getData.getData(),String.class);
                    iv_src1.setVisibility(View.GONE);
                    if(photos != null && photos.size() > 0){
                        iv_src1.setVisibility(View.VISIBLE);
                        setBitmap(photos.get(0).get("PhotoAddress"));
                    }
                }
            }
        });
    }

    /**
     * Builds the full image location by appending the relative address returned by the server to a
     * fixed server base path, then loads it into the first image view with xUtils BitmapUtils.
     */
    private void setBitmap(String address){
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.display(iv_src1, "http://www.photo-server.example:801/photo/Base" + address);
    }

    /**
     * Binds the views and wires the submit button; only role group "1" together with a unit code
     * longer than 23 characters enables choosing a photo.
     */
    private void init(){
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_src1 = (ImageView)findViewById(R.id.iv_src1);
        iv_src2 = (ImageView)findViewById(R.id.iv_src2);
        iv_src3 = (ImageView)findViewById(R.id.iv_src3);
        iv_src4 = (ImageView)findViewById(R.id.iv_src4);
        iv_src5 = (ImageView)findViewById(R.id.iv_src5);
        iv_src6 = (ImageView)findViewById(R.id.iv_src6);
        iv_src7 = (ImageView)findViewById(R.id.iv_src7);
        but_sub = (Button)findViewById(R.id.but_sub);
        tv_title.setText(part.getName());
        // The role and unit checks dereference user, its role and its unit without null checks, so
        // all must be set before this screen opens.
        if("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length()>23){
            but_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosePhoto(1, 0);
                }
            });
        }
    }

    /**
     * 显示删除对话框
     */
    private void showDleteDialog(){
        // Asks for confirmation and then asks the server to delete the first listed photo by its
        // address; after a successful delete the list is fetched again, and the progress dialog
        // shows 1 for success or 0 for failure with the server message.
        if(photos==null||photos.size()<1){
            return;
        }
        final SweetDialog saveDialog = new SweetDialog(this);
        saveDialog.setContentView(R.layout.dialog_msg_default);
        // The dialog cannot be cancelled by back, so the user must choose cancel or ensure.
        saveDialog.setCancelable(false);
        saveDialog.setText(R.id.tv_msg, "点击确定删除照片文件");
        saveDialog.show();
        saveDialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });
        saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(FamilyPhotoActivity.this, null);
                dialog.show();
                Map<String,String> args = new HashMap<String, String>();
                // Only the first photo's address is sent, matching the single preview shown by
                // getFacilityPhoto.
                args.put("information", photos.get(0).get("PhotoAddress"));
                args.put("disableID", disableId);
                args.put("unitValue", disableUnitCode);
                args.put("userJson", JsonUtil.toJson(user));
                args.put("param", GetDataParam.Delete_Family_Photo.name());
                HttpUtil.getInstance().doPostAsyncRefresh(args, null, new HttpUtil.ResponseListener(FamilyPhotoActivity.this) {
                    @Override
                    public void onPostFailure(Request request, int errorCode) {

                    }

                    @Override
                    public void onPostError(Request request, IOException e) {

                    }

                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData == null) {
                            return;
                        }
                        if(getData.isSuccess()){
                            getFacilityPhoto();
                        }
                        dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                    }
                });
            }
        });
    }

    // 从相册选择照片或拍照
    public void selectPhoto(){
        // Alternative chooser that uses the system content picker (request code 34) or the camera
        // (request code 39) instead of GalleryFinal; both codes must match the cases in
        // onActivityResult.
        final SweetDialog dialog = DialogUtil.openCustomDialog(FamilyPhotoActivity.this, R.layout.view_op_photo, R.style.BottomPushDialogStyle);
        dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
        dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
        dialog.setText(R.id.btn_get_sp, "选择照片");
        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 34);
            }
        });
        dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is told to write straight into the record's cache file, and photoUri
                // is kept so onActivityResult can decode it again.
                photoUri = Uri.fromFile(LfStorageUtil.getFamilyPhotoCacheImg(disableId + ".jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 39);
            }
        });
        dialog.show();
    }

    /**
     * Handles results from selectPhoto: each branch decodes the image scaled toward the screen
     * size, runs it through CompressUtil.process, rewrites the cache file as JPEG at quality 80,
     * records its path and prompts for upload; cancelled or failed results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 34:// 相册选择照片
                    // Gallery results are handled only while external storage is mounted;
                    // otherwise the result is dropped without a message.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Uri originalUri = data.getData();        //获得图片的uri

                        if(originalUri==null){
                            Toast.makeText(this, "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        ContentResolver cr = this.getContentResolver();
                        try {
                            File fileChoose = LfStorageUtil.getFamilyPhotoCacheImg(disableId + ".jpg");
                            //这一句必须要有哦。要不然会出内存溢出的。
                            CompressUtil.decode(cr, originalUri, options);
                            options.inSampleSize = countSampleSize(options);
                            options.inJustDecodeBounds = false;
                            // The second decode loads pixels at the reduced size; with a sample
                            // size of 3, for instance, a 4000 by 3000 image decodes to about 1333
                            // by 1000.
                            Bitmap bitmap = CompressUtil.decode(cr, originalUri, options);
                            bitmap = CompressUtil.process(fileChoose.getAbsolutePath(),bitmap);
                            FileOutputStream b = new FileOutputStream(fileChoose.getAbsoluteFile());
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);// 把数据写入文件
                            b.flush();
                            b.close();
                            // The bitmap is recycled once written, since only the file on disk is
                            // needed from here on.
                            bitmap.recycle();
                            System.gc();
                            if (fileChoose != null) {
                                // The path recorded here is the rewritten cache file, not the URI
                                // the gallery returned.
                                tempPhotoInfoMap.put("SurveyPhoto", fileChoose.getAbsolutePath());
                                upLoadDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(FamilyPhotoActivity.this, "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 39:// 摄像头
                    // The camera branch decodes from photoUri and writes the result back to the
                    // file built from the same name, so the saved photo is replaced by its scaled
                    // and processed version.
                    File photofile = LfStorageUtil.getFamilyPhotoCacheImg(disableId + ".jpg");
                    ContentResolver crCarema = this.getContentResolver();
                    try {
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inJustDecodeBounds = true;
                        //  获取这个图片的宽和高
                        CompressUtil.decode(crCarema, photoUri, option); //此时返回bm为空
                        option.inSampleSize = countSampleSize(option);
                        option.inJustDecodeBounds = false;
                        Bitmap bm = CompressUtil.decode(crCarema, photoUri, option);
                        bm = CompressUtil.process(photofile.getAbsolutePath(),bm);
                        // The inner catch covers writing the JPEG; the outer catches cover
                        // decoding, so the toast tells which step failed.
                        try {
                            FileOutputStream b = new FileOutputStream(photofile);
                            bm.compress(Bitmap.CompressFormat.JPEG, 80, b);// 把数据写入文件
                            b.flush();
                            b.close();
                            bm.recycle();
                            System.gc();
                            if (photofile != null) {
                                tempPhotoInfoMap.put("SurveyPhoto", photofile.getAbsolutePath());
                                upLoadDialog();
                            }
                        } catch (Exception e) {
                            Log.e("Exception", e.getMessage(), e);
                            Toast.makeText(FamilyPhotoActivity.this, "照片保存出错", Toast.LENGTH_SHORT).show();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(FamilyPhotoActivity.this, "照片文件没找到", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(FamilyPhotoActivity.this, "照片保存出错", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    }

    /**
     * 上传对话框
     */
    private void upLoadDialog(){
        // Confirmation dialog shown after a photo is prepared; ensure starts upLoadPhotoNew and
        // cancel leaves the chosen path in tempPhotoInfoMap without uploading.
        final SweetDialog saveDialog = new SweetDialog(this);
        saveDialog.setContentView(R.layout.dialog_inp_grp_default);
        saveDialog.setCancelable(false);
        saveDialog.setText(R.id.title, "是否上传照片");
        saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
        saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");
        saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
                upLoadPhotoNew();
            }
        }).setOnClickListener(R.id.btn_cancel, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });
        saveDialog.show();
    }

    /**
     * 上传
     */
    public void upLoadPhoto(){
        // Older upload path that sends the cache file as FileData with the Save_Family_Photo
        // parameter, and refuses files that are missing or smaller than 2048 bytes (1024 times 2).
        Map<String,String> args = new HashMap<String, String>();
        args.put("id", disableId);
        args.put("unitValue", disableUnitCode);
        args.put("userJson", JsonUtil.toJson(user));
        args.put("param", GetDataParam.Save_Family_Photo.name());
        Map<String, File> fileMap = new HashMap<String, File>();
        File file = LfStorageUtil.getFamilyPhotoCacheImg(disableId + ".jpg");
        if (file.exists() && file.length() >= 1024*2) {
            fileMap.put("FileData", file);
        } else {
            Toast.makeText(FamilyPhotoActivity.this, "您选择的照片不存在或是小于2K！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The network is checked before the progress dialog is shown, so an offline tap only shows
        // a toast.
        if (NetworkUtil.isNetworkAvailable(FamilyPhotoActivity.this)) {
            final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(FamilyPhotoActivity.this, null);
            subPhotodialog.show();
            HttpUtil.getInstance().doPostAsyncRefresh(args, fileMap, new HttpUtil.ResponseListener(FamilyPhotoActivity.this){
                @Override
                public void onPostSuccess(final GetData getData) {
                    if (getData == null){
                        return;
                    }
                    // Only the text before the first "!" of the server message is shown; a message
                    // like "Saved!more" shows "Saved".
                    subPhotodialog.playAnimation(getData.isSuccess()?1:0, getData.getMessage().split("!")[0]);
                    if(getData.isSuccess()){
                        // On success the server's update time is copied into the shared record's
                        // DisBase, the survey flag is set to "1" and the row is updated in the
                        // local database before the photo list is refreshed.
                        DisBase disSerBase = JsonUtil.jsonToObj(getData.getData(), DisBase.class);
                        DisBase disBase = DisRecordActivity.record.getDisBase();
                        disBase.setUpdateTime(disSerBase.getUpdateTime());
                        disBase.setSurveyFlag("1");
                        DisRecordActivity.record.setDisBase(disBase);
                        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(FamilyPhotoActivity.this);
                        StaffDaoSession daoSession = daoMaster.newSession();
                        DisBaseDao disBaseDao = daoSession.getDisBaseDao();
                        disBaseDao.update(disBase);
                        getFacilityPhoto();
                    }
                }
            });
        } else {
            Toast.makeText(FamilyPhotoActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传
     */
    public void upLoadPhotoNew(){
        // Sends the survey save request with the photo attached: service codes built from
        // DisRecordActivity's maps, the record id, the user and the whole record as JSON, plus the
        // app version code.
        final Map<String,String> saveArgs = new HashMap<String, String>();
        final Map<String,String> serviceCode = new HashMap<String, String>();
        final Map<String, String> reqMap = DisRecordActivity.ReqMap;//获取服务组必填元素内容
        final Map<String, String> indMap = DisRecordActivity.IndMap;//获取所有选填元素内容
        // Each required key maps to "t" under its own name, and each optional key maps to "t" with
        // "_0" added; required A and optional B give {"A":"t","B_0":"t"}.
        if(reqMap!=null && reqMap.size()>0){
            for(Map.Entry<String, String> entry : reqMap.entrySet()){
                //是必填项
                serviceCode.put(entry.getKey(), "t");
            }
        }
        if(indMap!=null && indMap.size()>0){
            for(Map.Entry<String, String> entry : indMap.entrySet()){
                //选填可不填写
                serviceCode.put(entry.getKey()+"_0", "t");
            }
        }
        saveArgs.put("dataJson", JsonUtil.toJson(serviceCode));//保存必填服务内容到表,key: 服务项名
        // Reads the id straight from the shared static record, so DisRecordActivity.record and its
        // DisBase must not be null here.
        saveArgs.put("id", DisRecordActivity.record.getDisBase().getId());
        saveArgs.put("strFlag", "BaseSurvey");
        saveArgs.put("userJson", JsonUtil.toJson(user));//当前用户
        saveArgs.put("recordJson", JsonUtil.toJson(DisRecordActivity.record));//残疾人服务记录
        saveArgs.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
        saveArgs.put("param", GetDataParam.Save_Service.name());//保存服务参数
        LogUtils.LogMap(saveArgs);
        Map<String, File> fileMap = new HashMap<String, File>();
        // Every entry is stored under the same SurveyPhoto field, so only the last one survives;
        // with an empty map the request goes out with no file.
        for (Map.Entry<String, String> entry : tempPhotoInfoMap.entrySet()) {
            File file = new File(entry.getValue());
            fileMap.put("SurveyPhoto", file);
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this, null);
            // The progress dialog cannot be cancelled, so it stays until the response handlers
            // below dismiss it or the user taps ensure.
            subPhotodialog.setCancelable(false);
            subPhotodialog.show();
            HttpUtil.getInstance().doPostAsyncRefresh(saveArgs, fileMap, new HttpUtil.ResponseListener(FamilyPhotoActivity.this) {
                @Override
                public void onPostSuccess(final GetData getData) {
                    if (getData == null){
                        return;
                    }
                    // A successful save triggers a fresh download of the record so the local
                    // database matches the server.
                    if(getData.isSuccess()){
                        getDisableData();
                    }
                    subPhotodialog.playAnimation(getData.isSuccess()?1:0, getData.getMessage());
                    // Ensure closes the screen after success through AppManager's finishActivity,
                    // and only closes the dialog after a failure so the user can retry.
                    subPhotodialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getData.isSuccess()) {
                                AppManager.getAppManager().finishActivity();
                            } else {
                                subPhotodialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onPostFailure(Request request, int errorCode) {
                    // The base handler runs first, then the progress dialog is dismissed so the
                    // screen is usable again after a failed or broken request.
                    super.onPostFailure(request, errorCode);
                    subPhotodialog.dismiss();
                }

                @Override
                public void onPostError(Request request, IOException e) {
                    super.onPostError(request, e);
                    subPhotodialog.dismiss();
                }
            });
        } else {
            Toast.makeText(FamilyPhotoActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the full record again by identity number, fills in any missing sub-records with
     * new ones built from the DisBase id and update time, and writes everything to the local
     * database.
     */
    private void getDisableData() {
        final Map<String, String> args = new HashMap<>();
        // 单引号转义，避免拼接出错误的查询条件
        String identNum = String.valueOf(DisRecordActivity.record.getDisBase().getIdentNum()).replace("'", "''");
        // The condition is encrypted with AESOUtil before sending; a number such as 12'3 becomes
        // identNum='12''3' first, and a null number turns into the text "null".
        args.put("whereSQL", AESOUtil.encrypt("identNum='" + identNum + "'"));
        args.put("param", GetDataParam.Get_Disable_Record.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(FamilyPhotoActivity.this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null && getData.isSuccess()){
                    // The downloaded record replaces DisRecordActivity.record, so every screen
                    // reading that static field sees the new data.
                    DisRecordActivity.record = JsonUtil.jsonToObj(getData.getData(), Disabled.class, true);
                    if(DisRecordActivity.record.getDisDetail()==null){
                        DisDetail disDetail = new DisDetail(DisRecordActivity.record.getDisBase().getId(),DisRecordActivity.record.getDisBase().getUpdateTime(),DisRecordActivity.record.getDisBase().getUpdateTime());
                        DisRecordActivity.record.setDisDetail(disDetail);
                    }
                    if(DisRecordActivity.record.getSerMonthFund()==null){
                        SerMonthFund serMonthFund = new SerMonthFund(DisRecordActivity.record.getDisBase().getId(),DisRecordActivity.record.getDisBase().getUpdateTime(),DisRecordActivity.record.getDisBase().getUpdateTime());
                        DisRecordActivity.record.setSerMonthFund(serMonthFund);
                    }
                    if(DisRecordActivity.record.getSerMonthNum()==null){
                        SerMonthNum serMonthNum = new SerMonthNum(DisRecordActivity.record.getDisBase().getId(),DisRecordActivity.record.getDisBase().getUpdateTime(),DisRecordActivity.record.getDisBase().getUpdateTime());
                        DisRecordActivity.record.setSerMonthNum(serMonthNum);
                    }
                    if(DisRecordActivity.record.getBaseSurvey() ==null){
                        Date date = new Date();
                        // A missing BaseSurvey gets a random UUID and the current time for both of
                        // its dates, linked to the DisBase id.
                        BaseSurvey baseSurvey = new BaseSurvey(UUID.randomUUID().toString(), date, date, DisRecordActivity.record.getDisBase().getId());
                        DisRecordActivity.record.setBaseSurvey(baseSurvey);
                    }
                    // Base and detail are saved first, then fund and count rows; each call opens
                    // its own DAO session.
                    submitDisRecordOffline();
                    submitDisRecordOffline_Fund();
                    submitDisRecordOffline_Num();
                }
            }
        });
    }

    //将下载的记录存入 本地数据库
    public boolean submitDisRecordOffline() {
        // Saves the shared record's DisBase with insertOrReplace and, only if that did not return
        // -1, its DisDetail; the BaseSurvey is then saved no matter what, and the result is false
        // if either write returned -1.
        boolean saveFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(FamilyPhotoActivity.this);//获取数据库
        StaffDaoSession daoSession = daoMaster.newSession();//获取会话对象
        DisBaseDao disBaseDao = daoSession.getDisBaseDao();
        //获取查询生成器
        DisBase disBase = disBaseDao.queryBuilder().where(DisBaseDao.Properties.IdentNum.eq(DisRecordActivity.record.getDisBase().getIdentNum())).build().unique();
        long rowId = disBaseDao.insertOrReplace(DisRecordActivity.record.getDisBase());
        if (rowId == -1) {
            saveFlag = false;
        } else {
            DisDetailDao disDetailDao = daoSession.getDisDetailDao();
            if (DisRecordActivity.record.getDisDetail() != null && disDetailDao.insertOrReplace(DisRecordActivity.record.getDisDetail()) == -1) {
                saveFlag = false;
            }
        }
        submitBaseSurveyOffline();
        return saveFlag;
    }

    /**
     * Saves the shared record's BaseSurvey when present; returns false only when insertOrReplace
     * returns -1, and true when there is nothing to save.
     */
    public boolean submitBaseSurveyOffline() {
        boolean saveFoundFlag = true;

        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(FamilyPhotoActivity.this);//获取数据库
        StaffDaoSession daoSession = daoMaster.newSession();//获取会话对象
        BaseSurveyDao baseSurveyDao = daoSession.getBaseSurveyDao();

        if (DisRecordActivity.record.getBaseSurvey() != null && baseSurveyDao.insertOrReplace(DisRecordActivity.record.getBaseSurvey()) == -1) {
            saveFoundFlag = false;
        }
        return saveFoundFlag;
    }
    /**
     * Same pattern for the monthly fund row: skipped when null, false only on a -1 result.
     */
    public boolean submitDisRecordOffline_Fund() {
        boolean saveFoundFlag = true;

        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(FamilyPhotoActivity.this);//获取数据库
        StaffDaoSession daoSession = daoMaster.newSession();//获取会话对象
        SerMonthFundDao monthFundDao = daoSession.getMonthFundDao();

        if (DisRecordActivity.record.getSerMonthFund() != null && monthFundDao.insertOrReplace(DisRecordActivity.record.getSerMonthFund()) == -1) {
            saveFoundFlag = false;
        }
        return saveFoundFlag;
    }
    /**
     * Same pattern for the monthly count row: skipped when null, false only on a -1 result.
     */
    public boolean submitDisRecordOffline_Num() {
        boolean saveFoundFlag = true;

        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(FamilyPhotoActivity.this);//获取数据库
        StaffDaoSession daoSession = daoMaster.newSession();//获取会话对象
        SerMonthNumDao monthNumDao = daoSession.getMonthNumDao();

        if (DisRecordActivity.record.getSerMonthNum() != null && monthNumDao.insertOrReplace(DisRecordActivity.record.getSerMonthNum()) == -1) {
            saveFoundFlag = false;
        }
        return saveFoundFlag;
    }

    /**
     * 计算图片所需要缩小的比例数
     */
    private int countSampleSize(BitmapFactory.Options options) {
        // Picks the decode sample size from the larger of the integer width and height ratios of
        // photo to screen, with 1 as the floor; a 4000 by 3000 photo on a 1080 by 1920 screen
        // gives ratios 3 and 1, so 3.
        int sampleSize = 1;
        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Integer division truncates, so a photo smaller than the screen on both sides gives
        // ratios of 0 and keeps the size at 1.
        int widthRatio = photoWidth / screenWidth;
        int heightRatio = photoHeight / screenHeight;
        if (widthRatio > heightRatio && widthRatio >= 1) {
            sampleSize = widthRatio;
        }

        if (heightRatio > widthRatio && heightRatio >= 1) {
            sampleSize = heightRatio;
        }
        // When both ratios are equal and at least 1, either one is used; 2160 by 3840 on a 1080 by
        // 1920 screen gives 2.
        if (widthRatio == heightRatio && widthRatio >= 1) {
            sampleSize = widthRatio;
        }
        return sampleSize;
    }


}
