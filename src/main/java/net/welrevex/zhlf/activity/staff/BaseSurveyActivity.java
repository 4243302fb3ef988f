/*
 * Collects the surveyor, survey method, survey date and at most one photo for a disabled person's
 * record on a dialog-style screen, posts them to the server, and on success fetches the record
 * again and stores it in the local database. The record is shared through DisRecordActivity's
 * static fields: onCreate reads it, the pickers write into it, the save handler sends it, and
 * getDisableData replaces it with the server copy before the submit methods save its parts. A
 * photo picked through GalleryFinal is held in tempPhotoInfoMap and uploaded only when the survey
 * flag is "1". Closing without saving leaves a marker in SharedPreferences and finishes this
 * screen and DisRecordActivity.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvotor.dao.DictDao;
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
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.photo.UILImageLoader;
import net.welrevex.zhlf.activity.photo.UILPauseOnScrollListener;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * 功能描述：调查信息实体登记页面
 */

public class BaseSurveyActivity extends BaseActivity {

    /**
     * Filled in by the input dialog; the save button refuses to submit while this or value2 is
     * empty.
     */
    private TextView value1;    //调查人
    /**
     * Shows the chosen dictionary option's name, while its value goes into the record's survey
     * flag.
     */
    private TextView value2;    //调查方式
    /**
     * Display text only, formatted as yyyy-MM-dd; the full Date is written to the record's
     * BaseSurvey.
     */
    private TextView value3;    //调查时间
    private ImageView ivPhoto;    //拍照/拍照后
    /**
     * Starts as the screen's save button, but opening the surveyor input dialog points this field
     * at that dialog's confirm button, so the text watcher enables and disables whichever button
     * it then holds.
     */
    private Button ensureBtn;
    private EditText input;
    private TextView errHintTv;
    private LinearLayout llPhoto;
    /**
     * Passed to GalleryFinal and handed back to the shared result callback, which does not branch
     * on it.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private User user;
    /**
     * Taken from DisRecordActivity.record in onCreate; getDisableData later replaces the static
     * field with a new object, but this field keeps pointing at the one read here.
     */
    private Disabled record;
    /**
     * Intent extra used only when closing without saving, as part of the value written to
     * SharedPreferences.
     */
    private String serviceCode;
    /**
     * Holds the last picker dialog opened by clickListener so the surveyor dialog's views can be
     * looked up right after it is built.
     */
    private SweetDialog dialog = null;
    /**
     * Maps an upload field name to a local file path; only the key "SurveyPhoto" is ever written,
     * so a new photo replaces the previous one.
     */
    private Map<String, String> tempPhotoInfoMap = new HashMap<String, String>();//相册
    /**
     * Kept across save attempts; every attempt puts the same keys, so a retry overwrites the
     * earlier values instead of adding to them.
     */
    private Map<String, String> saveArgs = new HashMap<String, String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_surver);
        // A missing extra leaves this null, and the close path then writes the text
        // "survey|||null", since Java string concatenation turns null into "null".
        serviceCode = getIntent().getStringExtra("serviceCode");
        // Full width but only as tall as its content, so the activity sits like a dialog over the
        // previous screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);    //点击页面外不关闭
        // Reads the static record before any picker runs; the pickers assume it and its DisBase
        // and BaseSurvey parts are present.
        record = DisRecordActivity.record;
        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();

        // Runs on every onCreate so the UIL loader used by the photo picker is set up before
        // choosePhoto can be reached.
        initImageLoader(this);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false without calling super for every key, so the base class's key handling,
        // including the usual back-key path, is skipped and the screen is left through the close
        // icon or a successful save.
        return false;
    }


    private void initView() {
        value1 = (TextView) findViewById(R.id.tv_value1);
        value2 = (TextView) findViewById(R.id.tv_value2);
        value3 = (TextView) findViewById(R.id.tv_value3);
        value1.setOnClickListener(clickListener);
        value2.setOnClickListener(clickListener);
        value3.setOnClickListener(clickListener);
        llPhoto = (LinearLayout) findViewById(R.id.ll_photo);
        ivPhoto = (ImageView) findViewById(R.id.iv_item);    //调查结果
        ivPhoto.setOnClickListener(clickListener);
        ensureBtn = (Button) findViewById(R.id.btn_ensure);
        // The save button is shown only when the role group is "1" and the unit code is longer
        // than 23 characters; otherwise it stays INVISIBLE, keeping its space in the layout.
        if ("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() > 23) {
            ensureBtn.setVisibility(View.VISIBLE);
        } else {
            ensureBtn.setVisibility(View.INVISIBLE);
        }
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the surveyor and the method are required; the survey date and photo may be
                // empty.
                if (CharSeqUtil.isNullOrEmpty(value1.getText())) {
                    Toast.makeText(BaseSurveyActivity.this, "请录入调查人", Toast.LENGTH_SHORT).show();
                } else if (CharSeqUtil.isNullOrEmpty(value2.getText())) {
                    Toast.makeText(BaseSurveyActivity.this, "请录入调查方式", Toast.LENGTH_SHORT).show();
                } else {
                    String surverFlag = DisRecordActivity.record.getDisBase().getSurveyFlag(); //0,已问询，上门，邻居；1，已入户
                    // This local map hides the serviceCode field; it becomes the dataJson payload.
                    Map<String, String> serviceCode = new HashMap<String, String>();
                    Map<String, String> reqMap = DisRecordActivity.ReqMap;
                    Map<String, String> indMap = DisRecordActivity.IndMap;

                    // Each key of reqMap is marked "t", and each key of indMap gets "_0" added
                    // first; for example reqMap {"A"} and indMap {"B"} give dataJson
                    // {"A":"t","B_0":"t"}.
                    if (reqMap != null && reqMap.size() > 0) {
                        for (Map.Entry<String, String> entry : reqMap.entrySet()) {
                            serviceCode.put(entry.getKey(), "t");//基础调查信息反馈已保存
                        }
                    }
                    if (indMap != null && indMap.size() > 0) {
                        for (Map.Entry<String, String> entry : indMap.entrySet()) {
                            serviceCode.put(entry.getKey() + "_0", "t");//基础调查信息反馈已保存
                        }
                    }
                    saveArgs.put("dataJson", JsonUtil.toJson(serviceCode));

                    // The server gets the DisBase id plus the whole user and record as JSON,
                    // including the surveyor, method and date the pickers wrote into the record.
                    saveArgs.put("id", record.getDisBase().getId());
                    saveArgs.put("strFlag", "BaseSurvey");
                    saveArgs.put("userJson", JsonUtil.toJson(user));
                    saveArgs.put("recordJson", JsonUtil.toJson(record));
                    // Sends the installed app's version code so the server can check the client
                    // version.
                    saveArgs.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(BaseSurveyActivity.this)));
                    saveArgs.put("param", GetDataParam.Save_Service.name());


                    // Stays null for any flag other than "1", so the post goes out with no files
                    // and a photo picked earlier is not sent.
                    Map<String, File> fileMap = null;
                    if (surverFlag.equals("1")) {
                        fileMap = new HashMap<String, File>();
                        // Each map key becomes the multipart field name, so the photo is uploaded
                        // under "SurveyPhoto".
                        for (Map.Entry<String, String> entry : tempPhotoInfoMap.entrySet()) {
                            File file = new File(entry.getValue());
                            fileMap.put(entry.getKey(), file);
                        }
                    }
                    // Logs only the key names, not their values, which hold the user and record
                    // JSON.
                    for (Map.Entry<String, String> entry : saveArgs.entrySet()) {
                        Log.i("BaseSurveyActivity", entry.getKey());
                    }
                    final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(BaseSurveyActivity.this, null);
                    // Not cancelable, so the user has to wait for the response, which either shows
                    // a result with a confirm button or dismisses the dialog.
                    subPhotodialog.setCancelable(false);
                    subPhotodialog.show();

                    HttpUtil.getInstance().doPostAsyncRefresh(saveArgs, fileMap,
                            new HttpUtil.ResponseListener(BaseSurveyActivity.this) {
                                @Override
                                public void onPostSuccess(final GetData getData) {
                                    // A null response leaves the progress dialog open, because
                                    // only the non-null branch sets up a way to close it.
                                    if (getData != null) {
                                        // The refetch starts before the result animation and runs
                                        // on its own, so the local database may be updated after
                                        // the user has already closed the screen.
                                        if (getData.isSuccess()) {
                                            getDisableData();
                                        }
                                        // 1 plays the success animation and 0 the failure
                                        // animation, both with the server's message.
                                        subPhotodialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());

                                        subPhotodialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // On success the confirm button finishes the current
                                                // activity through AppManager; on failure it only
                                                // closes the dialog so the user can edit and save
                                                // again.
                                                if (getData.isSuccess()) {
                                                    AppManager.getAppManager().finishActivity();
                                                } else {
                                                    subPhotodialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onPostFailure(Request request, int statusCode) {
                                    // The base listener handles the failure first, then the
                                    // progress dialog is closed so the screen is usable again.
                                    super.onPostFailure(request, statusCode);
                                    subPhotodialog.dismiss();
                                }

                                @Override
                                public void onPostError(Request request, IOException e) {
                                    super.onPostError(request, e);
                                    subPhotodialog.dismiss();
                                }
                            });
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The leave action runs only when the user confirms this warning; passing null as
                // the last argument leaves the other button with DialogUtil's default behavior.
                SweetDialog closeDialog = DialogUtil.createMsgDefault(BaseSurveyActivity.this, "调查信息未保存，退出将会关闭页面并结束调查！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores under the record's DisBase id a value made of "survey|||" and the
                        // intent's serviceCode, for example "survey|||S1" for the extra "S1";
                        // commit() writes it synchronously before both screens are finished.
                        SharedPreferences preferences = getSharedPreferences("serviceCode", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(DisRecordActivity.record.getDisBase().getId(), "survey|||" + serviceCode);
                        editor.commit();
                        // Finishes this activity and then DisRecordActivity, so the user goes back
                        // past the record screen and not just to it.
                        AppManager.getAppManager().finishActivity();
                        AppManager.getAppManager().finishActivity(DisRecordActivity.class);
                    }
                }, null);
                closeDialog.setCancelable(false);
                closeDialog.show();
            }
        });
    }

    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY - 2 works out to priority 3, so image decoding threads yield to the UI
        // thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Only one decoded size per image is kept in the memory cache, which saves memory when the
        // same photo is shown at several sizes.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by the MD5 of their URI, which keeps names valid as file
        // names; the cache is capped at 50 MiB.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO means the most recently requested image loads first, which suits scrolling through
        // the picker grid.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs(); // Remove for release app
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 单击事件：录入调查人、调查方式、调查时间及选择照片
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            // Each picker writes its result both into the tapped TextView and into the shared
            // record, so the record already holds the values the save button sends.
            switch (view.getId()) {
                case R.id.tv_value1:
                    dialog = DialogUtil.createInpDefault(BaseSurveyActivity.this, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Runs on every edit; any non-Chinese character disables the dialog's
                            // confirm button and shows the hint until the text is all Chinese
                            // again.
                            boolean isOnlyZh = CharSeqUtil.isAllChinese(s.toString());
                            if (!isOnlyZh) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("只能是汉字！");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }
                        }
                    }, new DialogUtil.OnResultCallback<CharSequence>() {
                        @Override
                        public void onResult(CharSequence obj) {
                            ((TextView) view).setText(obj);
                            // Writes into the record's BaseSurvey, which must already exist;
                            // onResult's text is what the dialog's confirm button returned.
                            record.getBaseSurvey().setSurveyPerson(obj.toString());
                        }
                    });
                    // These lookups run after the dialog is built and before it is shown, so the
                    // text watcher can reach these views as soon as typing starts.
                    input = (EditText) dialog.getView(R.id.et_dialog_inp);
                    errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
                    ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
                    dialog.show();
                    break;

                case R.id.tv_value2:    //调查方式需要对象
                    DictDao dictDao = DaoFactory.getDictDao(BaseSurveyActivity.this);
                    // The options are the dictionary rows whose DataType is "50", listed in the
                    // query's default order.
                    List<Dict> opts = dictDao.queryBuilder().where(
                            DictDao.Properties.DataType.eq("50")).build().list();
                    dialog = DialogUtil.createRadDefault(BaseSurveyActivity.this, new CommonAdapter<Dict>(
                            BaseSurveyActivity.this, opts, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder holder, Dict obj, View convertView, ViewGroup parent, int position) {
                            holder.setText(R.id.chk_dialog_rad_item, obj.getDataName());
                        }
                    }, new DialogUtil.OnResultCallback<Dict>() {
                        @Override
                        public void onResult(Dict obj) {
                            ((TextView) view).setText(obj.getDataName());
                            // The option's value becomes the DisBase survey flag, which decides at
                            // save time whether the photo is uploaded.
                            record.getDisBase().setSurveyFlag(obj.getDataValue());
                            // Any value other than "1" hides the photo area and drops a pending
                            // photo; choosing "1" afterwards does not show the area again here.
                            if (!obj.getDataValue().equals("1")) {
                                llPhoto.setVisibility(View.GONE);
                                tempPhotoInfoMap.clear();
                            }
                        }
                    });
                    dialog.show();
                    break;

                case R.id.tv_value3:
                    dialog = DialogUtil.createDateDefault(BaseSurveyActivity.this, new DialogUtil.OnResultCallback<Date>() {
                        @Override
                        public void onResult(Date obj) {
                            // A new formatter per pick, using the device's default locale and time
                            // zone for the shown text.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = sdf.format(obj);
                            ((TextView) view).setText(dateString);
                            record.getBaseSurvey().setCreateTime(obj);
                        }
                    });
                    dialog.show();
                    break;

                case R.id.iv_item:
                    // At most one photo is allowed and none is counted as existing, so choosePhoto
                    // lets exactly one image be picked.
                    choosePhoto(1, 0);
                    break;
            }
        }
    };

    /**
     * 拍照/相册选择
     *
     * @param photoSize 最多可上传的照片数
     * @param exist     已有的照片数
     */
    public void choosePhoto(int photoSize, int exist) {
        // For example photoSize 1 and exist 0 give 1, which becomes the gallery's multi-select
        // limit; only a result of exactly 0 shows the limit toast and opens nothing.
        int canTakePhotos = photoSize - exist;
        if (canTakePhotos == 0) {
            Toast.makeText(this, "最多只能上传 " + photoSize + " 张！", Toast.LENGTH_SHORT).show();
        } else {
            //选择主题
            ThemeConfig themeConfig = ThemeConfig.DARK;
            //配置功能
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            //配置imageloader
            cn.finalteam.galleryfinal.ImageLoader imageLoader = new UILImageLoader();
            // Built with the flags (false, true) and passed to the GalleryFinal core config as its
            // pause-on-scroll listener.
            PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
            // With the default call from clickListener this is 1, so both the gallery and the
            // camera return at most one photo.
            functionConfigBuilder.setMutiSelectMaxSize(canTakePhotos);//设置选择的图片数量
            functionConfigBuilder.setEnableEdit(false);
            functionConfigBuilder.setEnableRotate(true);
            // Rotating and cropping overwrite the source file, so the path handed to the result
            // callback points at the edited image.
            functionConfigBuilder.setRotateReplaceSource(true);
            functionConfigBuilder.setEnableCrop(true);
            functionConfigBuilder.setCropSquare(true);
            functionConfigBuilder.setCropReplaceSource(true);
            functionConfigBuilder.setEnableCamera(true);
            functionConfigBuilder.setEnablePreview(true);
            final FunctionConfig functionConfig = functionConfigBuilder.build();

            //核心配置
            CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false)
                    .build();

            // Runs before every open, replacing GalleryFinal's global configuration with this one,
            // including the selection limit just computed.
            GalleryFinal.init(coreConfig);
            final SweetDialog dialog = DialogUtil.openCustomDialog(this, R.layout.view_op_photo, R.style.BottomPushDialogStyle);
            // Both "look" buttons are hidden, so the bottom sheet offers only gallery, camera and
            // cancel.
            dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
            dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
            dialog.setText(R.id.btn_get_sp, "打开相册");
            dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is closed before GalleryFinal starts, and both choices report to
                    // the same result callback.
                    dialog.dismiss();
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                }
            });
            dialog.setOnClickListener(R.id.btn_carema, new View.OnClickListener() {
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

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first returned photo is kept, stored under "SurveyPhoto", which replaces
            // any earlier choice and becomes the upload field name.
            if (resultList != null) {
                tempPhotoInfoMap.put("SurveyPhoto", resultList.get(0).getPhotoPath()
                );
                BitmapUtils bitmapUtils = new BitmapUtils(BaseSurveyActivity.this);
                // BitmapUtils loads the local file into the photo slot, so the user sees the
                // picked or edited image in place of the placeholder.
                bitmapUtils.display(ivPhoto, resultList.get(0).getPhotoPath());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // GalleryFinal's error message is shown as is, and the pending photo in
            // tempPhotoInfoMap is left unchanged.
            Toast.makeText(BaseSurveyActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 重新获取残疾人记录并保存到本地
     */
    private void getDisableData() {
        Map<String, String> args = new HashMap<String, String>();
        // Read from the static record, which at this point still holds the copy that was just
        // saved.
        String identNum = DisRecordActivity.record.getDisBase().getIdentNum();
        // 转义单引号，防止拼接的查询条件被注入
        String safeIdentNum = identNum == null ? null : identNum.replace("'", "''");
        // The condition is encrypted with AESOUtil before it is sent as whereSQL.
        args.put("whereSQL", AESOUtil.encrypt("identNum='" + safeIdentNum + "'"));
        args.put("param", GetDataParam.Get_Disable_Record.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(BaseSurveyActivity.this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null && getData.isSuccess()) {
                    // The server copy replaces DisRecordActivity.record, so that screen sees the
                    // saved state; this activity's own record field is not updated.
                    DisRecordActivity.record = JsonUtil.jsonToObj(getData.getData(), Disabled.class, true);
                    // Parts the server leaves out are rebuilt from the DisBase id and its
                    // updateTime, so the local save below has a row for each of them.
                    if (DisRecordActivity.record.getDisDetail() == null) {

                        DisDetail disDetail = new DisDetail(DisRecordActivity.record.getDisBase().getId(), DisRecordActivity.record.getDisBase().getUpdateTime(), DisRecordActivity.record.getDisBase().getUpdateTime());
                        DisRecordActivity.record.setDisDetail(disDetail);
                    }
                    if (DisRecordActivity.record.getSerMonthFund() == null) {
                        SerMonthFund serMonthFund = new SerMonthFund(DisRecordActivity.record.getDisBase().getId(), DisRecordActivity.record.getDisBase().getUpdateTime(), DisRecordActivity.record.getDisBase().getUpdateTime());
                        DisRecordActivity.record.setSerMonthFund(serMonthFund);
                    }
                    if (DisRecordActivity.record.getSerMonthNum() == null) {
                        SerMonthNum serMonthNum = new SerMonthNum(DisRecordActivity.record.getDisBase().getId(), DisRecordActivity.record.getDisBase().getUpdateTime(), DisRecordActivity.record.getDisBase().getUpdateTime());
                        DisRecordActivity.record.setSerMonthNum(serMonthNum);
                    }
                    if (DisRecordActivity.record.getBaseSurvey() == null) {
                        Date date = new Date();
                        // A missing BaseSurvey gets a random UUID as its id and the current time
                        // for both timestamps.
                        BaseSurvey baseSurvey = new BaseSurvey(UUID.randomUUID().toString(),date,date,DisRecordActivity.record.getDisBase().getId());
                        DisRecordActivity.record.setBaseSurvey(baseSurvey);
                    }
                    //记录更新后的disRecord
                    submitDisRecordOffline();
                    submitDisRecordOffline_Fund();
                    submitDisRecordOffline_Num();
                }
            }
        });
    }

    /**
     * 递交残障人基本信息到本地（脱机服务）
     *
     * @return 是否保存成功
     */
    public boolean submitDisRecordOffline() {
        boolean saveFlag = true;
        // Each save method opens its own new session from the factory's master, so none of them
        // share a transaction.
        StaffDaoMaster staffDaoMaster = DaoFactory.getStaffDaoMaster(this);
        StaffDaoSession staffDaoSession = staffDaoMaster.newSession();
        DisBaseDao disBaseDao = staffDaoSession.getDisBaseDao();
        // Looks up the stored DisBase by identity number before the write below.
        DisBase disBase = disBaseDao
                .queryBuilder()
                .where(DisBaseDao.Properties.IdentNum.eq(DisRecordActivity.record.getDisBase()
                        .getIdentNum())).build().unique();
        // insertOrReplace returns the row id, and -1 is taken as failure; an existing row with the
        // same key is overwritten.
        long disBaseId = disBaseDao.insertOrReplace(DisRecordActivity.record.getDisBase());
        if (disBaseId == -1) {
            saveFlag = false;
        } else {
            DisDetailDao disDetailDao = staffDaoSession.getDisDetailDao();
            // The detail row is saved only when the DisBase write succeeded and the detail is not
            // null; its failure also makes the method return false.
            if (DisRecordActivity.record.getDisDetail() != null) {
                long disDetailId = disDetailDao.insertOrReplace(DisRecordActivity.record
                        .getDisDetail());
                if (disDetailId == -1) {
                    saveFlag = false;
                }
            }
        }
        // Runs whether or not the writes above succeeded, and its result does not change this
        // method's return value.
        submitBaseSurveyOffline();
        return saveFlag;
    }

    /**
     * 递交调查信息到本地（脱机服务）
     *
     * @return 是否保存成功
     */
    public boolean submitBaseSurveyOffline() {
        boolean saveFoundFlag = true;
        StaffDaoMaster foundDaoMaster = DaoFactory
                .getStaffDaoMaster(this);
        StaffDaoSession foundDaoSession = foundDaoMaster.newSession();
        BaseSurveyDao baseSurveyDao = foundDaoSession.getBaseSurveyDao();
        // A null BaseSurvey writes nothing and still returns true.
        if (DisRecordActivity.record.getBaseSurvey() != null) {
            long baseSurveyId = baseSurveyDao.insertOrReplace(DisRecordActivity.record
                    .getBaseSurvey());
            if (baseSurveyId == -1) {
                saveFoundFlag = false;
            }
        }
        return saveFoundFlag;
    }
    /**
     * 递交基础状况-月补贴（元）到本地（脱机服务）
     *
     * @return 是否保存成功
     */
    public boolean submitDisRecordOffline_Fund() {
        boolean saveFoundFlag = true;
        StaffDaoMaster serMonthFundMaster = DaoFactory
                .getStaffDaoMaster(this);
        StaffDaoSession serMonthFundSession = serMonthFundMaster.newSession();
        SerMonthFundDao serMonthFundDao = serMonthFundSession.getMonthFundDao();
        // A null SerMonthFund writes nothing and still returns true; only a row id of -1 makes it
        // false.
        if (DisRecordActivity.record.getSerMonthFund() != null) {
            long foundId = serMonthFundDao.insertOrReplace(DisRecordActivity.record
                    .getSerMonthFund());
            if (foundId == -1) {
                saveFoundFlag = false;
            }
        }
        return saveFoundFlag;
    }
    /**
     * 递交月补贴（人数）到本地（脱机服务）
     *
     * @return 是否保存成功
     */
    public boolean submitDisRecordOffline_Num() {
        boolean saveFoundFlag = true;
        StaffDaoMaster serMonthNumMaster = DaoFactory
                .getStaffDaoMaster(this);
        StaffDaoSession serMonthNumSession = serMonthNumMaster.newSession();
        SerMonthNumDao serMonthNumDao = serMonthNumSession.getMonthNumDao();
        // A null SerMonthNum writes nothing and still returns true; only a row id of -1 makes it
        // false.
        if (DisRecordActivity.record.getSerMonthNum() != null) {
            long foundId = serMonthNumDao.insertOrReplace(DisRecordActivity.record
                    .getSerMonthNum());
            if (foundId == -1) {
                saveFoundFlag = false;
            }
        }
        return saveFoundFlag;
}
}
