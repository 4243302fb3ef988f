/*
 * Shows one organization's service record for a disabled person: the service items, the
 * organization's profile, and a satisfaction evaluation with three yes/no questions. onCreate
 * reads the intent extras and picks a mode from funcModule. init binds the views, builds the radio
 * buttons from the local dictionary table and starts two server requests. The getDatas callback
 * fills the static orgService, record and disBase fields, then initDatas fills the screen and sets
 * bCodes. Tapping the confirm label runs getConfirmData, then showConfirmDialog, then
 * subConfirmData, which needs bCodes and orgService to be loaded first; subConfirmData stores the
 * returned records in the local staff database.
 */
package net.welrevex.zhlf.activity.dis;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.Disabler;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.org.pojo.OrgSerMonthFund;
import com.lorvotor.org.pojo.OrgSerMonthNum;
import com.lorvotor.org.pojo.OrgService;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Confirm;
import com.lorvotor.pojo.Confirms;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.OrgDisEvaluate;
import com.lorvotor.pojo.OrgInfo;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.DisRecordActivity;
import net.welrevex.zhlf.activity.SerDetailAllActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import com.welrevex.mvi.view.FlowLayout;
import org.minetec.view.SimpleRatingView;
import org.minetec.view.SweetDialog;

public class OrgServiceInfoActivity extends BaseActivity {
    /**
     * key and userId come from intent extras; userId is the organization user that the server
     * queries filter on.
     */
    private String key, userId;
    private User user;

    /**
     * May be empty when the screen is opened; the detail-link handler then falls back to the
     * logged-in user's disability id.
     */
    private String disBaseId;//残疾人基本信息表ID

    private Button reserveBtn;
    private ImageView signIv;
    private LinearLayout signLl;
    /**
     * Selects the mode, either "chk_dis_info_manager" or "dis_Org_Service"; onCreate and getDatas
     * both switch on it.
     */
    private String funcModule;

    private String orgName;//机构名称

    /**
     * 落实服务信息
     */
    private RadioGroup infoRg;
    private LinearLayout serInfoLl;
    private FlowLayout indItemsFl;
    private CheckBox showChk;
    private TextView confirmChk;
    private TextView detailTv, schemerTv, schemerPhoneTv, schemerTimeTv;

    /**
     * 机构基本信息
     */
    private boolean isInitOrgInfo;
    private LinearLayout orgInfoLl;
    private TextView serUnitTv, deptTv, scaleTv, sizeTv;
    private TextView contacterNameTv, contacterPhoneTv, addressTv;
    private FlowLayout serItemsFl;

    /**
     * 评价
     */
    private RadioGroup ratingRg;
    private SimpleRatingView ratingSrv;
    private TextView ratingDetailTv;
    private RadioGroup indAccuracyRg;
    private EditText indAccuracyEt;
    private RadioGroup serdetailRealityRg;
    private EditText serdetailRealityEt;
    private RadioGroup problemsRg;
    private EditText problemsEt;

    private OrgInfo orgInfo;//机构基本信息
    /**
     * Static, so the value outlives this instance; onDestroy resets only this field, not disBase
     * or orgService.
     */
    public static OrgDisEvaluate record;//服务评价实体
    public static DisBase disBase;//残疾人基本信息
    public static OrgService orgService;//机构落实服务
    /**
     * Filled by initDatas after getDatas succeeds; stays null until then, which showConfirmDialog
     * treats as no services delivered.
     */
    private List<BusinessCode> bCodes;//该机构落实服务情况

    /**
     * Maps a business code to "true", "false" or "" (undecided); showConfirmDialog rebuilds it and
     * subConfirmData sends it.
     */
    private Map<String, String> confirmMap;//机构确认数据
    private CommonAdapter<Confirms> ConfirmsAdpter;//机构统计调整adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_service_info);
        key = getIntent().getStringExtra("key");
        userId = getIntent().getStringExtra("userId");
        orgName = getIntent().getStringExtra("orgName");
        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();

        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveBtn.setText("提交");

