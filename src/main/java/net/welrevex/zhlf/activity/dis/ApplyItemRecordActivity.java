/*
 * Shows one submitted application record in read-only form and lets the user send an evaluation of
 * it. onCreate reads the record key, item name and current user, then init binds the views, builds
 * the rating choices from the local Dict table, wires the listeners and starts an asynchronous
 * server fetch. When that fetch succeeds, the callback stores the record, the applicant base data,
 * the item definition and the optional extras in fields. It then runs isJDItem, initDatas and
 * initGV in that order, because each one reads what the earlier steps stored. Two tabs switch
 * between the application details and the audit and evaluation view; submitDatas posts the chosen
 * rating back to the server.
 */
package net.welrevex.zhlf.activity.dis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.ApplyItem;
import com.lorvotor.pojo.ApplyItemAssess;
import com.lorvotor.pojo.BItem;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.SerCode;
import com.lorvotor.ui.GridViewForScrollView;
import com.lorvotor.ui.InputTextView;
import com.lorvotor.ui.Solve7PopupWindow;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.BankNum;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.LogUtils;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.ImageLoaderY;
import org.minetec.util.JsonUtil;
import com.welrevex.mvi.view.FlowLayout;
import org.minetec.view.SimpleRatingView;

public class ApplyItemRecordActivity extends BaseActivity {
    /**
     * Record id passed in by the caller; getDatas builds the server where clause from it.
     */
    private String key;
    private String itemName;
    private String auditMsg;
    private TextView itemNameTv;

    private RadioGroup infoRg;
    private View applyInfoView;
    private View auditInfoView;
    private Button reserveBtn;
    private Button ordertn;

    private FlowLayout itemsFl;
    private TextView applicantTv;
    private TextView identNumTv;
    private TextView bankTypeTv;
    private TextView bankNumTv;
    private TextView bankNumRemark;

    private LinearLayout itemApplyLl;

    private TextView remarkTv;

    private RadioGroup communityFlagRg;
    private TextView communityManagerTv;
    private TextView communityIdeaTv;

    private RadioGroup townFlagRg;
    private TextView townManagerTv;
    private TextView townIdeaTv;

    private RadioGroup countyFlagRg;
    private TextView countyManagerTv;
    private TextView countyIdeaTv;

    private TextView fundTv;

    private Button infoBtn;
    private Button jdBtn;
    private PopupWindow msgPw;

    private LinearLayout disRatingLl;
    private RadioGroup ratingRg;
    private SimpleRatingView ratingSrv;

    private TextView ratingDetailTv;

    /**
     * Item definition from the "item" extra; initDatas and initGV dereference it, so they run only
     * after a successful fetch.
     */
    private BItem item;

    /**
     * Fetched application record; it stays null until the getDatas callback succeeds, which is why
     * the jd and order button handlers check for null.
     */
    private ApplyItem record;
    private DisBase disBase;

    private LinearLayout reqAssessLl;
    private RadioGroup reqAssessRg;
    private TextView reqAssessManagerTv;
    private InputTextView reqAssessPhoneTv;
    private TextView reqAssessIdeaTv;

    private LinearLayout subsidiesLl;
    private TextView subsidiesBaseTv;
    private TextView subsidiesScaleTv;
    private TextView subsidiesMaxTv;

    private LinearLayout effectAssessLl;
    private TextView effectAssessManagerTv;
    private InputTextView effectAssessPhoneTv;
    private TextView effectAssessIdeaTv;

    private ImageView addImage;
    //九宫格，自适应4格

    private GridViewForScrollView imgSectorGv;
    private CommonAdapter<Map<String, String>> adapter;
    /**
     * File entries from the "applyFiles" extra; each map is expected to hold a "FileAddress" value
     * used for the icon choice and the file address.
     */
    private List<Map<String, String>> applyFiles;

