/*
 * Collects and submits an application for the business item passed in the launching intent,
 * together with the applicant's base record. onCreate sets up only the title and submit button. It
 * hands ableCodes and codeMap to ReqCorr, then requests the files already uploaded for this item.
 * Only when that response arrives do init and initGV build the form: sub-item check boxes and
 * condition rows come from the local SerCode table, and the popup and file grid are set up too.
 * Check boxes fill codeMap, which controls the submit button, and each upload or deletion replaces
 * the grid with the list the server returns. submitDatas validates the form, fills the shared
 * ApplyItem record and then ends in one of three ways: it posts through submitDataHttpUtil, asks
 * for confirmation of a card number that fails the Luhn check, or hands a valid number to BankNum.
 */
package net.welrevex.zhlf.activity.dis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.bean.User;
import com.lorvotor.controller.ReqCorr;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.ApplyItem;
import com.lorvotor.pojo.BItem;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.ui.GridViewForScrollView;
import com.lorvotor.ui.Solve7PopupWindow;
import com.lorvotor.util.BankLuhn;
import com.lorvotor.util.BankNum;
import com.lorvotor.util.ChoosePhotoUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.ImageLoaderY;
import org.minetec.util.JsonUtil;
import com.welrevex.mvi.view.FlowLayout;
import org.minetec.view.SweetDialog;

/**
 * 项目申请
 */
public class ItemApplyActivity extends BaseActivity {
    /**
     * The business item from the "item" extra. Its code, sub-item codes, condition codes, fund
     * condition and photo flag drive which views init builds and which checks submitDatas runs.
     */
    private BItem item;
    /**
     * 底部按钮
     */
    private Button reserveBtn;
    /**
     * 背景细节信息
     */
    private Button infoBtn;

    /**
     * 项目类型选择子项父控件
     */
    private FlowLayout itemsFl;
    /**
     * 申请人名称
     */
    private TextView applicantTv;
    /**
     * 身份证号
     */
    private TextView identNumTv;
    /**
     * 银行类型
     */
    private TextView bankTypeTv;
    /**
     * 银行账户
     */
    private TextView bankNumTv;
    /**
     * 银行备注
     */
    private TextView bankRemarkTv;
    /**
     * 申请诉求
     */
    private TextView remarkTv;
    /**
     * 选择的子项数据
     */
    private Map<String, String> codeMap = new HashMap<String, String>();

    /**
     * 选择的证件照
     */
    private Map<String, Bitmap> imageMap = new HashMap<String, Bitmap>();

    /**
     * 提交数据实体
     */
    private ApplyItem record = new ApplyItem();

    /**
     * 申请人基本信息
     */
    private DisBase disBase;

    /**
     * 申请条件容器
     */
    private LinearLayout itemApplyLl;

    /**
     * 项目名称
     */
    private TextView itemNameTv;

    /**
     * 数据库操作对象
     */
    private BasicDaoSession daoSession;

    /**
     * 不可以申请的事项集合
     */
    private Set<String> ableCodes = new HashSet<String>();

    /**
     * 项目说明消息框
     */
    private PopupWindow msgPw;

    /**
     * Sent as fileID with each upload and stored in the submitted record. It starts as a random
     * UUID and is replaced by the ApplyMainID of the first file getDatas returns, so new uploads
     * and the submission join the existing file group.
     */
    private String applyMainID = UUID.randomUUID().toString();

    /**
     * 申请信息证件照容器
     */
    private GridViewForScrollView imgSectorGv;

    /**
     * Built in setAdapter over the file maps. The initial load, uploads and deletions all replace
     * its contents wholesale, and submitDatas compares its item count with the required photo
     * count.
     */
    private CommonAdapter<Map<String, String>> adapter;

    /**
     * 申请证件照
     */
    private List<Map<String, String>> applyFiles;

