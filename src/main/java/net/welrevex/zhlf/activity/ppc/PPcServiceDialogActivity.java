/*
 * Shows, edits and submits one service item for the household record that PPcServiceRecordActivity
 * holds in static fields. onCreate reads the BusinessCode item from the intent. initView binds the
 * views and loads this code's photo definitions from the local DAO. setServiceValue copies the
 * saved values for this code into two maps: map under local keys, which the validation reads, and
 * save under request keys, which is posted. setListener keeps both maps in step with the user's
 * edits, and getServicePhoto fetches the existing photos before the photo grid is built. On
 * submit, saveService validates and gathers the picked files, save is posted, and on success
 * getNewData reloads the shared record.
 */
package net.welrevex.zhlf.activity.ppc;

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

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lidroid.xutils.BitmapUtils;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.CodePhotoDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.CodePhoto;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.ppc.pojo.PPcSerBase;
import com.lorvotor.ppc.pojo.PPcSerDetail;
import com.lorvotor.ppc.pojo.PPcSerMonthNum;
import com.lorvotor.ppc.pojo.PPcService;
import com.lorvotor.ui.MyGridView;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.ChoosePhotoUtil;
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

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * Shown with a full-width, wrap-height window so the layout appears as a dialog over the record
 * screen.
 */
public class PPcServiceDialogActivity extends BaseActivity{

    private TextView descTv; //描述信息
    /**
     * The service item being edited; its code picks this item's values out of the record's
     * per-code maps and filters the photo definitions.
     */
    private BusinessCode item;
    private TextView serDepartTv,serItemTv,serTimeTv;//选择日期
    private EditText fundEd,noDPFEd,resultEd,remarkEd; //服务资金，其他部门资金
    private TextView remarkCountTv,resultCountTv;
    private ViewGroup llPhoto;
    private MyGridView gvPhoto;
    private CommonAdapter<PhotoModle> modeleAdapter;
    private Button ensureBtn;

    /**
     * Flag of the grid cell tapped last; choosePhoto's callback keys the picked file by it, so it
     * must be set before choosePhoto runs.
     */
    private String photoFlag;
    /**
     * Stays null until the server photo list arrives and setModleAdapter runs; saveService treats
     * null as photo information not loaded.
     */
    private List<PhotoModle> datas;

    /**
     * Request parameters under server key names (Fund, SerTime, SerRemark...), posted as they are
     * on submit; seeded by setServiceValue and then updated by the listeners.
     */
    private Map<String,String> save = new HashMap<String,String>();

    private User user;   //当前登录人的信息

    private ViewGroup llFund,llNodpf;  //服务资金，其他部门资金  条目布局
    private List<CodePhoto> codePhotos;  //查询所有需要拍摄的图片

    private CheckBox ckFree;

    /**
     * Same values under local keys (serIndFund, serTime...), read by saveService; it is created in
     * setServiceValue, so setValue must run before setListener attaches watchers that write to it.
     */
    private Map<String,String> map; // 存储当前服务明细的数据

