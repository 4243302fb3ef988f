/*
 * Edits and submits one service item of the organisation service record held in
 * OrgServiceRecordActivity's static fields, in an activity shown as a full-width dialog. Without a
 * network connection it closes at once. Otherwise onCreate runs these steps in order: it reads the
 * BusinessCode extra, binds the views and loads this item's photo slots from the local database,
 * fills the form from the shared record's per-code maps, attaches the listeners, and fetches
 * photos already uploaded. Two maps are kept in step: map holds form values for validation, and
 * saveArgs holds the request parameters. Submitting validates through saveService, posts the
 * values and any picked photos, and on success reloads the shared record through getOrgInfo.
 */
package net.welrevex.zhlf.activity.org;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.lorvotor.dao.CodePhotoDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.org.pojo.OrgSerBase;
import com.lorvotor.org.pojo.OrgSerDetail;
import com.lorvotor.org.pojo.OrgSerMonthFund;
import com.lorvotor.org.pojo.OrgSerMonthNum;
import com.lorvotor.org.pojo.OrgService;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.CodePhoto;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.ui.MyGridView;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * 机构服务详细
 */

public class OrgServiceDialogActivity extends BaseActivity {

    /**
     * Service item being edited, taken from the "BusinessCode" extra; its code is the key used to
     * pick this item's values out of every per-code map and to select its photo slots.
     */
    private BusinessCode item;

    private TextView descTv;
    private TextView serDepartTv;
    private TextView serItemTv;
    private TextView serTimeTv;
    private EditText fundEd;
    private EditText noDPFEd;
    private EditText resultEd;
    private EditText remarkEd;
    private TextView resultCountTv;
    private TextView remarkCountTv;

    private ViewGroup llFund;
    private ViewGroup llNodpf;

    private Button ensureBtn;

    /**
     * Logged-in user from the application; sent as JSON with the save and reload requests, and its
     * id is sent with the photo request and used for any record parts rebuilt after a reload.
     */
    private User user;

    /**
     * Photo slot definitions whose Code equals the item's code, loaded in initView; when the list
     * is empty the photo section stays hidden and getServicePhoto sends no request.
     */
    private List<CodePhoto> codePhotos;

    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    private String photoFlag;//当前上传图片的标识

    /**
     * Photo flag to local file path for images picked in this session; a second pick for the same
     * slot replaces the first, and only these entries become upload files in saveService.
     */
    private Map<String, String> tempPhotoInfoMap = new HashMap<>();

    /**
     * Request parameters for the save post, keyed by the server's names (Fund, SerTime, SerResult,
     * ...); seeded in setValue, kept current by the listeners and completed in saveService.
     */
    private Map<String, String> saveArgs = new HashMap<>();

    /**
     * Form values keyed by the field names that saveService validates; created in setValue, so
     * setListener must run after it or the watchers would write into null.
     */
    private Map<String, String> map;

    private MyGridView gvPhoto;
    private List<PhotoModle> datas;//服务PhotoModel
    /**
     * Rows describing photos already on the server, read by PhotoFlag, Code and Photo; every path
     * in getServicePhoto leaves it non-null before getPhotModle iterates it.
     */
    private List<Map<String, String>> servicePhotos;
    private CommonAdapter<PhotoModle> modeleAdapter;