    /**
     * Becomes true in initDatas only when the county flag parses to 1; it decides whether the jd
     * button is shown.
     */
    private boolean isCountyFlag = false;
    /**
     * Set by isJDItem when any service code in the record has assessFlag "1"; it is never reset to
     * false.
     */
    private boolean isJdItem = false;
    private ApplyItemAssess applyItemAssess;
    private String isOrder = ""; //判断申请的局订单服务是否启用
    /**
     * Current user from the application object; initDatas uses its unit code to filter service
     * checkboxes, and submitDatas serializes it into the request.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyitem_record);

        // All three extras may be absent; key then becomes the text "null" in the query through
        // String.valueOf.
        key = getIntent().getStringExtra("key");
        itemName = getIntent().getStringExtra("itemName");
        auditMsg = getIntent().getStringExtra("auditMsg");
        AppApplication application = (AppApplication) this.getApplication();
        this.user = application.getUser_2();
        init();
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

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds views, fills the rating group, attaches listeners, starts the fetch and makes the
     * application and audit fields read-only, all before any data has arrived.
     */
    public void init() {
        ((RadioButton) findViewById(R.id.rb_audit_info)).setText("业务评价");
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        infoRg = (RadioGroup) findViewById(R.id.rg_info);
        applyInfoView = findViewById(R.id.view_item_apply);
        auditInfoView = findViewById(R.id.view_item_audit);

        jdBtn = (Button) findViewById(R.id.btn_jd);
        ordertn = (Button) findViewById(R.id.btn_order);
        //申请基本信息
        itemNameTv = (TextView) findViewById(R.id.tv_item_name);
        infoBtn = (Button) findViewById(R.id.btn_info);
        itemsFl = (FlowLayout) applyInfoView.findViewById(R.id.fl_items);
        applicantTv = (TextView) applyInfoView.findViewById(R.id.tv_applicant);
        identNumTv = (TextView) applyInfoView.findViewById(R.id.tv_ident_num);
        bankTypeTv = (TextView) applyInfoView.findViewById(R.id.tv_bank_type);
        bankNumTv = (TextView) applyInfoView.findViewById(R.id.et_bank_num);
        bankNumRemark = (TextView) findViewById(R.id.et_bank_remark);

        bankTypeTv.setOnClickListener(clickListener);

        itemApplyLl = (LinearLayout) findViewById(R.id.ll_item_apply_ex);

        remarkTv = (TextView) applyInfoView.findViewById(R.id.et_town_remark);

        //审核信息
        communityFlagRg = (RadioGroup) auditInfoView.findViewById(R.id.rg_community_flag);
        communityManagerTv = (TextView) auditInfoView.findViewById(R.id.et_community_manager);
        communityIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_community_idea);