    /**
     * Most views are not bound here. They are bound in init, which runs only from the success
     * callback of the file request, so the form stays empty until that response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_apply);
        // Both extras are dereferenced in init and submitDatas, so the launching intent must
        // supply "item" and "disBase".
        item = (BItem) getIntent().getSerializableExtra("item");
        disBase = (DisBase) getIntent().getSerializableExtra("disBase");
        TextView headerTv = (TextView) findViewById(R.id.tv_head_title);
        headerTv.setText("业务申请");
        reserveBtn = (Button) findViewById(R.id.btn_reserve);

        reserveBtn.setText("提交");
        reserveBtn.setOnClickListener(clickListener);
        // Runs before the form is built because init reads ableCodes to disable check boxes;
        // codeMap is the same map the check box listener fills.
        reqCorr();
        getDatas();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * msgPw is only created in init, hence the null check; dismissing here keeps the popup from
     * staying attached once the activity leaves the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (msgPw != null) msgPw.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageMap.clear();
    }


    /**
     * Binds the form and fills it from item, disBase and the local database. It is called from
     * getDatas before initGV, and any exception it throws is caught there and shown as a
     * load-failure toast.
     */
    public void init() {
        itemNameTv = (TextView) findViewById(R.id.tv_item_name);
        infoBtn = (Button) findViewById(R.id.btn_info);
        itemsFl = (FlowLayout) findViewById(R.id.fl_items);
        applicantTv = (TextView) findViewById(R.id.tv_applicant);
        identNumTv = (TextView) findViewById(R.id.tv_ident_num);
        bankTypeTv = (TextView) findViewById(R.id.tv_bank_type);
        bankNumTv = (TextView) findViewById(R.id.et_bank_num);
        bankRemarkTv = (TextView) findViewById(R.id.et_bank_remark);
        bankNumTv.setInputType(InputType.TYPE_CLASS_NUMBER);
        itemApplyLl = (LinearLayout) findViewById(R.id.ll_item_apply_ex);
        remarkTv = (TextView) findViewById(R.id.et_town_remark);

        // Submit stays disabled until a check box change leaves codeMap non-empty; a single
        // pre-checked sub-item further down can enable it straight away.
        reserveBtn.setEnabled(false);
        itemNameTv.setText(item.getName());
        infoBtn.setOnClickListener(clickListener);
        applicantTv.setText(disBase.getName());
        identNumTv.setText(disBase.getIdentNum());
        bankTypeTv.setOnClickListener(clickListener);

        // A fund condition that does not parse as an int becomes -1, which disables the three bank
        // fields here and skips every bank check in submitDatas. For example, "" gives -1, while
        // "2" keeps the bank fields active.
        int fund = CharSeqUtil.parseInt(item.getFundCondition(), -1);
        if (fund == -1) {
            bankTypeTv.setEnabled(false);
            bankNumTv.setEnabled(false);
            bankRemarkTv.setEnabled(false);
        }

        // The session is kept in a field because the bank type click handler later queries the
        // Dict table through it.
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        daoSession = daoMaster.newSession();
        SerCodeDao serCodeDao = daoSession.getSerCodeDao();
        String itemCodes = item.getApplySer();
        // Strips every "$" and "/&t&" and splits on "|". For example, "$A/&t&|$B/&t&" becomes
        // ["A", "B"].
        String[] codes = itemCodes.replace("$", "").replace("/&t&", "").split("\\|");
        // Selects sub-items whose code is in the list and whose UnitScope is "0" or starts with
        // the first 17 characters of the applicant's unit code. A unit code shorter than 17
        // characters makes substring throw, which getDatas turns into the load-failure toast.
        List<SerCode> serCodes = serCodeDao.queryBuilder()
            .where(SerCodeDao.Properties.Code.in(codes), serCodeDao.queryBuilder().or(SerCodeDao.Properties.UnitScope.eq("0")
                , SerCodeDao.Properties.UnitScope.like(disBase.getUnitCode().substring(0, 17) + "%"))).build().list();

        // When exactly one sub-item matches, it is checked on creation. Because the listener is
        // attached first, that check goes through the listener: it adds the code to codeMap
        // (unless the type is "section") and enables submit.
        int count = serCodes.size();
        for (SerCode serCode : serCodes) {
            CheckBox itemChk = new CheckBox(this);
            itemChk.setButtonDrawable(R.drawable.selector_chk_type3);
            itemChk.setPadding(25, 3, 3, 3);
            itemChk.setBackgroundDrawable(null);
            // The tag carries the SerCode so the shared listener can read its code and type.
            itemChk.setTag(serCode);
            itemChk.setText(serCode.getName());
            itemChk.setOnCheckedChangeListener(checkedChangeListener);
            // Codes that were placed in ableCodes are shown greyed out, unchecked and disabled,
            // with an explanatory content description, so they can never enter codeMap.
            if (ableCodes.contains(serCode.getCode())) {
                itemChk.setChecked(false);
                itemChk.setEnabled(false);
                itemChk.setTextColor(Color.LTGRAY);
                itemChk.setContentDescription("不符合关联，不能申请该项目！");
            } else itemChk.setChecked(count == 1);
            itemsFl.addView(itemChk);
        }


        // The popup shows five HTML sections built from item fields. A null field is concatenated
        // as the text "null". The info button toggles the popup.
        View view = LayoutInflater.from(this).inflate(R.layout.view_msg, null);
        msgPw = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        TextView msgTv = (TextView) view.findViewById(R.id.tv_msg);
        msgTv.setText(Html.fromHtml("<p><h4>服务内容</h4>" + item.getSerContent() + "</p>" +
            "<p><h4>申请条件及范围</h4>" + item.getApplyExplain() + "</p>" +
            "<p><h4>政策依据</h4>" + item.getPolicyBasis() + "</p>" +
            "<p><h4>申请资金上限</h4>" + item.getCapitalLimit() + "</p>" +
            "<p><h4>备注</h4>" + item.getRemark() + "</p>"));

        // Condition codes are parsed the same way as the sub-item codes. Each matching SerCode
        // becomes a ViewData carrying its code, name, type, value type and value condition;
        // iterating the SerCode list as BusinessCode requires SerCode to be a BusinessCode
        // subtype.
        String itemCondition = item.getApplyCondition();
        List<ViewData> datas = new ArrayList<ViewData>();
        if (!CharSeqUtil.isNullOrEmpty(itemCondition)) {
            List<SerCode> businessCodes = daoSession.getSerCodeDao()
                .queryBuilder().where(SerCodeDao.Properties.Code.in((itemCondition.replace("$", "").replace("/&t&", "")).split("\\|"))).build().list();
            for (BusinessCode bCode : businessCodes) {
                ViewData viewData = new ViewData(bCode.getCode(), bCode.getName(), bCode.getType(), null, bCode.getValType(), bCode.getValCondition(), null, null);
                datas.add(viewData);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        float scale = GeneralUtil.getDisplayMetrics(this).density;
        // Each condition gets one inflated row whose value view is tagged with its ViewData.
        // submitDatas later reads child 1 of each row as an EditText, so the row layout must keep
        // the value field at that position.
        for (ViewData viewData : datas) {
            View view1 = inflater.inflate(R.layout.item_apply_item_ex, null);
            TextView nameTv = (TextView) view1.findViewById(R.id.tv_name);
            TextView valueTv = (TextView) view1.findViewById(R.id.tv_value);
            nameTv.setText(viewData.getName());
            valueTv.setText(viewData.getSelName());
            valueTv.setTag(viewData);
            itemApplyLl.addView(view1);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view1.getLayoutParams();
            // The margin is 0.5 plus the display density, truncated to an int; at density 2.0 this
            // gives 2.5, which becomes 2 px.
            lp.topMargin = (int) (0.5f + scale);
            view1.setLayoutParams(lp);
        }

        // The photo flag is the minimum number of files. If it is 0 or unparsable, the upload
        // section is hidden. Otherwise the section is shown with a description; the type and count
        // text appears only when a photo condition is set, for example "至少上传3张。" for a flag of 3.
        int num = CharSeqUtil.parseInt(item.getPhotoFlag(), 0);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_file_upload);
        if (num == 0) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.tv_desc);

            String desc = String.format("申请资料：(%1$s单击查看长安可删除，最大可上传20M)", CharSeqUtil.isNullOrEmpty(item.getPhotoCondition()) ? "" : "类型：" + item.getPhotoCondition() + ",至少上传" + num + "张。");
            tv.setText(desc);
            ImageView iv = (ImageView) findViewById(R.id.image_add);
            iv.setOnClickListener(clickListener);
        }

    }

    /**
     * 点击监听事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        // One listener serves the submit button, the add-file image, the info button and the bank
        // type field, dispatched by view id.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // isShowOnly is always false from this button and is only passed on to BankNum.
                case R.id.btn_reserve:
                    boolean isShowOnly = false;
                    submitDatas(isShowOnly);
                    break;
                case R.id.image_add:
                    // Only the first chosen photo's path is uploaded; a null result is ignored.
                    new ChoosePhotoUtil().choosePhoto(ItemApplyActivity.this, 1, 0, new ChoosePhotoUtil.ChooseSuccess<List<PhotoInfo>>() {
                        @Override
                        public void onSuccess(List<PhotoInfo> data) {
                            if (data != null) {
                                upLoadDialog(data.get(0).getPhotoPath());
                            }
                        }
                    });
                    break;
                // Toggles the popup and switches the button text between hide and view to match.
                case R.id.btn_info:
                    if (msgPw.isShowing()) {
                        msgPw.dismiss();
                        ((Button) v).setText("查看");
                    } else {
                        showPopupWindow(msgPw, v);
                        ((Button) v).setText("隐藏");
                    }
                    break;
                // Lists the bank types stored in the Dict table under data type "52". The chosen
                // Dict is kept as the view's tag, which submitDatas reads back as bankDict.
                case R.id.tv_bank_type:
                    DictDao dictDao = daoSession.getDictDao();
                    List<Dict> dicts = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq("52")).build().list();
                    DialogUtil.createRadDefault(ItemApplyActivity.this, new CommonAdapter<Dict>(ItemApplyActivity.this, dicts, R.layout.item_dialog_rad_default) {
                            @Override
                            public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                                holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                            }
                        },
                            new DialogUtil.OnResultCallback<Dict>() {
                                @Override
                                public void onResult(Dict result) {
                                    bankTypeTv.setText(result.getDataName());
                                    bankTypeTv.setTag(result);
                                }
                            }).show();

                    break;
            }
        }
    };

    /**
     * Must run after init and before the file list is applied, because it creates the empty
     * applyFiles list and the adapter that getDatas then refills.
     */
    private void initGV() {
        imgSectorGv = (GridViewForScrollView) findViewById(R.id.gv_img_sector);
        TextView tv = (TextView) findViewById(R.id.tv_desc);
        tv.setVisibility(View.VISIBLE);
        addImage = (ImageView) findViewById(R.id.image_add);
        addImage.setVisibility(View.VISIBLE);
        applyFiles = new ArrayList<Map<String, String>>();
        setAdapter(applyFiles);
        addImage.setOnClickListener(clickListener);
    }

    private ImageView addImage;

    /**
     * Each grid cell is a square a quarter of the screen width wide; on a 1080 px wide screen that
     * is 270 by 270 px.
     */
    private void setAdapter(List<Map<String, String>> files) {
        int devScreenWidth = GeneralUtil.getDevScreenWidthPixels(this);
        ImageLoaderY.getInstance();
        int n = devScreenWidth / 4;
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(n, n);

        adapter = new CommonAdapter<Map<String, String>>(this, files, R.layout.item_img_sector) {
            @Override
            public void convert(ViewHolder holder, Map<String, String> item, View convertView, ViewGroup parent, int position) {
                convertView.setLayoutParams(layoutParams);
                ImageView imgView = (ImageView) holder.getView(R.id.iv_img);
                int defId = R.drawable.ic_txt;
                // The icon depends on the text after the last dot. For example, "a.b.PDF" gets the
                // pdf icon, and a name with no dot keeps the text icon. Only png and jpg files are
                // fetched as images.
                String[] names = item.get("FileAddress").split("\\.");
                if (names != null && names.length > 1) {
                    // 按扩展名选择图标
                    String end = names[names.length - 1].toLowerCase();
                    if (end.equals("doc") || end.equals("docx")) {
                        defId = R.drawable.ic_doc;
                    } else if (end.equals("xls") || end.equals("xlsx")) {
                        defId = R.drawable.ic_xls;
                    } else if (end.equals("ppt") || end.equals("pptx")) {
                        defId = R.drawable.ic_ppt;
                    } else if (end.equals("pdf")) {
                        defId = R.drawable.ic_pdf;
                    } else if (end.equals("png") || end.equals("jpg")) {
                        defId = R.drawable.icon_photo;
                    }
                }
                // Photos are loaded from the photo server by appending FileAddress to its base
                // path, and a failed load shows the download-failed image.
                if (defId == R.drawable.icon_photo) {
                    BitmapUtils bu = new BitmapUtils(ItemApplyActivity.this);
                    bu.display(imgView, "http://www.photo-server.example:801/photo/ApplyFile" + item.get("FileAddress"), new BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            container.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                            container.setImageResource(R.drawable.image_download_failed);
                        }
                    });
                } else {
                    imgView.setImageDrawable(getResources().getDrawable(defId));
                }
            }
        };
        imgSectorGv.setAdapter(adapter);

        // A tap opens the viewer with the server URL for the file, whatever its type.
        imgSectorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> map = adapter.getItem(position);
                String url = "http://www.photo-server.example:801/photo/ApplyFile" + map.get("FileAddress");
                toLookPhotoActivity(url);
            }
        });

        // Returning true consumes the long press so the tap handler does not also open the viewer.
        imgSectorGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> map = adapter.getItem(position);
                showDleteDialog(map);
                return true;
            }
        });

    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled by back or outside touch. On
     * confirm, it posts a delete request with the file's selCode, address and ApplyMainID plus the
     * current user, and on success replaces the grid with the list the server returns.
     */
    private void showDleteDialog(final Map<String, String> map) {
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
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(ItemApplyActivity.this, null);
                dialog.show();
                Map<String, String> args = new HashMap<String, String>();
                AppApplication application = (AppApplication) getApplication();
                Disabler user = (Disabler) application.getUser_2();
                args.put("disableID", user.getDisId());
                args.put("selCode", map.get("selCode"));
                args.put("information", map.get("FileAddress"));
                args.put("fileID", map.get("ApplyMainID"));
                args.put("userJson", JsonUtil.toJson(user));
                args.put("param", GetDataParam.Delete_Apply_Photo.name());

                HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(ItemApplyActivity.this) {
                    @Override
                    public void onPostSuccess(GetData result) {
                        if (result != null) {
                            // Only the text before the first "!" of the server message is shown;
                            // for example, "Deleted!ref" becomes "Deleted".
                            dialog.playAnimation(result.isSuccess() ? 1 : 0, result.getMessage().split("!")[0]);
                            if (result.isSuccess()) {
                                List<Map<String, String>> mapList = JsonUtil.jsonToMaps(result.getData(), String.class);
                                adapter.clearDatas();
                                adapter.addDatas(mapList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onPostFailure(Request request, int httpStatusCode) {
                        super.onPostFailure(request, httpStatusCode);
                        dialog.playAnimation(0, "操作失败!");
                    }

                    @Override
                    public void onPostError(Request request, IOException e) {
                        super.onPostError(request, e);
                        dialog.playAnimation(0, "操作失败!");
                    }
                });
            }
        });
    }

    private void toLookPhotoActivity(String url) {
        Intent intent = new Intent(this, LookPhoteActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Requests the files already attached to this item for the current disabled user. Every
     * form-building step depends on this response.
     */
    public void getDatas() {
        Map<String, String> args = new HashMap<String, String>();
        AppApplication application = (AppApplication) getApplication();
        args.put("disableID", ((Disabler) application.getUser_2()).getDisId());
        args.put("selCode", item.getCode());
        args.put("param", GetDataParam.Get_Item_Apply_File.name());

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(ItemApplyActivity.this) {
            @Override
            public void onPostSuccess(GetData result) {
                if (result != null) {
                    try {
                        // The form is built only after this response arrives. If the result is
                        // null the page stays empty. An exception during setup disables submit
                        // and is reported to the user.
                        init();
                        initGV();
                        List<Map<String, String>> mapList = JsonUtil.jsonToMaps(result.getData(), String.class);
                        // The returned list replaces the field, but the adapter still wraps the
                        // list created in initGV, so it is refilled through clearDatas and
                        // addDatas. An empty or null result leaves the random applyMainID in
                        // place.
                        applyFiles = mapList;
                        if (applyFiles != null && applyFiles.size() > 0) {
                            applyMainID = applyFiles.get(0).get("ApplyMainID");
                        }
                        if (adapter != null) {
                            adapter.clearDatas();
                            adapter.addDatas(applyFiles);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        reserveBtn.setEnabled(false);
                        ToastUtil.makeTextDefault(ItemApplyActivity.this, "页面加载失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * An empty path does nothing. Otherwise the file is checked against 20 * 1024 * 1024 =
     * 20,971,520 bytes, so a 20 MB file is already rejected. The network is checked before the
     * progress dialog appears, and the file goes up as the "FileData" part.
     */
    private void upLoadDialog(String imagePath) {
        if (!CharSeqUtil.isNullOrEmpty(imagePath)) {

            Map<String, String> args = new HashMap<String, String>();
            AppApplication application = (AppApplication) getApplication();
            Disabler user = (Disabler) application.getUser_2();
            args.put("disableID", user.getDisId());
            args.put("selCode", item.getCode());
            args.put("fileID", applyMainID);
            args.put("userJson", JsonUtil.toJson(user));
            args.put("param", GetDataParam.Save_Apply_Photo.name());

            Map<String, File> fileMap = new HashMap<String, File>();
            File file = new File(imagePath);
            if (file == null) {
                Toast.makeText(this, "文件选择出错！", Toast.LENGTH_SHORT).show();
            } else if (file.length() >= 20 * 1024 * 1024) {
                Toast.makeText(this, "文件大于20M，请重新选择！", Toast.LENGTH_SHORT).show();
            } else {
                fileMap.put("FileData", file);

                if (NetworkUtil.isNetworkAvailable(this)) {
                    final SubmitSweetDialog subPhotodialog = DialogUtil.createSubmitDefault(this, null);
                    subPhotodialog.setCanceledOnTouchOutside(false);
                    subPhotodialog.show();

                    HttpUtil.getInstance().doPostAsyncRefresh(args, fileMap, new HttpUtil.ResponseListener(this) {
                        @Override
                        public void onPostError(Request request, IOException e) {
                            super.onPostError(request, e);
                            subPhotodialog.playAnimation(0, "操作失败!");
                        }

                        @Override
                        public void onPostFailure(Request request, int httpStatusCode) {
                            super.onPostFailure(request, httpStatusCode);
                            subPhotodialog.playAnimation(0, "操作失败!");
                        }

                        @Override
                        public void onPostSuccess(GetData result) {
                            if (result != null) {
                                // On success, the grid is replaced with the server's full list
                                // rather than having the new file appended.
                                subPhotodialog.playAnimation(result.isSuccess() ? 1 : 0, result.getMessage().split("!")[0]);
                                if (result.isSuccess()) {
                                    List<Map<String, String>> mapList = JsonUtil.jsonToMaps(result.getData(), String.class);
                                    adapter.clearDatas();
                                    adapter.addDatas(mapList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                } else {
                    Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                }


            }
        }
    }

    /**
     * A "section" sub-item never changes codeMap. Any other sub-item adds its code when checked
     * and removes it when unchecked. Submit is enabled exactly while codeMap holds at least one
     * code.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SerCode serCode = (SerCode) buttonView.getTag();
            String type = serCode.getType();
            switch (type) {
                case "section":
                    break;
                default:
                    if (isChecked) codeMap.put(serCode.getCode(), "t");
                    else codeMap.remove(serCode.getCode());
                    break;
            }

            reserveBtn.setEnabled(codeMap.size() > 0);
        }
    };

    /**
     * Checks run in sequence and each failure overwrites errMsg, so the last failing check is the
     * one reported. For example, with no sub-item chosen and too few photos, the photo count
     * message is shown.
     */
    public void submitDatas(boolean isShowOnly) {
        Dict bankDict = (Dict) bankTypeTv.getTag();
        String bankStr = bankNumTv.getText().toString();
        String bankRemarkStr = bankRemarkTv.getText().toString();
        String remarkStr = remarkTv.getText().toString();
        String errMsg = null;
        // Parsed exactly as in init, so the bank rules here match which bank fields init enabled.
        int fund = CharSeqUtil.parseInt(item.getFundCondition(), -1);
        if (codeMap.size() < 1) {
            errMsg = "至少选择一个子项";
        } else if (CharSeqUtil.isNullOrEmpty(remarkStr)) {
            errMsg = "申请诉求未填写";
        }

        // With a bank type chosen, the number check comes after the remark check; if both fields
        // are empty, the missing number message wins.
        if (bankDict != null) {
            if (fund != -1 && CharSeqUtil.isNullOrEmpty(bankRemarkStr)) {
                errMsg = "银行备注未填写";
            }
            if (fund != -1 && CharSeqUtil.isNullOrEmpty(bankStr)) {
                errMsg ="银行卡号未填写";
            }
        }

        if (fund != -1 && !CharSeqUtil.isNullOrEmpty(bankStr) && bankDict == null) {
            errMsg = "银行类型未选择";
        }

        // Stops at the first invalid condition row. A row whose value type is null is skipped
        // entirely, so its value is never saved even if it was filled. Valid non-empty values are
        // keyed by condition code.
        Map<String, String> dataMap = new HashMap<String, String>();
        int childCount = itemApplyLl.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = itemApplyLl.getChildAt(i);
                if (view instanceof ViewGroup) {
                    ViewGroup itemVg = (ViewGroup) view;
                    EditText valueTv = (EditText) itemVg.getChildAt(1);
                    ViewData viewData = (ViewData) valueTv.getTag();
                    String value = valueTv.getText().toString();
                    String valCond = viewData.getValType();
                    if (valCond == null) continue;
                    if (valCond.contains("required") && CharSeqUtil.isNullOrEmpty(value)) {
                        errMsg = viewData.getName() + "是必填项";
                        break;
                    } else if ((valCond.contains("integer") || valCond.contains("number")) && !CharSeqUtil.isPositiveNumber(value)) {
                        errMsg = viewData.getName() + "不是有效数字";
                        break;
                    } else if (valCond.contains("chineseChrnum") && !CharSeqUtil.isAllChinese(value)) {
                        errMsg = viewData.getName() + "必须是汉字";
                        break;
                    }
                    if (!CharSeqUtil.isNullOrEmpty(value)) {
                        dataMap.put(viewData.getCode(), value);
                    }
                }
            }
        }

        // The number of grid items must reach the photo flag; with a flag of 3 and two files,
        // submission is refused.
        int num = CharSeqUtil.parseInt(item.getPhotoFlag(), 0);
        if (num != 0 && adapter.getCount() < num) {
            errMsg = "申请资料至少" + num + "张！";
        }

        if (!CharSeqUtil.isNullOrEmpty(errMsg)) {
            ToastUtil.makeTextDefault(this, errMsg, Toast.LENGTH_LONG).show();
        } else {
            // The same record instance is refilled on every attempt. ApplyCondition is only set
            // when some condition value was entered, and bank fields are only set when the fund
            // condition is active.
            if (dataMap.size() > 0)
                record.setApplyCondition(LfCommonUtil.getCodeStr(dataMap));
            record.setCode(item.getCode());
            record.setApplySer(LfCommonUtil.getCodeStr(codeMap));
            record.setApplyCount(codeMap.size());
            record.setApplyMainID(applyMainID);
            if (fund != -1 && bankDict != null) record.setBankType(bankDict.getDataValue());
            if (fund != -1 && !CharSeqUtil.isNullOrEmpty(bankStr)) record.setBankNum(bankStr);
            if (fund != -1 && bankDict != null) record.setBankRemark(bankRemarkStr);
            record.setRemark(remarkStr);

            // A card number that fails the Luhn check needs explicit confirmation before it is
            // posted. A passing number goes to BankNum instead of being posted here.
            if (fund != -1 && !CharSeqUtil.isNullOrEmpty(bankStr)) {
                if (!BankLuhn.luhmCheck(bankStr)) {
                    final SweetDialog dialog = new SweetDialog(this);
                    dialog.setContentView(R.layout.dialog_msg_default);
                    dialog.setDefault();
                    dialog.setCancelable(false);
                    dialog.setText(R.id.tv_msg, "你输入的不是正确银行卡号！如果是存折号，请一定确认正确性。\n取消重新输入，确定将提交且不可更改。");
                    dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            submitDataHttpUtil();
                        }
                    }).setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // bankDict is non-null at this point, because a number without a bank type
                    // already set errMsg above and stopped the submission.
                    BankNum.requestByGet(this, bankStr, bankDict.getDataName(), isShowOnly, this);
                }
            } else {
                submitDataHttpUtil();
            }

        }
    }


    /**
     * Sends the user, the filled record and the app version code. Callers must run submitDatas
     * first so the record is populated.
     */
    public void submitDataHttpUtil() {
        final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
        dialog.show();
        AppApplication application = (AppApplication) getApplication();
        User user = application.getUser_2();
        Map<String, String> args = new HashMap<String, String>();
        args.put("userJson", JsonUtil.toJson(user));
        args.put("recordJson", JsonUtil.toJson(record));
        args.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
        args.put("param", GetDataParam.Save_Disable_Apply_Item.name());

        // Every request argument name is written to the log.
        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i("ItemApplyActivity", entry.getKey());
        }

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(ItemApplyActivity.this) {

            @Override
            public void onPostSuccess(GetData result) {
                // On success, listeners registered on the default EventBus receive true and the
                // application list is opened. AppManager is then asked to finish activities,
                // including the stored item list and application list instances. The result
                // message is animated whether or not the submission succeeded.
                if (result.isSuccess()) {
                    EventBus.getDefault().post(true);
                    startActivity(new Intent(ItemApplyActivity.this, ApplyItemListActivity.class));

                    AppManager appManager = AppManager.getAppManager();
                    appManager.finishActivity();
                    appManager.finishActivity(BItemListActivity.bItemListActivity);
                    appManager.finishActivity(ApplyItemListActivity.applyItemListActivity);
                }
                dialog.playAnimation(result.isSuccess() ? 1 : 0, result.getMessage());
            }
        });
    }


    /**
     * 校正申请条件信息（暂未处理）
     */
    public void corr() {
        // All listed codes fall through to the same break as default, so calling this method has
        // no effect.
        switch (item.getCode()) {
            case "5101050001":
            case "5101050002":
            case "5101050003":
            case "5101050004":
            case "5101050005":
            case "5101050006":
            default:
                break;
        }
    }

    /**
     * Passes the applicant record together with the ableCodes set and codeMap that init and the
     * check box listener later use.
     */
    public void reqCorr() {
        new ReqCorr().reqCorr(this, disBase, null, ableCodes, codeMap);
    }
}