    private ViewGroup llPhoto;
    /**
     * Looked up in setValue rather than initView; shown only for the item code "1AA", where a
     * checked box lets the fund be left empty.
     */
    private CheckBox ckFree;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detailed);
        // -1 is MATCH_PARENT, so the dialog spans the screen width and takes the height of its
        // content.
        getWindow().setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no network the activity finishes before any view is bound or any field is set, so
        // no other method may run in that case.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "详细请在线查看或修改！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            item = (BusinessCode) getIntent().getSerializableExtra("BusinessCode");
            AppApplication application = (AppApplication) getApplication();
            user = application.getUser_2();
            initImageLoader(this);
            // Order matters: initView needs item for its database query and fills codePhotos,
            // setValue creates map before the watchers write to it, and getServicePhoto relies on
            // codePhotos.
            initView();
            setValue();
            setListener();
            getServicePhoto();
        }
    }

    private void setListener() {
        // Each watcher copies the text into both map and saveArgs after every edit, so validation
        // and the request use the same current value.
        fundEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                map.put("serIndFund", editable.toString());
                saveArgs.put("Fund", editable.toString());
            }
        });
        noDPFEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                map.put("serFund_NoDPF", editable.toString());
                saveArgs.put("Fund_NoDPF", editable.toString());

            }
        });
        resultEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                map.put("serResult", editable.toString());
                saveArgs.put("SerResult", editable.toString());
                // Remaining-characters counter: 100 minus the current length, so 37 typed
                // characters shows 63; a longer text would show a negative number, since nothing
                // here limits input.
                resultCountTv.setText((100 - resultEd.getText().length()) + "");
            }
        });
        remarkEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                map.put("serRemark", editable.toString());
                saveArgs.put("SerRemark", editable.toString());
                // Same counter for the remark with a budget of 30, so 12 characters shows 18.
                remarkCountTv.setText((30 - remarkEd.getText().length()) + "");

            }
        });
        serTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.MONTH counts from zero, so adding 1 gives the month number; in April
                // currMonth is 4 and the list offers 1月 to 4月 with values "1" to "4", so later
                // months can't be chosen.
                int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                final List<Dict> newDict = new ArrayList<>();
                for (int i = 0; i < currMonth; i++) {
                    newDict.add(new Dict(i + 1 + "月", (i + 1) + ""));
                }
                final SweetDialog dialog = DialogUtil.createRadDefault(OrgServiceDialogActivity.this, new CommonAdapter<Dict>(OrgServiceDialogActivity.this, newDict, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                    }
                }, new DialogUtil.OnResultCallback<Dict>() {
                    @Override
                    public void onResult(Dict obj) {
                        // The label with 月 is shown, but only the bare number goes into map and
                        // saveArgs, matching setValue, which appends 月 for display.
                        serTimeTv.setText(obj.getDataName());
                        map.put("serTime", obj.getDataValue());
                        saveArgs.put("SerTime", obj.getDataValue());
                    }
                });
                dialog.show();
            }
        });
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null result means saveService already showed a toast for the first failed
                    // rule, so nothing is sent.
                    Map<String, File> fileMap = saveService();
                    if (fileMap != null) {
                        Map<String, String> serviceCode = new HashMap<>();
                        // Every key of the shared IndMap is sent with the value "t" as a JSON
                        // object in dataJson; when IndMap is null or empty an empty object is
                        // sent.
                        if(OrgServiceRecordActivity.IndMap != null && OrgServiceRecordActivity.IndMap.size()>0) {
                            for (Map.Entry<String, String> entry : OrgServiceRecordActivity.IndMap.entrySet()) {
                                serviceCode.put(entry.getKey(), "t");
                            }
                        }
                        saveArgs.put("dataJson",  JsonUtil.toJson(serviceCode));
                        // The progress dialog can't be cancelled; each callback ends it by playing
                        // the success (1) or failure (0) animation with a message, so none of them
                        // may return early.
                        final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(OrgServiceDialogActivity.this, null);
                        subPhotodialog.setCancelable(false);
                        subPhotodialog.show();
                        HttpUtil.getInstance().doPostAsyncRefresh(saveArgs, fileMap, new HttpUtil.ResponseListener(OrgServiceDialogActivity.this) {
                            @Override
                            public void onPostSuccess(GetData getData) {
                                if (getData != null) {
                                    if (getData.isSuccess()) {
                                        // After a successful save the shared record is reloaded so
                                        // the static data read by setValue reflects what the
                                        // server stored.
                                        getOrgInfo();
                                    }
                                    subPhotodialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                                } else {
                                    subPhotodialog.playAnimation(0, "操作失败！");
                                }

                            }

                            @Override
                            public void onPostError(Request request, IOException e) {
                                super.onPostError(request, e);
                                subPhotodialog.playAnimation(0, "操作失败！");
                            }

                            @Override
                            public void onPostFailure(Request request, int statuesCode) {
                                super.onPostFailure(request, statuesCode);
                                subPhotodialog.playAnimation(0, "操作失败！");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads the record for the current identNum and replaces OrgServiceRecordActivity.disBase
     * and record; the where clause is passed through AESOUtil.encrypt before sending. A missing
     * detail, base, month-fund or month-num part is replaced by a new one bound to the disBase id
     * and user id, so setValue can call getters on them without null checks. On a null or
     * unsuccessful response the statics keep their old values.
     */
    private void getOrgInfo() {
        Map<String, String> args = new HashMap<>();
        args.put("userJson", JsonUtil.toJson(user));
        args.put("whereSQL", AESOUtil.encrypt("identNum='" + OrgServiceRecordActivity.disBase.getIdentNum() + "'"));
        args.put("param", GetDataParam.Org_Get_OrgService_Record.name());
        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData == null) {
                    return;
                }
                if (getData.isSuccess()) {
                    // disBase comes from the "disBase" entry of the extra JSON map and record from
                    // the data field; disBase must be set first because the fallback constructors
                    // below read its id.
                    OrgServiceRecordActivity.disBase = JsonUtil.jsonToObj(JsonUtil.jsonToMap(getData.getExtra(), String.class, String.class).get("disBase"), DisBase.class);
                    OrgServiceRecordActivity.record = JsonUtil.jsonToObj(getData.getData(), OrgService.class);
                    if (OrgServiceRecordActivity.record.getOrgSerBase() == null) {
                        OrgServiceRecordActivity.record.setOrgSerBase(new OrgSerBase(OrgServiceRecordActivity.disBase.getId(), user.getId()));
                    }
                    if (OrgServiceRecordActivity.record.getOrgSerDetail() == null) {
                        OrgServiceRecordActivity.record.setOrgSerDetail(new OrgSerDetail(OrgServiceRecordActivity.disBase.getId(), user.getId()));
                    }
                    if (OrgServiceRecordActivity.record.getOrgSerMonthFund() == null) {
                        OrgServiceRecordActivity.record.setOrgSerMonthFund(new OrgSerMonthFund(OrgServiceRecordActivity.disBase.getId(), user.getId()));
                    }
                    if (OrgServiceRecordActivity.record.getOrgSerMonthNum() == null) {
                        OrgServiceRecordActivity.record.setOrgSerMonthNum(new OrgSerMonthNum(OrgServiceRecordActivity.disBase.getId(), user.getId()));
                    }
                }
            }
        });
    }

    /**
     * Validates the form, completes saveArgs and returns the files to upload keyed by photo flag,
     * or returns null after a toast at the first rule that fails. Checks run in this order:
     * service time, then fund rules only when isFund holds for the item and identNum, then
     * required photos. The fixed parameters are written before the photo check, so a failed photo
     * check still leaves them in saveArgs; the next submit overwrites them.
     */
    @Nullable
    private Map<String, File> saveService() {
        Map<String, File> fileMap;
        // The time must be non-empty and not the placeholder 未选择 that setValue stores when the
        // record has no month for this code.
        if (!(!CharSeqUtil.isNullOrEmpty(map.get("serTime")) && !map.get("serTime").equals("未选择"))) {
            Toast.makeText(this, "请选择服务时间！", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (AppManager.getAppManager().isFund(item, OrgServiceRecordActivity.disBase.getIdentNum())) {
            // A fund is required unless the item code is "1AA" and the free box is checked; a fund
            // that is given must pass isPositiveNumber.
            if ((CharSeqUtil.isNullOrEmpty(map.get("serIndFund")) && !(item.getCode().equals("1AA") && ckFree.isChecked()))) {
                Toast.makeText(this, "请填写服务资金", Toast.LENGTH_SHORT).show();
                return null;
            } else if (!CharSeqUtil.isNullOrEmpty(map.get("serIndFund")) && !CharSeqUtil.isPositiveNumber(map.get("serIndFund"))) {
                Toast.makeText(this, "服务资金请输入有效正整数!", Toast.LENGTH_SHORT).show();
                return null;
            }
            if(!CharSeqUtil.isNullOrEmpty(map.get("serIndFund"))) {
                int indFund = CharSeqUtil.parseInt(map.get("serIndFund"), 0);
                // getValCondition is read as the minimum and getValType as the maximum; a value
                // that doesn't parse becomes -1 and switches that bound off. With "100" and
                // "5000", a fund of 50 is too low, 6000 too high and 300 passes.
                int fundMin = CharSeqUtil.parseInt(item.getValCondition(), -1);
                if (fundMin != -1 && indFund < fundMin) {
                    Toast.makeText(this, "累计资金不能低于 " + fundMin + "（元）!", Toast.LENGTH_SHORT).show();
                    return null;
                }
                int fundCondition = CharSeqUtil.parseInt(item.getValType(), -1);
                if (fundCondition != -1 && indFund > fundCondition) {
                    Toast.makeText(this, "累计资金不能超过 " + fundCondition + "（元）!", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
            if(!CharSeqUtil.isNullOrEmpty(map.get("serFund_NoDPF"))) {
                // An empty fund parses to 0, so any positive other-department amount then fails
                // the noDPF > indFund rule; with a fund of 300, 400 is rejected and 200 accepted.
                int indFund = CharSeqUtil.parseInt(map.get("serIndFund"), 0);
                int noDPF = CharSeqUtil.parseInt(map.get("serFund_NoDPF"), 0);
                if (!CharSeqUtil.isNullOrEmpty(map.get("serFund_NoDPF")) && !CharSeqUtil.isPositiveNumber(map.get("serFund_NoDPF"))) {
                    Toast.makeText(this, "其中其他部门资金请输入有效正整数!", Toast.LENGTH_SHORT).show();
                    return null;
                }
                if(noDPF>indFund){
                    Toast.makeText(this, "其中其他资金不能大于服务资金！", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        }
        saveArgs.put("id", OrgServiceRecordActivity.disBase.getId());
        saveArgs.put("strFlag", "Fund");
        saveArgs.put("userJson", JsonUtil.toJson(user));
        saveArgs.put("param", GetDataParam.Save_Org_Service.name());
        fileMap = new HashMap<>();
        // Only images picked in this session are uploaded; photos already on the server are shown
        // through their URL but not sent again.
        for (Map.Entry<String, String> entry : tempPhotoInfoMap.entrySet()) {
            File file = new File(entry.getValue());
            fileMap.put(entry.getKey(), file);
        }

        for (Map.Entry<String, String> entry : saveArgs.entrySet()) {
            Log.i(entry.getKey(), entry.getValue());
        }
        // A slot with a non-empty requiredFlag needs a path, either the server URL set by
        // getPhotModle or a local pick; datas stays null until the photo request has finished, and
        // then this check is skipped.
        if (datas != null) {
            for (PhotoModle photoModle : datas) {
                if (!CharSeqUtil.isNullOrEmpty(photoModle.getRequiredFlag()) && CharSeqUtil.isNullOrEmpty(photoModle.getPath())) {
                    Toast.makeText(this, "请上传 " + photoModle.getDesc() + " 照片！", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        }
        return fileMap;
    }

    /**
     * Rebuilds datas from codePhotos and servicePhotos and binds the grid. A tap records the
     * slot's flag and opens the picker for a single image with choosePhoto(1, 0); a long press
     * opens LookPhoteActivity with the slot's path, or shows a toast when the slot is still empty.
     */
    private void setModleAdapter() {
        datas = getPhotModle();
        modeleAdapter = new CommonAdapter<PhotoModle>(this, datas, R.layout.grid_item) {
            @Override
            public void convert(ViewHolder holder, PhotoModle item, View convertView, ViewGroup parent, int position) {
                ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_item);
                // An empty path shows the add placeholder; otherwise the path is displayed, which
                // may be a server URL or a local file picked in this session.
                if (CharSeqUtil.isNullOrEmpty(item.getPath())) {
                    ivPhoto.setImageResource(R.drawable.image_add_sel);
                } else {
                    BitmapUtils bitmapUtils = new BitmapUtils(OrgServiceDialogActivity.this);
                    bitmapUtils.display(ivPhoto, item.getPath());
                }
                holder.setText(R.id.tv_item, item.getDesc());
            }
        };
        gvPhoto.setAdapter(modeleAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PhotoModle item = modeleAdapter.getItem(i);
                // Remembered so the picker callback knows which slot the chosen image belongs to.
                photoFlag = item.getPhotoFlag();
                choosePhoto(1, 0);
            }
        });
        gvPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                PhotoModle item = modeleAdapter.getItem(i);
                if (CharSeqUtil.isNullOrEmpty(item.getPath())) {
                    Toast.makeText(OrgServiceDialogActivity.this, "请先选择图片！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(OrgServiceDialogActivity.this, LookPhoteActivity.class);
                    intent.putExtra("url", item.getPath());
                    startActivity(intent);
                }
                // Returning true consumes the long press, so the tap handler doesn't also open the
                // picker.
                return true;
            }
        });
    }

    /**
     * Runs only when the item has photo slots. Success, a failure message, a network error and an
     * HTTP failure each end with servicePhotos non-null and a call to setModleAdapter, so the grid
     * appears even when server photos can't be fetched.
     */
    private void getServicePhoto() {
        try {
            if (codePhotos == null || codePhotos.size() <= 0) {
                return;
            }
            Map<String, String> args = new HashMap<>();
            args.put("id", OrgServiceRecordActivity.disBase.getId());
            args.put("OrgUserID", user.getId());
            args.put("param", GetDataParam.Get_Org_Service_Photo.name());
            for (Map.Entry<String, String> entry : args.entrySet()) {
                Log.i(entry.getKey(), entry.getValue());
            }
            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData == null) {
                        return;
                    }
                    if (getData.isSuccess()) {
                        servicePhotos = JsonUtil.jsonToMaps(getData.getData(), String.class);
                        if(servicePhotos == null){
                            servicePhotos = new ArrayList<>();
                        }
                        setModleAdapter();
                    } else {
                        Toast.makeText(OrgServiceDialogActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                        servicePhotos = new ArrayList<>();
                        setModleAdapter();
                    }
                }

                @Override
                public void onPostError(Request request, IOException e) {
                    servicePhotos = new ArrayList<>();
                    setModleAdapter();
                }

                @Override
                public void onPostFailure(Request request, int statuesCode) {
                    servicePhotos = new ArrayList<>();
                    setModleAdapter();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one slot model per codePhoto in query order; the label gets a second line, 必传 when
     * requiredFlag is non-empty and 选传 otherwise. A server row matches when its PhotoFlag equals
     * the slot's flag and its Code equals the item's code, and if several match, the last one's
     * path is kept. The path is the server photo base address followed by the row's Photo value.
     */
    private List<PhotoModle> getPhotModle() {
        List<PhotoModle> photoModles = new ArrayList<>();
        PhotoModle pm;
        for (CodePhoto codePhoto : codePhotos) {
            pm = new PhotoModle();
            if (!CharSeqUtil.isNullOrEmpty(codePhoto.getRequiredFlag())) {
                pm.setDesc(codePhoto.getPhotoName() + "\n（必传）");
            } else {
                pm.setDesc(codePhoto.getPhotoName() + "\n（选传）");
            }
            pm.setPhotoFlag(codePhoto.getPhotoFlag());
            pm.setRequiredFlag(codePhoto.getRequiredFlag());
            for(Map<String,String> map : servicePhotos){
                if(codePhoto.getPhotoFlag().equals(map.get("PhotoFlag")) && map.get("Code").equals(item.getCode())){
                    String path = "http://server.example:801/photo/Org/OrgSer" + map.get("Photo");
                    pm.setPath(path);
                }
            }
            photoModles.add(pm);
        }
        return photoModles;
    }

    /**
     * Each detail and fund field of the shared record is one string that LfCommonUtil.getCodeMap
     * turns into a code-to-value map; only this item's entry is read. A missing entry becomes "",
     * except the department, which falls back to the organisation name, and the time, which falls
     * back to 未选择. Needs OrgServiceRecordActivity.record and orgInfo to be set before the activity
     * starts.
     */
    private void setValue() {
        String code = item.getCode();
        map = new HashMap<>();
        OrgSerDetail disDetail = OrgServiceRecordActivity.record.getOrgSerDetail();

        Map<String, String> serDepartMap = LfCommonUtil.getCodeMap(disDetail.getSerDepart());
        String depart;
        if (!CharSeqUtil.isNullOrEmpty(serDepartMap.get(code))) {
            depart = serDepartMap.get(code);
        } else {
            depart = OrgServiceRecordActivity.orgInfo.getOrgName();
        }
        map.put("serDepart", depart);
        // SerDepart and code are set only here; no field on the form edits them.
        saveArgs.put("SerDepart", depart);
        saveArgs.put("code", code);

        map.put("serItem", item.getName());

        Map<String, String> serTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerTime());
        String serTime = "未选择";
        if (!CharSeqUtil.isNullOrEmpty(serTimeMap.get(code))) {
            serTime = serTimeMap.get(code);
        }
        map.put("serTime", serTime);
        saveArgs.put("SerTime", serTime);

        OrgSerMonthFund serMonthFund = OrgServiceRecordActivity.record.getOrgSerMonthFund();
        Map<String, String> serIndFundMap = LfCommonUtil.getCodeMap(serMonthFund.getSerIndFund());
        map.put("serIndFund", serIndFundMap.get(code) == null ? "" : serIndFundMap.get(code));
        saveArgs.put("Fund", serIndFundMap.get(code) == null ? "" : serIndFundMap.get(code));

        Map<String, String> serIndFundNoDPFMap = LfCommonUtil.getCodeMap(serMonthFund.getSerFund_NoDPF());
        map.put("serFund_NoDPF", serIndFundNoDPFMap.get(code) == null ? "" : serIndFundNoDPFMap.get(code));
        saveArgs.put("Fund_NoDPF", serIndFundNoDPFMap.get(code) == null ? "" : serIndFundNoDPFMap.get(code));

        Map<String, String> serResultMap = LfCommonUtil.getCodeMap(disDetail.getSerResult());
        map.put("serResult", serResultMap.get(code) == null ? "" : serResultMap.get(code));
        saveArgs.put("SerResult", serResultMap.get(code) == null ? "" : serResultMap.get(code));

        Map<String, String> serRemarkMap = LfCommonUtil.getCodeMap(disDetail.getSerRemark());
        map.put("serRemark", serRemarkMap.get(code) == null ? "" : serRemarkMap.get(code));
        saveArgs.put("SerRemark", serRemarkMap.get(code) == null ? "" : serRemarkMap.get(code));

        // The navigation tip and its header are added only when the item has a tip; otherwise the
        // description is left empty.
        StringBuffer stringBuffer = new StringBuffer();
        if (!CharSeqUtil.isNullOrEmpty(item.getSerTip())) {
            stringBuffer.append("服务导航：\n");
            stringBuffer.append(item.getSerTip());
        }
        descTv.setText(stringBuffer);
        serDepartTv.setText(map.get("serDepart"));
        serItemTv.setText(map.get("serItem"));
        // 月 is appended only to a real month number, never to the placeholder.
        serTimeTv.setText(map.get("serTime").equals("未选择") ? map.get("serTime") : map.get("serTime") + "月");
        fundEd.setText(map.get("serIndFund"));
        noDPFEd.setText(map.get("serFund_NoDPF"));
        // The fund rows are hidden under the same isFund condition that makes saveService skip the
        // fund checks.
        if (!AppManager.getAppManager().isFund(item, OrgServiceRecordActivity.disBase.getIdentNum())) {
            llFund.setVisibility(View.GONE);
            llNodpf.setVisibility(View.GONE);
        }
        resultEd.setText(map.get("serResult"));
        resultCountTv.setText((100 - resultEd.getText().length()) + "");
        remarkEd.setText(map.get("serRemark"));
        remarkCountTv.setText((30 - remarkEd.getText().length()) + "");

        ckFree = (CheckBox) findViewById(R.id.ck_free);
        if(item.getCode().equals("1AA")){
            ckFree.setVisibility(View.VISIBLE);
            // For "1AA", a record that already has a month but no fund is shown as free: the box
            // starts checked and the fund rows are hidden. The listener is attached after
            // setChecked, so this first check doesn't clear any fields.
            if(!"未选择".equals(serTimeTv.getText()) && CharSeqUtil.isNullOrEmpty(fundEd.getText())){
                ckFree.setChecked(true);
                llFund.setVisibility(View.GONE);
                llNodpf.setVisibility(View.GONE);
            }
            ckFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        llFund.setVisibility(View.GONE);
                        llNodpf.setVisibility(View.GONE);
                        // Clearing the edit texts fires their watchers, which empty the map
                        // entries; saveArgs is cleared explicitly as well. Unchecking only shows
                        // the rows again, with the fields left empty.
                        fundEd.setText("");
                        noDPFEd.setText("");
                        saveArgs.put("Fund_NoDPF", "");
                        saveArgs.put("Fund", "");
                    }else{
                        llFund.setVisibility(View.VISIBLE);
                        llNodpf.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void initView() {
        descTv = (TextView) findViewById(R.id.tv_desc);
        serDepartTv = (TextView) findViewById(R.id.tv_value1);
        serItemTv = (TextView) findViewById(R.id.tv_value2);
        serTimeTv = (TextView) findViewById(R.id.tv_value3);
        fundEd = (EditText) findViewById(R.id.tv_value4);
        noDPFEd = (EditText) findViewById(R.id.tv_value5);
        resultEd = (EditText) findViewById(R.id.ed_ser_result);
        remarkEd = (EditText) findViewById(R.id.ed_ser_remark);
        resultCountTv = (TextView) findViewById(R.id.tv_result_count);
        remarkCountTv = (TextView) findViewById(R.id.tv_remark_count);

        llFund = (ViewGroup) findViewById(R.id.ll_fund);//服务资金
        llNodpf = (ViewGroup) findViewById(R.id.ll_no_dpf);//其他
        ensureBtn = (Button) findViewById(R.id.btn_ensure);
        ensureBtn.setText("提交");

        // Photo slot definitions come from the local database, filtered by the item's code; the
        // photo section is made visible only when at least one slot exists.
        CodePhotoDao codePhotoDao = DaoFactory.getBasicDaoSession(this).getCodePhotoDao();
        Query<CodePhoto> query = codePhotoDao.queryBuilder().where(CodePhotoDao.Properties.Code.eq(item.getCode())).build();
        codePhotos = query.list();
        llPhoto = (ViewGroup) findViewById(R.id.ll_photo);
        if (codePhotos != null && codePhotos.size() > 0) {
            llPhoto.setVisibility(View.VISIBLE);
        }

        gvPhoto = (MyGridView) findViewById(R.id.lv_photo);


        TextView fundDesc = (TextView) findViewById(R.id.fund_desc);
        // The extra fund note is shown only for the item code "1AA", the same code that gets the
        // free checkbox.
        if(item.getCode().equals("1AA")){
            fundDesc.setVisibility(View.VISIBLE);
        }
    }

    //加载网络图片工具类
    private void initImageLoader(Context context) {
        // Sets up the global image loader on every start of the activity: worker threads run two
        // steps below normal priority, file names are MD5 hashes, and LIFO loads the newest
        // requests first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Works out how many images may still be picked as maxNum minus photos; at zero only a limit
     * toast is shown. Otherwise it configures the gallery library globally through
     * GalleryFinal.init on every call (dark theme, rotate and square crop that replace the source,
     * camera and preview on), then opens a bottom dialog offering the gallery or the camera, with
     * both viewing buttons hidden.
     */
    public void choosePhoto(final int maxNum, int photos) {
        final int max = maxNum - photos;
        if (max == 0) {
            Toast.makeText(this, "最多只能上传 " + maxNum + " 张！", Toast.LENGTH_SHORT).show();
        } else {
            //主题
            ThemeConfig theme = ThemeConfig.DARK;
            //配置功能
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            //自定义图片加载器
            cn.finalteam.galleryfinal.ImageLoader imageLoader = new UILImageLoader();
            PauseOnScrollListener navigator = new UILPauseOnScrollListener(false, true);

            functionConfigBuilder.setMutiSelectMaxSize(max);
            functionConfigBuilder.setEnableEdit(false);
            functionConfigBuilder.setEnableRotate(true);
            functionConfigBuilder.setRotateReplaceSource(true);//旋转后是否替换原图
            functionConfigBuilder.setEnableCrop(true);//裁剪
            functionConfigBuilder.setCropSquare(true);//是否裁剪为正方形
            functionConfigBuilder.setCropReplaceSource(true);//裁剪后是否替换原图
            functionConfigBuilder.setEnableCamera(true);
            functionConfigBuilder.setEnablePreview(true);
            final FunctionConfig functionConfig = functionConfigBuilder.build();
            //配置imageloader
            CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(navigator)
                    .setNoAnimcation(false)
                    .build();
            GalleryFinal.init(coreConfig);
            final SweetDialog dialog = DialogUtil.openCustomDialog(this, R.layout.view_op_photo, R.style.BottomPushDialogStyle);
            dialog.getView(R.id.btn_look_onlocal).setVisibility(View.GONE);
            dialog.getView(R.id.btn_look_onserver).setVisibility(View.GONE);
            dialog.setText(R.id.btn_get_sp, "打开相册");
            dialog.setOnClickListener(R.id.btn_get_sp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Gallery and camera both deliver their result to mOnHanlderResultCallback,
                    // which uses the photoFlag stored at the tap.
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

    //选择相片回调函数
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        // Only the first returned image is used: it is stored under the current photoFlag in
        // tempPhotoInfoMap, set as the path of the matching slot, and the grid is refreshed. The
        // same handler serves both request codes.
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                tempPhotoInfoMap.put(photoFlag, resultList.get(0).getPhotoPath());
                for (PhotoModle photoModle : datas) {
                    if (photoModle.getPhotoFlag().equals(photoFlag)) {
                        photoModle.setPath(resultList.get(0).getPhotoPath());
                    }
                }
                modeleAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(OrgServiceDialogActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * One grid slot: desc is the label with its required or optional line, path is a server URL or
     * local file (null while empty), photoFlag is the key shared with tempPhotoInfoMap and the
     * server rows, and a non-empty requiredFlag makes the photo mandatory.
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
}
