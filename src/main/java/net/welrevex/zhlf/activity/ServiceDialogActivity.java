/*
 * Shows a dialog-styled screen for editing one service item of the disability record held in
 * DisRecordActivity.record, submitting it to the server and then refreshing the local database
 * copy. When the device is offline it closes at once; otherwise onCreate reads the BusinessCode
 * from the intent, builds the views, fills them from the record, attaches listeners and fetches
 * the service photos already on the server. Item code "1BQ" uses a single free-text
 * income-development panel, and every other code uses the service panel with department, month,
 * fund, result, remark and per-type photo cells. Text watchers and the month picker copy edits
 * into two maps: map, which saveService validates, and saveArgs, which is posted. After a
 * successful save, getDisableData reloads the record and writes its parts into the local greenDAO
 * tables.
 */
package net.welrevex.zhlf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.lorvotor.dao.CodePhotoDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.dao.SerMonthNumDao;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Part;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.CodePhoto;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.pojo.ServicePhoto;
import com.lorvotor.ui.MyGridView;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.LogUtils;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;
import net.welrevex.zhlf.activity.photo.UILImageLoader;
import net.welrevex.zhlf.activity.photo.UILPauseOnScrollListener;
import net.welrevex.zhlf.activity.staff.FamilyPhotoActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * 服务内容添加对话框
 */
public class ServiceDialogActivity extends BaseActivity {
    /**
     * Taken from AppApplication in onCreate. It is sent as userJson with every save, its unit name
     * is the default department, and its role group and unit code decide whether the confirm
     * button shows.
     */
    private User user;
    private TextView desc1Tv;
    private TextView descTv;

    private EditText etDialogInp;
    private TextView tv_other_count;
    private TextView serDepartTv;
    private TextView serItemTv;
    private TextView serTimeTv;

    private EditText fundEd;
    private EditText noDPFEd;

    private TextView resultCountTv;
    private TextView remarkCountTv;
    private ViewGroup llFund;
    private ViewGroup llNodpf;

    /**
     * Current field values under the keys serDepart, serItem, serTime, serIndFund, serFund_NoDPF,
     * serResult and serRemark. It is created only in setServiceValue, which runs only for codes
     * other than 1BQ.
     */
    private Map<String, String> map;
    /**
     * Business item passed as the "BusinessCode" intent extra. Its code chooses the panel and the
     * photo types, and its type "radTxtGrp" decides whether the fund rows are shown and checked.
     */
    private BusinessCode item;

    private MyGridView gvPhoto;
    /**
     * One PhotoModle per configured photo type. It is built in setModleAdapter after the photo
     * request returns, so it stays null until then, or for good if no request is made.
     */
    private List<PhotoModle> datas;
    private CommonAdapter<PhotoModle> modeleAdapter;
    /**
     * Photo types for this item's code, read from the local CodePhoto table in initView.
     */
    private List<CodePhoto> codePhotos;
    /**
     * Photos already stored on the server for this record. Both failure callbacks set it to an
     * empty list, so getPhotModle can still iterate over it.
     */
    private List<ServicePhoto> servicePhoto;

