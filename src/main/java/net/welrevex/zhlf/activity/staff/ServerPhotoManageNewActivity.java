/*
 * Shows a disability record's service photos, grouped by service code, and lets staff add photos
 * from the gallery or camera and upload them. onCreate reads the record and the code filter from
 * the intent, then getServicePhoto fetches photos from the server. getPhotModle builds one row per
 * photo-enabled service code from the local database, plus an optional household-survey row, and
 * setModleAdapter renders the rows, each with its own photo grid. A row's upload button stores its
 * code in tempSerCode before choosePhoto opens the picker. The picker callback and the upload
 * methods then read that field and tempPhotoInfos, and each successful reply rebuilds the whole
 * list.
 */
package net.welrevex.zhlf.activity.staff;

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
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.pojo.ServicePhoto;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;
import net.welrevex.zhlf.activity.photo.UILImageLoader;
import net.welrevex.zhlf.activity.photo.UILPauseOnScrollListener;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

public class ServerPhotoManageNewActivity extends AppCompatActivity {
    //--------------------- 从相册中选取图片 ---------------
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    /**
     * Holds the most recent picker selection; it is cleared and refilled on every successful pick,
     * and the upload methods read it afterwards.
     */
    private List<PhotoInfo> tempPhotoInfos = new ArrayList<PhotoInfo>();
    /**
     * Refusal text written by isSubmit and shown by the service row's upload button when isSubmit
     * returns true.
     */
    private String message; //执行校验后的消息


    private ListView contentLv;
    /**
     * Service photos from the server for the current record; getPhotModle filters this list by
     * code for each row, so it must be set before any row is built.
     */
    private List<ServicePhoto> servicePhotos;
    /**
     * Household-survey photo entries as key/value maps; only the first entry's PhotoAddress is
     * displayed.
     */
    private List<Map<String, String>> surveyPhotos;
    private CommonAdapter<PhotoModle> modeleAdapter;
    /**
     * Service codes already recorded on this DisBase, parsed from its SerInd; a service row may
     * upload only if its code is a key here.
     */
    private Map<String, String> IndMap; //存储已经映射的代码
    /**
     * Optional code filter from the intent; when empty, every photo-enabled code plus the survey
     * row is listed, otherwise only the matching code.
     */
    private String code; // 传递过来的扩展项

    /**
     * Code of the row whose upload button was last pressed; the picker callback and showSubDialog
     * need it set before choosePhoto runs.
     */
    private SerCode tempSerCode;
    private User user;

