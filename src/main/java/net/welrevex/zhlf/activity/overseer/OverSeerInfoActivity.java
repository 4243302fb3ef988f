/*
 * Shows one person's record and a sectioned list of service codes loaded from the server, and lets
 * the user post a written reason for a chosen code. The request/implementation toggle and the
 * organisation picker change the shared fields selReqIndeed, type, reqCode, codeMap and orgUserId,
 * and then call getData. getData's asynchronous response replaces the adapter's rows and fills
 * dtOrg or orgRecord and haveAccurateCode. A row click opens a dialog whose confirm button stores
 * describe and code, then calls submitOverSeerData, which sends those fields. A successful submit
 * appends the code to haveAccurateCode and repaints the list, so that row turns red without a
 * reload.
 */
package net.welrevex.zhlf.activity.overseer;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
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
import com.lorvotor.org.pojo.OrgSerBase;
import com.lorvotor.org.pojo.OrgSerDetail;
import com.lorvotor.org.pojo.OrgSerMonthFund;
import com.lorvotor.org.pojo.OrgSerMonthNum;
import com.lorvotor.org.pojo.OrgService;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.adapter.SectionAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

/**
 * 精准段数据录入
 */

public class OverSeerInfoActivity extends BaseActivity {
    /**
     * Read from the intent's "record" extra in onCreate. onCreate calls getDisBase() on it before
     * init's null check, so the launching intent must carry a non-null record.
     */
    private Disabled record;//用于传递需要修改的记录
    private List<Map<String, Object>> datas;
    private SectionAdapter adapter;
    private LinearLayout progressLl;
    private LinearLayout conditionLl;
    private PinnedSectionListView contentSlv;
    private Button reserveBtn, reserveExBtn, checkResultBtn, orgBtn;
    private String obExtra;
    /**
     * "1" means request mode and "2" means implementation mode. Every request sends it, and it
     * picks the describe key ("ReqCodeDescribe" or "IndeedCodeDescribe") used to prefill and store
     * reasons.
     */
    private String selReqIndeed = "1";//默认选择需求
    private String selMonth, describe = "", code = "";
    /**
     * Flipped by the btn_reserve_ex button. When true, selReqIndeed is "2".
     */
    private boolean isReqIndeed = false;
    /**
     * Becomes "1" only when the organisation dialog returns a non-empty UserID. It then decides
     * whether setServiceValue and the fund lookups read orgRecord instead of record, and whether
     * orgUserId is added to requests.
     */
    private String type = "0"; //0--个人版   1--机构版 仅一个按钮
    /**
     * Raw code string taken from the person's SerInd or SerReq. It is parsed into codeMap whenever
     * it changes.
     */
    private String reqCode;
    /**
     * Only its keys are checked. A list row whose Code is a key is drawn checked and blue.
     */
    private Map<String, String> codeMap;//原能力评估code集合用于后续code合并
    private SweetDialog dialog;//弹窗
    /**
     * Filled from the second part of the getData response only while type is "0". showOrgDialog
     * builds its choices from it.
     */
    private List<Map<String, Object>> dtOrg;//机构服务内容
    /**
     * Filled from the second part of the getData response while type is "1". Its base, monthly
     * fund and monthly number parts are replaced with new objects when absent.
     */
    private OrgService orgRecord;
    /**
     * Each entry holds "Code" plus a describe key. Rows whose Code appears here are painted red,
     * and their reason dialogs are prefilled from here.
     */
    private List<Map<String, Object>> haveAccurateCode;//它用于装载已经录了数据的，并用于字体颜色改变
    private String orgUserId;//点选机构中的实体用于后续提交使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseer_info);

        obExtra = getIntent().getStringExtra("OB");
        selMonth = getIntent().getStringExtra("selMonth");
        record = (Disabled) getIntent().getExtras().getSerializable("record");

        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
        reserveBtn.setText("提交");
        reserveExBtn.setText("需求");
        checkResultBtn = (Button) findViewById(R.id.btn_check_result);
        orgBtn = (Button) findViewById(R.id.btn_org);
        reserveBtn.setOnClickListener(clickListener);
        reserveExBtn.setOnClickListener(clickListener);
        checkResultBtn.setOnClickListener(clickListener);
        orgBtn.setOnClickListener(clickListener);

        // This empty map is replaced a few steps later by the map parsed from reqCode.
        codeMap = new HashMap<String, String>();
        // selReqIndeed still holds its initial "1" here, so the request code string (SerReq) is
        // the one parsed.
        if (selReqIndeed.equals("2")) {//2为落实，取落实code
            reqCode = record.getDisBase().getSerInd();
        } else {
            reqCode = record.getDisBase().getSerReq();
        }
        codeMap = LfCommonUtil.getCodeMap(reqCode);