        funcModule = getIntent().getStringExtra("funcModule");
        disBaseId = getIntent().getStringExtra("disBaseId");
        // funcModule must not be null, because a switch on a null String throws
        // NullPointerException; any other value leaves the submit button with no click listener.
        switch (funcModule) {
            case "chk_dis_info_manager":
                reserveBtn.setVisibility(View.GONE);
                RadioButton left = (RadioButton) findViewById(R.id.rb_left);
                left.setText("机构服务");
                disBaseId = getIntent().getStringExtra("disBaseId");
                break;
            case "dis_Org_Service":
                disBaseId = getIntent().getStringExtra("disBaseId");
                reserveBtn.setOnClickListener(clickListener);
                break;
        }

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
        // Clearing the shared evaluation stops a later instance from reading this screen's answers
        // before its own fetch completes.
        record = null;
    }


    public void init() {
        infoRg = (RadioGroup) findViewById(R.id.rg_info);
        serInfoLl = (LinearLayout) findViewById(R.id.ll_ser_info);
        indItemsFl = (FlowLayout) findViewById(R.id.fl_ind_items);
        showChk = (CheckBox) findViewById(R.id.chk_show);
        confirmChk = (TextView) findViewById(R.id.chk_show_confirm);
        if (funcModule.equals("chk_dis_info_manager")) {
        }
        confirmChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConfirmData();
            }
        });
        detailTv = (TextView) findViewById(R.id.tv_detail);
        schemerTv = (TextView) findViewById(R.id.tv_schemer);
        schemerPhoneTv = (TextView) findViewById(R.id.tv_schemer_phone);
        schemerTimeTv = (TextView) findViewById(R.id.tv_schemer_time);

        ratingRg = (RadioGroup) findViewById(R.id.rg_disable_rating);
        ratingSrv = (SimpleRatingView) findViewById(R.id.srv_rating);
        ratingDetailTv = (TextView) findViewById(R.id.et_rating_detail);
        indAccuracyRg = (RadioGroup) findViewById(R.id.rg_ind_accuracy);
        indAccuracyEt = (EditText) findViewById(R.id.et_ind_accuracy);
        serdetailRealityRg = (RadioGroup) findViewById(R.id.rg_serdetail_reality);
        serdetailRealityEt = (EditText) findViewById(R.id.et_serdetail_reality);
        problemsRg = (RadioGroup) findViewById(R.id.rg_problems);
        problemsEt = (EditText) findViewById(R.id.et_problems);

        signLl = (LinearLayout) findViewById(R.id.ll_sign);
        signIv = (ImageView) findViewById(R.id.iv_sign);
        signLl.setVisibility(View.GONE);//隐藏签名

        orgInfoLl = (LinearLayout) findViewById(R.id.ll_org_info);
        serUnitTv = (TextView) findViewById(R.id.tv_ser_unit);
        deptTv = (TextView) findViewById(R.id.tv_dept);
        scaleTv = (TextView) findViewById(R.id.tv_scale);
        sizeTv = (TextView) findViewById(R.id.tv_size);
        serItemsFl = (FlowLayout) findViewById(R.id.fl_ser_items);
        contacterNameTv = (TextView) findViewById(R.id.tv_contacter_name);
        contacterPhoneTv = (TextView) findViewById(R.id.tv_contacter_phone);
        addressTv = (TextView) findViewById(R.id.tv_address);

        // Only dictionary entries of type "51" with values "2" and "3" become rating buttons, so
        // the rating group has exactly two choices; each Dict is kept as the tag that the
        // listeners read.
        List<Dict> list = DaoFactory.getBasicDaoMaster(this).newSession().getDictDao().queryBuilder().
                where(DictDao.Properties.DataType.eq("51"), DictDao.Properties.DataValue.in("2", "3")).build().list();
        RadioButton rb;
        for (Dict dict : list) {
            rb = new RadioButton(this);
            rb.setButtonDrawable(R.drawable.selector_chk_type3);
            rb.setPadding(30, 3, 3, 3);
            rb.setBackgroundDrawable(null);
            rb.setTag(dict);
            rb.setText(dict.getDataName());

            ratingRg.addView(rb);
        }
        // Reuses the query result list as a holder for the two yes/no entries with values "1" and
        // "0".
        list.clear();
        Dict mDict1 = new Dict("是", "1");
        list.add(mDict1);
        Dict mDict2 = new Dict("否", "0");
        list.add(mDict2);
        // All three question groups share the same two Dict objects. Renaming them before the last
        // group changes only the text of the buttons created after that point (the "有/无" labels).
        // The values "1"/"0", which the listeners read, stay the same for every group.
        RadioGroup[] rgs = {indAccuracyRg, serdetailRealityRg, problemsRg};
        for (int i = 0; i < rgs.length; i++) {
            RadioGroup temp = rgs[i];
            if (i == rgs.length - 1) {
                mDict1.setDataName("有");
                mDict2.setDataName("无");
            }
            for (Dict dict : list) {
                rb = new RadioButton(this);
                rb.setButtonDrawable(R.drawable.selector_chk_type3);
                rb.setPadding(30, 3, 3, 3);
                rb.setBackgroundDrawable(null);
                rb.setTag(dict);
                rb.setText(dict.getDataName());

                temp.addView(rb);
            }
        }


        signLl.setOnClickListener(clickListener);
        infoRg.setOnCheckedChangeListener(checkedChangeListener);
        ratingRg.setOnCheckedChangeListener(checkedChangeListener);
        indAccuracyRg.setOnCheckedChangeListener(checkedChangeListener);
        serdetailRealityRg.setOnCheckedChangeListener(checkedChangeListener);
        problemsRg.setOnCheckedChangeListener(checkedChangeListener);

        ratingSrv.setOnRatingChangedListener(ratingChangeListener);

        // Opens the full service-detail screen. When no disBaseId was passed, the logged-in user
        // is cast to Disabler, so this path expects a disabled-person login.
        showChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                if (CharSeqUtil.isNullOrEmpty(disBaseId)) {
                    AppApplication application = (AppApplication) getApplication();
                    Disabler user = (Disabler) application.getUser_2();
                    disBaseId = user.getDisId();
                }
                mIntent.putExtra("disBaseId", disBaseId);
                mIntent.setClass(OrgServiceInfoActivity.this, SerDetailAllActivity.class);
                startActivity(mIntent);
            }
        });

        TextView orgNameTv = (TextView) findViewById(R.id.tv_org_name);
        orgNameTv.setText(orgName);

        // Asynchronous: initDatas runs later, in the response callback, not before the lines
        // below.
        getDatas();//初始化评价实体

        // Runs after the mode switch in onCreate, so in both modes the submit button and the
        // detail link end up hidden whatever the switch set.
        reserveBtn.setVisibility(View.GONE);//屏蔽评价提交功能
        showChk.setVisibility(View.GONE);

        getSerDetailAll();
    }

    private void getSerDetailAll() {
        // With no disBaseId, no request is sent and detailTv keeps whatever initDatas writes.
        if (!CharSeqUtil.isNullOrEmpty(disBaseId)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", disBaseId);
            params.put("param", GetDataParam.Get_Ser_DetailAll.name());

            HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        String desc = getData.getData();
                        if (CharSeqUtil.isNullOrEmpty(desc)) {
                            desc = "没有服务！";
                        }
                        detailTv.setVisibility(View.VISIBLE);
                        // Plain CRLF breaks are turned into HTML breaks so Html.fromHtml keeps
                        // them, e.g. "A\r\nB" becomes "A<br />B". initDatas also writes detailTv,
                        // so whichever response arrives last decides the text.
                        detailTv.setText(Html.fromHtml(desc.replaceAll("\r\n", "<br />")));
                    }
                }
            });
        }
    }

    private void getConfirmData() {
        Map<String, String> params = new HashMap<>();
        params.put("disId", disBaseId);
        params.put("userId", userId);
        params.put("param", GetDataParam.Get_Org_Confirm_Data.name());

        HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                // On a null or unsuccessful response nothing is shown; a null JSON list still
                // opens the dialog, with every item undecided.
                if (getData != null && getData.isSuccess()) {
                    List<Confirm> lstConfirm = JsonUtil.jsonToObjs(getData.getData(), Confirm.class);
                    if (lstConfirm == null) {
                        lstConfirm = new ArrayList<>();
                    }
                    showConfirmDialog(lstConfirm);
                }
            }
        });
    }

    /**
     * 机构确认框
     *
     * @param lstConfirm
     */
    private void showConfirmDialog(List<Confirm> lstConfirm) {
        // bCodes and orgService come from the getDatas/initDatas path; tapping before that
        // response arrives shows the "no service yet" toast.
        if (bCodes != null && bCodes.size() > 0) {
            if (orgService.getOrgSerDetail() == null) {
                Toast.makeText(this, "该机构还未做落实服务详细情况！", Toast.LENGTH_SHORT).show();
            } else {
                // Seeded with every server-side confirmation, so unchanged items are sent again on
                // submit; a null isIndeed is stored as "".
                confirmMap = new HashMap<>();
                for (Confirm confirm : lstConfirm) {
                    confirmMap.put(confirm.getCode(), confirm.isIndeed() == null ? "" : confirm.isIndeed());
                }

                List<Confirms> confirmses = getConfirmsesData(lstConfirm);

                final SweetDialog dialog = new SweetDialog(this);
                dialog.setContentView(R.layout.dialog_confirm_default);
                dialog.setDefault();

                // Only role code "60" gets the ensure and cancel buttons; every other role sees
                // the list read-only.
                if (!user.getRole().getRoleCode().equals("60")) {
                    dialog.getView(R.id.btn_ensure).setVisibility(View.GONE);
                    dialog.getView(R.id.btn_cancel).setVisibility(View.GONE);
                }

                ListView contentLv = (ListView) dialog.getView(R.id.lv_content);
                ConfirmsAdpter = new CommonAdapter<Confirms>(this, confirmses, R.layout.item_confirm) {
                    @Override
                    public void convert(ViewHolder holder, final Confirms item, View view, ViewGroup parent, int position) {
                        holder.setText(R.id.tv_over_name, item.getTitle());
                        int res;
                        // Three-state icon: empty means undecided, "true" shows a tick, and any
                        // other value shows a cross.
                        if (CharSeqUtil.isNullOrEmpty(item.getIsIndeed())) {
                            res = R.drawable.indeterminate;
                        } else if (item.getIsIndeed().equals("true")) {
                            res = R.drawable.tick;
                        } else {
                            res = R.drawable.cross;
                        }

                        // Items already confirmed as "true" are disabled and get no click
                        // listener, so the user cannot withdraw them.
                        if (item.getIsIndeed() != null && item.getIsIndeed().equals("true")) {//已认可的项置灰，不可再改
                            holder.getView(R.id.tv_over_name).setEnabled(false);
                        } else {
                            holder.getView(R.id.tv_over_name).setEnabled(true);

                            holder.setOnClickListener(R.id.tv_over_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping cycles through the states: undecided becomes "true",
                                    // "true" becomes "false", and "false" becomes "true", so the
                                    // undecided state cannot come back. The item and confirmMap
                                    // are both updated, so a rebind and the submit agree.
                                    int res;
                                    if (CharSeqUtil.isNullOrEmpty(item.getIsIndeed())) {
                                        item.setIsIndeed("true");
                                        res = R.drawable.tick;
                                    } else if (item.getIsIndeed().equals("true")) {
                                        res = R.drawable.cross;
                                        item.setIsIndeed("false");
                                    } else {
                                        res = R.drawable.tick;
                                        item.setIsIndeed("true");
                                    }
                                    holder.setImageResource(R.id.iv_confirm, res);
                                    confirmMap.put(item.getCode(), item.getIsIndeed());
                                }
                            });
                        }

                        holder.setImageResource(R.id.iv_confirm, res);
                    }
                };
                contentLv.setAdapter(ConfirmsAdpter);

                dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the list before starting the submit, which shows its own progress
                        // dialog.
                        dialog.dismiss();
                        subConfirmData();
                    }
                });
                dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        } else {
            Toast.makeText(this, "该机构还未做落实服务！", Toast.LENGTH_SHORT).show();
        }
    }

    private void subConfirmData() {
        Map<String, String> params = new HashMap<>();
        params.put("disId", disBaseId);
        params.put("userId", userId);
        params.put("userJson", JsonUtil.toJson(user));
        params.put("param", GetDataParam.Save_Org_Confrim_Data_New.name());
        final SubmitSweetDialog sDialog = DialogUtil.createSubmitDefault(this, null);
        sDialog.show();

        // Empty only when the server returned no confirmations and the user tapped nothing; the
        // progress dialog then ends in the failure state with a hint.
        if (confirmMap.size() < 1) {
            sDialog.playAnimation(0, "您的数据没有改变，请修改后再提交！");
        } else {
            List<Map<String, String>> lstConformJson = new ArrayList<>();
            for (Map.Entry<String, String> entry : confirmMap.entrySet()) {
                Map<String, String> map = new HashMap<>();
                map.put("code", entry.getKey());
                // Each entry becomes {"code", "value"}, where "true" becomes "1" and both "false"
                // and "" become "0"; for example {AA:"true", BB:""} is sent as AA→1, BB→0.
                map.put("value", entry.getValue().equals("true") ? "1" : "0");
                lstConformJson.add(map);
            }
            params.put("confirmMap", JsonUtil.toJson(lstConformJson));

            HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(final GetData getData) {
                    // Animation state 1 means success and 0 means failure; the server message is
                    // shown either way.
                    sDialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                    if (getData != null) {
                        if (getData.isSuccess()) {
                            // Each part returned (base info, monthly funds, monthly counts) is
                            // written to the local staff database with insertOrReplace.
                            // DisRecordActivity.record is patched only where it already holds that
                            // part, so that screen shows the new values.
                            Disabled disabled = JsonUtil.jsonToObj(getData.getData(), Disabled.class, true);
                            StaffDaoMaster staffDaoMaster = DaoFactory.getStaffDaoMaster(OrgServiceInfoActivity.this);
                            StaffDaoSession staffDaoSession = staffDaoMaster.newSession();
                            if (disabled != null) {
                                if (disabled.getDisBase() != null) {
                                    staffDaoSession.insertOrReplace(disabled.getDisBase());
                                    if (DisRecordActivity.record != null && DisRecordActivity.record.getDisBase() != null) {
                                        DisRecordActivity.record.setDisBase(disabled.getDisBase());
                                    }
                                }

                                if (disabled.getSerMonthFund() != null) {
                                    staffDaoSession.insertOrReplace(disabled.getSerMonthFund());
                                    if (DisRecordActivity.record != null && DisRecordActivity.record.getSerMonthFund() != null) {
                                        DisRecordActivity.record.setSerMonthFund(disabled.getSerMonthFund());
                                    }
                                }

                                if (disabled.getSerMonthNum() != null) {
                                    staffDaoSession.insertOrReplace(disabled.getSerMonthNum());
                                    if (DisRecordActivity.record != null && DisRecordActivity.record.getSerMonthNum() != null) {
                                        DisRecordActivity.record.setSerMonthNum(disabled.getSerMonthNum());
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one dialog row per delivered business code: its name plus optional fund and count
     * lines, with isIndeed taken from the matching server confirmation. If several match, the last
     * one wins; if none match, the row stays undecided.
     */
    private List<Confirms> getConfirmsesData(List<Confirm> lstConfirm) {
        List<Confirms> confirmses = new ArrayList<>();

        for (BusinessCode business : bCodes) {
            Confirms mConfirms = new Confirms();
            StringBuffer funds = new StringBuffer();
            StringBuffer nums = new StringBuffer();
            getFunsAndNums(business, funds, nums);

            StringBuffer temp = new StringBuffer();
            temp.append(business.getName());
            if (funds.length() > 0) {
                // getFunsAndNums prefixes each month entry with ";", so the first character is
                // dropped: ";01月份：100 元;03月份：50 元" becomes "01月份：100 元;03月份：50 元".
                temp.append("\n资金：" + funds.deleteCharAt(0));
            }
            if (nums.length() > 0) {
                temp.append("\n数量：" + nums.deleteCharAt(0));
            }

            mConfirms.setTitle(temp.toString());
            mConfirms.setCode(business.getCode());

            for (Confirm confirm : lstConfirm) {
                if (confirm.getCode().equals(business.getCode())) {
                    mConfirms.setIsIndeed(confirm.isIndeed());
                }
            }

            confirmses.add(mConfirms);
        }

        return confirmses;
    }

    /**
     * 获取资金和数量
     *
     * @param business
     * @param funds
     * @param nums
     */
    private void getFunsAndNums(BusinessCode business, StringBuffer funds, StringBuffer nums) {
        //资金
        OrgSerMonthFund serMonthFund = orgService.getOrgSerMonthFund();
        // Reads the twelve monthly fields by reflection, with a two-digit suffix: i=0 reads
        // serIndFund01 and i=11 reads serIndFund12. setAccessible allows access to private fields.
        for (int i = 0; i < 12; i++) {
            try {
                Field field = OrgSerMonthFund.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : (i + 1)));
                field.setAccessible(true);
                Object value = field.get(serMonthFund);
                if (value != null) {
                    // The stored text is parsed by LfCommonUtil.getCodeMap into a code-to-amount
                    // map, and only this business code's amount is appended.
                    Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(value.toString());
                    String fund = serMonthFundMap.get(business.getCode());
                    if (fund != null) {
                        funds.append(";" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)) + "月份：" + fund + " 元");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //数量
        OrgSerMonthNum serMonthNum = orgService.getOrgSerMonthNum();
        // Same scheme as the fund loop, using the serIndFund01..12 fields of OrgSerMonthNum, with
        // no unit appended.
        for (int i = 0; i < 12; i++) {
            try {
                Field field = OrgSerMonthNum.class.getDeclaredField("serIndFund" + (i + 1 < 10 ? "0" + (i + 1) : (i + 1)));
                field.setAccessible(true);
                Object value = field.get(serMonthNum);
                if (value != null) {
                    Map<String, String> serMonthNumMap = LfCommonUtil.getCodeMap(value.toString());
                    String num = serMonthNumMap.get(business.getCode());
                    if (num != null) {
                        nums.append(";" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)) + "月份：" + num);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs lazily the first time the organization tab is chosen. It lists the service-type
     * checkboxes from the local code table, then fetches the organization profile and ticks the
     * types it offers.
     */
    public void viewOrgInfo() {
        BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(this);
        final BasicDaoSession basicDaoSession = basicDaoMaster.newSession();

        BusinessCodeDao mUserCodeDao = basicDaoSession.getSerCodeDao();
        // Raw SQL filter: two-character codes, excluding '1A' and '1X', with unitScope '0'. The
        // checkboxes only display state and are not clickable.
        List<BusinessCode> mCodes = mUserCodeDao.queryBuilder().where(new WhereCondition.StringCondition("length(code)=2 AND code NOT IN ('1A','1X') AND (unitScope='0') ")).build().list();
        for (BusinessCode bCode : mCodes) {
            CheckBox indChk = new CheckBox(this);
            indChk.setButtonDrawable(R.drawable.selector_chk_type3);
            indChk.setPadding(30, 3, 3, 3);
            indChk.setBackgroundDrawable(null);
            indChk.setClickable(false);
            indChk.setTag(bCode);
            indChk.setText(bCode.getName());

            serItemsFl.addView(indChk);
        }

        Map<String, String> params = new HashMap<>();
        // Single quotes in userId are doubled before the clause is encrypted with AESOUtil, e.g.
        // "a'b" becomes OrgUserID='a''b'.
        params.put("whereSQL", AESOUtil.encrypt("OrgUserID='" + escapeSqlLiteral(userId) + "'"));
        params.put("param", GetDataParam.Org_Get_OrgInfo_Record.name());

        HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    if (getData.isSuccess()) {
                        isInitOrgInfo = true;

                        OrgInfo mOrgInfo = JsonUtil.jsonToObj(getData.getData(), OrgInfo.class);

                        // The scale, size and department codes are turned into names through
                        // dictionary types 86, 87 and 88; an unknown code leaves the text view
                        // unchanged.
                        if (!CharSeqUtil.isNullOrEmpty(mOrgInfo.getOrgScale())) {
                            Dict mDict1 = basicDaoSession.queryBuilder(Dict.class).where(DictDao.Properties.DataType.eq("86"), DictDao.Properties.DataValue.eq(mOrgInfo.getOrgScale())).build().unique();
                            if (mDict1 != null) scaleTv.setText(mDict1.getDataName());
                        }

                        if (!CharSeqUtil.isNullOrEmpty(mOrgInfo.getOrgSize())) {
                            Dict mDict1 = basicDaoSession.queryBuilder(Dict.class).where(DictDao.Properties.DataType.eq("87"), DictDao.Properties.DataValue.eq(mOrgInfo.getOrgSize())).build().unique();
                            if (mDict1 != null) sizeTv.setText(mDict1.getDataName());
                        }

                        if (!CharSeqUtil.isNullOrEmpty(mOrgInfo.getDepartMent())) {
                            Dict mDict1 = basicDaoSession.queryBuilder(Dict.class).where(DictDao.Properties.DataType.eq("88"), DictDao.Properties.DataValue.eq(mOrgInfo.getDepartMent())).build().unique();
                            if (mDict1 != null) deptTv.setText(mDict1.getDataName());
                        }

                        contacterNameTv.setText(mOrgInfo.getContacterName());
                        contacterPhoneTv.setText(mOrgInfo.getContacterPhone());
                        addressTv.setText(mOrgInfo.getAddress());

                        UnitDao unitDao = basicDaoSession.getUnitDao();
                        // serUnitCode is a comma-separated list of unit codes. Their names are
                        // joined with commas and the leading comma is dropped; a null code list
                        // shows an empty text.
                        String serUnitCode = mOrgInfo.getSerUnitCode() == null ? "" : mOrgInfo.getSerUnitCode();
                        List<Unit> units = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(serUnitCode.split(","))).build().list();
                        StringBuilder builder = new StringBuilder();
                        for (Unit unit : units) {
                            builder.append("," + unit.getUnitName());
                        }
                        if (builder.length() > 0) {
                            builder.deleteCharAt(0);
                        }
                        serUnitTv.setText(builder.toString());

                        int childCount = serItemsFl.getChildCount();
                        String serType = mOrgInfo.getSerType();
                        for (int i = 0; i < childCount; i++) {
                            View child = serItemsFl.getChildAt(i);
                            if (child instanceof CompoundButton) {
                                BusinessCode tag = (BusinessCode) child.getTag();
                                // A substring test: a code is ticked if it appears anywhere inside
                                // serType, e.g. serType "AA,BB" ticks both AA and BB.
                                if (tag != null && serType != null && serType.contains(tag.getCode())) {
                                    ((CompoundButton) child).setChecked(true);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(OrgServiceInfoActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * One listener serves all five radio groups and dispatches on the group's id. Each answer
     * group enables the submit button and copies the chosen Dict value into record when record
     * exists.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (group.getId()) {
                case R.id.rg_info://落实信息
                    switch (checkedId) {
                        case R.id.rb_left:
                            serInfoLl.setVisibility(View.VISIBLE);
                            orgInfoLl.setVisibility(View.GONE);
                            break;
                        case R.id.rb_right:
                            serInfoLl.setVisibility(View.GONE);
                            orgInfoLl.setVisibility(View.VISIBLE);

                            if (!isInitOrgInfo) {
                                viewOrgInfo();
                            }
                            break;
                    }
                    break;
                case R.id.rg_disable_rating://残疾人评价
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                    Dict mDict = (Dict) rb.getTag();

                    reserveBtn.setEnabled(true);
                    // The dictionary value sets the face shown by the rating view: "1" is neutral,
                    // "2" positive and "3" negative.
                    switch (mDict.getDataValue()) {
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
                    if (record != null) {
                        record.setRating(mDict.getDataValue());
                    }
                    break;
                case R.id.rg_ind_accuracy://服务是否准确无误
                    RadioButton rb2 = (RadioButton) group.findViewById(checkedId);
                    Dict mDict2 = (Dict) rb2.getTag();

                    reserveBtn.setEnabled(true);
                    switch (mDict2.getDataValue()) {
                        // Answering "0" (no) opens the explanation box; "1" clears and hides it.
                        case "0":
                            indAccuracyEt.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            indAccuracyEt.setText(null);
                            indAccuracyEt.setVisibility(View.GONE);
                            break;
                    }
                    if (record != null) {
                        record.setQuestion1(mDict2.getDataValue());
                    }
                    break;
                case R.id.rg_serdetail_reality://服务是否落实
                    RadioButton rb3 = (RadioButton) group.findViewById(checkedId);
                    Dict mDict3 = (Dict) rb3.getTag();

                    reserveBtn.setEnabled(true);
                    switch (mDict3.getDataValue()) {
                        case "0":
                            serdetailRealityEt.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            serdetailRealityEt.setText(null);
                            serdetailRealityEt.setVisibility(View.GONE);
                            break;
                    }
                    if (record != null) {
                        record.setQuestion2(mDict3.getDataValue());
                    }
                    break;
                case R.id.rg_problems://是否需要反映其他事情
                    RadioButton rb4 = (RadioButton) group.findViewById(checkedId);
                    Dict mDict4 = (Dict) rb4.getTag();

                    reserveBtn.setEnabled(true);
                    // The logic is reversed here: "1" (有) opens the box for the issue, and "0"
                    // clears and hides it.
                    switch (mDict4.getDataValue()) {
                        case "0":
                            problemsEt.setText(null);
                            problemsEt.setVisibility(View.GONE);
                            break;
                        case "1":
                            problemsEt.setVisibility(View.VISIBLE);
                            break;
                    }
                    if (record != null) {
                        record.setQuestion3(mDict4.getDataValue());
                    }
                    break;
            }
        }
    };

    /**
     * Keeps the radio group in step with taps on the rating view. For example, dictionary value
     * "3" gives 2, which matches Rating.NEGATIVE's ordinal. An ordinal with no matching button
     * changes nothing.
     */
    private SimpleRatingView.OnRatingChangeListener ratingChangeListener = new SimpleRatingView.OnRatingChangeListener() {
        @Override
        public void onRatingChanged(SimpleRatingView.Rating rating) {
            int rgChildCount = ratingRg.getChildCount();
            for (int m = 0; m < rgChildCount; m++) {
                View child = ratingRg.getChildAt(m);
                if (child != null && child instanceof RadioButton) {
                    Dict tag = (Dict) child.getTag();
                    //字典值比评级枚举的序号大1
                    int dataValue = Integer.parseInt(tag.getDataValue()) - 1;

                    if (dataValue == rating.ordinal()) {
                        ((RadioButton) child).setChecked(true);
                        return;
                    }
                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_reserve:
                    submitDatas();
                    break;
            }
        }
    };

    /**
     * A null value becomes the literal text "null" through String.valueOf.
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public void getDatas() {
        Map<String, String> params = new HashMap<>();
        // The org-user filter is always sent. The mode then adds either the person id or the
        // logged-in user JSON, and the request type; any other mode sends no "param" key.
        params.put("whereSQL", AESOUtil.encrypt("OrgUserId='" + escapeSqlLiteral(userId) + "'"));
        switch (funcModule) {
            case "chk_dis_info_manager":
                params.put("disBaseId", disBaseId);
                params.put("param", GetDataParam.Dis_Chk_OrgService_Record.name());
                break;
            case "dis_Org_Service":
                params.put("userJson", JsonUtil.toJson(user));
                params.put("param", GetDataParam.Dis_Get_OrgService_Record.name());
                break;
        }

        HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    if (getData.isSuccess()) {
                        // The extra field holds a JSON map whose values are JSON strings for the
                        // organization, the evaluation and the person's base record; the data
                        // field holds the OrgService.
                        Map<String, String> mMap = JsonUtil.jsonToMap(getData.getExtra(), String.class, String.class);
                        orgInfo = JsonUtil.jsonToObj(mMap.get("orgInfo"), OrgInfo.class);
                        record = JsonUtil.jsonToObj(mMap.get("disEvaluate"), OrgDisEvaluate.class);
                        disBase = JsonUtil.jsonToObj(mMap.get("disBase"), DisBase.class);

                        orgService = JsonUtil.jsonToObj(getData.getData(), OrgService.class);

                        // With no saved evaluation, submit stays disabled until an answer is
                        // picked (each group listener re-enables it), and a fresh record is tied
                        // to the person's id and userId; disBase must then be non-null.
                        if (record == null) {
                            reserveBtn.setEnabled(false);
                            record = new OrgDisEvaluate(disBase.getId(), userId);
                        }
                        //数据初始化
                        initDatas();
                    } else {
                        Toast.makeText(OrgServiceInfoActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // Also runs after a failed response, so record is non-null whenever disBase is
                    // known.
                    if (record == null && disBase != null) {
                        record = new OrgDisEvaluate(disBase.getId(), userId);//预防错误
                    }
                }
            }
        });
    }

    public void initDatas() {
        // Requires disBase, orgService and its OrgSerBase to be set by the getDatas callback.
        String Unit_code = disBase.getUnitCode();//所属区县

        String applyCodes = orgService.getOrgSerBase().getSerInd();
        // Strips the "$" and "/&t&" markers, then splits on "|": "$AA$|BB/&t&" becomes ["AA",
        // "BB"].
        applyCodes = applyCodes.replace("$", "").replace("/&t&", "");
        String[] array = applyCodes.split("\\|");

        BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession basicDaoSession = basicDaoMaster.newSession();

        BusinessCodeDao mUserCodeDao = basicDaoSession.getSerCodeDao();
        // Keeps the listed codes whose scope is global ("0") or the person's own unit. The result
        // also feeds the confirmation dialog.
        bCodes = mUserCodeDao.queryBuilder()
                .where(SerCodeDao.Properties.Code.in(array), SerCodeDao.Properties.UnitScope.in("0", Unit_code))
                .build().list();
        for (BusinessCode bCode : bCodes) {
            CheckBox indChk = new CheckBox(this);
            indChk.setButtonDrawable(R.drawable.selector_chk_type3);
            indChk.setPadding(30, 3, 3, 3);
            indChk.setBackgroundDrawable(null);
            indChk.setChecked(true);
            indChk.setClickable(false);
            indChk.setTag(bCode);
            indChk.setText(bCode.getName());

            indItemsFl.addView(indChk);
        }

        // Without an OrgSerDetail the fields keep their layout defaults, and the confirmation
        // dialog later refuses to open.
        if (orgService.getOrgSerDetail() != null) {
            String serDetail = orgService.getOrgSerDetail().getSerDetail();
            detailTv.setText(Html.fromHtml(serDetail == null ? "" : serDetail));

            String schemer = orgService.getOrgSerDetail().getSchemer();
            schemerTv.setText(schemer == null ? "" : schemer);

            String schemerPhone = orgService.getOrgSerDetail().getSchemerPhone();
            schemerPhoneTv.setText(schemerPhone == null ? "" : schemerPhone);

            String schemTime = orgService.getOrgSerDetail().getSchemerTime();
            schemerTimeTv.setText(schemTime == null ? "" : schemTime);
        }

        //评级
        int count = ratingRg.getChildCount();
        // Checks the button whose value equals the saved rating; no match leaves the group empty.
        // setChecked fires checkedChangeListener, which writes the same value back into record and
        // enables submit.
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) ratingRg.getChildAt(i);
            Dict mDict = (Dict) rb.getTag();
            if (mDict.getDataValue().equals(record.getRating())) {
                rb.setChecked(true);
                break;
            }
        }
        ratingDetailTv.setText(record.getEvalDetail() == null ? "" : record.getEvalDetail());

        //问题
        RadioGroup[] pRgs = {indAccuracyRg, serdetailRealityRg, problemsRg};
        EditText[] pEts = {indAccuracyEt, serdetailRealityEt, problemsEt};
        String[] pQassws = {record.getQuestion1(), record.getQuestion2(), record.getQuestion3()};
        String[] pDetails = {record.getQuDetail1(), record.getQuDetail2(), record.getQuDetail3()};
        for (int i = 0; i < pRgs.length; i++) {
            RadioGroup iRg = pRgs[i];
            String iQas = pQassws[i];

            for (int j = 0; j < iRg.getChildCount(); j++) {
                RadioButton rb = (RadioButton) iRg.getChildAt(j);
                Dict mDict = (Dict) rb.getTag();

                if (mDict.getDataValue().equals(iQas)) {
                    rb.setChecked(true);
                    // The saved explanation is restored only for the answer that opens its box:
                    // "1" for the last question and "0" for the other two. The listener has
                    // already made that box visible.
                    if ((i == pRgs.length - 1 ? "1" : "0").equals(iQas)) {
                        pEts[i].setText(pDetails[i]);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 提交信息
     */
    public void submitDatas() {
        // Each check runs only while hint is still empty, so the first missing answer is the one
        // the user is told about.
        String hint = null;

        int id = ratingRg.getCheckedRadioButtonId();
        if (id == -1) {
            hint = "你还未评价";
        } else {
            // The free-text comment is copied only once a rating is chosen.
            record.setEvalDetail(ratingDetailTv.getText().toString());
        }

        if (CharSeqUtil.isNullOrEmpty(hint)) {
            if (indAccuracyRg.getCheckedRadioButtonId() == -1) {
                hint = "落实服务未做评价";
            } else if ("0".equals(record.getQuestion1())) {
                if (CharSeqUtil.isNullOrEmpty(indAccuracyEt.getText())) {
                    hint = "落实服务评价不完整";
                } else {
                    record.setQuDetail1(indAccuracyEt.getText().toString());
                }
            } else {
                // Any answer other than "0" clears the stored explanation so stale text is not
                // submitted.
                record.setQuDetail1(null);
            }
        }

        if (CharSeqUtil.isNullOrEmpty(hint)) {
            if (problemsRg.getCheckedRadioButtonId() == -1) {
                hint = "是否需要反应问题未选择";
            } else if ("1".equals(record.getQuestion3())) {
                if (CharSeqUtil.isNullOrEmpty(problemsEt.getText())) {
                    hint = "请填写需要反应的问题";
                } else {
                    record.setQuDetail3(problemsEt.getText().toString());
                }
            } else {
                record.setQuDetail3(null);
            }
        }

        if (!CharSeqUtil.isNullOrEmpty(hint)) {
            ToastUtil.makeTextDefault(this, hint, Toast.LENGTH_SHORT).show();
        } else {//请求数据
            final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
            dialog.show();

            Map<String, String> params = new HashMap<>();
            params.put("userJson", JsonUtil.toJson(user));
            params.put("recordJson", JsonUtil.toJson(record));
            // The app's version code is sent with the evaluation.
            params.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(this)));
            params.put("param", GetDataParam.Dis_Rating_OrgService.name());

            // No files are attached; the map is passed empty to the upload form of the request.
            Map<String, File> fMap = new HashMap<>();

            HttpUtil.getInstance().doPostAsyncRefresh(params, fMap, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null) {
                        dialog.playAnimation(getData.isSuccess() ? 1 : 0, getData.getMessage());
                    }
                }
            });
        }
    }
}