    /**
     * Existing photo rows from the server, each read in getPhotModle through its PhotoFlag, Code
     * and Photo keys.
     */
    private List<Map<String,String>>servicePhotos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detailed);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offline, nothing is initialized; a toast asks the user to view online and the activity
        // closes.
        if(!NetworkUtil.isNetworkAvailable(this)) {
        	Toast.makeText(this, "详细请在线查看或修改！", Toast.LENGTH_SHORT).show();
        	finish();
        } else {
            item = (BusinessCode)getIntent().getSerializableExtra("BusinessCode");
            AppApplication application = (AppApplication) getApplication();
            // This user is serialized as userJson into every request made here.
            user = application.getUser_2();
            initView();
            setValue();
            setListener();
            getServicePhoto();
        }

    }

    /**
     * Each watcher writes the same text into map (for validation) and save (for the request) under
     * different key names, so the two maps never drift apart.
     */
    private void setListener() {
        fundEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also fires when code calls setText, for example when the free checkbox clears
                // this field, so both maps then get an empty string.
                map.put("serIndFund",editable.toString());
                save.put("Fund",editable.toString());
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
                map.put("serFund_NoDPF",editable.toString());
                save.put("Fund_NoDPF",editable.toString());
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
                map.put("serResult",editable.toString());
                save.put("SerResult",editable.toString());
                // Shows the characters left out of 100; for example, 37 typed characters show 63.
                resultCountTv.setText((100-resultEd.getText().length())+"");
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
                map.put("serRemark",editable.toString());
                save.put("SerRemark",editable.toString());
                // Same counter with a limit of 30; for example, 12 characters show 18.
                remarkCountTv.setText((30-remarkEd.getText().length())+"");
            }
        });

        serTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.MONTH is zero-based, hence the +1; in May it yields 5, so only months 1
                // to 5 of the current year are offered.
                int currMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
                List<Dict> newDict = new ArrayList<Dict>();
                for(int i = 0; i <currMonth;i++){
                    // Each choice shows "N月" and carries the bare number N as its value.
                    newDict.add(new Dict((i+1)+"月",(i+1)+""));
                }
                SweetDialog dialog = DialogUtil.createRadDefault(PPcServiceDialogActivity.this, new CommonAdapter<Dict>(PPcServiceDialogActivity.this, newDict, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                    }
                }, new DialogUtil.OnResultCallback<Dict>() {
                    @Override
                    public void onResult(Dict obj) {
                        serTimeTv.setText(obj.getDataName());
                        // Stores the bare month number; setServiceValue appends 月 again when it
                        // shows a saved value.
                        map.put("serTime", obj.getDataValue());
                        save.put("SerTime",obj.getDataValue());
                    }
                });
                dialog.show();
            }
        });

        // 提交
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A null result means validation failed and a toast was already shown, so
                    // nothing is posted.
                    final Map<String,File> files = saveService();
                    if(null != files){
                        Map<String, String> serviceCode = new HashMap<String, String>();
                        // Every key of the shared IndMap is sent mapped to "t"; for example, keys
                        // A and B give {"A":"t","B":"t"}, and a null or empty map gives {}.
                        Map<String, String> indMap = PPcServiceRecordActivity.IndMap;
                        if(null != indMap && indMap.size() >0){
                            for(Map.Entry<String, String> entry : indMap.entrySet()){
                                serviceCode.put(entry.getKey(), "t");
                            }
                        }
                        save.put("dataJson", JsonUtil.toJson(serviceCode));

                        for(Map.Entry<String, String> entry : save.entrySet()) {
                            Log.i("param", entry.getKey());
                        }

                        // Non-cancelable progress dialog; every callback branch ends it with
                        // playAnimation, using 1 for success and 0 for failure.
                        final SubmitSweetDialog subPhotodialog =  DialogUtil.createSubmitDefault(PPcServiceDialogActivity.this, null);
                        subPhotodialog.setCancelable(false);
                        subPhotodialog.show();
                        HttpUtil.getInstance().doPostAsyncRefresh(save, files, new HttpUtil.ResponseListener(PPcServiceDialogActivity.this) {
                            @Override
                            public void onPostSuccess(GetData getData) {
                                if (null != getData) {
                                    if (getData.isSuccess()) {
                                        // 刷新数据
                                        getNewData();
                                    }

                                    // 提示提交结果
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
                            public void onPostFailure(Request request, int statusCode) {
                                super.onPostFailure(request, statusCode);
                                subPhotodialog.playAnimation(0, "操作失败！");
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取保存后的数据
     */
    private void getNewData(){
        // Reloads the record by identNum and replaces PPcServiceRecordActivity's static disBase
        // and record, so the record screen sees the saved values.
        Map<String, String> args = new HashMap<String, String>();
        args.put("userJson", JsonUtil.toJson(user));
        // The filter clause is built as identNum='…' and encrypted with AESOUtil before it is
        // sent.
        args.put("whereSQL", AESOUtil.encrypt("identNum='"+ PPcServiceRecordActivity.disBase.getIdentNum()+"'"));
        args.put("param", GetDataParam.PPc_Get_PPcService_Record.name());

        for(Map.Entry<String, String> entry : args.entrySet()) {
            Log.i("param", entry.getKey());
        }
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(PPcServiceDialogActivity.this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (null == getData) {
                    return;
                }

                if (getData.isSuccess()) {
                    // The extra field is a JSON object whose disBase entry holds the base record.
                    Map<String,String> extra = JsonUtil.jsonToMap(getData.getExtra(),String.class,String.class);
                    PPcServiceRecordActivity.disBase = JsonUtil.jsonToObj(extra.get("disBase"),DisBase.class);
                    PPcServiceRecordActivity.record = JsonUtil.jsonToObj(getData.getData(),PPcService.class,true);

                    // Missing sub-objects are replaced with empty ones tied to the disBase id, so
                    // later readers such as setServiceValue can call their getters without a null
                    // check.
                    if(PPcServiceRecordActivity.record.getPpcSerBase() == null){
                        PPcServiceRecordActivity.record.setPpcSerBase(new PPcSerBase(PPcServiceRecordActivity.disBase.getId()));
                    }

                    if(PPcServiceRecordActivity.record.getPpcSerMonthNum() == null){
                        PPcServiceRecordActivity.record.setPpcSerMonthNum(new PPcSerMonthNum(PPcServiceRecordActivity.disBase.getId()));
                    }

                    if(PPcServiceRecordActivity.record.getPpcSerDetail() == null){
                        PPcServiceRecordActivity.record.setPpcSerDetail(new PPcSerDetail(PPcServiceRecordActivity.disBase.getId()));
                    }
                }
            }
        });
    }

    /**
     * 提交前检测输入，准备提交参数和图片
     */
    @Nullable
    private Map<String,File> saveService() {
        Map<String,File> files = null;
        // A time is required: an empty value or the "未选择" (not selected) placeholder set by
        // setServiceValue is rejected.
        if(CharSeqUtil.isNullOrEmpty(map.get("serTime")) || map.get("serTime").equals("未选择")){
            Toast.makeText(this,"请选择服务时间！",Toast.LENGTH_SHORT).show();
        }else {
            // Fund checks apply only to items that AppManager.isFund marks as involving funds, the
            // same test that hides the fund rows.
            if(AppManager.getAppManager().isFund(item,PPcServiceRecordActivity.disBase.getIdentNum())){
                // The service fund may be empty only for item 1AA with the free box checked; for
                // example, code 1AA, checked and empty passes, while any other code with an empty
                // fund is rejected.
                if(CharSeqUtil.isNullOrEmpty(map.get("serIndFund")) && (!item.getCode().equals("1AA")  || !ckFree.isChecked() )){
                    Toast.makeText(this,"请填写服务资金",Toast.LENGTH_SHORT).show();
                    return null;
                }

                if(!CharSeqUtil.isNullOrEmpty(map.get("serIndFund"))){
                    if(!CharSeqUtil.isPositiveNumber(map.get("serIndFund"))){
                        Toast.makeText(this,"服务资金请输入有效正整数!",Toast.LENGTH_SHORT).show();
                        return null;
                    }
                    // Example: fund "500" with ValCondition "300" passes the minimum, and with
                    // ValType "1000" passes the maximum; an unparsable limit becomes -1, which
                    // skips that check.
                    int indFund = CharSeqUtil.parseInt(map.get("serIndFund"), 0);
                    int fundMin = CharSeqUtil.parseInt(item.getValCondition(), -1);
                    if(fundMin != -1 && indFund < fundMin){
                        Toast.makeText(this,"累计资金不能低于 "+fundMin+"（元）!",Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    int fundCondition = CharSeqUtil.parseInt(item.getValType(), -1);
                    if(fundCondition != -1 && indFund > fundCondition){
                        Toast.makeText(this,"累计资金不能超过 "+fundCondition+"（元）!",Toast.LENGTH_SHORT).show();
                        return null;
                    }
                }

                if(!CharSeqUtil.isNullOrEmpty(map.get("serFund_NoDPF"))){
                    // When the service fund is empty it parses to 0, so any positive
                    // other-department amount then fails the comparison below.
                    int indFund = CharSeqUtil.parseInt(map.get("serIndFund"), 0);
                    int noDPF = CharSeqUtil.parseInt(map.get("serFund_NoDPF"), 0);
                    if(!CharSeqUtil.isNullOrEmpty(map.get("serFund_NoDPF")) && !CharSeqUtil.isPositiveNumber(map.get("serFund_NoDPF"))){
                        Toast.makeText(this,"其中其他部门资金请输入有效正整数!",Toast.LENGTH_SHORT).show();
                        return null;
                    }
                    // The other-department part must not exceed the service fund; for example,
                    // fund 500 with 600 from other departments is rejected.
                    if(noDPF > indFund){
                        Toast.makeText(this,"其中其他资金不能大于服务资金！",Toast.LENGTH_SHORT).show();
                        return null;
                    }
                }
            }

            // These parameters are added only after the fund checks pass; strFlag and param tell
            // the server which save operation this is.
            save.put("id",PPcServiceRecordActivity.disBase.getId());
            save.put("strFlag","Fund");
            save.put("userJson",JsonUtil.toJson(user));
            save.put("param", GetDataParam.Save_PPc_Service.name());

            // 准备图片
            files = new HashMap<String, File>();
            // Only photos picked during this session are sent, keyed by photo flag; photos that
            // already exist on the server are not uploaded again.
            for(Map.Entry<String, String> entry : tempPhotoInfoMap.entrySet()) {
                File value = new File(entry.getValue());
                files.put(entry.getKey(), value);
            }

            for(Map.Entry<String, String> entry : save.entrySet()) {
                Log.i("param", entry.getKey());
            }
            // 检测照片是否完整
            if(null == datas && codePhotos != null){
                for(CodePhoto codePhoto : codePhotos){
                    if(!CharSeqUtil.isNullOrEmpty(codePhoto.getRequiredFlag())){
                        Toast.makeText(this, "照片信息加载失败，请重新打开后提交！", Toast.LENGTH_SHORT).show();
                        files = null;
                        break;
                    }
                }
            }
            // A required cell with no path, meaning no server photo and no new pick, blocks the
            // submit, and the toast names the first such photo.
            if(null != datas){
                for(PhotoModle photoModle : datas){
                    if(!CharSeqUtil.isNullOrEmpty(photoModle.getRequiredFlag()) && CharSeqUtil.isNullOrEmpty(photoModle.getPath())){
                        Toast.makeText(this, "请上传 "+photoModle.getDesc()+" 照片！", Toast.LENGTH_SHORT).show();
                        files = null;
                        break;
                    }
                }
            }
        }
        return files;
    }

    /**
     * Builds datas from the server photos and sets up the grid: a tap picks a photo for that cell,
     * and a long press previews it.
     */
    private void setModleAdapter(){
        datas = getPhotModle();
        modeleAdapter = new CommonAdapter<PhotoModle>(PPcServiceDialogActivity.this, datas, R.layout.grid_item) {
            @Override
            public void convert(ViewHolder holder, PhotoModle item, View convertView, ViewGroup parent, int position) {
                ImageView ivPhoto = (ImageView)holder.getView(R.id.iv_item);
                if(CharSeqUtil.isNullOrEmpty(item.getPath())){
                    ivPhoto.setImageResource(R.drawable.image_add_sel);
                }else {
                    // The path is either a remote URL for an existing photo or a local file path
                    // for a new pick; BitmapUtils displays both.
                    BitmapUtils bitmapUtils = new BitmapUtils(PPcServiceDialogActivity.this);
                    bitmapUtils.display(ivPhoto, item.getPath());
                }
                holder.setText(R.id.tv_item,item.getDesc());
            }
        };

        gvPhoto.setAdapter(modeleAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PhotoModle item = modeleAdapter.getItem(position);
                photoFlag = item.getPhotoFlag();
                // Asks for at most one photo; the callback stores it under the photoFlag set just
                // above.
                choosePhoto(1,0);
            }
        });

        gvPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                PhotoModle item = modeleAdapter.getItem(position);
                if(CharSeqUtil.isNullOrEmpty(item.getPath())){
                    Toast.makeText(PPcServiceDialogActivity.this,"请先选择图片！",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(PPcServiceDialogActivity.this, LookPhoteActivity.class);
                    intent.putExtra("url",item.getPath());
                    startActivity(intent);
                }
                // Returning true consumes the long press, so the tap handler does not also fire.
                return true;
            }
        });
    }

    /**
     * 获取所有照片
     */
    private void getServicePhoto(){
        try {
            // With no photo definitions the request is skipped and datas stays null, which
            // saveService accepts because no definition can be required.
            if (codePhotos != null && codePhotos.size() > 0) {
                Map<String, String> args = new HashMap<String, String>();
                args.put("id", PPcServiceRecordActivity.disBase.getId());
                args.put("userJson", JsonUtil.toJson(user));
                args.put("param", GetDataParam.Get_Ppc_Service_Photo.name());

                for(Map.Entry<String, String> entry : args.entrySet()) {
                    Log.i(entry.getKey(), entry.getValue());
                }

                HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(PPcServiceDialogActivity.this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (null == getData) {
                            return;
                        }

                        if (getData.isSuccess()) {

                            // A null parse result becomes an empty list so the loop in
                            // getPhotModle can run.
                            servicePhotos = JsonUtil.jsonToMaps(getData.getData(),String.class);
                            if(null == servicePhotos){
                                servicePhotos = new ArrayList<Map<String, String>>();
                            }
                             // 已经拿到了所有的图片了， 接下来就是要分配
                             setModleAdapter();

                        } else {
                            Toast.makeText(PPcServiceDialogActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Error and failure only use the base listener's handling; the grid then stays
                    // unbuilt.
                    @Override
                    public void onPostError(Request request, IOException e) {
                        super.onPostError(request, e);
                    }

                    @Override
                    public void onPostFailure(Request request, int statusCode) {
                        super.onPostFailure(request, statusCode);
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds one grid model per CodePhoto, labelled as required or optional from requiredFlag.
     */
    private List<PhotoModle> getPhotModle(){
        List<PhotoModle>photoModles = new ArrayList<PhotoModle>();
        for(CodePhoto codePhoto : codePhotos){
            PhotoModle photoModle = new PhotoModle();
            if(!CharSeqUtil.isNullOrEmpty(codePhoto.getRequiredFlag())){
                photoModle.setDesc(codePhoto.getPhotoName()+"\n（必传）");
            }else{
                photoModle.setDesc(codePhoto.getPhotoName()+"\n（选传）");
            }

            photoModle.setPhotoFlag(codePhoto.getPhotoFlag());
            photoModle.setRequiredFlag(codePhoto.getRequiredFlag());

            // A server row matches when both its PhotoFlag and its Code equal this definition's
            // flag and the current item's code; if several rows match, the last one wins.
            for(Map<String, String> map : servicePhotos){
                if(codePhoto.getPhotoFlag().equals(map.get("PhotoFlag")) && map.get("Code").equals(item.getCode())){
                   // The remote address is a fixed base with the row's Photo value appended.
                   String path = "http://photos.example:801/photo/Pcc/PccSer"+map.get("Photo");
                    photoModle.setPath(path);
                }
            }

            photoModles.add(photoModle);
        }

        return photoModles;
    }

    /**
     * 设置默认参数
     */
    private void setValue() {
        String code = item.getCode(); // 服务事项

        setServiceValue(code);
    }

    /**
     * 设置服务操作的值
     * @param code
     */
    private void setServiceValue(String code){
        map = new HashMap<String, String>();

        PPcSerDetail disDetail = PPcServiceRecordActivity.record.getPpcSerDetail();
        // 服务部门
        Map<String,String> serDepartMap = LfCommonUtil.getCodeMap(disDetail.getSerDepart());
        String depart = "";
        if(!CharSeqUtil.isNullOrEmpty(serDepartMap.get(code))){
            depart = serDepartMap.get(code);
        }else{
            // With no saved department, the default is the user's unit name followed by the record
            // screen's departName.
            depart = user.getUnit().getUnitName() + PPcServiceRecordActivity.departName;
        }
        map.put("serDepart",depart);
        save.put("SerDepart",depart);
        save.put("code",code);

        // 服务事项
        map.put("serItem",item.getName());

        // 服务时间
        Map<String,String> serTimeMap = LfCommonUtil.getCodeMap(disDetail.getSerTime());
        // The placeholder stays when no time is saved for this code, and saveService rejects it.
        String serTime = "未选择";
        if(!CharSeqUtil.isNullOrEmpty(serTimeMap.get(code))){
            serTime = serTimeMap.get(code);
        }
        map.put("serTime",serTime);
        save.put("SerTime",serTime);

        // 处理服务资金
        PPcSerBase serMonthFund = PPcServiceRecordActivity.record.getPpcSerBase();
        Map<String,String> serIndFundMap = LfCommonUtil.getCodeMap(serMonthFund.getSerIndeed_Sum());
        // Missing entries become empty strings, so setText and the isNullOrEmpty checks both see
        // an empty field.
        map.put("serIndFund",serIndFundMap.get(code)==null?"":serIndFundMap.get(code));
        save.put("Fund",serIndFundMap.get(code)==null?"":serIndFundMap.get(code));

        // 其他部门资金
        Map<String,String> serIndFundNoDPFMap = LfCommonUtil.getCodeMap(serMonthFund.getSerFund_NoDPF());
        map.put("serFund_NoDPF",serIndFundNoDPFMap.get(code)==null?"":serIndFundNoDPFMap.get(code));
        save.put("Fund_NoDPF",serIndFundNoDPFMap.get(code)==null?"":serIndFundNoDPFMap.get(code));

        // 服务结果
        Map<String,String> serResultMap = LfCommonUtil.getCodeMap(disDetail.getSerResult());
        map.put("serResult",serResultMap.get(code)==null?"":serResultMap.get(code));
        save.put("SerResult",serResultMap.get(code)==null?"":serResultMap.get(code));

        // 备注
        Map<String,String> serRemarkMap = LfCommonUtil.getCodeMap(disDetail.getSerRemark());
        map.put("serRemark",serRemarkMap.get(code)==null?"":serRemarkMap.get(code));
        save.put("SerRemark",serRemarkMap.get(code)==null?"":serRemarkMap.get(code));

        StringBuffer stringBuffer = new StringBuffer();
        if(!CharSeqUtil.isNullOrEmpty(item.getSerTip())){
            stringBuffer.append("服务导航：\n");
            stringBuffer.append(item.getSerTip());
        }

        descTv.setText(stringBuffer);
        serDepartTv.setText(map.get("serDepart"));
        serItemTv.setText(map.get("serItem"));
        // A saved value "5" is shown as "5月"; the placeholder is shown as it is.
        serTimeTv.setText(map.get("serTime").equals("未选择")?map.get("serTime"):map.get("serTime")+"月");
        fundEd.setText(map.get("serIndFund"));
        noDPFEd.setText(map.get("serFund_NoDPF"));

        // 不涉及资金的事项不显示这两个服务资金
        if(!AppManager.getAppManager().isFund(item,PPcServiceRecordActivity.disBase.getIdentNum())){
            llFund.setVisibility(View.GONE);
            llNodpf.setVisibility(View.GONE);
        }

        resultEd.setText(map.get("serResult"));
        resultCountTv.setText((100-resultEd.getText().length())+"");
        remarkEd.setText(map.get("serRemark"));
        remarkCountTv.setText((30-remarkEd.getText().length())+"");

        // 处理免费的事项
        ckFree = (CheckBox)findViewById(R.id.ck_free);
        if(item.getCode().equals("1AA")){
            ckFree.setVisibility(View.VISIBLE);

            // For 1AA, a chosen time with an empty fund is read as a previous free entry: the box
            // starts checked and the fund rows are hidden. The listener is attached after this, so
            // the initial check does not clear anything.
            if(!"未选择".equals(serTimeTv.getText()) && CharSeqUtil.isNullOrEmpty(fundEd.getText())){
                ckFree.setChecked(true);
                llFund.setVisibility(View.GONE);
                llNodpf.setVisibility(View.GONE);
            }

            ckFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                       @Override
                       public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                           // Checking the box clears both fund fields; their watchers also empty
                           // the map entries. Unchecking only shows the rows again and does not
                           // restore the old values.
                           if(b){
                               llFund.setVisibility(View.GONE);
                               llNodpf.setVisibility(View.GONE);
                               fundEd.setText("");
                               noDPFEd.setText("");
                               save.put("Fund_NoDPF","");
                               save.put("Fund","");
                           }else{
                               llFund.setVisibility(View.VISIBLE);
                               llNodpf.setVisibility(View.VISIBLE);
                           }
                       }
                   });
        }
    }


    /**
     * One grid cell: the label, a remote or local image path, the flag that links it to its
     * CodePhoto and to the file key, and requiredFlag, which marks the photo as required when it
     * is non-empty.
     */
    class PhotoModle{

        private String desc;
        private String path;
        private String photoFlag;
        private String requiredFlag; // 是否为必传字段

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

    /**
     * 初始化视图
     */
    private void initView() {
        descTv = (TextView)findViewById(R.id.tv_desc);

        serDepartTv = (TextView)findViewById(R.id.tv_value1);
        serItemTv = (TextView)findViewById(R.id.tv_value2);
        serTimeTv = (TextView)findViewById(R.id.tv_value3);
        fundEd = (EditText)findViewById(R.id.tv_value4);
        noDPFEd = (EditText)findViewById(R.id.tv_value5);

        resultEd = (EditText)findViewById(R.id.ed_ser_result);
        remarkEd = (EditText)findViewById(R.id.ed_ser_remark);

        resultCountTv = (TextView)findViewById(R.id.tv_result_count);
        remarkCountTv = (TextView)findViewById(R.id.tv_remark_count);

        llFund = (ViewGroup) findViewById(R.id.ll_fund);
        llNodpf = (ViewGroup) findViewById(R.id.ll_no_dpf);
        // 提交按钮
        ensureBtn = (Button)findViewById(R.id.btn_ensure);
        ensureBtn.setText("提交");
        String code = item.getCode();
        // For codes 1DBA, 1DBB and 1DBC the submit button is hidden, so the dialog is view-only.
        if("1DBA".equals(code) || "1DBB".equals(code) || "1DBC".equals(code)){
            ensureBtn.setVisibility(View.GONE);
        }

        // Photo definitions come from the local database, filtered by the item code.
        CodePhotoDao codePhotoDao = DaoFactory.getBasicDaoSession(this).getCodePhotoDao();
        Query<CodePhoto> query = codePhotoDao.queryBuilder().where(CodePhotoDao.Properties.Code.eq(item.getCode())).build();
        codePhotos = query.list();

        llPhoto = (ViewGroup) findViewById(R.id.ll_photo);
        // The photo section is shown only when this item has photo definitions.
        if(codePhotos != null && codePhotos.size() > 0){
            llPhoto.setVisibility(View.VISIBLE);
        }
        gvPhoto = (MyGridView)findViewById(R.id.lv_photo);
    }

    /*
   下面是拍照功能的实现;
   ===================================================================================
    */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Maps a photo flag to the local path of the picked photo; picking again for the same cell
     * overwrites the earlier entry.
     */
    private Map<String,String> tempPhotoInfoMap = new HashMap<String, String>();//临时存储图片路径

    /**
     * Uses only the first returned photo, stores it under the current photoFlag, copies its path
     * into every model with that flag, and redraws the grid.
     */
    public void choosePhoto(int maxNum, final int photos){
        new ChoosePhotoUtil().choosePhoto(this, maxNum,photos, new ChoosePhotoUtil.ChooseSuccess<List<PhotoInfo>>(){

            @Override
            public void onSuccess(List<PhotoInfo> resultList) {
                if(null != resultList){
                    tempPhotoInfoMap.put(photoFlag, resultList.get(0).getPhotoPath());

                    for(PhotoModle photoModle : datas){
                        if(photoModle.getPhotoFlag().equals(photoFlag)){
                            photoModle.setPath(resultList.get(0).getPhotoPath());
                        }
                    }
                    modeleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