    private DisBase disBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_photo);
        TextView tvTitle = (TextView) findViewById(R.id.tv_head_title);
        tvTitle.setText("服务照片管理");
        contentLv = (ListView) findViewById(R.id.lv_content);
        // The intent must carry a DisBase under "disBase"; its SerInd and survey flag drive which
        // rows can upload.
        code = getIntent().getStringExtra("code");
        disBase = (DisBase) getIntent().getSerializableExtra("disBase");
        // The parse result may be null, so an empty map is used instead, which makes every service
        // row refuse uploads.
        IndMap = LfCommonUtil.getCodeMap(disBase.getSerInd());
        if (IndMap == null) {
            IndMap = new HashMap<>();
        }
        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();
        // 设置适配器
        getServicePhoto();
        initImageLoader(ServerPhotoManageNewActivity.this);
    }

    /**
     * Click handler bound from the layout; it closes the screen.
     */
    public void preset_Onclick(View view) {
        finish();
    }

    /**
     * 从服务器端得到照片
     */
    private void getServicePhoto() {
        try {
            Map<String, String> args = new HashMap<String, String>();
            // The request is sent only when the shared record and its DisBase exist; otherwise no
            // adapter is set and the list stays empty.
            if (DisRecordActivity.record != null && DisRecordActivity.record.getDisBase() != null) {
                args.put("id", DisRecordActivity.record.getDisBase().getId());
                args.put("param", GetDataParam.Get_Dis_Service_Photo.name());
                HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData != null) {
                            if (getData.isSuccess()) {
                                // A null parse becomes an empty list, so getPhotModle can iterate
                                // it without a check.
                                servicePhotos = JsonUtil.jsonToObjs(getData.getData(), ServicePhoto.class);
                                if (servicePhotos == null) {
                                    servicePhotos = new ArrayList<ServicePhoto>();
                                }
                                // Survey photos come from the reply's extra field, not its data
                                // field.
                                surveyPhotos = JsonUtil.jsonToMaps(getData.getExtra(), String.class);
                                if (surveyPhotos == null) {
                                    surveyPhotos = new ArrayList<Map<String, String>>();
                                }
                                // Rows are built only after both lists are set, because
                                // getPhotModle reads both.
                                List<PhotoModle> datas = setmodleData();
                                setModleAdapter(datas);
                            } else {
                                Toast.makeText(ServerPhotoManageNewActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<PhotoModle> setmodleData() {
        List<PhotoModle> datas = getPhotModle();
        return datas;
    }

    private void setModleAdapter(List<PhotoModle> datas) {
        // Each call creates a new adapter over fresh rows instead of updating the old one, so
        // every refresh redraws the whole list.
        modeleAdapter = new CommonAdapter<PhotoModle>(this, datas, R.layout.activity_choose_photo) {
            @Override
            public void convert(ViewHolder holder, PhotoModle item, View convertView, ViewGroup parent, int position) {
                // The synthetic survey row is recognised only by its code "surveyFlag"; all other
                // rows are service rows.
                if (item.getSerCode().getCode().equals("surveyFlag")) {
                    //----处理入户调查照片
                    surveyPhotoHodle(holder, item);
                } else {
                    //----- 处理服务照片
                    serverPhotoHodle(holder, item);
                }
            }
        };
        contentLv.setAdapter(modeleAdapter);
    }

    /**
     * Binds the household-survey row: a grid of its photos and an upload button that works only
     * when the DisBase survey flag is "1".
     */
    private void surveyPhotoHodle(ViewHolder holder, PhotoModle item) {
        final SerCode serCode = item.getSerCode();
        final List<ServicePhoto> photoInfos = item.getPhotoInfos();
        Integer.parseInt(serCode.getPhotoMaxNum());
        photoInfos.size();
        holder.setText(R.id.tv_title, serCode.getName());
        //------------------ 相框的展示 设置-----------------
        GridView gvPhoto = (GridView) holder.getView(R.id.lv_photo);
        CommonAdapter<ServicePhoto> gvAdapter = new CommonAdapter<ServicePhoto>(this, photoInfos, R.layout.item_photo) {
            @Override
            public void convert(ViewHolder holder, ServicePhoto item, View convertView, ViewGroup parent, int position) {
                ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_photo);
                BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageNewActivity.this);
                // Survey photo URLs are already complete, because getPhotModle prefixed the base
                // address, so no getUrl call is made here.
                bitmapUtils.display(ivPhoto, item.getPhoto());
            }
        };
        gvPhoto.setAdapter(gvAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicking a thumbnail opens the full-size viewer with that photo's URL.
                ServicePhoto item = photoInfos.get(i);
                Intent intent = new Intent(ServerPhotoManageNewActivity.this, LookPhoteActivity.class);
                intent.putExtra("url", item.getPhoto());
                startActivity(intent);

            }
        });
        holder.setOnClickListener(R.id.but_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String surveyFlag = disBase.getSurveyFlag();
                // Upload is allowed only when the survey flag equals "1"; any other value, or an
                // empty one, shows a refusal toast.
                if (!CharSeqUtil.isNullOrEmpty(surveyFlag) && surveyFlag.equals("1")) {
                    tempSerCode = serCode;
                    // Survey uploads always offer exactly one slot (max 1, existing 0), whatever
                    // is already shown.
                    choosePhoto(1, 0);
                } else {
                    Toast.makeText(ServerPhotoManageNewActivity.this, "调查方式为入户调查才能上传照片！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds a service row: a grid of that code's photos and an upload button limited by the code's
     * PhotoMaxNum.
     */
    private void serverPhotoHodle(ViewHolder holder, PhotoModle item) {
        final SerCode serCode = item.getSerCode();
        final List<ServicePhoto> photoInfos = item.getPhotoInfos();
        // maxNum and photos are captured when the row is bound; the limit passed to choosePhoto is
        // therefore the count at the last refresh.
        final int maxNum = Integer.parseInt(serCode.getPhotoMaxNum());
        final int photos = photoInfos.size();
        holder.setText(R.id.tv_title, serCode.getName());
        //------------------ 相框的展示 设置-----------------
        GridView gvPhoto = (GridView) holder.getView(R.id.lv_photo);
        CommonAdapter<ServicePhoto> gvAdapter = new CommonAdapter<ServicePhoto>(this, photoInfos, R.layout.item_photo) {
            @Override
            public void convert(ViewHolder holder, ServicePhoto item, View convertView, ViewGroup parent, int position) {
                ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_photo);
                BitmapUtils bitmapUtils = new BitmapUtils(ServerPhotoManageNewActivity.this);
                // Service photos store relative paths, so getUrl turns each into a full URL before
                // display.
                bitmapUtils.display(ivPhoto, getUrl(item.getPhoto()));
            }
        };
        gvPhoto.setAdapter(gvAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ServicePhoto item = photoInfos.get(i);
                Intent intent = new Intent(ServerPhotoManageNewActivity.this, LookPhoteActivity.class);
                intent.putExtra("url", getUrl(item.getPhoto()));
                startActivity(intent);

            }
        });
        holder.setOnClickListener(R.id.but_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSubmit returns true when the code is not yet recorded in IndMap; the upload is
                // then refused with its message.
                if (isSubmit(item.getSerCode().getCode())) {
                    Toast.makeText(ServerPhotoManageNewActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    // tempSerCode must be set before the picker opens, because the result callback
                    // reads it to find this row's code.
                    tempSerCode = serCode;
                    choosePhoto(maxNum, photos);
                }
            }
        });
    }

    /**
     * Builds a full photo URL by joining the fixed base, "/BaseSer" and the stored relative path,
     * which must start with its own separator.
     */
    private String getUrl(String photo) {
        String url = "http://photos.example:801/photo/Base";
        String fullPath = url + "/BaseSer" + photo;
        return fullPath;
    }

    /**
     * Configures the global Universal Image Loader singleton: lower thread priority, one cached
     * size per image in memory, MD5-named disk files in a 50 MB cache, and LIFO order so the most
     * recently requested images load first.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Opens the picker with room for only the remaining slots; for example maxNum 5 with 2 photos
     * allows 3 more, while maxNum 2 with 2 photos shows the limit toast and returns.
     */
    public void choosePhoto(int maxNum, int photos) {
        int max = maxNum - photos;
        if (max <= 0) {
            Toast.makeText(ServerPhotoManageNewActivity.this, "最多只能上传 " + maxNum + " 张！", Toast.LENGTH_SHORT).show();
            return;
        }
        ThemeConfig themeConfig = ThemeConfig.DARK;
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        cn.finalteam.galleryfinal.ImageLoader imageLoader = new UILImageLoader();
        PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
        // Multi-select is capped at the remaining count computed above.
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
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(false)
                .build();
        // GalleryFinal is re-initialised on every call so that the new per-row selection limit
        // takes effect.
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
                        // Index 0 is the first extra button (gallery, multi-select) and index 1
                        // the second (camera); both report to mOnHanlderResultCallback.
                        switch (index) {
                            case 0:
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                break;
                            case 2:
                                if (new File(path).exists()) {
                                    GalleryFinal.openCrop(REQUEST_CODE_CROP, functionConfig, path, mOnHanlderResultCallback);
                                } else {
                                    Toast.makeText(ServerPhotoManageNewActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3:
                                if (new File(path).exists()) {
                                    GalleryFinal.openEdit(REQUEST_CODE_EDIT, functionConfig, path, mOnHanlderResultCallback);
                                } else {
                                    Toast.makeText(ServerPhotoManageNewActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Handles every picker result; it checks the total count for the row's code before asking
     * whether to upload.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
            if (resultList != null) {
                // The previous selection is replaced, not extended, so an upload sends only the
                // latest pick.
                tempPhotoInfos.clear();
                tempPhotoInfos.addAll(resultList);
                List<ServicePhoto> tempPhotos = new ArrayList<ServicePhoto>();
                // Counts photos already on the server for the active code, the same filter
                // getPhotModle applies.
                for (ServicePhoto servicePhoto : servicePhotos) {
                    if (servicePhoto.getCode().equals(tempSerCode.getCode())) {
                        tempPhotos.add(servicePhoto);
                    }
                }
                SerCodeDao serCodeDao = DaoFactory.getSerCodeDao(ServerPhotoManageNewActivity.this);
                Query<SerCode> query = serCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.eq(tempSerCode.getCode())).build();
                SerCode serCode = query.unique();
                // The limit is reread from the database; a missing code or an unparsable number
                // gives -1, so the check below always passes.
                int maxNum = serCode == null ? -1 : CharSeqUtil.parseInt(serCode.getPhotoMaxNum(), -1);
                // The combined count must reach maxNum: with maxNum 3, one existing photo and one
                // new pick, 2 < 3, so the toast asks for a new selection and nothing is uploaded.
                if (tempPhotoInfos.size() + tempPhotos.size() < maxNum) {
                    Toast.makeText(ServerPhotoManageNewActivity.this, "必须上传" + maxNum + "张，请重新选择！", Toast.LENGTH_SHORT).show();
                } else {
                    showSubDialog(resultList);
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(ServerPhotoManageNewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    private void showSubDialog(List<PhotoInfo> resultList) {

        // An empty selection shows no dialog and uploads nothing.
        if (resultList.size() > 0) {
            final SweetDialog saveDialog = new SweetDialog(this);
            saveDialog.setContentView(R.layout.dialog_inp_grp_default);
            saveDialog.setCancelable(false);
            saveDialog.setText(R.id.title, "是否上传照片");
            saveDialog.getView(R.id.tv_msg).setVisibility(View.VISIBLE);
            saveDialog.setText(R.id.tv_msg, "上传照片请点击确定");

            saveDialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDialog.dismiss();
                    // The row type is chosen from tempSerCode, so it must still hold the code of
                    // the button that started this pick.
                    if (tempSerCode.getCode().equals("surveyFlag")) {
                        upLoadSurveyPhoto();
                    } else {
                        upLoadServerPhoto();
                    }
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
     * Uploads one survey photo for the DisBase; on success it updates the shared record and the
     * local database, then reloads survey photos.
     */
    public void upLoadSurveyPhoto() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("id", disBase.getId());
        args.put("unitValue", disBase.getUnitCode());
        args.put("userJson", JsonUtil.toJson(user));
        args.put("param", GetDataParam.Save_Family_Photo.name());
        Map<String, File> fileMap = new HashMap<String, File>();
        // Only the first selected photo is sent, even if more were picked.
        File file = new File(tempPhotoInfos.get(0).getPhotoPath());
        // Files under 2048 bytes, or missing files, stop the upload with a toast before any
        // network call.
        if (file.exists() && file.length() >= 2048) {
            fileMap.put("FileData", file);
        } else {
            Toast.makeText(this, "您选择的照片不存在或是小于2K！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this, null);
            subPhotodialog.show();
            HttpUtil.getInstance().doPostAsyncRefresh(args, fileMap, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        if (getData.isSuccess()) {
                            DisBase disSerBase = JsonUtil.jsonToObj(getData.getData(), DisBase.class);
                            // The reply's update time and a survey flag of "1" are copied onto the
                            // shared record's DisBase and saved to the local DisBase table, so
                            // later screens see the change.
                            DisBase disBase = DisRecordActivity.record.getDisBase();
                            disBase.setUpdateTime(disSerBase.getUpdateTime());
                            disBase.setSurveyFlag("1");
                            DisRecordActivity.record.setDisBase(disBase);
                            StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(ServerPhotoManageNewActivity.this);
                            StaffDaoSession daoSession = daoMaster.newSession();
                            DisBaseDao disBaseDao = daoSession.getDisBaseDao();
                            disBaseDao.update(disBase);
                            // Reloads survey photos so that the survey row shows the new image.
                            getFacilityPhoto();
                        }
                        // Only the text before the first "!" in the server message is shown in the
                        // result animation.
                        subPhotodialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage().split("!")[0]);
                    }

                }
            });
        } else {
            Toast.makeText(ServerPhotoManageNewActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 重新获取一次入户调查照片
     */
    private void getFacilityPhoto() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("id", disBase.getId());
        args.put("param", GetDataParam.Staff_Family_Photo_List.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData.isSuccess()) {
                    // Unlike getServicePhoto, survey entries here come from the data field, and a
                    // null result is not replaced; getPhotModle then shows no survey photo.
                    surveyPhotos = JsonUtil.jsonToMaps(getData.getData(), String.class);
                    List<PhotoModle> datas = setmodleData();
                    setModleAdapter(datas);
                }
            }
        });
    }

    /**
     * Uploads every valid photo in the latest selection for tempSerCode's code, then rebuilds the
     * list from the reply.
     */
    public void upLoadServerPhoto() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("code", tempSerCode.getCode());
        args.put("id", DisRecordActivity.record.getDisBase().getId());
        args.put("userJson", JsonUtil.toJson(user));
        args.put("param", GetDataParam.Save_Service_Photo_Record.name());
        Map<String, File> fileMap = new HashMap<String, File>();
        // Part names are consecutive numbers over the kept files only: with three picks where the
        // second is under 2 KB, the files go out as "0" and "1".
        int i = 0;
        for (PhotoInfo photoInfo : tempPhotoInfos) {
            File file = new File(photoInfo.getPhotoPath());
            // 跳过不存在或小于2K的文件
            if (file.exists() && file.length() >= 2048) {
                fileMap.put("" + i++, file);
            }
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this, null);
            subPhotodialog.show();
            HttpUtil.getInstance().doPostAsyncRefresh(args, fileMap, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        // A reply that carries a photo list replaces the whole service photo list,
                        // and every row is rebuilt from it.
                        List<ServicePhoto> replied = JsonUtil.jsonToObjs(getData.getData(), ServicePhoto.class);
                        if (replied != null) {
                            servicePhotos = replied;
                        }
                        // Rows are rebuilt even when the reply carries no list, and then the
                        // previous servicePhotos are reused.
                        List<PhotoModle> datas = setmodleData();
                        setModleAdapter(datas);
                        subPhotodialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                    }

                }
            });
        } else {
            Toast.makeText(ServerPhotoManageNewActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示删除窗口
     *
     * @param id 传递过来的删除的照片id
     */
    private void showDleteDialog(final String id) {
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
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(ServerPhotoManageNewActivity.this, null);
                dialog.show();
                Map<String, String> args = new HashMap<String, String>();
                args.put("userJson", JsonUtil.toJson(user));
                args.put("id", id);
                // The photo is deleted within the current record's DisBase, taken from the shared
                // record and not from the intent.
                args.put("disableID", DisRecordActivity.record.getDisBase().getId());
                args.put("param", GetDataParam.Delete_Service_Photo_Record.name());
                HttpUtil.getInstance().doPostAsyncRefresh(args, null, new HttpUtil.ResponseListener(ServerPhotoManageNewActivity.this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData != null) {
                            if (getData.isSuccess()) {
                                // A successful reply replaces the whole service photo list before
                                // the rows are rebuilt.
                                servicePhotos = JsonUtil.jsonToObjs(getData.getData(), ServicePhoto.class);
                                List<PhotoModle> datas = setmodleData();
                                setModleAdapter(datas);
                            }
                            dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                        }

                    }
                });
            }
        });
    }

    /**
     * 判断是否上传
     *
     * @param code
     * @return
     */
    private boolean isSubmit(String code) {

        // Returns true when the upload must be refused; message is reset on every call, so a stale
        // refusal never shows.
        boolean result = false;
        message = "";
        // A code absent from IndMap, the codes already recorded on this DisBase, blocks photo
        // upload for that row.
        if (!IndMap.containsKey(code)) {
            result = true;
            message = "未落实该项不能上传照片！";
        }
        return result;
    }

    /**
     * 从数据结构中获取初始数据
     *
     * @return
     */
    private List<PhotoModle> getPhotModle() {
        // Builds the rows: the survey row first, when there is no code filter, then one row for
        // each photo-enabled code from the database, each with its matching server photos.
        SerCodeDao serCodeDao = DaoFactory.getSerCodeDao(this);
        List<SerCode> baseCodes;
        // Without a code filter every code whose photoFlag is "1" is listed; with one, at most the
        // matching photo-enabled code is listed.
        if (CharSeqUtil.isNullOrEmpty(code)) {
            Query<SerCode> query = serCodeDao.queryBuilder().where(SerCodeDao.Properties.photoFlag.eq("1")).build();
            baseCodes = query.list();
        } else {
            baseCodes = serCodeDao.queryBuilder().where(SerCodeDao.Properties.photoFlag.eq("1"), SerCodeDao.Properties.Code.eq(code)).build().list();
        }
        if (baseCodes == null) {
            baseCodes = new ArrayList<SerCode>();
        }
        List<PhotoModle> photoModles = new ArrayList<>();
        // ----- 增加调查照片 -----
        if (CharSeqUtil.isNullOrEmpty(code)) {
            // A survey SerCode is built in memory with the code "surveyFlag", which is how
            // setModleAdapter and showSubDialog recognise it.
            SerCode serCode = new SerCode(11L, "surveyFlag", "入户调查",
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "1", "1", "", "", "", "");
            PhotoModle photoModle = new PhotoModle();
            photoModle.setSerCode(serCode);
            List<ServicePhoto> photoInfos = new ArrayList<>();
            // 只显示第一张照片
            if (surveyPhotos != null && surveyPhotos.size() > 0) {
                ServicePhoto servicePhoto = new ServicePhoto("surveyFlag", "http://photos.example:801/photo/Base" + surveyPhotos.get(0).get("PhotoAddress"));
                photoInfos.add(servicePhoto);
            }
            photoModle.setPhotoInfos(photoInfos);
            photoModles.add(photoModle);

        }
        // -----以下是从服务中获取其余照片
        for (SerCode serCode : baseCodes) {
            PhotoModle photoModle = new PhotoModle();
            photoModle.setSerCode(serCode);
            List<ServicePhoto> photoInfos = new ArrayList<>();
            // servicePhotos must be non-null here; a photo joins a row only when its code equals
            // the row's code.
            for (ServicePhoto servicePhoto : servicePhotos) {
                if (servicePhoto.getCode().equals(serCode.getCode())) {
                    photoInfos.add(servicePhoto);
                }
            }
            photoModle.setPhotoInfos(photoInfos);

            photoModles.add(photoModle);
        }
        return photoModles;
    }

    /**
     * 内部类modle
     */
    class PhotoModle {

        /**
         * Photos for the row's code; for the survey row this holds complete URLs, for service rows
         * relative paths that need getUrl.
         */
        private List<ServicePhoto> photoInfos;
        /**
         * The code whose name titles the row and whose PhotoMaxNum limits service-row uploads.
         */
        private SerCode serCode;

        public SerCode getSerCode() {
            return serCode;
        }

        public void setSerCode(SerCode serCode) {
            this.serCode = serCode;
        }

        public List<ServicePhoto> getPhotoInfos() {
            return photoInfos;
        }

        public void setPhotoInfos(List<ServicePhoto> photoInfos) {
            this.photoInfos = photoInfos;
        }
    }
}