        townFlagRg = (RadioGroup) auditInfoView.findViewById(R.id.rg_town_flag);
        townManagerTv = (TextView) auditInfoView.findViewById(R.id.et_town_manager);
        townIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_town_idea);

        countyFlagRg = (RadioGroup) auditInfoView.findViewById(R.id.rg_county_flag);
        countyManagerTv = (TextView) auditInfoView.findViewById(R.id.et_county_manager);
        countyIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_county_idea);

        fundTv = (TextView) auditInfoView.findViewById(R.id.et_fund);

        disRatingLl = (LinearLayout) findViewById(R.id.ll_disable_rating);
        ratingRg = (RadioGroup) findViewById(R.id.rg_disable_rating);
        ratingSrv = (SimpleRatingView) findViewById(R.id.srv_rating);
        ratingDetailTv = (TextView) findViewById(R.id.et_rating_detail);

        //联动评审/补贴评审/实效评估
        reqAssessLl = (LinearLayout) findViewById(R.id.req_assess_ll);
        reqAssessRg = (RadioGroup) findViewById(R.id.req_assess_rg);
        reqAssessManagerTv = (TextView) auditInfoView.findViewById(R.id.et_reqassess_manager);
        reqAssessPhoneTv = (InputTextView) auditInfoView.findViewById(R.id.et_reqassess_phone);
        reqAssessIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_reqassess_idea);

        subsidiesLl = (LinearLayout) findViewById(R.id.subsidies_ll);
        subsidiesBaseTv = (TextView) auditInfoView.findViewById(R.id.et_subsidies_base);
        subsidiesScaleTv = (TextView) auditInfoView.findViewById(R.id.et_subsidies_scale);
        subsidiesMaxTv = (TextView) auditInfoView.findViewById(R.id.et_subsidies_max);

        effectAssessLl = (LinearLayout) findViewById(R.id.effect_assess_ll);
        effectAssessManagerTv = (TextView) auditInfoView.findViewById(R.id.et_effectassess_manager);
        effectAssessPhoneTv = (InputTextView) auditInfoView.findViewById(R.id.et_effectassess_phone);
        effectAssessIdeaTv = (TextView) auditInfoView.findViewById(R.id.et_effectassess_idea);


        // Every Dict row with data type "51" becomes one rating radio button, in query order.
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();

        DictDao dictDao = daoSession.getDictDao();
        Query<Dict> query = dictDao
                .queryBuilder()
                .where(DictDao.Properties.DataType.eq("51"))
                .build();

        List<Dict> list = query.list();
        for (Dict dict : list) {
            RadioButton itemRb = new RadioButton(this);
            itemRb.setButtonDrawable(R.drawable.selector_chk_type3);
            itemRb.setPadding(30, 3, 3, 3);//首选项到文字的间距
            itemRb.setBackgroundDrawable(null);
            // The Dict tag is required: both rating listeners and submitDatas read the rating
            // value from getDataValue of this tag.
            itemRb.setTag(dict);
            itemRb.setText(dict.getDataName());
            ratingRg.addView(itemRb);
        }

        ratingSrv.setOnRatingChangedListener(ratingChangeListener);

        reserveBtn.setOnClickListener(clickListener);
        infoBtn.setOnClickListener(clickListener);
        infoRg.setOnCheckedChangeListener(checkedChangeListener);
        ratingRg.setOnCheckedChangeListener(checkedChangeListener);
        // The fetch is asynchronous, so the enabling calls below run before initDatas fills the
        // fields.
        getDatas();

        applicantTv.setEnabled(false);
        identNumTv.setEnabled(false);
        bankNumTv.setEnabled(false);
        bankNumRemark.setEnabled(false);
        remarkTv.setEnabled(false);
        // setViewEnabled recurses into the group so that each radio button is disabled, not only
        // the group container.
        setViewEnabled(communityFlagRg, false);
        communityManagerTv.setEnabled(false);
        communityIdeaTv.setEnabled(false);
        setViewEnabled(townFlagRg, false);
        townManagerTv.setEnabled(false);
        townIdeaTv.setEnabled(false);
        setViewEnabled(countyFlagRg, false);
        countyManagerTv.setEnabled(false);
        countyIdeaTv.setEnabled(false);
        fundTv.setEnabled(false);

        // Guarded by the null check because the button can be tapped before the record has loaded;
        // it passes the record id as "applyId".
        jdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record != null) {
                    Intent intent = new Intent();
                    intent.setClass(ApplyItemRecordActivity.this, JDHelpDisabledActivity.class);
                    intent.putExtra("applyId", record.getId());
                    startActivity(intent);
                }
            }
        });

        ordertn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record != null) {
                    Intent intent = new Intent();
                    intent.setClass(ApplyItemRecordActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("applyId", record.getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Toggles the requirement assessment group and its three fields together; the group goes
     * through LfCommonUtil.setViewEnabled.
     */
    public void setReqAssessEnabled(boolean e) {
        LfCommonUtil.setViewEnabled(reqAssessRg, e);
        reqAssessManagerTv.setEnabled(e);
        reqAssessPhoneTv.setEnabled(e);
        reqAssessIdeaTv.setEnabled(e);
    }

    public void setSubsidiesEnabled(boolean e) {
        subsidiesBaseTv.setEnabled(e);
        subsidiesScaleTv.setEnabled(e);
        subsidiesMaxTv.setEnabled(e);
    }

    public void setEffectAssessEnabled(boolean e) {
        effectAssessManagerTv.setEnabled(e);
        effectAssessPhoneTv.setEnabled(e);
        effectAssessIdeaTv.setEnabled(e);
    }

    /**
     * 设置 view以及子view的可用、不可用，遇到ViewGroup进行递归
     */
    public void setViewEnabled(View v, boolean e) {
        // Disables or enables v, then walks every child depth first; for example, a RadioGroup
        // holding three RadioButtons gets four setEnabled calls.
        v.setEnabled(e);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View v2 = vg.getChildAt(i);
                setViewEnabled(v2, e);
            }
        }
    }

    /**
     * 事件处理
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // One shared listener dispatches on view id: the save button submits the rating, the info
        // button toggles the item popup, and the bank type text hands the record's bank number to
        // BankNum.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    submitDatas();
                    break;
                case R.id.btn_info:
                    // msgPw is created in initDatas, so before the fetch succeeds this button does
                    // nothing.
                    if (msgPw == null) {
                        break;
                    }
                    // The button label follows the popup state: "查看" while hidden and "隐藏" while
                    // shown, and the audit tab resets it when it closes the popup.
                    if (msgPw.isShowing()) {
                        msgPw.dismiss();
                        ((Button) v).setText("查看");
                    } else {
                        showPopupWindow(msgPw, v);
                        ((Button) v).setText("隐藏");
                    }
                    break;
                case R.id.tv_bank_type:
                    // Uses record.getBankNum(), so this runs only meaningfully once the record has
                    // been loaded.
                    BankNum.requestByGet(ApplyItemRecordActivity.this, record.getBankNum(), bankTypeTv.getText().toString(), true, null);
                    break;

            }
        }
    };

    /**
     * 查看申请Item的申请信息
     * 查看评估信息。
     */
    public ApplyItem getDatas() {
        // Sends the query and returns at once; results reach the screen only through the fields
        // and methods called from the callback.
        Map<String, String> args = new HashMap<>();
        // Single quotes in key are doubled before the clause is wrapped, so for example O'Neil
        // becomes O''Neil inside id='...'; the whole clause then goes through AESOUtil.encrypt.
        args.put("whereSQL", AESOUtil.encrypt("id='" + String.valueOf(key).replace("'", "''") + "'"));
        args.put("isNeedBase", String.valueOf(true));
        args.put("isNeedItem", String.valueOf(true));
        args.put("param", GetDataParam.Get_Disable_Item_Record.name());
        LogUtils.LogMap(args);
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    if (getData.isSuccess()) {
                        // record, disBase and item are parsed before isJDItem and initDatas, which
                        // read them.
                        record = JsonUtil.jsonToObj(getData.getData(), ApplyItem.class);
                        Map<String, String> map = JsonUtil.jsonToMap(getData.getExtra(), String.class, String.class);
                        disBase = JsonUtil.jsonToObj(map.get("disBase"), DisBase.class);
                        item = JsonUtil.jsonToObj(map.get("item"), BItem.class);
                        // Must run before initDatas, which uses isJdItem to decide whether the
                        // assessment sections are shown.
                        isJDItem();
                        if (map != null) {
                            // Each optional extra is read only when non-empty, so applyItemAssess
                            // and applyFiles keep their earlier values (null at first) and isOrder
                            // keeps "" when the server leaves them out.
                            if (!CharSeqUtil.isNullOrEmpty(map.get("applyAssess"))) {
                                applyItemAssess = JsonUtil.jsonToObj(map.get("applyAssess"), ApplyItemAssess.class);
                            }
                            if (!CharSeqUtil.isNullOrEmpty(map.get("isOrder"))) {
                                isOrder = map.get("isOrder");//判断申请的局订单服务是否启用
                            }
                            if (!CharSeqUtil.isNullOrEmpty(map.get("applyFiles"))) {
                                applyFiles = JsonUtil.jsonToMaps(map.get("applyFiles"), String.class);
                            }
                        }
                        // initDatas fills the text fields and builds the popup; initGV then builds
                        // the file grid from applyFiles.
                        initDatas();
                        initGV();
                    } else {
                        // A response marked as failed shows only the server message, and no fields
                        // are filled.
                        Toast.makeText(ApplyItemRecordActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Always returns null; callers get the data only through the fields set in the callback.
        return null;
    }

    /**
     * 动态初始化GridView
     */
    private void initGV() {
        // photoFlag gives the required photo count, and anything unparsable counts as 0, which
        // hides the upload block.
        int num = CharSeqUtil.parseInt(item.getPhotoFlag(), 0);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_file_upload);
        if (num == 0) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.tv_desc);
            // With condition "X" and num 2, the description becomes 申请资料：(类型：X,至少上传2张。单击查看); with
            // no condition, the inserted part is empty.
            String desc = String.format("申请资料：(%1$s单击查看)", CharSeqUtil.isNullOrEmpty(item.getPhotoCondition()) ? "" : "类型：" + item.getPhotoCondition() + ",至少上传" + num + "张。");
            tv.setText(desc);
        }
        imgSectorGv = (GridViewForScrollView) findViewById(R.id.gv_img_sector);
        View view = (TextView) findViewById(R.id.tv_desc);
        view.setVisibility(View.VISIBLE);
        addImage = (ImageView) findViewById(R.id.image_add);
        // The add button stays hidden because this screen only views files.
        addImage.setVisibility(View.GONE);
        setAdapter(applyFiles);
        addImage.setOnClickListener(clickListener);
    }

    /**
     * 设置GridView适配器
     */
    private void setAdapter(List<Map<String, String>> applyFiles) {
        // Each grid cell is a square a quarter of the screen wide; for example, 1080 pixels gives
        // 270 by 270 cells.
        int devScreenWidth = GeneralUtil.getDevScreenWidthPixels(this);
        ImageLoaderY.getInstance();
        int width = devScreenWidth / 4;
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, width);
        adapter = new CommonAdapter<Map<String, String>>(this,
                applyFiles, R.layout.item_img_sector) {

            @Override
            public void convert(ViewHolder holder, Map<String, String> item,
                                View item_ly, ViewGroup parent, int position) {
                //设置组件布局高度
                item_ly.setLayoutParams(layoutParams);
                ImageView imgView = (ImageView) holder.getView(R.id.iv_img);
                int id = R.drawable.ic_txt;
                // The extension is the text after the last dot, in lower case, so "scan.JPG" gives
                // "jpg" and a photo icon; a name with no dot keeps ic_txt.
                String[] names = item.get("FileAddress").split("\\.");
                if (names != null && names.length > 1) {
                    String name = names[names.length - 1].toLowerCase();
                    if (name.equals("doc") || name.equals("docx")) {
                        id = R.drawable.ic_doc;
                    } else if (name.equals("xls") || name.equals("xlsx")) {
                        id = R.drawable.ic_xls;
                    } else if (name.equals("ppt") || name.equals("pptx")) {
                        id = R.drawable.ic_ppt;
                    } else if (name.equals("pdf")) {
                        id = R.drawable.ic_pdf;
                    } else if (name.equals("png") || name.equals("jpg")) {
                        id = R.drawable.icon_photo;
                    }
                }
                // Only png and jpg files are loaded as images from the file server, under the
                // stored FileAddress; other types show a static icon.
                if (id == R.drawable.icon_photo) {
                    BitmapUtils bitmapUtils = new BitmapUtils(ApplyItemRecordActivity.this);
                    bitmapUtils.display(imgView,
                            "http://files.example:801/photo/ApplyFile" + item.get("FileAddress"),
                            new BitmapLoadCallBack<ImageView>() {
                                @Override
                                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                                            BitmapDisplayConfig config, BitmapLoadFrom from) {
                                    container.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                                    // A load failure replaces the cell with the download failed
                                    // image.
                                    container.setImageResource(R.drawable.image_download_failed);
                                }
                            });
                } else {
                    imgView.setImageDrawable(getResources().getDrawable(id));
                }

            }
        };
        imgSectorGv.setAdapter(adapter);
        // Any tapped file, photo or not, opens LookPhoteActivity with the same address built from
        // FileAddress.
        imgSectorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> item = adapter.getItem(position);
                String url = "http://files.example:801/photo/ApplyFile" + item.get("FileAddress");
                toLookPhotoActivity(url);
            }
        });
    }

    /**
     * Passes the full file address as the "url" extra.
     */
    private void toLookPhotoActivity(String url) {
        Intent intent = new Intent(this, LookPhoteActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 判断是否为联动评估业务
     */
    private void isJDItem() {
        // Strips the "$" and "/&t&" markers from the record's service string and splits it on "|";
        // any matching SerCode whose assessFlag is "1" marks the record as a jd item.
        SerCodeDao serDao = DaoFactory.getSerCodeDao(this);
        // For example, "$A|$B/&t&" becomes "A|B" and then the codes A and B.
        String[] codes = record.getApplySer().replace("$", "").replace("/&t&", "").split("\\|");
        for (SerCode serCode : serDao.queryBuilder().where(SerCodeDao.Properties.Code.in(codes)).list()) {
            /*联动评估 assessFlag*/
            if (serCode.getAssessFlag().equals("1")) {
                isJdItem = true;
            }
        }
    }

    /**
     * 展示界面信息
     */
    public void initDatas() {
        // Fills both tabs from record, disBase, item and applyItemAssess, builds the info popup
        // and decides which assessment sections and buttons appear.
        itemNameTv.setText(itemName);
        if (disBase != null) {
            applicantTv.setText(disBase.getName());
            identNumTv.setText(disBase.getIdentNum());
        }

        // A missing or unparsable fund condition gives -1, which disables the bank type lookup.
        int fund = CharSeqUtil.parseInt(item.getFundCondition(), -1);
        if (fund == -1) {
            bankTypeTv.setEnabled(false);
        } else {
            bankTypeTv.setEnabled(true);
        }

        //动态显示申请项信息
        String itemCondition = item.getApplyCondition();
        // For each code in the item's condition list, one name and value row is added; the value
        // comes from the record's own condition string via LfCommonUtil.getCodeMap, keyed by code.
        if (!CharSeqUtil.isNullOrEmpty(itemCondition)) {
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(ApplyItemRecordActivity.this);
            BasicDaoSession daoSession = daoMaster.newSession();
            BusinessCodeDao codeDao = daoSession.getSerCodeDao();
            List<BusinessCode> list = codeDao.queryBuilder().where(SerCodeDao.Properties.Code.in(itemCondition.replace("$", "").replace("/&t&", "").split("\\|"))).build().list();
            String applyCondition = record.getApplyCondition();
            Map<String, String> map = LfCommonUtil.getCodeMap(applyCondition);
            LayoutInflater inflater = LayoutInflater.from(this);
            DisplayMetrics metrics = GeneralUtil.getDisplayMetrics(this);
            float scale = metrics.density;
            for (BusinessCode bCode : list) {
                View view = inflater.inflate(R.layout.item_apply_item_ex, null);
                TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
                TextView valueTv = (TextView) view.findViewById(R.id.tv_value);
                nameTv.setText(bCode.getName());
                valueTv.setText(map.get(bCode.getCode()));
                valueTv.setEnabled(false);
                itemApplyLl.addView(view);
                LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) view.getLayoutParams();
                // The top margin is density plus 0.5, truncated; for example, density 2.0 gives 2
                // pixels and 1.5 gives 2.
                l.topMargin = (int) (0.5f + scale);
                view.setLayoutParams(l);
            }
        }

        // Applied services are shown as checked checkboxes that cannot be clicked, tagged with
        // their SerCode.
        String codesStr = record.getApplySer();
        String[] applyCodes = codesStr.replace("$", "").replace("/&t&", "").split("\\|");
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(ApplyItemRecordActivity.this);
        BasicDaoSession daoSession = daoMaster.newSession();
        SerCodeDao dao = daoSession.getSerCodeDao();
        List<SerCode> serCodes = dao.queryBuilder().where(SerCodeDao.Properties.Code.in(applyCodes)).build().list();
        for (SerCode serCode : serCodes) {
            CheckBox itemChk = new CheckBox(this);
            itemChk.setButtonDrawable(R.drawable.selector_chk_type3);
            itemChk.setPadding(30, 3, 3, 3);//首选项到文字的间距
            itemChk.setBackgroundDrawable(null);
            itemChk.setChecked(true);
            itemChk.setClickable(false);
            itemChk.setTag(serCode);
            itemChk.setText(serCode.getName());
            //单位范围判断
            String unitScope = serCode.getUnitScope();
            String unitCode = this.user.getUnit().getUnitCode();
            // A scope of "0", or one no shorter than the user's unit code, is always shown;
            // otherwise it must be a prefix of the unit code, so scope "3201" matches unit
            // "320105", but "3202" does not.
            if (!serCode.getUnitScope().equals("0") && unitScope.length() < unitCode.length()) {
                if (unitScope.equals(unitCode.substring(0, unitScope.length()))) {
                    itemsFl.addView(itemChk);
                }
            } else {
                itemsFl.addView(itemChk);
            }
        }

        DictDao dictDao = daoSession.getDictDao();
        // The bank type name is the unique Dict row of type "52" whose value equals the record's
        // bank type.
        if (!CharSeqUtil.isNullOrEmpty(record.getBankType())) {
            Dict bankTypeDict = dictDao.queryBuilder()
                    .where(DictDao.Properties.DataValue.eq(record.getBankType()),
                            DictDao.Properties.DataType.eq("52"))
                    .build().unique();
            bankTypeTv.setText(bankTypeDict.getDataName());
        }
        bankNumTv.setText(record.getBankNum() == null ? "" : record.getBankNum());
        bankNumRemark.setText(record.getBankRemark() == null ? "" : record.getBankRemark());
        // Without a bank number the lookup is disabled, even when the fund condition enabled it.
        if (record.getBankNum() == null) bankTypeTv.setEnabled(false);

        remarkTv.setText(record.getRemark());

        // A flag of 1 checks rb_pass and 0 checks rb_fail; a missing flag gives -1, and check(-1)
        // clears the group.
        int communityFlag = CharSeqUtil.parseInt(record.getCommunityFlag(), -1);
        communityFlagRg.check(communityFlag == 1 ? R.id.rb_pass : (communityFlag == 0 ? R.id.rb_fail : communityFlag));
        communityManagerTv.setText(record.getCommunityManager());
        communityIdeaTv.setText(record.getCommunityIdea());

        int townFlag = CharSeqUtil.parseInt(record.getTownFlag(), -1);
        townFlagRg.check(townFlag == 1 ? R.id.rb_pass : (townFlag == 0 ? R.id.rb_fail : townFlag));
        townManagerTv.setText(record.getTownManager());
        townIdeaTv.setText(record.getTownIdea());

        int countyFlag = CharSeqUtil.parseInt(record.getCountyFlag(), -1);
        countyFlagRg.check(countyFlag == 1 ? R.id.rb_pass : (countyFlag == 0 ? R.id.rb_fail : countyFlag));
        countyManagerTv.setText(record.getCountyManager());
        countyIdeaTv.setText(record.getCountyIdea());

        fundTv.setText(String.valueOf(record.getFund() == null ? "" : record.getFund()));

        // The stored evaluation is matched against each rating button's Dict value, and the first
        // match is checked; the detail text is shown only when an evaluation exists.
        int disEval = CharSeqUtil.parseInt(record.getDisEval(), -1);
        if (disEval != -1) {
            int count = ratingRg.getChildCount();
            View v;
            RadioButton ratingRb;
            Dict dict;
            for (int i = 0; i < count; i++) {
                v = ratingRg.getChildAt(i);
                if (v != null && v instanceof RadioButton) {
                    dict = (Dict) v.getTag();
                    if (Integer.parseInt(dict.getDataValue()) == disEval) {
                        ratingRb = (RadioButton) v;
                        ratingRb.setChecked(true);
                        break;
                    }
                }
            }
            ratingDetailTv.setText(record.getEvalDetail());
        }

        //区县尚未审批时禁用评价
        if (communityFlag != 0 && townFlag != 0 && countyFlag == -1) {
            reserveBtn.setEnabled(false);
            ratingDetailTv.setEnabled(false);
            disRatingLl.setEnabled(false);
            setViewEnabled(ratingRg, false);
            ratingSrv.setEnabled(false);
        }

        //查看申请项信息
        View view = LayoutInflater.from(this).inflate(R.layout.view_msg, null);
        msgPw = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView msgTv = (TextView) view.findViewById(R.id.tv_msg);
        msgTv.setText(Html.fromHtml("<p><h4>服务内容</h4>"
                + item.getSerContent()
                + "</p><p><h4>申请条件及范围</h4>"
                + item.getApplyExplain()
                + "</p><p><h4>政策依据</h4>"
                + item.getPolicyBasis()
                + "</p><p><h4>申请资金上限</h4>"
                + item.getCapitalLimit()
                + "</p><p><h4>备注</h4>"
                + item.getRemark()
                + "</p>"
        ));

        //区县已审批通过
        if (countyFlag == 1) {
            isCountyFlag = true;
        }
        //根据业务类型，是否显示其他审核评估界面。
        if (isJdItem) {
            reqAssessLl.setVisibility(View.VISIBLE);
            subsidiesLl.setVisibility(View.VISIBLE);
            effectAssessLl.setVisibility(View.VISIBLE);

            if (isCountyFlag) {
                jdBtn.setVisibility(View.VISIBLE);
            }
            // The order button needs the "isOrder" extra to equal "1"; the default "" keeps it
            // hidden.
            if (isOrder.equals("1")) {
                ordertn.setVisibility(View.VISIBLE);
            }

            setReqAssessEnabled(false);
            setSubsidiesEnabled(false);
            setEffectAssessEnabled(false);
            subsidiesBaseTv.setText(record.getFundBase() == null ? "" : record.getFundBase());
            subsidiesScaleTv.setText(record.getFundScale() == null ? "" : record.getFundScale());
            subsidiesMaxTv.setText(record.getFundMax() == null ? "" : record.getFundMax());
            // The assessment fields stay empty when the server sent no "applyAssess" extra.
            if (applyItemAssess != null) {
                int reqAssessFlag = CharSeqUtil.parseInt(applyItemAssess.getReqAssessFlag(), -1);
                reqAssessRg.check(reqAssessFlag == 1 ? R.id.rb_pass : (reqAssessFlag == 0 ? R.id.rb_fail : reqAssessFlag));
                reqAssessManagerTv.setText(applyItemAssess.getReqAssessManager() == null ? "" : applyItemAssess.getReqAssessManager());
                reqAssessPhoneTv.setText(applyItemAssess.getReqAssessPhone() == null ? "" : applyItemAssess.getReqAssessPhone());
                reqAssessIdeaTv.setText(applyItemAssess.getReqAssessIdea() == null ? "" : applyItemAssess.getReqAssessIdea());

                effectAssessManagerTv.setText(applyItemAssess.getEffectAssessManager() == null ? "" : applyItemAssess.getEffectAssessManager());
                effectAssessPhoneTv.setText(applyItemAssess.getEffectAssessPhone() == null ? "" : applyItemAssess.getEffectAssessPhone());
                effectAssessIdeaTv.setText(applyItemAssess.getEffectAssessIdea() == null ? "" : applyItemAssess.getEffectAssessIdea());
            }
        }

    }

    /**
     * 选项卡选中事件
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int i) {
            switch (group.getId()) {
                case R.id.rg_info:
                    switch (i) {
                        case R.id.rb_apply_info:
                            applyInfoView.setVisibility(View.VISIBLE);
                            auditInfoView.setVisibility(View.GONE);
                            reserveBtn.setVisibility(View.GONE);
                            break;
                        case R.id.rb_audit_info:
                            if (msgPw != null && msgPw.isShowing()) {
                                msgPw.dismiss();
                                infoBtn.setText("查看");
                            }
                            applyInfoView.setVisibility(View.GONE);
                            auditInfoView.setVisibility(View.VISIBLE);
                            reserveBtn.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case R.id.rg_disable_rating:
                    // The checked id comes from the group, so the button found here carries the
                    // Dict tag set in init.
                    CompoundButton rb = (CompoundButton) group.findViewById(i);
                    Dict dict = (Dict) rb.getTag();
                    switch (dict.getDataValue()) {
                        case "1":
                            ratingSrv.setSelectedRating(SimpleRatingView.Rating.NEUTRAL);
                            break;
                        case "2":
                            ratingSrv.setSelectedRating(SimpleRatingView.Rating.POSITIVE);
                            break;
                        case "3":
                            ratingSrv.setSelectedRating(SimpleRatingView.Rating.NEGATIVE);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * 评价星级变化时同步选中对应的评价选项
     */
    private SimpleRatingView.OnRatingChangeListener ratingChangeListener = new SimpleRatingView.OnRatingChangeListener() {
        @Override
        public void onRatingChanged(SimpleRatingView.Rating ratingType) {
            int count = ratingRg.getChildCount();
            View v;
            RadioButton ratingRb;
            Dict dict;
            for (int i = 0; i < count; i++) {
                v = ratingRg.getChildAt(i);
                if (v != null && v instanceof RadioButton) {
                    dict = (Dict) v.getTag();
                    // For example, a Dict value of "2" matches the rating with ordinal 1.
                    if (Integer.parseInt(dict.getDataValue()) - 1 == ratingType.ordinal()) {
                        ratingRb = (RadioButton) v;
                        ratingRb.setChecked(true);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Shows the popup below its anchor view on every version, with a different sizing path from
     * Android N onward.
     */
    @Override
    public void showPopupWindow(PopupWindow popupWindow, View v) {
        // Before N, the popup uses its own height and lets the soft keyboard resize it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAsDropDown(v);
        } else {
            //7.0解决，showAsDropDown被覆盖
            //参数1：控件1，参数2：x偏移、参数3：y偏移
            //在控件1的底部显示，x轴偏移0，y轴偏移0
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            // From N on, the height is the space from the anchor's bottom to the screen bottom;
            // for example, a 1920 pixel screen with the anchor bottom at 400 gives 1520.
            int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(v, 0, 0);

        }
    }

    /**
     * 提交操作
     */
    public void submitDatas() {
        // Requires a checked rating button, then posts the rating value, detail text, record id,
        // serialized user and app version code.
        String message = null;
        // getCheckedRadioButtonId gives -1 when nothing is selected, which stops the submit with a
        // toast.
        int rid = ratingRg.getCheckedRadioButtonId();
        if (rid == -1) {
            message = "你还未评价";
        }
        if (!CharSeqUtil.isNullOrEmpty(message)) {
            ToastUtil.makeTextDefault(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown before the request starts, and the callback ends it with an
        // animation.
        final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
        dialog.show();
        Map<String, String> args = new HashMap<>();
        args.put("userJson", JsonUtil.toJson(this.user));
        RadioButton ratingRb = (RadioButton) ratingRg.findViewById(rid);
        // The rating sent to the server is the tagged Dict's data value, not the button text.
        Dict dict = (Dict) ratingRb.getTag();
        args.put("id", this.record.getId());
        args.put("rating", dict.getDataValue());
        args.put("ratingDetail", ratingDetailTv.getText().toString());
        args.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
        args.put("param", GetDataParam.Disable_Rating_ApplyItem.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    // Passes 1 on success and 0 otherwise, with the server message; a null
                    // response leaves the dialog untouched.
                    dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                }
            }
        });
    }
}