        // init runs after codeMap is set, because the adapter's convert reads codeMap.
        init();
    }

    private void init() {
        TextView nameTv = (TextView) findViewById(R.id.tv_name);
        TextView nameTv1 = (TextView) findViewById(R.id.tv_name1);
        TextView sexTv = (TextView) findViewById(R.id.tv_sex);
        TextView disKindTv = (TextView) findViewById(R.id.tv_disKind);
        TextView disLevelTv = (TextView) findViewById(R.id.tv_disLevel);
        TextView updateTimeTv = (TextView) findViewById(R.id.tv_update_time);
        progressLl = (LinearLayout) findViewById(R.id.prgress);
        conditionLl = (LinearLayout) findViewById(R.id.ll_condition);
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);

        // Labels stay as laid out when there is no record. The list is still requested below.
        if (record != null) {
            AppApplication application = (AppApplication) getApplication();
            // Fallback year, replaced by the configured year when one is set. Together with the
            // identity number it lets IdentNum compute the sex value.
            int year = 2021;
            if (AppApplication.getConfigYear() != null) {
                year = Integer.parseInt(AppApplication.getConfigYear());
            }
            IdentNum identNum = new IdentNum(year, record.getDisBase().getIdentNum());
            int sex = identNum.getSex();
            //获取残疾人基本信息
            nameTv.setText(record.getDisBase().getName() == null ? "" : record.getDisBase().getName());
            // An even sex value shows 女 and an odd one shows 男. For example, 4 gives 女 and 7 gives
            // 男.
            sexTv.setText("" + ((sex % 2 == 0) ? "女" : "男"));//性别号 0女...1男 对2取余
            String disKind = "";
            if (record.getDisBase().getDisableKind() != null) {
                // Dictionary type "1" resolves the disability kind, and type "2" below resolves
                // the level. getDict returns "" when no entry matches.
                disKind = getDict("1", record.getDisBase().getDisableKind());
                disKindTv.setText("" + disKind);
            }
            String disLevel = "";
            if (record.getDisBase().getDisableLevel() != null) {
                disLevel = getDict("2", record.getDisBase().getDisableLevel());
                disLevelTv.setText("" + disLevel);
            }
            // Builds a one-line summary of name, sex, kind and level separated by three spaces.
            // Missing parts show as empty text.
            nameTv1.setText("" + (record.getDisBase().getName() == null ? "" : record.getDisBase().getName()) + "   " +
                    ((sex % 2 == 0) ? "女" : "男") + "   " + disKind + "   " + disLevel);
            if (record.getDisBase().getUpdateTime() != null) {
                //格式化更新时间
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
                String time = df.format(record.getDisBase().getUpdateTime());
                updateTimeTv.setText("" + time);
            }
        }
        datas = getData();
        //适配器实现列表
        adapter = new SectionAdapter<Map<String, Object>>(this, datas, R.layout.item_bussiness) {
            @Override
            public int getItemViewType(int position) {//返回其Section代表的Item的Type
                // Only rows whose Type is exactly "Vertical" get view type 1. All other rows,
                // including "Horizon", get type 0.
                return "Vertical".equals(((Map) getItem(position)).get("Type")) ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {//:返回不同的 layout种类的数量
                return 2;
            }

            @Override
            public boolean isItemViewTypePinned(int viewType) {//:返回哪些条目是悬浮的
                // Only view type 1, the "Vertical" header, stays pinned at the top while
                // scrolling.
                return 1 == viewType;
            }

            @Override
            public void convert(ViewHolder holder, final Map<String, Object> item, View convertView, ViewGroup parent, int position) {
                // The checkbox is not clickable by itself. Only the click listener set on
                // selectable rows reacts, and it never toggles the check state directly.
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.chk_item);
                checkBox.setClickable(false);
                final String text = item.get("Name").toString();
                int txColor = Color.BLACK;
                boolean isClick = false;
                //按编码长度缩进
                if (item.get("Code").toString().length() == 2) {
                    checkBox.setPadding(15, 8, 8, 8);
                } else if (item.get("Code").toString().length() == 3) {
                    checkBox.setPadding(50, 8, 8, 8);
                } else if (item.get("Code").toString().length() == 4) {
                    checkBox.setPadding(90, 8, 8, 8);
                } else if (item.get("Code").toString().length() == 5) {
                    checkBox.setPadding(140, 8, 8, 8);
                }

                //Type为Vertical或Horizon的是标题项，其余为可点选项
                if (getItemViewType(position) == 1) {//章节项
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    txColor = Color.RED;
                    checkBox.setTextSize(19);
                    checkBox.setGravity(Gravity.CENTER);

                } else if ("Horizon".equals(((Map) getItem(position)).get("Type"))) {
                    txColor = Color.MAGENTA;
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    Drawable drawable = getResources().getDrawable(R.drawable.selector_chk_type3);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                    //判断Code是否已存在，对应字体的颜色处理
                    if (codeMap.containsKey(item.get("Code"))) {
                        isClick = true;
                        txColor = Color.BLUE;
                    }
                    // Runs after the blue check, so a code that has a recorded reason ends red
                    // even when it is also in codeMap.
                    if (haveAccurateCode != null) {
                        for (Map m : haveAccurateCode) {
                            if (m.get("Code").equals(item.get("Code"))) {
                                txColor = Color.RED; //字体颜色由蓝变为红
                            }
                        }
                    }
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickEventNew(item, checkBox);
                        }
                    });
                }
                // The check state is set on every bind from isClick. This keeps a reused view from
                // carrying an earlier row's state, and headers are always unchecked.
                checkBox.setChecked(isClick);
                // Names are rendered as HTML, so markup in "Name" shows as formatting.
                checkBox.setText(Html.fromHtml(text));
                checkBox.setTextColor(txColor);
            }
        };
        contentSlv.setAdapter(adapter);
    }

    private int mTouchSlop;
    private float mFirstY;
    private float mLastY;
    private boolean mShow;
    private ObjectAnimator mAnimator;

    /**
     * 动画控制toolbar的显示和隐藏
     */
    public void toolbarAnim(int show) {
        // Cancels any running animation first, so two animations never fight over translationY.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        // 0 slides conditionLl back to its resting position and 1 slides it up by its own height.
        // Both start from the current translation, so a reversal partway through continues
        // smoothly.
        if (show == 0) {
            mAnimator = ObjectAnimator.ofFloat(conditionLl, "translationY", conditionLl.getTranslationY(), 0);
        } else if (show == 1) {
            mAnimator = ObjectAnimator.ofFloat(conditionLl, "translationY", conditionLl.getTranslationY(), -conditionLl.getHeight());
        }
        mAnimator.start();
    }

    /**
     * button点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    // Sends the describe and code last stored by a row dialog, under the current
                    // mode and type.
                    submitOverSeerData();
                    break;
                case R.id.btn_check_result:
                    // The result screen gets the same context this screen uses: record, type,
                    // month and mode. It also gets orgUserId in organisation mode.
                    Intent intent = new Intent(OverSeerInfoActivity.this, CheckResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("record", record);
                    intent.putExtras(bundle);
                    intent.putExtra("type", type);
                    intent.putExtra("selMonth", selMonth);
                    intent.putExtra("selReqIndeed", selReqIndeed);
                    if (type.equals("1")) {//如果是点击机构服务
                        intent.putExtra("orgUserId", orgUserId);
                    }
                    startActivity(intent);
                    break;
                case R.id.btn_org://机构服务内容
                    showOrgDialog();
                    break;
                case R.id.btn_reserve_ex://切换需求/落实
                    // Toggling picks the code string for the new mode and rebuilds codeMap from
                    // it. getData then reloads the rows for that mode.
                    isReqIndeed = !isReqIndeed;
                    if (isReqIndeed) {
                        selReqIndeed = "2";//落实
                        reserveExBtn.setText("落实");
                        reqCode = record.getDisBase().getSerInd();
                    } else {
                        selReqIndeed = "1";//需求
                        reqCode = record.getDisBase().getSerReq();
                        reserveExBtn.setText("需求");
                    }
                    codeMap = LfCommonUtil.getCodeMap(reqCode);
                    // The return value is not used. Rows arrive later through getData's response
                    // callback.
                    getData();
                    break;
            }
        }
    };

    /**
     * 显示选择机构dialog
     */
    private void showOrgDialog() {
        // This local list shadows the datas field. It exists only to feed the dialog.
        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        // dtOrg is only filled by a personal-mode load. Before such a load succeeds, or when it
        // returns no organisations, the user gets a toast instead of a dialog.
        if (dtOrg != null && dtOrg.size() > 0) {
            // A first choice with an empty UserID is added above the organisations. Picking it
            // returns the screen to personal mode.
            Map<String, Object> map = new HashMap<>();
            map.put("UserID", "");
            map.put("OrgName", "机构服务内容");
            datas.add(map);
            for (Map m : dtOrg) {
                datas.add(m);
            }
            dialog = DialogUtil.createRadDefault(this,
                    new CommonAdapter<Map<String, Object>>(OverSeerInfoActivity.this, datas, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder holder, final Map<String, Object> item, View convertView, ViewGroup parent, int position) {
                            holder.setText(R.id.chk_dialog_rad_item, item.get("OrgName").toString());
                        }
                    }, new DialogUtil.OnResultCallback<Map<String, Object>>() {
                        @Override
                        public void onResult(Map<String, Object> obj) {
                            orgUserId = obj.get("UserID").toString();
                            orgBtn.setText(obj.get("OrgName").toString());
                            // type is set to organisation first and changed back just below when
                            // the chosen UserID is empty.
                            type = "1";//机构版
                            if (CharSeqUtil.isNullOrEmpty(orgUserId)) {
                                // Personal mode is restored by re-enabling the toggle and
                                // resetting to request mode with the person's SerReq codes.
                                // isReqIndeed itself is left as it was.
                                reserveExBtn.setEnabled(true);
                                type = "0";//机构服务内容选择默认，需求与落实重新恢复可点击
                                selReqIndeed = "1";//1需求，2落实
                                reqCode = record.getDisBase().getSerReq();
                                codeMap = LfCommonUtil.getCodeMap(reqCode);
                                reserveExBtn.setText("需求");
                            } else {
                                // An organisation choice locks the toggle and forces
                                // implementation mode. codeMap is rebuilt from orgRecord when the
                                // reload below returns.
                                reserveExBtn.setEnabled(false);
                                selReqIndeed = "2";//1需求，2落实
                                reserveExBtn.setText("落实");
                            }
                            getData();
                        }
                    });
            dialog.show();
        } else {
            Toast.makeText(this, "未找到机构服务内容！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 列表每个item项的不同点击事件
     */
    private void itemClickEvent(final Map<String, Object> item, final CheckBox checkBox) {
        // The check state mirrors codeMap membership, so a click never toggles it.
        if (codeMap.containsKey(item.get("Code"))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // Looks up the clicked code in the local business-code table. In implementation mode, its
        // type selects the dialog: radTxtGrp shows monthly funds, radNumGrp shows monthly numbers,
        // and radTexNumGrp shows both. Every other case shows a plain reason dialog.
        BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = basicDaoMaster.newSession();
        BusinessCodeDao businessCodeDao = daoSession.getSerCodeDao();
        Query<BusinessCode> query = businessCodeDao.queryBuilder()
                .where(SerCodeDao.Properties.Code.eq(item.get("Code")))
                .build();
        final BusinessCode businessCode = query.unique();

        if (selReqIndeed.equals("2") && businessCode.getType().equals("radTxtGrp")) {
            List<String> datas = null;
            // In personal mode, monthly values come from record. Otherwise they come from
            // orgRecord. An absent part is replaced by an empty object, so every month reads as
            // "".
            if (type.equals("0")) {
                SerMonthFund serMonthFund = record.getSerMonthFund();
                if (serMonthFund == null) {
                    serMonthFund = new SerMonthFund();
                }
                datas = getFundORnum(serMonthFund, businessCode);
            } else {
                OrgSerMonthFund orgSerMonthFund = orgRecord.getOrgSerMonthFund();
                if (orgSerMonthFund == null) {
                    orgSerMonthFund = new OrgSerMonthFund();
                }
                datas = getFundORnum(orgSerMonthFund, businessCode);
            }
            // The callback does nothing. The reason is collected only through the btn_ensure
            // listener, which rejects an empty or all-whitespace reason.
            dialog = DialogUtil.createOverSeerFundDefault(this, businessCode.getRemark(), datas, null, new DialogUtil.OnResultCallback<List<String>>() {
                @Override
                public void onResult(List<String> datas) {

                }
            }).setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText reasonEt = (EditText) dialog.getView(R.id.et_reason);
                    boolean isNull = CharSeqUtil.isNullOrEmpty(reasonEt.getText().toString().trim());
                    if (isNull) {
                        Toast.makeText(OverSeerInfoActivity.this, "原因不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog closes before submitting. describe and code are written first
                        // because submitOverSeerData reads those fields.
                        dialog.cancel();
                        describe = reasonEt.getText().toString().trim();
                        code = (String) item.get("Code");
                        submitOverSeerData();
                    }
                }
            });
            dialog.show();
        } else if (selReqIndeed.equals("2") && businessCode.getType().equals("radNumGrp")) {
            List<String> datas = null;
            if (type.equals("0")) {
                SerMonthNum serMonthNum = record.getSerMonthNum();
                if (serMonthNum == null) {
                    serMonthNum = new SerMonthNum();
                }
                datas = getFundORnum(serMonthNum, businessCode);
            } else {
                OrgSerMonthNum orgSerMonthNum = orgRecord.getOrgSerMonthNum();
                if (orgSerMonthNum == null) {
                    orgSerMonthNum = new OrgSerMonthNum();
                }
                datas = getFundORnum(orgSerMonthNum, businessCode);
            }
            dialog = DialogUtil.createOverSeerFundDefault(OverSeerInfoActivity.this, businessCode.getRemark(), datas, null, new DialogUtil.OnResultCallback<List<String>>() {
                @Override
                public void onResult(List<String> datas) {

                }
            }).setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText reasonEt = (EditText) dialog.getView(R.id.et_reason);
                    boolean isNull = CharSeqUtil.isNullOrEmpty(reasonEt.getText().toString().trim());
                    if (isNull) {
                        Toast.makeText(OverSeerInfoActivity.this, "原因不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.cancel();
                        describe = reasonEt.getText().toString().trim();
                        code = (String) item.get("Code");
                        submitOverSeerData();
                    }
                }
            });
            dialog.show();
        } else if (selReqIndeed.equals("2") && businessCode.getType().equals("radTexNumGrp")) {
            List<String> fundDatas = null;
            List<String> numDatas = null;
            if (type.equals("0")) {
                SerMonthFund serMonthFund = record.getSerMonthFund();
                if (serMonthFund == null) {
                    serMonthFund = new SerMonthFund();
                }
                fundDatas = getFundORnum(serMonthFund, businessCode);

                SerMonthNum serMonthNum = record.getSerMonthNum();
                if (serMonthNum == null) {
                    serMonthNum = new SerMonthNum();
                }
                numDatas = getFundORnum(serMonthNum, businessCode);
            } else {
                OrgSerMonthFund orgSerMonthFund = orgRecord.getOrgSerMonthFund();
                if (orgSerMonthFund == null) {
                    orgSerMonthFund = new OrgSerMonthFund();
                }
                fundDatas = getFundORnum(orgSerMonthFund, businessCode);

                OrgSerMonthNum orgSerMonthNum = orgRecord.getOrgSerMonthNum();
                if (orgSerMonthNum == null) {
                    orgSerMonthNum = new OrgSerMonthNum();
                }
                numDatas = getFundORnum(orgSerMonthNum, businessCode);
            }
            // This dialog gets both the fund list and the number list, and no remark text.
            dialog = DialogUtil.createOverSeerFundNumDefault(OverSeerInfoActivity.this, fundDatas, numDatas);
            dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText reasonEt = (EditText) dialog.getView(R.id.et_reason);
                    boolean isNull = CharSeqUtil.isNullOrEmpty(reasonEt.getText().toString().trim());
                    if (isNull) {
                        Toast.makeText(OverSeerInfoActivity.this, "原因不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.cancel();
                        describe = reasonEt.getText().toString().trim();
                        code = (String) item.get("Code");
                        submitOverSeerData();
                    }
                }
            });
            dialog.show();

        } else {
            // Default dialog for request mode and for unrecognised code types. It adds a cancel
            // button that only closes the dialog.
            dialog = new SweetDialog(this);
            dialog.setContentView(R.layout.dialog_overseer_default);
            final EditText reasonEt = (EditText) dialog.getView(R.id.et_reason);
            dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isNull = CharSeqUtil.isNullOrEmpty(reasonEt.getText().toString().trim());
                    if (isNull) {
                        Toast.makeText(OverSeerInfoActivity.this, "原因不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.cancel();
                        describe = reasonEt.getText().toString().trim();
                        code = (String) item.get("Code");
                        submitOverSeerData();
                    }
                }
            });
            dialog.show();
        }
        // Attached to whichever dialog was built above. Each edit that leaves 100 or more
        // characters shows a warning, but nothing trims the text.
        dialog.setTextWatch(R.id.et_reason, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 99) {
                    Toast.makeText(OverSeerInfoActivity.this, "不精准原因最长100字", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Prefills the reason from the recorded entries for this code. The loop does not stop at
        // the first match, so the last matching entry wins.
        EditText reasonEt = (EditText) dialog.getView(R.id.et_reason);
        if (haveAccurateCode != null) {
            for (Map m : haveAccurateCode) {
                if (m.get("Code").equals(item.get("Code"))) {
                    String desc = "";
                    if (selReqIndeed.equals("2")) {
                        desc = m.get("IndeedCodeDescribe").toString();
                    } else {
                        desc = m.get("ReqCodeDescribe").toString();
                    }
                    reasonEt.setText(desc);
                }
            }
        }
    }

    /**
     * Opens the dialog that row clicks actually use. It shows the service details and inspection
     * tip for the code, prefills any recorded reason, keeps a remaining-character counter, and
     * submits on confirm. The check state is reset from codeMap exactly as in the older handler.
     */
    private void itemClickEventNew(final Map<String, Object> item, final CheckBox checkBox) {
        if (codeMap.containsKey(item.get("Code"))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // This local dialog shadows the dialog field, so the field keeps pointing at whatever
        // dialog was built before.
        final SweetDialog dialog = new SweetDialog(this);
        dialog.setContentView(R.layout.dialog_overseer);
        dialog.setDefault();
        dialog.show();
        // show() is called before the views are filled, so the text and prefill are applied to a
        // dialog already on screen.
        dialog.setText(R.id.tv_desc, setServiceValue(item));
        final EditText editText = (EditText) dialog.getView(R.id.ed_ser_result);
        final TextView textView = (TextView) dialog.getView(R.id.tv_result_count);
        // When several entries share this code, later ones overwrite the text. Entries appended by
        // a successful submit therefore take priority.
        if (haveAccurateCode != null) {
            for (Map map : haveAccurateCode) {
                if (map.get("Code").equals(item.get("Code"))) {
                    String desc = "";
                    if (selReqIndeed.equals("2")) {
                        desc = map.get("IndeedCodeDescribe").toString();
                    } else {
                        desc = map.get("ReqCodeDescribe").toString();
                    }
                    editText.setText(desc);
                }
            }
        }

        // Shows the characters left out of 100. For example, a 12-character prefill shows 88.
        textView.setText(100 - editText.getText().length() + "");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // describe follows every edit, trimmed, even before confirm is pressed.
                describe = s.toString().trim();
                textView.setText(100 - editText.getText().length() + "");
            }
        });

        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requires at least 6 characters, counted on the untrimmed text. For example,
                // "abc" is rejected. On success the dialog stays open while the submission runs.
                if (editText.getText().length() < 6) {
                    Toast.makeText(OverSeerInfoActivity.this, "不精准原因不能小于6个汉字!", Toast.LENGTH_SHORT).show();
                } else {
                    describe = editText.getText().toString().trim();
                    code = (String) item.get("Code");
                    submitOverSeerData();
                }
            }
        });
    }

    /**
     * Builds the dialog's description. Each source field is a code string parsed by
     * LfCommonUtil.getCodeMap and looked up by this row's code, and a line is added only when the
     * looked-up value is non-empty. Service details appear only in implementation mode. The
     * inspection tip is added in every mode.
     */
    private String setServiceValue(Map<String, Object> item) {
        String code = item.get("Code").toString();
        StringBuffer stringBuffer = new StringBuffer();

        if (selReqIndeed.equals("2")) {
            // Personal mode reads details and funds from record, and organisation mode from
            // orgRecord. Missing parts become empty objects, which add no lines.
            if (type.equals("0")) {
                DisDetail disDetail = record.getDisDetail();
                if (disDetail == null) {
                    disDetail = new DisDetail();
                }
                Map<String, String> departMap = LfCommonUtil.getCodeMap(disDetail.getSerDepart());
                if (!CharSeqUtil.isNullOrEmpty(departMap.get(code))) {
                    // The service-item line is written only together with a department. A code
                    // with a time but no department shows no item name.
                    String depart = departMap.get(code);
                    stringBuffer.append("服务部门：" + depart + "\n");
                    stringBuffer.append("服务项目：" + item.get("Name") + "\n");
                }
                Map<String, String> timeMap = LfCommonUtil.getCodeMap(disDetail.getSerTime());
                if (!CharSeqUtil.isNullOrEmpty(timeMap.get(code))) {
                    // A looked-up time of 3 appears as "服务时间：3月". Funds get "元" the same way.
                    stringBuffer.append("服务时间：" + timeMap.get(code) + "月" + "\n");
                }
                SerMonthFund serMonthFund = record.getSerMonthFund();
                if (serMonthFund == null) {
                    serMonthFund = new SerMonthFund();
                }
                Map<String, String> fundMap = LfCommonUtil.getCodeMap(serMonthFund.getSerIndFund());
                if (!CharSeqUtil.isNullOrEmpty(fundMap.get(code))) {
                    stringBuffer.append("服务资金：" + fundMap.get(code) + "元" + "\n");
                }
                Map<String, String> dpK_Map = LfCommonUtil.getCodeMap(serMonthFund.getSerFund_NoDPF());
                if (!CharSeqUtil.isNullOrEmpty(dpK_Map.get(code))) {
                    stringBuffer.append("其中其他部门资金：" + dpK_Map.get(code) + "元" + "\n");
                }
                Map<String, String> resultMap = LfCommonUtil.getCodeMap(disDetail.getSerResult());
                if (!CharSeqUtil.isNullOrEmpty(resultMap.get(code))) {
                    stringBuffer.append("服务效果：" + resultMap.get(code) + "\n");
                }
                Map<String, String> noteMap = LfCommonUtil.getCodeMap(disDetail.getSerRemark());
                if (!CharSeqUtil.isNullOrEmpty(noteMap.get(code))) {
                    stringBuffer.append("服务备注：" + noteMap.get(code) + "\n");
                }
            } else {
                OrgSerDetail orgSerDetail = orgRecord.getOrgSerDetail();
                if (orgSerDetail == null) {
                    orgSerDetail = new OrgSerDetail();
                }
                Map<String, String> departMap = LfCommonUtil.getCodeMap(orgSerDetail.getSerDepart());
                if (!CharSeqUtil.isNullOrEmpty(departMap.get(code))) {
                    String depart = departMap.get(code);
                    stringBuffer.append("服务部门：" + depart + "\n");
                    stringBuffer.append("服务项目：" + item.get("Name") + "\n");
                }
                Map<String, String> timeMap = LfCommonUtil.getCodeMap(orgSerDetail.getSerTime());
                if (!CharSeqUtil.isNullOrEmpty(timeMap.get(code))) {
                    stringBuffer.append("服务时间：" + timeMap.get(code) + "月" + "\n");
                }
                OrgSerMonthFund orgSerMonthFund = orgRecord.getOrgSerMonthFund();
                if (orgSerMonthFund == null) {
                    orgSerMonthFund = new OrgSerMonthFund();
                }
                Map<String, String> fundMap = LfCommonUtil.getCodeMap(orgSerMonthFund.getSerIndFund());
                if (!CharSeqUtil.isNullOrEmpty(fundMap.get(code))) {
                    stringBuffer.append("服务资金：" + fundMap.get(code) + "元" + "\n");
                }
                Map<String, String> dpK_Map = LfCommonUtil.getCodeMap(orgSerMonthFund.getSerFund_NoDPF());
                if (!CharSeqUtil.isNullOrEmpty(dpK_Map.get(code))) {
                    stringBuffer.append("其中其他部门资金：" + dpK_Map.get(code) + "元" + "\n");
                }
                Map<String, String> resultMap = LfCommonUtil.getCodeMap(orgSerDetail.getSerResult());
                if (!CharSeqUtil.isNullOrEmpty(resultMap.get(code))) {
                    stringBuffer.append("服务效果：" + resultMap.get(code) + "\n");
                }
                Map<String, String> noteMap = LfCommonUtil.getCodeMap(orgSerDetail.getSerRemark());
                if (!CharSeqUtil.isNullOrEmpty(noteMap.get(code))) {
                    stringBuffer.append("服务备注：" + noteMap.get(code) + "\n");
                }
            }
        }
        // A missing tip is treated as empty, so the "督查导航" section is then left out.
        String tip = item.get("OverSeerTip") == null ? "" : item.get("OverSeerTip").toString();
        if ((!CharSeqUtil.isNullOrEmpty(tip))) {
            stringBuffer.append("\n督查导航：\n");
            stringBuffer.append(tip + "\n");
        }
        return stringBuffer.toString();
    }

    /**
     * Reads twelve monthly fields by reflection, named serIndFund01 through serIndFund12. For
     * example, i = 0 reads "serIndFund01" and i = 11 reads "serIndFund12". Each value is a code
     * string, and the entry for the business code is taken from it, or "" when the field or entry
     * is missing. getDeclaredField searches only the object's own class. A month whose field
     * lookup throws is logged and skipped, so the list can be shorter than 12.
     */
    private List<String> getFundORnum(Object obj, BusinessCode businessCode) {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            try {
                Field f = obj.getClass().getDeclaredField("serIndFund" + ((i + 1 < 10) ? ("0" + (i + 1)) : (i + 1)));
                f.setAccessible(true);
                Object text = f.get(obj);
                if (text == null) {
                    datas.add("");
                } else {
                    Map<String, String> tempCodeMap = LfCommonUtil.getCodeMap(text.toString());
                    String value = tempCodeMap.get(businessCode.getCode());
                    value = (value == null ? "" : value);
                    datas.add(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

    /**
     * 讲普通listview填充操作抽取该方法，方便复用
     */
    private List<Map<String, Object>> getData() {
        // The request carries the person's id, month, mode, type and the current user as JSON,
        // plus orgUserId in organisation mode. The "param" value names the server operation.
        Map<String, String> params = new HashMap<>();
        final AppApplication application = (AppApplication) getApplication();
        params.put("id", record.getDisBase().getId());
        params.put("selMonth", selMonth);
        params.put("selReqIndeed", selReqIndeed);
        params.put("type", type);
        params.put("userJson", JsonUtil.toJson(application.getUser_2()));
        if (type.equals("1")) {
            params.put("orgUserId", orgUserId);
        }
        params.put("param", GetDataParam.Get_OverSeer_Info.name());

        // Logs each parameter, with its key as the tag and its value as the message.
        for (Map.Entry<String, String> e : params.entrySet()) {
            Log.i(e.getKey(), e.getValue());
        }
        HttpUtil.getInstance().doPostAsyncRefresh(params, null, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                if (getData != null) {
                    progressLl.setVisibility(View.GONE);
                    if (getData.isSuccess()) {
                        // The payload is split on the literal "|||". For example, "A|||B" gives
                        // ["A", "B"]. Part 0 is the row list. Part 1 is the organisation list in
                        // personal mode or the organisation record in organisation mode.
                        String[] datas = getData.getData().split("\\|\\|\\|");
                        List<Map<String, Object>> itemMaps = JsonUtil.jsonToMaps(datas[0], Object.class);
                        if (type.equals("0")) {
                            dtOrg = JsonUtil.jsonToMaps(datas[1], Object.class);
                        } else if (type.equals("1")) {
                            orgRecord = JsonUtil.jsonToObj(datas[1], OrgService.class);
                            // Missing organisation parts are created with the person's id and the
                            // current user's id, so later reads of base, fund and number never see
                            // null.
                            if (orgRecord.getOrgSerBase() == null) {
                                orgRecord.setOrgSerBase(new OrgSerBase(record.getDisBase().getId(), application.getUser_2().getId()));
                            }
                            if (orgRecord.getOrgSerMonthFund() == null) {
                                orgRecord.setOrgSerMonthFund(new OrgSerMonthFund(record.getDisBase().getId(), application.getUser_2().getId()));
                            }
                            if (orgRecord.getOrgSerMonthNum() == null) {
                                orgRecord.setOrgSerMonthNum(new OrgSerMonthNum(record.getDisBase().getId(), application.getUser_2().getId()));
                            }
                            // In organisation mode, the blue highlights come from the
                            // organisation's SerInd codes. Those codes are empty when SerInd is
                            // null.
                            codeMap = LfCommonUtil.getCodeMap(orgRecord.getOrgSerBase().getSerInd() == null ? "" : orgRecord.getOrgSerBase().getSerInd().toString());
                        }
                        // The response's extra field holds the codes that already have reasons,
                        // which drives the red highlighting.
                        haveAccurateCode = JsonUtil.jsonToMaps(getData.getExtra(), Object.class);
                        // The adapter's rows are replaced rather than appended, so a reload never
                        // duplicates sections.
                        adapter.clearDatas();
                        adapter.addDatas(itemMaps);
                        adapter.notifyDataSetChanged();
                    } else {
                        // This specific server message also opens the department picker. The
                        // message toast is shown either way.
                        if (getData.getMessage().equals("请分配部门!")) {
                            showDepartDialog();
                        }
                        Toast.makeText(OverSeerInfoActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onPostFailure(Request request, int errorNo) {
                // Failure and error only hide the progress bar and show a toast. The previous rows
                // and fields are kept.
                progressLl.setVisibility(View.GONE);
                Toast.makeText(OverSeerInfoActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostError(Request request, IOException e) {
                progressLl.setVisibility(View.GONE);
                Toast.makeText(OverSeerInfoActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        return null;
    }

    private void showDepartDialog() {
        // The departments chosen in the dialog are passed straight to subDepartData.
        SweetDialog dialog = DialogUtil.createDepartDialog(this, null, new DialogUtil.OnResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> obj) {
                subDepartData(obj);
            }
        });
        dialog.show();
    }

    private void subDepartData(List<String> datas) {
        AppApplication application = (AppApplication) getApplication();
        User user = application.getUser_2();
        // An empty or null selection is rejected with a toast. Next, only a user whose role group
        // is "4" may save, and any other user gets a toast.
        if (datas == null || datas.size() <= 0) {
            Toast.makeText(this, "请选择至少一个业务部门!", Toast.LENGTH_SHORT).show();
        } else {
            if (!user.getRole().getRoleGroup().equals("4")) {
                Toast.makeText(this, "请以督查身份修改!", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("userJson", JsonUtil.toJson(application.getUser_2()));
                params.put("departs", JsonUtil.toJson(datas));
                // Posts the chosen departments as a JSON array under the save-department
                // operation.
                params.put("param", GetDataParam.Save_OverSeer_Depart.name());

                for (Map.Entry<String, String> e : params.entrySet()) {
                    Log.i(e.getKey(), e.getValue());
                }

                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
                dialog.show();
                HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData != null && getData.isSuccess()) {
                            // On success, the ensure button closes the dialog and reloads the
                            // list, which retries the load that asked for departments.
                            dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    OverSeerInfoActivity.this.getData();
                                }
                            });
                        }
                        // 1 plays the success animation and 0 the failure animation. The text is
                        // the server message, or "提交失败" when there is no response object.
                        dialog.playAnimation(getData != null && getData.isSuccess() ? 1 : 0, getData == null ? "提交失败" : getData.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Looks up the local dictionary by type and value and expects at most one row. Returns its
     * display name, or "" when no row matches.
     */
    private String getDict(String dataType, String dataValue) {
        BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = basicDaoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();
        Query<Dict> query = dictDao.queryBuilder()
                .where(
                        DictDao.Properties.DataType.eq(dataType),
                        DictDao.Properties.DataValue.eq(dataValue)
                )
                .build();
        Dict dict = query.unique();
        return dict == null ? "" : dict.getDataName();
    }

    /**
     * 提交督查相关数据
     */
    public void submitOverSeerData() {
        //您的手机时间不准
        if (Calendar.getInstance().get(Calendar.YEAR) < 2021) {
            // Reached when the device clock's year is before 2021. Nothing is sent in that case.
            Toast.makeText(OverSeerInfoActivity.this, "手机时间不准，请检查并设置。", Toast.LENGTH_SHORT).show();
        } else {
            // Sends the person's id, type, month, mode, user JSON, and the describe and code
            // fields set by the row dialog, plus orgUserId in organisation mode.
            Map<String, String> params = new HashMap<>();
            AppApplication application = (AppApplication) getApplication();
            params.put("id", record.getDisBase().getId());
            params.put("type", type);
            params.put("selMonth", selMonth);
            params.put("selReqIndeed", selReqIndeed);
            params.put("userJson", JsonUtil.toJson(application.getUser_2()));
            params.put("describe", describe);
            params.put("code", code);
            if (type.equals("1")) {
                params.put("orgUserId", orgUserId);
            }
            params.put("param", GetDataParam.Save_OverSeer_Data.name());
            for (Map.Entry<String, String> e : params.entrySet()) {
                Log.i(e.getKey(), e.getValue());
            }
            // A progress dialog is shown before the request. Each callback ends by playing its
            // success or failure animation.
            final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
            dialog.show();
            HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {

                @Override
                public void onPostSuccess(GetData getData) {
                    //成功后刷新
                    if (getData != null && getData.isSuccess()) {
                        // Records the submission locally under the mode's describe key. The row
                        // repaints red, and the next dialog for this code prefills this reason
                        // without a reload.
                        Map<String, Object> map = new HashMap<>();
                        map.put("Code", code);
                        if (selReqIndeed.equals("2")) {
                            map.put("IndeedCodeDescribe", describe);
                        } else {
                            map.put("ReqCodeDescribe", describe);
                        }
                        // The list is still null when no load has returned an extra list yet.
                        if (haveAccurateCode == null) {
                            haveAccurateCode = new LinkedList<>();
                        }
                        haveAccurateCode.add(map);
                        adapter.notifyDataSetChanged();
                    }
                    dialog.playAnimation(getData != null && getData.isSuccess() ? 1 : 0, getData == null ? "提交失败" : getData.getMessage());
                }

                @Override
                public void onPostFailure(Request request, int errorNo) {
                    // Both transport failures and I/O errors show the same failure text.
                    // haveAccurateCode is left unchanged.
                    String errorMsg = "提交失败";
                    dialog.playAnimation(0, Html.fromHtml(errorMsg));
                }

                @Override
                public void onPostError(Request request, IOException e) {
                    String errorMsg = "提交失败";
                    dialog.playAnimation(0, Html.fromHtml(errorMsg));
                }
            });
        }
    }

}