    private EditText resultEd;
    private EditText remarkEd;
    private ViewGroup llPhoto;
    private Button ensureBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detailed);
        // Stretches the dialog window to the full screen width while its height follows the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 无网时提示并关闭
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "详细请在线查看或修改！", Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate; the else branch is what keeps the setup below from
            // running.
            finish();
        } else {
            // The order matters. item must be read before initView and setValue, which branch on
            // its code. initView must create the views before setValue and setListener use them,
            // and it also loads codePhotos, which getServicePhoto needs.
            item = (BusinessCode) getIntent().getSerializableExtra("BusinessCode");
            AppApplication app = (AppApplication) getApplication();
            user = app.getUser_2();
            initImageLoader(this);
            initView();
            setValue();
            setListener();
            getServicePhoto();
        }
    }

    /**
     * 监听
     */
    private void setListener() {
        // Each watcher writes the text under two different keys: one in map for validation and one
        // in saveArgs for the request. For example, the fund text goes to "serIndFund" and "Fund".
        fundEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                map.put("serIndFund", s.toString());
                saveArgs.put("Fund", s.toString());
            }
        });
        noDPFEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setListener runs after setValue, so the initial setText calls do not reach these
                // watchers. As a result "Fund_NoDPF", "SerResult" and "SerRemark" enter saveArgs
                // only once the user edits the field.
                map.put("serFund_NoDPF", s.toString());
                saveArgs.put("Fund_NoDPF", s.toString());
            }
        });
        resultEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                map.put("serResult", s.toString());
                saveArgs.put("SerResult", s.toString());
                // Shows how many characters remain out of 100. For example, 37 typed characters
                // show 63.
                resultCountTv.setText((100 - resultEd.getText().length()) + "");
            }
        });
        remarkEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                map.put("serRemark", s.toString());
                saveArgs.put("SerRemark", s.toString());
                // Remaining-character counter for the remark, out of 30. For example, 12
                // characters show 18.
                remarkCountTv.setText((30 - remarkEd.getText().length()) + "");
            }
        });
        etDialogInp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining-character counter for the income-development text, out of 1000.
                tv_other_count.setText((1000 - etDialogInp.getText().length()) + "");
            }
        });
        serTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based, hence the +1. In April it returns 3, so currMonth
                // is 4 and the picker lists "1月" to "4月" with values "1" to "4". Only months up to
                // the current one can be chosen.
                int currMonth = calendar.get(Calendar.MONTH) + 1;

                List<Dict> newDict = new ArrayList<>();
                for (int i = 0; i < currMonth; i++)
                    newDict.add(new Dict((i + 1) + "月", "" + (i + 1)));
                SweetDialog serTimeDialog = DialogUtil.createRadDefault(ServiceDialogActivity.this, new CommonAdapter<Dict>(ServiceDialogActivity.this, newDict, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                    }
                }, new DialogUtil.OnResultCallback<Dict>() {
                    @Override
                    public void onResult(Dict dict) {
                        // The label shows the name such as "3月", but map and saveArgs receive the
                        // bare value "3". That is the same form setServiceValue reads back and
                        // suffixes with "月".
                        serTimeTv.setText(dict.getDataName());
                        map.put("serTime", dict.getDataValue());
                        saveArgs.put("SerTime", dict.getDataValue());
                    }
                });
                serTimeDialog.show();
            }
        });
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception during validation or request setup is only printed, so nothing is
                // posted and the screen stays as it was.
                try {
                    // Stays null for 1BQ, so that branch posts no files.
                    Map<String, File> fileMap = null;
                    // For 1BQ, non-empty text is required and sent as "OtherDev" with strFlag
                    // "OtherDev". Other codes go through saveService, which sets strFlag "Fund"
                    // and returns the picked photo files, or returns null after a toast, which
                    // ends the click here.
                    if (item.getCode().equals("1BQ")) {
                        if (CharSeqUtil.isNullOrEmpty(etDialogInp.getText())) {
                            Toast.makeText(ServiceDialogActivity.this, "请填写发展增收内容！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        saveArgs.put("OtherDev", etDialogInp.getText().toString());
                        saveArgs.put("id", DisRecordActivity.record.getDisBase().getId());
                        saveArgs.put("strFlag", "OtherDev");
                        saveArgs.put("userJson", JsonUtil.toJson(user));
                        saveArgs.put("param", GetDataParam.Save_Service.name());
                    } else {
                        fileMap = saveService();
                        if (fileMap == null) return;
                    }
                    // Marks every code in DisRecordActivity.ReqMap with "t", and every code in
                    // IndMap with "t" under the code plus "_0". For example, ReqMap {A} and IndMap
                    // {B} give {"A":"t","B_0":"t"}, which is sent as dataJson.
                    Map<String, String> serviceCode = new HashMap<>();
                    Map<String, String> reqMap = DisRecordActivity.ReqMap;
                    Map<String, String> indMap = DisRecordActivity.IndMap;

                    if (reqMap != null && reqMap.size() > 0)
                        for (Map.Entry<String, String> code : reqMap.entrySet())
                            serviceCode.put(code.getKey(), "t");

                    if (indMap != null && indMap.size() > 0)
                        for (Map.Entry<String, String> code : indMap.entrySet())
                            serviceCode.put(code.getKey() + "_0", "t");

                    saveArgs.put("dataJson", JsonUtil.toJson(serviceCode));
                    // The whole in-memory record goes along with the per-field args, plus the
                    // installed app version code as mobileVerCode.
                    saveArgs.put("recordJson", JsonUtil.toJson(DisRecordActivity.record));
                    saveArgs.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(ServiceDialogActivity.this)));
                    LogUtils.LogMap(saveArgs);

                    // The progress dialog is shown before the asynchronous post. playAnimation
                    // receives 1 or 0 for success or failure, together with the server message.
                    final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(ServiceDialogActivity.this, null);
                    subPhotodialog.show();
                    HttpUtil.getInstance().doPostAsyncRefresh(saveArgs, fileMap, new HttpUtil.ResponseListener(ServiceDialogActivity.this) {
                        @Override
                        public void onPostSuccess(final GetData getData) {
                            if (getData != null) {
                                subPhotodialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                                // On success, the record is reloaded from the server so the shared
                                // record and the local tables reflect the save. On failure, the
                                // dialog's confirm button only dismisses it, unless the message
                                // starts with the prefix checked below.
                                if (getData.isSuccess())
                                    getDisableData();
                                else
                                    subPhotodialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            subPhotodialog.dismiss();
                                            // For that prefix, opens FamilyPhotoActivity with the
                                            // record id, its unit code and a Part naming that
                                            // survey, so the required photos can be uploaded
                                            // there.
                                            if (getData.getMessage().startsWith("入户调查需上传入户照")) {
                                                Intent intent = new Intent();
                                                intent.putExtra("disableId", DisRecordActivity.record.getDisBase().getId());
                                                intent.putExtra("disableUnitCode", DisRecordActivity.record.getDisBase().getUnitCode());
                                                intent.putExtra("part", new Part("入户调查", ""));
                                                intent.setClass(ServiceDialogActivity.this, FamilyPhotoActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //服务提交配置参数
    private Map<String, String> saveArgs = new HashMap<>();

    //保存服务内容操作
    @Nullable
    private Map<String, File> saveService() {
        // Checks run in this order: month, then (for radTxtGrp only) fund presence, fund format,
        // no-DPF format and cap, then required photos. The first failure shows a toast and returns
        // null. "未选择" is the placeholder setServiceValue stores when no month was saved.
        if (CharSeqUtil.isNullOrEmpty(map.get("serTime")) || map.get("serTime").equals("未选择")) {
            Toast.makeText(this, "请选择服务时间！", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (item.getType().equals("radTxtGrp")) {
            // The fund is required for radTxtGrp items except code 1CA, where it may stay empty.
            if (CharSeqUtil.isNullOrEmpty(map.get("serIndFund")) && !item.getCode().equals("1CA")) {
                Toast.makeText(this, "请填写服务资金", Toast.LENGTH_SHORT).show();
                return null;
            }
            if (!CharSeqUtil.isNullOrEmpty(map.get("serIndFund")) && !CharSeqUtil.isPositiveNumber(map.get("serIndFund"))) {
                Toast.makeText(this, "服务资金请输入有效正整数!", Toast.LENGTH_SHORT).show();
                return null;
            }
            // The other-department part is checked only when filled and must not exceed the total.
            // For example, fund "100" with other part "120" is rejected and "80" passes. Both
            // values go through CharSeqUtil.parseInt with 0 as the second argument.
            if (!CharSeqUtil.isNullOrEmpty(map.get("serFund_NoDPF"))) {
                int ser = CharSeqUtil.parseInt(map.get("serIndFund"), 0);
                int serNo = CharSeqUtil.parseInt(map.get("serFund_NoDPF"), 0);
                if (!CharSeqUtil.isNullOrEmpty(map.get("serFund_NoDPF")) && !CharSeqUtil.isPositiveNumber(map.get("serFund_NoDPF"))) {
                    Toast.makeText(this, "其中其他部门资金请输入有效正整数!", Toast.LENGTH_SHORT).show();
                    return null;
                }
                if (serNo > ser) {
                    Toast.makeText(this, "其中其他资金不能大于服务资金！", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        }

        // These args are written after the field checks but before the photo check, so a
        // missing-photo failure leaves them in saveArgs until the next attempt overwrites them.
        saveArgs.put("id", DisRecordActivity.record.getDisBase().getId());
        saveArgs.put("strFlag", "Fund");
        saveArgs.put("userJson", JsonUtil.toJson(user));
        saveArgs.put("param", GetDataParam.Save_Service.name());

        // Keyed by photoFlag with the local path chosen in the picker. Only photos picked in this
        // session are uploaded; server photos shown by URL are not added.
        Map<String, File> fileMap = new HashMap<>();
        for (Map.Entry<String, String> info : tempPhotoInfoMap.entrySet()) {
            File file = new File(info.getValue());
            fileMap.put(info.getKey(), file);
        }
        // Logs each argument's key with the length of its value (0 for null) rather than the value
        // itself.
        for (Map.Entry<String, String> str : saveArgs.entrySet())
            Log.i(str.getKey(), String.valueOf(str.getValue() == null ? 0 : str.getValue().length()));
        // A required type passes if its cell has a path, whether a freshly picked file or a server
        // photo set by getPhotModle. When datas is null this check is skipped.
        if (datas != null) {
            for (PhotoModle m : datas) {
                if (!CharSeqUtil.isNullOrEmpty(m.getRequiredFlag()) && CharSeqUtil.isNullOrEmpty(m.getPath())) {
                    Toast.makeText(this, "请上传 " + m.getDesc() + " 照片！", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        }
        return fileMap;
    }

    /**
     * One photo grid cell. desc is the label, path is a local file or a server URL (empty shows
     * the add placeholder), photoFlag links the cell to CodePhoto, ServicePhoto and
     * tempPhotoInfoMap, and a non-empty requiredFlag makes the photo mandatory for saving.
     */
    class PhotoModle {
        private String desc;
        private String path;
        private String photoFlag;
        private String requiredFlag;

        public String getRequiredFlag() {
            return requiredFlag;
        }

        public void setRequiredFlag(String requiredFlag) {
            this.requiredFlag = requiredFlag;
        }

        public String getPhotoFlag() {
            return photoFlag;
        }

        public void setPhotoFlag(String photoFlag) {
            this.photoFlag = photoFlag;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    //点击图片
    private String photoFlag;

    //设置照片类型
    private void setModleAdapter() {
        // Rebuilds datas from codePhotos and servicePhoto on every call, so it must run after
        // servicePhoto has been set. This replaces any path the user picked before the rebuild.
        datas = getPhotModle();
        modeleAdapter = new CommonAdapter<PhotoModle>(this, datas, R.layout.grid_item) {
            @Override
            public void convert(ViewHolder holder, PhotoModle item, View convertView, ViewGroup parent, int position) {
                ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_item);
                // An empty path shows the add placeholder. Otherwise xUtils BitmapUtils loads the
                // path, which may be a local file or a server URL.
                if (CharSeqUtil.isNullOrEmpty(item.getPath())) {
                    ivPhoto.setImageResource(R.drawable.image_add_sel);
                } else {
                    BitmapUtils bitmapUtils = new BitmapUtils(ServiceDialogActivity.this);
                    bitmapUtils.display(ivPhoto, item.getPath());
                }
                holder.setText(R.id.tv_item, item.getDesc());
            }
        };
        gvPhoto.setAdapter(modeleAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the tapped cell's photoFlag in the field, so the picker callback knows
                // which cell and upload key to fill. choosePhoto(1, 0) allows exactly one image.
                PhotoModle item = modeleAdapter.getItem(position);
                photoFlag = item.getPhotoFlag();
                choosePhoto(1, 0);
            }
        });
        gvPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press previews the photo only when the cell has a path. Returning true
                // consumes the event so no click follows.
                PhotoModle item = modeleAdapter.getItem(position);
                if (CharSeqUtil.isNullOrEmpty(item.getPath())) {
                    Toast.makeText(ServiceDialogActivity.this, "请先选择图片！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent it = new Intent(ServiceDialogActivity.this, LookPhoteActivity.class);
                    it.putExtra("url", item.getPath());
                    startActivity(it);
                }
                return true;
            }
        });
    }

    /**
     * 获取照片，设置照片item
     */
    private void getServicePhoto() {
        try {
            // Fetches only when the item has configured photo types and the record has a base.
            // Otherwise the grid never gets an adapter and datas stays null.
            if (codePhotos != null && codePhotos.size() > 0) {
                Map<String, String> args = new HashMap<>();
                if (DisRecordActivity.record != null && DisRecordActivity.record.getDisBase() != null) {
                    args.put("id", DisRecordActivity.record.getDisBase().getId());
                    args.put("param", GetDataParam.Get_Dis_Service_Photo.name());
                    // Logs the request arguments.
                    for (Map.Entry<String, String> str : args.entrySet())
                        Log.i(str.getKey(), str.getValue());
                    HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
                        @Override
                        public void onPostSuccess(GetData getData) {
                            // A response that arrives but reports failure reaches none of the
                            // setModleAdapter calls, so the grid stays empty in that case.
                            if (getData != null && getData.isSuccess()) {
                                servicePhoto = JsonUtil.jsonToObjs(getData.getData(), ServicePhoto.class);
                                if (servicePhoto == null) servicePhoto = new ArrayList<>();
                                setModleAdapter();
                            }
                        }

                        @Override
                        public void onPostError(Request request, IOException e) {
                            // After a network error or HTTP failure the grid is still built with
                            // no server photos, so every cell shows the placeholder and photos can
                            // be picked.
                            servicePhoto = new ArrayList<>();
                            setModleAdapter();
                        }

                        @Override
                        public void onPostFailure(Request request, int statusCode) {
                            servicePhoto = new ArrayList<>();
                            setModleAdapter();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置显示的一层
    private List<PhotoModle> getPhotModle() {
        List<PhotoModle> photoModles = new ArrayList<>();
        for (CodePhoto codePhoto : codePhotos) {
            PhotoModle photoModle = new PhotoModle();
            // A non-empty requiredFlag gives the label a required marker on a second line;
            // otherwise it gets the optional marker.
            if (!CharSeqUtil.isNullOrEmpty(codePhoto.getRequiredFlag()))
                photoModle.setDesc(codePhoto.getPhotoName() + "\n（必传）");
            else
                photoModle.setDesc(codePhoto.getPhotoName() + "\n（选传）");
            photoModle.setPhotoFlag(codePhoto.getPhotoFlag());//关键字
            photoModle.setRequiredFlag(codePhoto.getRequiredFlag());
            // A server photo fills the cell when its photoFlag matches the type and its code
            // matches this item. If several match, the last one in the list wins.
            for (ServicePhoto photo : servicePhoto) {
                if (codePhoto.getPhotoFlag().equals(photo.getPhotoFlag()) && photo.getCode().equals(item.getCode())) {
                    // Joins the fixed server photo base path with the stored photo value to make
                    // the displayed URL.
                    String path = "http://www.photo-server.example:801/photo/Base/BaseSer" + photo.getPhoto();
                    photoModle.setPath(path);
                }
            }
            photoModles.add(photoModle);
        }
        return photoModles;
    }

    private void setValue() {
        // Code 1BQ fills only the free-text panel; any other code fills the service panel and
        // creates map.
        String code = item.getCode();
        if (item.getCode().equals("1BQ"))
            setOrherDevValue(code);
        else
            setServiceValue(code);
    }

    /**
     * 单独处理发展增收
     */
    private void setOrherDevValue(String code) {
        // Prefills the text with the record's stored SerOtherDev. The hint text gets a header plus
        // serTip only when a tip exists; otherwise it is cleared to an empty string.
        DisDetail disDetail = DisRecordActivity.record.getDisDetail();
        String serOtherDev = disDetail.getSerOtherDev();
        StringBuffer stringBuffer = new StringBuffer();
        if (!CharSeqUtil.isNullOrEmpty(item.getSerTip())) {
            stringBuffer.append("服务导航：\n");
            stringBuffer.append(item.getSerTip());
        }
        desc1Tv.setText(stringBuffer.toString());

        etDialogInp.setText(serOtherDev);
        // Set by hand because the watcher is attached only after this method runs.
        tv_other_count.setText((1000 - etDialogInp.getText().length()) + "");
    }

    /**
     * 单独处理其他
     */
    private void setServiceValue(String code) {
        map = new HashMap<>();
        DisDetail disDetail = DisRecordActivity.record.getDisDetail();
        // Each stored DisDetail and SerMonthFund field is read through LfCommonUtil.getCodeMap as
        // a map keyed by business code, and this item's code is looked up in each one.
        Map<String, String> serDepartMap = LfCommonUtil.getCodeMap(disDetail.getSerDepart());
        // If the record has no department for this code, the user's unit name is used, and that
        // fallback is also written to saveArgs so it is submitted.
        String depart = serDepartMap.get(code);
        if (!CharSeqUtil.isNullOrEmpty(depart))
            depart = serDepartMap.get(code);
        else
            depart = user.getUnit().getUnitName();

        map.put("serDepart", depart);
        saveArgs.put("SerDepart", depart);
        // "code" tells the server which service item the submitted values belong to.
        saveArgs.put("code", code);

        map.put("serItem", item.getName());
        Map<String, String> serTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerTime());
        // The placeholder stays when no month is stored; saveService rejects it until a month is
        // picked.
        String serTime = "未选择";
        if (!CharSeqUtil.isNullOrEmpty(serTimeMap.get(code)))
            serTime = serTimeMap.get(code);

        map.put("serTime", serTime);
        saveArgs.put("SerTime", serTime);

        SerMonthFund serMonthFund = DisRecordActivity.record.getSerMonthFund();
        Map<String, String> serIndFundMap = LfCommonUtil.getCodeMap(serMonthFund.getSerIndFund());
        // A missing fund becomes "" rather than null, so setText and the empty checks both see an
        // empty value.
        map.put("serIndFund", serIndFundMap.get(code) == null ? "" : serIndFundMap.get(code));
        saveArgs.put("Fund", serIndFundMap.get(code) == null ? "" : serIndFundMap.get(code));

        Map<String, String> serIndFundNoDPFMap = LfCommonUtil.getCodeMap(serMonthFund.getSerFund_NoDPF());
        // Only map gets this value; saveArgs receives "Fund_NoDPF" only through the watcher.
        map.put("serFund_NoDPF", serIndFundNoDPFMap.get(code) == null ? "" : serIndFundNoDPFMap.get(code));

        Map<String, String> serResultMap = LfCommonUtil.getCodeMap(disDetail.getSerResult());
        map.put("serResult", serResultMap.get(code) == null ? "" : serResultMap.get(code));

        Map<String, String> serRemarkMap = LfCommonUtil.getCodeMap(disDetail.getSerRemark());
        map.put("serRemark", serRemarkMap.get(code) == null ? "" : serRemarkMap.get(code));

        StringBuffer stringBuffer = new StringBuffer();
        if (!CharSeqUtil.isNullOrEmpty(item.getSerTip())) {
            stringBuffer.append("服务导航：\n");
            stringBuffer.append(item.getSerTip());
        }
        descTv.setText(stringBuffer);

        serDepartTv.setText(map.get("serDepart"));
        serItemTv.setText(map.get("serItem"));
        // A stored month "5" is shown as "5月", while the placeholder is shown unchanged.
        serTimeTv.setText(map.get("serTime").equals("未选择") ? map.get("serTime") : (map.get("serTime") + "月"));

        fundEd.setText(map.get("serIndFund"));
        noDPFEd.setText(map.get("serFund_NoDPF"));

        // Non-radTxtGrp items hide both fund rows, and saveService skips their checks, but any
        // stored "Fund" value is still sent.
        if (!item.getType().equals("radTxtGrp")) {
            llFund.setVisibility(View.GONE);
            llNodpf.setVisibility(View.GONE);
        }

        resultEd.setText(map.get("serResult"));
        // Counters are set here because the watchers are attached later and do not fire for these
        // setText calls.
        resultCountTv.setText((100 - resultEd.getText().length()) + "");
        remarkEd.setText(map.get("serRemark"));
        remarkCountTv.setText((30 - remarkEd.getText().length()) + "");
    }

    private void initView() {
        LinearLayout llService = (LinearLayout) findViewById(R.id.ll_service);
        LinearLayout llOtherDev = (LinearLayout) findViewById(R.id.ll_other_dev);
        // Shows exactly one of the two panels, using the same 1BQ test as setValue and the confirm
        // handler.
        if (item.getCode().equals("1BQ")) {
            llOtherDev.setVisibility(View.VISIBLE);
            llService.setVisibility(View.GONE);
        } else {
            llOtherDev.setVisibility(View.GONE);
            llService.setVisibility(View.VISIBLE);
        }

        desc1Tv = (TextView) findViewById(R.id.tv_desc1);
        descTv = (TextView) findViewById(R.id.tv_desc);

        etDialogInp = (EditText) findViewById(R.id.et_dialog_inp);
        tv_other_count = (TextView) findViewById(R.id.tv_other_count);

        serDepartTv = (TextView) findViewById(R.id.tv_value1);
        serItemTv = (TextView) findViewById(R.id.tv_value2);
        serTimeTv = (TextView) findViewById(R.id.tv_value3);

        fundEd = (EditText) findViewById(R.id.tv_value4);
        noDPFEd = (EditText) findViewById(R.id.tv_value5);

        resultEd = (EditText) findViewById(R.id.ed_ser_result);
        remarkEd = (EditText) findViewById(R.id.ed_ser_remark);

        resultCountTv = (TextView) findViewById(R.id.tv_result_count);
        remarkCountTv = (TextView) findViewById(R.id.tv_remark_count);

        llFund = (ViewGroup) findViewById(R.id.ll_fund);
        llNodpf = (ViewGroup) findViewById(R.id.ll_no_dpf);
        ensureBtn = (Button) findViewById(R.id.btn_ensure);
        // INVISIBLE rather than GONE keeps the button's space in the layout. This line reads the
        // user's role and unit.
        ensureBtn.setVisibility(("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() > 23) ? View.VISIBLE : View.INVISIBLE); //角色组为1且单位编码长度大于23时显示
        //配置 照片类型
        CodePhotoDao codePhotoDao = DaoFactory.getBasicDaoSession(this).getCodePhotoDao();
        // Photo types come from the local basic database for this item code. The photo section is
        // made visible only when at least one type exists.
        Query<CodePhoto> query = codePhotoDao.queryBuilder().where(CodePhotoDao.Properties.Code.eq(item.getCode())).build();
        codePhotos = query.list();
        llPhoto = (ViewGroup) findViewById(R.id.ll_photo);
        if (codePhotos != null && codePhotos.size() > 0)
            llPhoto.setVisibility(View.VISIBLE);
        gvPhoto = (MyGridView) findViewById(R.id.lv_photo);
    }

    private void initImageLoader(Context mContext) {
        // Configures the shared Universal Image Loader instance, which GalleryFinal's
        // UILImageLoader relies on: priority NORM_PRIORITY - 2 = 3, a 50 MB disk cache with MD5
        // file names, and LIFO so the most recent requests load first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(mContext);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Request codes handed to GalleryFinal; the shared callback does not look at them.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Maps photoFlag to the local path of the latest pick for that type, so a later pick for the
     * same type replaces the earlier one. It keeps its entries across failed saves.
     */
    private Map<String, String> tempPhotoInfoMap = new HashMap<>();

    public void choosePhoto(final int maxNum, int photos) {
        // max is the number of slots still free. For example, (1, 0) gives 1 and the picker allows
        // one image, while (1, 1) gives 0 and only shows the limit toast.
        int max = maxNum - photos;
        if (max == 0) {
            Toast.makeText(this, "最多只能上传 " + maxNum + " 张！", Toast.LENGTH_SHORT).show();
        } else {
            // GalleryFinal is re-initialized on every call. Editing is off, square cropping is on,
            // and rotate and crop overwrite the source file, so the uploaded file is the processed
            // one.
            ThemeConfig theme = ThemeConfig.DARK;
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            cn.finalteam.galleryfinal.ImageLoader imageLoader = new UILImageLoader();  //必填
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
            CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(pauseOnScrollListener)
                    .setNoAnimcation(false)
                    .build();
            GalleryFinal.init(coreConfig);
            final SweetDialog dialog = DialogUtil.openCustomDialog(ServiceDialogActivity.this, R.layout.view_op_photo, R.style.BottomPushDialogStyle);
            // The bottom sheet hides the two view buttons, leaving gallery, camera and cancel.
            dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
            dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
            dialog.setText(R.id.btn_get_sp, "打开相册");
            dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Both gallery and camera deliver to the same callback, which uses the
                    // photoFlag remembered from the grid tap.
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
            if (resultList != null) {
                // Only the first returned photo is used. Its path becomes the upload file for the
                // remembered type and the displayed path of the matching cell, and the grid is
                // then redrawn.
                tempPhotoInfoMap.put(photoFlag, resultList.get(0).getPhotoPath());
                for (PhotoModle photoModle : datas) {
                    if (photoModle.getPhotoFlag().equals(photoFlag))
                        photoModle.setPath(resultList.get(0).getPhotoPath());
                }
                modeleAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the picker's error text as is; the cell and tempPhotoInfoMap stay unchanged.
            Toast.makeText(ServiceDialogActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 再次刷新一下
     */
    private void getDisableData() {
        Map<String, String> args = new HashMap<>();
        // Requests the record whose identNum equals the current record's, passing the condition
        // text through AESOUtil.encrypt.
        args.put("whereSQL", AESOUtil.encrypt("identNum='" + DisRecordActivity.record.getDisBase().getIdentNum() + "'")); //加密
        args.put("param", GetDataParam.Get_Disable_Record.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null && getData.isSuccess()) {
                    // Replaces the shared record that DisRecordActivity and this screen both read.
                    DisRecordActivity.record = JsonUtil.jsonToObj(getData.getData(), Disabled.class, true);
                    if (DisRecordActivity.record.getDisDetail() == null) {
                        // Any part the server omitted is created fresh from the base id and its
                        // update time, so the writes below and later screens get non-null parts.
                        // BaseSurvey instead gets a random UUID and the current time.
                        DisDetail disDetail = new DisDetail(DisRecordActivity.record.getDisBase().getId(), DisRecordActivity.record.getDisBase().getUpdateTime(),
                                DisRecordActivity.record.getDisBase().getUpdateTime());
                        DisRecordActivity.record.setDisDetail(disDetail);
                    }
                    if (DisRecordActivity.record.getSerMonthFund() == null) {//服务资金
                        SerMonthFund serMonthFund = new SerMonthFund(DisRecordActivity.record.getDisBase().getId(), DisRecordActivity.record.getDisBase().getUpdateTime(),
                                DisRecordActivity.record.getDisBase().getUpdateTime());
                        DisRecordActivity.record.setSerMonthFund(serMonthFund);
                    }
                    if (DisRecordActivity.record.getSerMonthNum() == null) {//服务人数
                        SerMonthNum serMonthNum = new SerMonthNum(DisRecordActivity.record.getDisBase().getId(), DisRecordActivity.record.getDisBase().getUpdateTime(),
                                DisRecordActivity.record.getDisBase().getUpdateTime());
                        DisRecordActivity.record.setSerMonthNum(serMonthNum);
                    }
                    if (DisRecordActivity.record.getBaseSurvey() == null) {
                        Date date = new Date();
                        BaseSurvey baseSurvey = new BaseSurvey(UUID.randomUUID().toString(), date, date, DisRecordActivity.record.getDisBase().getId());
                        DisRecordActivity.record.setBaseSurvey(baseSurvey);
                    }
                    //数据库处理一下
                    submitDisRecordOffline();
                    // Writes base, detail and survey first, then the monthly fund and monthly
                    // count. The returned flags are not checked here.
                    submitDisRecordOffline_Fund();
                    submitDisRecordOffline_Num();
                }
            }
        });
    }

    public boolean submitDisRecordOffline() {
        // Starts as true and becomes false when a write returns -1. Each call opens a new session
        // on the staff DaoMaster.
        boolean saveFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
        StaffDaoSession daoSession = daoMaster.newSession();
        DisBaseDao disBaseDao = daoSession.getDisBaseDao();
        DisBase base = disBaseDao.queryBuilder()
                .where(DisBaseDao.Properties.IdentNum.eq(DisRecordActivity.record.getDisBase().getIdentNum()))
                .build().unique();
        // insertOrReplace replaces any row with the same key. The detail is written only when the
        // base write did not return -1.
        long rowId = disBaseDao.insertOrReplace(DisRecordActivity.record.getDisBase());
        if (rowId == -1) {
            saveFlag = false;
        } else {
            DisDetailDao disDetailDao = daoSession.getDisDetailDao();
            if (DisRecordActivity.record.getDisDetail() != null) {
                if (disDetailDao.insertOrReplace(DisRecordActivity.record.getDisDetail()) == -1)
                    saveFlag = false;
            }
        }
        // The survey is written whatever the base result was, and its outcome does not affect the
        // returned flag.
        submitBaseSurveyOffline();
        return saveFlag;
    }

    public boolean submitBaseSurveyOffline() {
        // Returns false only when the survey write returns -1; a null survey counts as success.
        boolean saveFoundFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
        StaffDaoSession daoSession = daoMaster.newSession();
        BaseSurveyDao baseSurveyDao = daoSession.getBaseSurveyDao();
        if (DisRecordActivity.record.getBaseSurvey() != null) {
            if (baseSurveyDao.insertOrReplace(DisRecordActivity.record.getBaseSurvey()) == -1)
                saveFoundFlag = false;
        }
        return saveFoundFlag;
    }

    //离线资金
    public boolean submitDisRecordOffline_Fund() {
        // Returns false only when the fund write returns -1; a null fund part is skipped and
        // counts as success.
        boolean saveFoundFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
        StaffDaoSession daoSession = daoMaster.newSession();
        SerMonthFundDao monthFundDao = daoSession.getMonthFundDao();
        if (DisRecordActivity.record.getSerMonthFund() != null) {
            if (monthFundDao.insertOrReplace(DisRecordActivity.record.getSerMonthFund()) == -1)
                saveFoundFlag = false;
        }
        return saveFoundFlag;
    }

    //离线人数
    public boolean submitDisRecordOffline_Num() {
        // Returns false only when the count write returns -1; a null count part is skipped and
        // counts as success.
        boolean saveFoundFlag = true;
        StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(this);
        StaffDaoSession daoSession = daoMaster.newSession();
        SerMonthNumDao monthNumDao = daoSession.getMonthNumDao();
        if (DisRecordActivity.record.getSerMonthNum() != null) {
            if (monthNumDao.insertOrReplace(DisRecordActivity.record.getSerMonthNum()) == -1)
                saveFoundFlag = false;
        }
        return saveFoundFlag;
    }
}
